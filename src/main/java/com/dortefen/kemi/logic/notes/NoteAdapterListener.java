/*
 * Holds the note list activity and is installed as the adapter's item listener in initViews.
 */
package com.dortefen.kemi.logic.notes;

import com.dortefen.kemi.logic.notes.adapter.NoteItemListener;

class NoteAdapterListener implements NoteItemListener {

    final NoteListActivity activity;

    NoteAdapterListener(NoteListActivity activity) {
        this.activity = activity;
    }
}
