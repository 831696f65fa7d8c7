package com.dortefen.kemi.logic.notes;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final NoteListActivity activity;

    SearchTextWatcher(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // NOT USED
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.keyword = "";
        if (s != null && s.length() > 0) {
            activity.keyword = s.toString();
        } else {
            // Without a keyword the list is fetched again from page 1, as a refresh does.
            activity.pageIndex = 1;
        }
        activity.loadNotes(activity.pageIndex, activity.keyword);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // NOT USED
    }
}
