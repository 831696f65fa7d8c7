/*
 * Makes the "add" tile of ImageGridAdapter open the photo picker; the cast requires the adapter's
 * context to be a FeedBackActivity.
 */
package com.dortefen.kemi.logic.company.adapter;

import android.view.View;

import com.dortefen.kemi.logic.company.FeedBackActivity;

class AddImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    AddImageClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((FeedBackActivity) adapter.context).pickPhoto();
    }
}
