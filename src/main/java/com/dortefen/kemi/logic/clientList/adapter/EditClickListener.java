/*
 * Reports an "edit" event with the row position captured when the listener was created.
 * ContactAdapter creates a new one on every bind so the position matches the row. Nothing happens
 * when no listener is set.
 */
package com.dortefen.kemi.logic.clientList.adapter;

import android.view.View;

class EditClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    final int position;

    EditClickListener(ContactAdapter contactAdapter, int position) {
        this.adapter = contactAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onEvent("edit", position, null, null);
        }
    }

}
