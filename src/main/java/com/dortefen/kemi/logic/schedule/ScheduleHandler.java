/*
 * Routes messages posted to the schedule fragment by their what code. Code 1 carries a Date, which
 * goes to the fragment's loadMonthCounts. Code 2 carries a CountScheduleByMonths.Result, which
 * goes to the main activity's updateScheduleCounts. Any other code is ignored.
 */
package com.dortefen.kemi.logic.schedule;

import android.os.Handler;
import android.os.Message;

import com.dortefen.kemi.net.logic.schedule.CountScheduleByMonths;

import java.util.Date;

/**
 * 日程页面消息处理
 */
class ScheduleHandler extends Handler{

    final ScheduleFragment fragment;

    ScheduleHandler(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                fragment.loadMonthCounts((Date) msg.obj);
                break;
            case 2:
                CountScheduleByMonths.Result result = (CountScheduleByMonths.Result) msg.obj;
                fragment.mainActivity.updateScheduleCounts(result);
                break;
        }
    }
}
