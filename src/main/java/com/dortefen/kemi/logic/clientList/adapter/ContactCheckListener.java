/*
 * Handles a row checkbox click for ContactAdapter. It reads the row position from the checkbox
 * tag, stores the new checked state on that contact, and reports an "editClients" event with the
 * position and the checked flag to the adapter's listener.
 */
package com.dortefen.kemi.logic.clientList.adapter;

import android.view.View;
import android.widget.CheckBox;

class ContactCheckListener implements View.OnClickListener {
    final ContactAdapter adapter;

    ContactCheckListener(ContactAdapter contactAdapter) {
        adapter = contactAdapter;
    }

    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        Integer position = (Integer) checkBox.getTag();
        if (position != null && position <= adapter.contacts.size()) {
            adapter.contacts.get(position).setSelected(checkBox.isChecked());
        } else {
            // A null tag or a position above the list size is reported as -1, and no contact is
            // updated.
            position = -1;
        }
        if (adapter.listener != null) {
            adapter.listener.onEvent("editClients", position, checkBox.isChecked(), null);
        }
    }

}
