/*
 * Click handler for a tag row's edit button: it makes its bound row the adapter's selected
 * position and redraws the list, so that row is bound again in edit mode.
 */
package com.dortefen.kemi.logic.tag.adapter;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final TagAdapter adapter;
    final int position;

    EditClickListener(TagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
