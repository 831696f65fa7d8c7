package com.dortefen.kemi.logic.client.adapter;

import android.view.View;

/**
 * Shows the name row's clear icon only while the field has focus. Bind starts it as INVISIBLE.
 */
class FieldFocusListener implements View.OnFocusChangeListener{
	final ViewHolder holder;
	final ContactFieldAdapter adapter;
	
	FieldFocusListener(ContactFieldAdapter adapter, ViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			holder.avatar.setVisibility(View.VISIBLE);
		} else {
			holder.avatar.setVisibility(View.INVISIBLE);
		}
		holder.word.setVisibility(holder.avatar.getVisibility());
	}
}
