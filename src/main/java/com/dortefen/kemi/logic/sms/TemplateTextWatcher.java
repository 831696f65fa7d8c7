/*
 * Runs after every edit of the template text, so typing, pasting and deleting all update the
 * counter straight away.
 */
package com.dortefen.kemi.logic.sms;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter under the template text at "length/150".
 */
class TemplateTextWatcher implements TextWatcher {

	final EditSmsTemplate activity;

	TemplateTextWatcher(EditSmsTemplate activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Plain concatenation, e.g. 42 characters gives "42/150".
		activity.countView.setText(s.length() + "/150");
	}
}
