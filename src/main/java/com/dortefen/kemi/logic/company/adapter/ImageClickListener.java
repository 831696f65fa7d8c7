/*
 * Opens a preview of the tapped photo in FeedBackActivity, passing the position captured when the
 * cell was bound; taps from any other context do nothing.
 */
package com.dortefen.kemi.logic.company.adapter;

import android.view.View;

import com.dortefen.kemi.logic.company.FeedBackActivity;

class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;
    ImageClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof FeedBackActivity) {
            ((FeedBackActivity) adapter.context).previewPhoto(position);
        }
    }
}
