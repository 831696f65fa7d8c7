/*
 * Click handler that only finishes the detail activity; unlike the action listener, it does not
 * call save.
 */
package com.dortefen.kemi.logic.schedule;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {

    final ScheduleDetailActivity activity;

    DetailCloseListener(ScheduleDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
