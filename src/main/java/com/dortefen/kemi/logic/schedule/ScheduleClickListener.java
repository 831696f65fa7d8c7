/*
 * Forwards each click on whatever view it is set on to the fragment's openDetailIfValid, without
 * checking which view was clicked.
 */
package com.dortefen.kemi.logic.schedule;

import android.view.View;

/**
 * 日程页面点击监听器
 */
class ScheduleClickListener implements View.OnClickListener{

    final ScheduleFragment fragment;

    ScheduleClickListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openDetailIfValid();
    }
}
