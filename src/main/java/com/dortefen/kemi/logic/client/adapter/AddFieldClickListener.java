/*
 * Click handler that passes a tap on to the adapter's Resettable listener by calling its reset
 * method; setListener must have run before the first tap.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.view.View;

class AddFieldClickListener implements View.OnClickListener{
	final ContactFieldAdapter adapter;
	
	AddFieldClickListener(ContactFieldAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.listener.reset();
	}
}
