/*
 * Caches one list row's views for ChoosePhoneNumAdapter, together with the position the row
 * currently shows, which getView rewrites on each bind and onClick reads.
 */
package com.dortefen.kemi.logic.comon.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class PhoneNumViewHolder
{
    TextView phoneText;
    CheckBox checkBox;
    int position;
    final ChoosePhoneNumAdapter adapter;

    PhoneNumViewHolder(ChoosePhoneNumAdapter adapter)
    {
        this.adapter = adapter;
    }
}
