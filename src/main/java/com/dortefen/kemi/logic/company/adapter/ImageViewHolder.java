/*
 * Holds the two image views of a grid cell, so ImageGridAdapter can switch between the photo and
 * the add button without looking them up again.
 */
package com.dortefen.kemi.logic.company.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    ImageView deleteImage;

    ImageViewHolder(View itemView, ImageView image, ImageView deleteImage) {
        super(itemView);
        this.image = image;
        this.deleteImage = deleteImage;
    }
}
