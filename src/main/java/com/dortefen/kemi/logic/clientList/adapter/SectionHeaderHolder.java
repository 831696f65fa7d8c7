/*
 * Caches the sticky header's title view and is kept as the header view's tag.
 */
package com.dortefen.kemi.logic.clientList.adapter;

import android.widget.TextView;

class SectionHeaderHolder {
    TextView titleView;
}
