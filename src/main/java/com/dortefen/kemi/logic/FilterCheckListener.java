/*
 * Keeps the contact filter popup in step with MainActivity's filter check box. Checking the box
 * shows the dim mask and opens the popup below the box; unchecking it hides the mask and dismisses
 * the popup.
 */
package com.dortefen.kemi.logic;

import android.view.View;
import android.widget.CompoundButton;

class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    FilterCheckListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.filterMask.setVisibility(View.VISIBLE);
            activity.showFilterPopup(buttonView);
        } else {
            activity.filterMask.setVisibility(View.INVISIBLE);
            activity.filterPopup.dismiss();
        }
    }

}
