/*
 * Caches an indexed row's views and the position the row currently shows, which the edit click
 * reads.
 */
package com.dortefen.kemi.logic.clientList.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class IndexedViewHolder {
    CheckBox checkBox;
    TextView initialView;
    View editButton;
    TextView nameView;
    int position;
}
