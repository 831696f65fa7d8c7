/*
 * Caches the views of a ContactAdapter row and is stored as the row's tag, so reused rows skip
 * findViewById.
 */
package com.dortefen.kemi.logic.clientList.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ContactViewHolder {
    CheckBox checkBox;
    TextView initialView;
    TextView nameView;
    TextView detailView;
    TextView lastContactView;
}
