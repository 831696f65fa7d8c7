/*
 * When the tag input gains focus, clears the adapter's selection, hands it the activity's current
 * tagList and redraws. Losing focus does nothing.
 */
package com.dortefen.kemi.logic.tag;

import android.view.View;

class LabelFocusListener implements View.OnFocusChangeListener {

    final LabelManagement activity;
    LabelFocusListener(LabelManagement activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.adapter.clearSelection();
            activity.adapter.setTags(activity.tagList);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
