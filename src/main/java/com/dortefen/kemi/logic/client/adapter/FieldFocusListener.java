/*
 * Shows the name row's clear icon and its label while the input has focus, and hides them with
 * INVISIBLE rather than GONE, so the row keeps its layout space.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.view.View;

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
			holder.actionIcon.setVisibility(View.VISIBLE);
		} else {
			holder.actionIcon.setVisibility(View.INVISIBLE);
		}
		holder.actionLabel.setVisibility(holder.actionIcon.getVisibility());
	}
}
