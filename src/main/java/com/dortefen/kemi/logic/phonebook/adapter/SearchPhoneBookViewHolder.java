/*
 * Holds the name, checkbox and detail views of one search result row so SearchPhoneBookListAdapter
 * can reuse them when the row is recycled.
 */
package com.dortefen.kemi.logic.phonebook.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class SearchPhoneBookViewHolder {
    TextView nameView;
    CheckBox checkBox;
    TextView detailView;
    final SearchPhoneBookListAdapter adapter;

    public SearchPhoneBookViewHolder(SearchPhoneBookListAdapter adapter) {
        this.adapter = adapter;
    }
}
