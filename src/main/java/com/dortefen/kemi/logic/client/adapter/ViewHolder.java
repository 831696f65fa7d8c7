/*
 * Holds the views of one contact-field row along with a TextSyncWatcher of its own, so each row's
 * input writes only to the target set on that row's watcher.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    ImageView actionIcon;
    TextView actionLabel;
    TextView label;
    EditText input;
    TextSyncWatcher watcher;
    LinearLayout container;
    View contentView;
    final ContactFieldAdapter adapter;

    public ViewHolder(ContactFieldAdapter a) {
        adapter = a;
	    watcher = new TextSyncWatcher(adapter);
    }
}
