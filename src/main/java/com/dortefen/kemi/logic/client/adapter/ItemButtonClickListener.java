/*
 * Passes a tap on a swipe row's delete button to the adapter's OnItemActionListener, together with
 * the row position captured when the row was bound.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.view.View;

class ItemButtonClickListener implements View.OnClickListener{
	final SwipeItemAdapter adapter;
	final int position;
	
	ItemButtonClickListener(SwipeItemAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.clickListener.onItemAction(view, position);
	}
}
