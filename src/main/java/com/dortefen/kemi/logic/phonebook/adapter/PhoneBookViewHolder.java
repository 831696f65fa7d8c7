/*
 * Caches one phone book row's name, checkbox and detail views so PhoneBookListAdapter can fill
 * recycled rows without new lookups.
 */
package com.dortefen.kemi.logic.phonebook.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class PhoneBookViewHolder {
    TextView nameView;
    CheckBox checkBox;
    TextView detailView;
    final PhoneBookListAdapter adapter;

    public PhoneBookViewHolder(PhoneBookListAdapter adapter) {
        this.adapter = adapter;
    }
}
