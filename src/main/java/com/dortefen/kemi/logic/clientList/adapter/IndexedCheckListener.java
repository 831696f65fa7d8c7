/*
 * Handles a row checkbox click for IndexedContactAdapter. The checkbox tag gives the position, the
 * contact at that position takes the checked state, and "editClients" is reported to the adapter's
 * listener with the position and the checked flag.
 */
package com.dortefen.kemi.logic.clientList.adapter;

import android.view.View;
import android.widget.CheckBox;

class IndexedCheckListener implements View.OnClickListener {
    final IndexedContactAdapter adapter;

    IndexedCheckListener(IndexedContactAdapter indexedContactAdapter) {
        adapter = indexedContactAdapter;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        Integer position = (Integer) checkBox.getTag();
        if (position != null && position <= adapter.contacts.size()) {
            adapter.contacts.get(position).setSelected(checkBox.isChecked());
        } else {
            // A null tag or a position above the list size is reported as -1, and no contact
            // changes.
            position = -1;
        }
        if (adapter.listener != null) {
            adapter.listener.onEvent("editClients", position, checkBox.isChecked(), null);
        }
    }

}
