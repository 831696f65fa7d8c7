/*
 * Holds the three views of one photo-strip cell, found by NotePhotoAdapter.createPhotoHolder.
 * Binding switches between showing the photo and showing the more button.
 */
package com.dortefen.kemi.logic.notes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Description: 缩略图列表每个item的界面
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder {
    ImageView photo;
    Button moreButton;
    /**
     * Hidden together with the photo whenever the cell shows the more button.
     */
    RelativeLayout photoLayout;

    public PhotoViewHolder(View itemView, ImageView photo, Button moreButton, RelativeLayout photoLayout) {
        super(itemView);
        this.photo = photo;
        this.moreButton = moreButton;
        this.photoLayout = photoLayout;
    }
}
