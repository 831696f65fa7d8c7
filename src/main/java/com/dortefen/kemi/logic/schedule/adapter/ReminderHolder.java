/*
 * Caches the views of one reminder row so that recycled rows skip findViewById.
 */
package com.dortefen.kemi.logic.schedule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ReminderHolder {
    TextView titleView;
    ImageView iconView;
    TextView timeView;
    TextView contentView;
    View divider;
}
