/*
 * Click handler for the name row's action icon that empties the field: it clears the EditText,
 * then blanks both the item's own value and its Data value.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.view.View;

import com.dortefen.kemi.logic.client.model.DataItem;

class ClearFieldClickListener implements View.OnClickListener{
	final ViewHolder holder;
	final DataItem item;
	final ContactFieldAdapter adapter;
	
	ClearFieldClickListener(ContactFieldAdapter adapter, ViewHolder holder, DataItem item){
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		this.holder.input.setText("");
		item.value = "";
		item.data.setValue("");
	}
}
