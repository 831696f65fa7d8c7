package com.dortefen.kemi.logic.client.adapter;

import android.view.View;

/**
 * Position 1 is the primary phone row and adds a phone field. Any other position removes its own
 * row.
 */
class FieldActionClickListener implements View.OnClickListener{
	final int position;
	final ContactFieldAdapter adapter;
	
	FieldActionClickListener(ContactFieldAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if(position == 1){
			adapter.addPhoneField();
		}else{
			adapter.removeItem(position);
		}
	}
}
