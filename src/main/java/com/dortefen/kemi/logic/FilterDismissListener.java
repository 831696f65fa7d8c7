/*
 * Whenever the filter popup closes, this listener unchecks the filter box and hides the mask, so
 * both match the closed popup.
 */
package com.dortefen.kemi.logic;

import android.view.View;
import android.widget.PopupWindow;

class FilterDismissListener implements PopupWindow.OnDismissListener {

    final MainActivity activity;

    FilterDismissListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onDismiss() {
        activity.filterToggle.setChecked(false);
        activity.filterMask.setVisibility(View.INVISIBLE);
    }

}
