/*
 * Passes each edit of the client-list search box to the activity's search, with the whole current
 * text rather than only the changed part.
 */
package com.dortefen.kemi.logic.clientList;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ClientListEditsActivity activity;

    SearchTextWatcher(ClientListEditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * In onTextChanged the text already holds the edit, so the search sees the new text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change searches again; empty text searches for all.
        activity.search(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
