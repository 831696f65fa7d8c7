/*
 * Holds the photo view and pick button of one image-pick cell; ImagePickAdapter makes exactly one
 * of them visible on each bind.
 */
package com.dortefen.kemi.logic.notes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * 提高recycleview效率的类
 */
public class PickViewHolder extends RecyclerView.ViewHolder {
    ImageView photo;
    ImageView pickButton;

    PickViewHolder(View itemView, ImageView photo, ImageView pickButton) {
        super(itemView);
        this.photo = photo;
        this.pickButton = pickButton;
    }
}
