/*
 * Caches the widgets of one item_remind row for RemindAdapter: the header container with its date
 * and time rows, icons and texts, the edit-mode checkbox, and the body texts and status area.
 * checkBox is the only public field, so it is the only widget code outside the package can reach.
 */
package com.dortefen.kemi.logic.client.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RemindViewHolder {

    final RemindAdapter adapter;

    FrameLayout container;
    LinearLayout dateRow;
    LinearLayout timeRow;
    ImageView typeIcon;
    TextView dateText;
    ImageView smsIcon;
    TextView timeText;
    public CheckBox checkBox;
    TextView contentText;
    TextView noteText;
    LinearLayout statusLayout;
    TextView actionText;

    public RemindViewHolder(RemindAdapter adapter) {
        this.adapter = adapter;
    }
}
