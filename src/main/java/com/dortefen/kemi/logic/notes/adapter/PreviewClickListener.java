/*
 * Sends a tap on a picked photo to the ImagePickAdapter's listener as a "preview" event with the
 * bound position; with no listener, nothing happens.
 */
package com.dortefen.kemi.logic.notes.adapter;

import android.view.View;

/**
 * Description: 预览被点击
 */
class PreviewClickListener implements View.OnClickListener {
    final ImagePickAdapter owner;
    final int position;

    PreviewClickListener(ImagePickAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onEvent("preview", position, null, null);
        }
    }
}
