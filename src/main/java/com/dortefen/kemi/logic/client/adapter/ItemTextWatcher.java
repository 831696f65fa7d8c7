/*
 * Copies each text change in a swipe row into the DataItem at the position fixed when bindItem
 * created this watcher, storing it in both the item's value and its Data value.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.dortefen.kemi.logic.client.model.DataItem;

class ItemTextWatcher implements TextWatcher{
	private int position;
	final SwipeItemAdapter adapter;
	
	public ItemTextWatcher(SwipeItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Looks the item up in the shared list on every change, so the position must still be a
		// valid index when the user types.
		DataItem item = adapter.items.get(position);
		// A null text stores null in both fields, not an empty string.
		if(text != null){
			item.value = text.toString();
			item.data.setValue(text.toString());
		}else{
			item.value = null;
			item.data.setValue(null);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
}
