package com.dortefen.kemi.logic.notes;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter under the note text at "length/500", the form the screen starts with.
 */
class NoteLengthWatcher implements TextWatcher {

    final NoteDetailActivity activity;

    NoteLengthWatcher(NoteDetailActivity activity) {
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
        activity.countView.setText(s.length() + "/500");
    }
}
