/*
 * Accepts a picked time only if it is now or later: the text then shows it as yyyy-MM-dd HH:mm and
 * the popup closes. A null or past time shows a toast and leaves the popup open.
 */
package com.dortefen.kemi.logic.schedule;

import com.dortefen.mislibs.sjbbase.util.DateUtil;
import com.dortefen.mislibs.view.pickerview.OnTimePickedListener;

import java.util.Date;

class TimePickListener implements OnTimePickedListener {

    final ScheduleDetailActivity activity;

    TimePickListener(ScheduleDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onTimePicked(Date date) {
        Date now = new Date();
        if (date != null && date.getTime() >= now.getTime()) {
            activity.timeText.setText(DateUtil.formatDate(date,
                    "yyyy-MM-dd HH:mm"));
            activity.timePopupWindow1.dismiss();
        } else {
            activity.showToast("不能选择之前的时间");
        }
    }
}
