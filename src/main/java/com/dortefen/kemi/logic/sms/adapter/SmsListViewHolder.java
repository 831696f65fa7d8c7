/*
 * Row views for SmsListAdapter, plus the position last bound to the row.
 */
package com.dortefen.kemi.logic.sms.adapter;

import android.view.View;
import android.widget.TextView;

class SmsListViewHolder {

    TextView contentText;
    TextView modificationText;

    View sendView;

    int position;
}
