/*
 * Keeps the search screen's clear button and results in step with the search box. On each edit it
 * updates the button first, then runs a search on the whole current text.
 */
package com.dortefen.kemi.logic.comon;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only while there is text; every change searches again.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // The search gets a String copy of the text, not the editable itself.
        activity.search(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
