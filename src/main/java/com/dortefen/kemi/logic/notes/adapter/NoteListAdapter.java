/*
 * Backs a list of notes. It inflates notes_item rows and reuses them through a NoteViewHolder kept
 * as each row's tag, then fills in the time, content, a selection checkbox and a horizontal photo
 * strip. The adapter is the click and long-click listener for every row. It finds the note through
 * the tagged holder's position, toggles selection on checkbox taps, and sends "checkbox_click",
 * "item_click" and "long_click" events to the CallBackEventListener. Select mode decides whether
 * checkboxes show and whether body taps are reported.
 */
package com.dortefen.kemi.logic.notes.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.notes.model.NoteItem;
import com.dortefen.mislibs.sjbbase.CallBackEventListener;

import java.util.ArrayList;

/**
 * Description: 记事列表适配器
 */
public class NoteListAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Null until setNotes is called; getCount then reports zero, so no rows are requested.
     */
    private ArrayList<NoteItem> notes;
    private Typeface typeface;
    private Context context;
    private NoteItemListener itemListener;
    /**
     * This flag, setNotes and selectAll only change state; the caller must call
     * notifyDataSetChanged for visible rows to update.
     */
    private boolean selectMode = false;
    private CallBackEventListener listener;

    public NoteListAdapter(Context context, CallBackEventListener listener) {
        typeface = MyApplication.getInstance().getTypeface();
        this.context = context;
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setNotes(ArrayList<NoteItem> notes) {
        this.notes = notes;
    }

    /**
     * Loops over getCount, so a null list does nothing; selection lives in each NoteItem and so
     * survives row recycling.
     */
    public void selectAll(boolean selectOrNo) {
        for (int i = 0; i < getCount(); i++) {
            notes.get(i).setSelected(selectOrNo);
        }
    }

    @Override
    public int getCount() {
        return notes == null ? 0 : notes.size();
    }

    @Override
    public Object getItem(int i) {
        return notes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View v = convertView;
        NoteViewHolder viewHolder;
        // Listeners and tags are attached only when a row is first inflated; recycled rows keep
        // them, and bindItem refreshes the position they read.
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_item, parent, false);

            viewHolder = new NoteViewHolder();
            viewHolder.checkBox = (CheckBox) v.findViewById(R.id.note_item_checkbox);
            viewHolder.timeView = (TextView) v.findViewById(R.id.note_time);
            viewHolder.contentView = (TextView) v.findViewById(R.id.note_content);
            viewHolder.photoContainer = (LinearLayout) v.findViewById(R.id.note_photo_container);
            viewHolder.photoList = (RecyclerView) v.findViewById(R.id.note_photo_list);
            viewHolder.itemArea = v.findViewById(R.id.note_item_area);
            viewHolder.photoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            viewHolder.checkBox.setOnClickListener(this);
            viewHolder.itemArea.setOnClickListener(this);
            viewHolder.itemArea.setOnLongClickListener(this);
            // The root view gets the long-click listener too and carries the same holder tag, so a
            // long press anywhere on the row resolves the same note.
            v.setOnLongClickListener(this);

            v.setTag(viewHolder);
            // Every clickable view is tagged with the holder because onClick and onLongClick find
            // the note through v.getTag().position.
            viewHolder.checkBox.setTag(viewHolder);
            viewHolder.itemArea.setTag(viewHolder);

            applyTypeface(viewHolder);
        } else {
            viewHolder = (NoteViewHolder) v.getTag();
        }
        bindItem(viewHolder, i);
        return v;
    }

    /**
     * 修改字体
     */
    private void applyTypeface(NoteViewHolder viewHolder) {
        viewHolder.checkBox.setTypeface(typeface);
        viewHolder.contentView.setTypeface(typeface);
        viewHolder.timeView.setTypeface(typeface);
    }

    /**
     * 填充每个条目的布局
     */
    private void bindItem(NoteViewHolder viewHolder, int i) {

        NoteItem item = notes.get(i);
        viewHolder.timeView.setText(item.getTime());
        viewHolder.contentView.setText(item.getContent());
        // Updated on every bind so the listeners of a recycled row act on the note it now shows.
        viewHolder.position = i;
        viewHolder.checkBox.setChecked(item.isSelected());
        if (item.getImagePaths().size() > 0) {
            viewHolder.photoContainer.setVisibility(View.VISIBLE);
            // A new NotePhotoAdapter is made per bind, and it shows at most five cells.
            viewHolder.photoList.setAdapter(new NotePhotoAdapter(item.getImagePaths(), context));
        } else {
            viewHolder.photoContainer.setVisibility(View.GONE);
        }

        if (selectMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
    }

    public void setItemListener(NoteItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        NoteViewHolder viewHolder = (NoteViewHolder) v.getTag();
        int index = viewHolder.position;
        NoteItem item = notes.get(index);
        switch (v.getId()) {
            case R.id.note_item_checkbox:
                // Flips the flag, and the event carries the new state; for example, tapping an
                // already selected note reports false.
                if (item.isSelected()) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
                //复选框被点击
                if (listener != null) {
                    listener.onEvent("checkbox_click", index, item.isSelected(), null);
                }
                break;
            case R.id.note_item_area:
                // In select mode body taps are ignored, so selection changes only through the
                // checkbox.
                if (!selectMode) {
                    if (listener != null) {
                        listener.onEvent("item_click", index, null, null);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        NoteViewHolder viewHolder = (NoteViewHolder) v.getTag();
        int index = viewHolder.position;
        NoteItem item = notes.get(index);
        // Stays empty when the NoteItem or its Note is null; otherwise it holds the Note's id as
        // text.
        String id = "";
        if (item != null && item.getNote() != null) {
            id = item.getNote().getId().toString();
        }
        if (listener != null) {
            listener.onEvent("long_click", index, id, null);
        }
        // Returning true consumes the long click, so no click follows on release.
        return true;
    }
}
