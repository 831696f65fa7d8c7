/*
 * Holds the letter view of one sticky header so StickyPhoneBookListAdapter can reuse it.
 */
package com.dortefen.kemi.logic.phonebook.adapter;

import android.widget.TextView;

class StickyPhoneBookViewHolder {
    TextView nameView;
    final StickyPhoneBookListAdapter adapter;

    StickyPhoneBookViewHolder(StickyPhoneBookListAdapter adapter) {
        this.adapter = adapter;
    }
}
