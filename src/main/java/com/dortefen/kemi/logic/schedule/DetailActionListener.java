/*
 * Click handler that asks the detail activity to save; it keeps no state besides that activity.
 */
package com.dortefen.kemi.logic.schedule;

import android.view.View;

class DetailActionListener implements View.OnClickListener {

    final ScheduleDetailActivity activity;

    DetailActionListener(ScheduleDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
