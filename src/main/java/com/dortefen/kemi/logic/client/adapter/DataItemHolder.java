/*
 * Caches the value and label TextViews of one DataItemAdapter row, so a recycled view can be
 * rebound without lookups.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.widget.TextView;

class DataItemHolder {

    final DataItemAdapter adapter;

    TextView valueText;
    TextView labelText;

    DataItemHolder(DataItemAdapter adapter) {
        this.adapter = adapter;
    }
}
