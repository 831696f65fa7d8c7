/*
 * Holds the two TextViews of one contact row, so ContactInfoAdapter can rebind a reused view
 * without calling findViewById again.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.widget.TextView;

class ContactInfoHolder {

    final ContactInfoAdapter adapter;

    TextView valueText;
    TextView nameText;

    ContactInfoHolder(ContactInfoAdapter adapter) { this.adapter = adapter; }
}
