/*
 * Shows a live character count for the feedback input. Because it runs after each edit, typing,
 * pasting and deleting all update the count.
 */
package com.dortefen.kemi.logic.company;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
    /**
     * The activity whose countText label this watcher writes. countText must exist before the
     * first edit.
     */
    final FeedBackActivity activity;

    InputWatcher(FeedBackActivity activity) {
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
        // Shows how many characters the feedback holds.
        activity.countText.setText(String.valueOf(s.length()));
    }
}
