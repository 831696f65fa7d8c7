/*
 * Opens the photo pager when a thumbnail in a note's grid is tapped outside select mode, passing
 * the note's photo list and the index to start on.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velbetra.photopicker.PhotoPagerDeleteActivity;
import com.dortefen.kemi.R;

class PhotoItemClickListener implements AdapterView.OnItemClickListener{
	final PhotoGroupAdapter adapter;
	final int position;

	PhotoItemClickListener(PhotoGroupAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!adapter.selectMode){
			Intent intent = new Intent(adapter.context, PhotoPagerDeleteActivity.class);
			// Two positions meet here: the parameter is the tapped cell's index in the grid and
			// becomes the start page, while this.position picks the note whose full imgPaths are
			// sent. A tap on the more cell at index 4 therefore opens the fifth photo.
			intent.putExtra("CURRENT_ITEM", position);
			intent.putExtra("SELECTED_PHOTOS", adapter.items.get(this.position).imgPaths);
			intent.putExtra("IS_DELETE", false);
        	adapter.context.startActivity(intent);
	        ((Activity) adapter.context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		}
	}
	
}
