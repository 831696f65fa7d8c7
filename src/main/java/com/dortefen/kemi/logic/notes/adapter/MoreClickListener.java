/*
 * Handles a tap on a note's "more" button by opening PhotoPagerDeleteActivity in view-only mode on
 * the note's full path list. The launch goes through NoteListActivity.startIntentForResult, so a
 * tap does nothing under any other context.
 */
package com.dortefen.kemi.logic.notes.adapter;

import android.content.Intent;
import android.view.View;

import com.velbetra.photopicker.PhotoPagerDeleteActivity;
import com.dortefen.kemi.logic.notes.NoteListActivity;

/**
 * Description: 点击更多按钮后的事件
 */
class MoreClickListener implements View.OnClickListener {
    final NotePhotoAdapter owner;

    MoreClickListener(NotePhotoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, PhotoPagerDeleteActivity.class);
        // Index 4 is the slot NotePhotoAdapter turns into this button, so the pager opens on the
        // fifth path.
        intent.putExtra("CURRENT_ITEM", 4);
        intent.putExtra("SELECTED_PHOTOS", owner.paths);
        intent.putExtra("IS_DELETE", false);

        if (owner.context instanceof NoteListActivity) {
            NoteListActivity noteListActivity = (NoteListActivity) owner.context;
            noteListActivity.startIntentForResult(intent);
        }
    }
}
