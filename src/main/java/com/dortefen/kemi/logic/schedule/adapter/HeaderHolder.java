/*
 * Caches a header row's views and its current list position for the delete listener.
 */
package com.dortefen.kemi.logic.schedule.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HeaderHolder {
    TextView title;
    ImageView icon;
    int position;
}
