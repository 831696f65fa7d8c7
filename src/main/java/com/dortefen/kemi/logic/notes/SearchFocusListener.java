/*
 * When the search box gains focus, shows the cancel button in place of the icon and hint and hides
 * the edit-mode bottom bar. Losing focus changes nothing here. The cancel click in
 * NoteListActivity restores the idle look.
 */
package com.dortefen.kemi.logic.notes;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final NoteListActivity activity;

    SearchFocusListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.searchIcon.setVisibility(View.GONE);
            activity.searchHint.setVisibility(View.GONE);
            activity.searchCancel.setVisibility(View.VISIBLE);
            if (activity.bottomBar.getVisibility() == View.VISIBLE) {
                activity.toggleFilterBar(false);
            }
        }
    }
}
