/*
 * Fills a grid with photo thumbnails from a list of file paths, in which the special entry "add"
 * becomes a button for picking another photo. createItemHolder records the parent's context, which
 * bindItem then uses for image loading and which the click listeners use to reach
 * FeedBackActivity. Tapping a photo previews it, and tapping the add tile starts the picker.
 */
package com.dortefen.kemi.logic.company.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortefen.kemi.R;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter {
    /**
     * setPaths swaps this list but does not notify the RecyclerView, so the caller must request a
     * refresh for the grid to change.
     */
    private ArrayList<String> paths;
    Context context;

    public ImageGridAdapter(ArrayList<String> paths) {
        this.paths = paths;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindItem((ImageViewHolder) viewHolder, position);
    }

    public ImageViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Saved here because bindItem and the listeners read it; RecyclerView creates a holder
        // before binding it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.iv_image);
        ImageView deleteImage = (ImageView) view.findViewById(R.id.iv_delete);

        ImageViewHolder holder = new ImageViewHolder(view, image, deleteImage);
        return holder;
    }

    public void bindItem(ImageViewHolder baseViewHolder, int position) {
        if (paths.get(position).equals("add")) {
            // The add tile reuses the delete view as its button and hides the photo view.
            baseViewHolder.deleteImage.setVisibility(View.VISIBLE);
            baseViewHolder.image.setVisibility(View.GONE);
            baseViewHolder.deleteImage.setOnClickListener(new AddImageClickListener(this));
        } else {
            baseViewHolder.deleteImage.setVisibility(View.GONE);
            baseViewHolder.image.setVisibility(View.VISIBLE);

            // Each path is treated as a local file; Glide shows a tenth-size thumbnail first, then
            // the centre-cropped full image.
            Uri uri = Uri.fromFile(new File(paths.get(position)));
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .thumbnail(0.1F)
                    .placeholder(R.drawable.load_default)
                    .error(R.drawable.load_error)
                    .into(baseViewHolder.image);
            baseViewHolder.image.setOnClickListener(new ImageClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
