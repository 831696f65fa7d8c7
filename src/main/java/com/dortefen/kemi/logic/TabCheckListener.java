/*
 * Switches MainActivity between the all-clients and recent-clients lists when the radio selection
 * changes; any id other than the all tab counts as recent. Afterwards it closes an open filter:
 * unchecking the box also fires the FilterCheckListener just bound by the show method, which
 * dismisses the popup.
 */
package com.dortefen.kemi.logic;

import android.view.View;
import android.widget.RadioGroup;

import com.dortefen.kemi.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    TabCheckListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_all) {
            activity.showAllClients();
        } else {
            activity.showRecentClients();
        }
        if (activity.filterToggle.isChecked()) {
            activity.filterToggle.setChecked(false);
            activity.filterMask.setVisibility(View.INVISIBLE);
        }
    }

}
