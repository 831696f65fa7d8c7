/*
 * Feeds a RecyclerView of picked image paths on the add-note screen. An entry equal to "add" is
 * drawn as the pick button, and any other entry is loaded into the photo view with Glide. Taps on
 * either view go to the shared CallBackEventListener as "pick" or "preview" events with the bound
 * position. The context used for loading is captured when a holder is created, so binding depends
 * on creation happening first, which RecyclerView ensures.
 */
package com.dortefen.kemi.logic.notes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.ArrayList;

/**
 * Description: 增加记事页面图片选择的适配器
 */
public class ImagePickAdapter extends RecyclerView.Adapter<PickViewHolder> {
    /**
     * May be null, and getItemCount then reports zero, but bindPickHolder indexes it directly.
     */
    private ArrayList<String> paths;
    CallBackEventListener listener;
    private Context context;

    public ImagePickAdapter(CallBackEventListener listener, ArrayList<String> paths) {
        this.listener = listener;
        this.paths = paths;
    }

    @Override
    public PickViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createPickHolder(parent, i);
    }

    /**
     * Only swaps the reference; the caller must notify the RecyclerView for the change to show.
     */
    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public void onBindViewHolder(PickViewHolder pickViewHolder, int i) {
        bindPickHolder(pickViewHolder, i);
    }

    public PickViewHolder createPickHolder(ViewGroup parent, int position) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_add_pickphoto_item, parent, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo_item);
        ImageView pickButton = (ImageView) view.findViewById(R.id.pick_button);
        PickViewHolder pickViewHolder = new PickViewHolder(view, photo, pickButton);
        return pickViewHolder;
    }

    public void bindPickHolder(PickViewHolder pickViewHolder, int position) {
        // The literal "add" marks the button slot; for example ["a.jpg", "add"] shows a photo at 0
        // and the pick button at 1.
        if (paths.get(position).equals("add")) {
            pickViewHolder.pickButton.setVisibility(View.VISIBLE);
            pickViewHolder.photo.setVisibility(View.GONE);
            pickViewHolder.pickButton.setOnClickListener(new PickClickListener(this, position));
        } else {
            pickViewHolder.pickButton.setVisibility(View.GONE);
            pickViewHolder.photo.setVisibility(View.VISIBLE);
            Glide.with(context).load(paths.get(position)).centerCrop().thumbnail(0.1f).placeholder(R.drawable.loading).error(R.drawable.image_error).into(pickViewHolder.photo);
            pickViewHolder.photo.setOnClickListener(new PreviewClickListener(this, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == paths.size() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

}
