/*
 * Forwards one row's checkbox change to the adapter's OnItemCheckListener, together with the row
 * position fixed when getView built this listener; if no listener is set, the change is dropped.
 */
package com.dortefen.kemi.logic.sms.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SmsExpandAdapter adapter;
    final int position;

    CheckChangeListener(SmsExpandAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (adapter.listener != null) {
            adapter.listener.onItemChecked(position, b);
        }
    }
}
