/*
 * Lists text rows for a menu screen from a list of strings; each row's title click is reported
 * through the CallBackEventListener that createItemHolder hands to the holder. bindItem sets the
 * text, an optional typeface, the arrow style and the icon for each row. The last row shows the
 * selected arrow and all the others show the normal one.
 */
package com.dortefen.kemi.logic.company.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.kemi.R;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.ArrayList;

public class TextItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private ArrayList<String> items;
    private CallBackEventListener listener;
    /**
     * Null keeps the app typeface that the holder applies in its constructor.
     */
    private Typeface typeface = null;

    public TextItemAdapter(Context context, ArrayList<String> items, CallBackEventListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createItemHolder so that every holder gets the listener attached.
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindItem((TextItemViewHolder) viewHolder, position);
    }

    public TextItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        TextItemViewHolder holder = new TextItemViewHolder(view);
        holder.setListener(listener);
        return holder;
    }

    public void bindItem(TextItemViewHolder baseViewHolder, int position) {
        // items is read without a null check, but getItemCount returns 0 for a null list, so
        // binding is never reached in that case.
        baseViewHolder.titleText.setText(items.get(position));
        if (typeface != null) {
            baseViewHolder.titleText.setTypeface(typeface);
        }
        // Example: with two items, position 1 gets the selected arrow and position 0 the normal
        // one.
        if (position == items.size() - 1) {
            baseViewHolder.selectedMark.setVisibility(View.VISIBLE);
            baseViewHolder.normalMark.setVisibility(View.GONE);
        } else {
            baseViewHolder.selectedMark.setVisibility(View.GONE);
            baseViewHolder.normalMark.setVisibility(View.VISIBLE);
        }
        // Only the first two positions set an icon; later rows keep whatever image the holder
        // already shows.
        switch (position) {
            case 0:
                baseViewHolder.icon.setImageResource(R.drawable.icon_about);
                break;
            case 1:
                baseViewHolder.icon.setImageResource(R.drawable.icon_feedback);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
