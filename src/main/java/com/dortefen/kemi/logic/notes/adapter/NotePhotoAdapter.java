/*
 * Shows up to five thumbnails for one note inside a list row, loading each path with Glide. Index
 * 4 is the last slot the count allows, and it is always drawn as a "more" button instead of a
 * photo. Photo taps and the more button open a photo pager through PhotoClickListener and
 * MoreClickListener, which read this adapter's package-visible context and full path list.
 */
package com.dortefen.kemi.logic.notes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dortefen.kemi.R;

import java.util.ArrayList;

/**
 * Description: 记事中的图片列表适配器
 */
public class NotePhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    /**
     * Listeners launch only when this is a NoteListActivity.
     */
    Context context;
    ArrayList<String> paths;

    public NotePhotoAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createPhotoHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, int position) {
        bindPhotoHolder(photoViewHolder, position);
    }

    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.notes_photo_item, parent, false);
        ImageView photo = (ImageView) view.findViewById(R.id.note_photo_item);
        Button more = (Button) view.findViewById(R.id.note_more_button);
        RelativeLayout photoLayout = (RelativeLayout) view.findViewById(R.id.note_photo_layout);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(view, photo, more, photoLayout);
        return photoViewHolder;
    }

    public void bindPhotoHolder(PhotoViewHolder photoViewHolder, int position) {
        Glide.with(context).load(paths.get(position)).centerCrop().thumbnail(0.1f).placeholder(R.drawable.loading).error(R.drawable.image_error).into(photoViewHolder.photo);
        photoViewHolder.photo.setOnClickListener(new PhotoClickListener(this, position));
        // Both listeners are set on every bind; the visibility switch below decides which view can
        // be tapped.
        photoViewHolder.moreButton.setOnClickListener(new MoreClickListener(this));
        // With 7 paths the count is 5: indices 0 to 3 show photos and index 4 shows the button.
        if (position == 4) {
            photoViewHolder.photo.setVisibility(View.GONE);
            photoViewHolder.photoLayout.setVisibility(View.GONE);
            photoViewHolder.moreButton.setVisibility(View.VISIBLE);
        } else {
            photoViewHolder.photo.setVisibility(View.VISIBLE);
            photoViewHolder.photoLayout.setVisibility(View.VISIBLE);
            photoViewHolder.moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at five; 3 paths give 3, 9 give 5, and null gives 0.
        return paths == null ? 0 : paths.size() > 5 ? 5 : paths.size();
    }
}
