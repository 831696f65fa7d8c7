/*
 * Shows Tag objects as checkable items in a RecyclerView. onCreateViewHolder inflates item_tag
 * into a TagViewHolder, and onBindViewHolder attaches a TagCheckedListener for the position before
 * setting the box's checked state and text from the tag. setTags stores the list by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.kemi.R;
import com.dortefen.kemi.unit.greendb.bean.Tag;

import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter {

    List<Tag> tags;
    Context context;
    Typeface typeface;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTagHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindTagHolder((TagViewHolder) viewHolder, i);
    }

    public TagsAdapter(Context context) {
        this.context = context;
    }


    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public TagViewHolder createTagHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_tag, parent, false);
        return new TagViewHolder(this, itemView);
    }

    public void bindTagHolder(TagViewHolder holder, int position) {
        // The listener is attached before setChecked, so a state change made from the data also
        // reaches the new listener for this position rather than one left from an earlier binding.
        holder.checkBox.setOnCheckedChangeListener(new TagCheckedListener(this, position));
        holder.checkBox.setChecked(tags.get(position).isSelected);
        holder.checkBox.setText(tags.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return tags != null ? tags.size() : 0;
    }

    /**
     * Counts the tags whose isSelected flag is set; a null or empty list gives zero.
     */
    final int getSelectedCount() {
        int count = 0;
        if (tags != null && tags.size() > 0) {
            for (Tag tag : tags) {
                if (tag.isSelected) {
                    count++;
                }
            }
        }
        return count;
    }
}
