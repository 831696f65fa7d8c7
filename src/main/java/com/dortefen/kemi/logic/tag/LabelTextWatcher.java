/*
 * Ties the tag screen's clear button to the text of its input. Checking after each edit means that
 * clearing the text from code hides the button too.
 */
package com.dortefen.kemi.logic.tag;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LabelTextWatcher implements TextWatcher {
    final LabelManagement activity;

    LabelTextWatcher(LabelManagement activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * GONE rather than INVISIBLE frees the button's space while it is hidden.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while the new-tag input holds text.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
