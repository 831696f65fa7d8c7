package com.dortefen.kemi.logic.client;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Attached to the name input: shows the name hint only while the name is empty.
 */
class RemarksTextWatcher implements TextWatcher {

    final NewClientActivity activity;

    RemarksTextWatcher(NewClientActivity activity) {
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
        activity.nameHint.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }
}
