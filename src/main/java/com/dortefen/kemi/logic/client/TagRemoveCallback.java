package com.dortefen.kemi.logic.client;

import android.view.View;

import com.dortefen.kemi.logic.client.adapter.OnItemActionListener;

class TagRemoveCallback implements OnItemActionListener {
    final NewClientActivity activity;

    TagRemoveCallback(NewClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(View view, int pos) {
        activity.fieldItems.remove(pos);
        activity.fieldAdapter.notifyDataSetChanged();
    }
}
