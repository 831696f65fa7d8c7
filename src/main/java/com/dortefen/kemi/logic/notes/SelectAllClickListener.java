/*
 * Reads the box's checked state after the click to select or clear every loaded note. It then
 * redraws the list so the row checkboxes match.
 */
package com.dortefen.kemi.logic.notes;

import android.view.View;
import android.widget.CheckBox;

class SelectAllClickListener implements View.OnClickListener {
    final NoteListActivity activity;

    SelectAllClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
            activity.setAllSelected(true);
        } else {
            activity.setAllSelected(false);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
