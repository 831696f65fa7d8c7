/*
 * Plain holder for one note row's views plus the list position last bound to it; NoteListAdapter
 * tags the row and its clickable children with it.
 */
package com.dortefen.kemi.logic.notes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description: 每个记事列表的item的view
 */
public class NoteViewHolder {
    CheckBox checkBox;
    TextView timeView;
    TextView contentView;
    LinearLayout photoContainer;
    RecyclerView photoList;
    View itemArea;
    int position;
}
