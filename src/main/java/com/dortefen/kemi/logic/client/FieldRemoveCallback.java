/*
 * Handles an item action in the new-client field list by removing that row from the activity's
 * list and redrawing the whole list.
 */
package com.dortefen.kemi.logic.client;

import android.view.View;

import com.dortefen.kemi.logic.client.adapter.OnItemActionListener;

class FieldRemoveCallback implements OnItemActionListener {
    final NewClientActivity activity;

    FieldRemoveCallback(NewClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(View view, int pos) {
        activity.fieldItems.remove(pos);
        // Without this refresh the adapter keeps showing the removed row, and later positions it
        // reports point one row too far.
        activity.fieldAdapter.notifyDataSetChanged();
    }
}
