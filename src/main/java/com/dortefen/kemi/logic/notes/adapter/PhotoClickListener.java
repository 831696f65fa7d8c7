/*
 * Opens PhotoPagerDeleteActivity in view-only mode at the tapped index, passing the owning
 * NotePhotoAdapter's whole path list. It launches only when that adapter's context is a
 * NoteListActivity, through its startIntentForResult.
 */
package com.dortefen.kemi.logic.notes.adapter;

import android.content.Intent;
import android.view.View;

import com.velbetra.photopicker.PhotoPagerDeleteActivity;
import com.dortefen.kemi.logic.notes.NoteListActivity;

/**
 * Description: 记事图片被点击的事件
 */
class PhotoClickListener implements View.OnClickListener {
    final NotePhotoAdapter owner;
    /**
     * Fixed at bind time as an index into owner.paths; the pager receives every path, including
     * those beyond the five shown.
     */
    final int position;

    PhotoClickListener(NotePhotoAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, PhotoPagerDeleteActivity.class);
        intent.putExtra("CURRENT_ITEM", position);
        intent.putExtra("SELECTED_PHOTOS", owner.paths);
        intent.putExtra("IS_DELETE", false);

        if (owner.context instanceof NoteListActivity) {
            NoteListActivity noteListActivity = (NoteListActivity) owner.context;
            noteListActivity.startIntentForResult(intent);
        }
    }
}
