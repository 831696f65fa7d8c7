/*
 * Handles taps on the month calendar, but only while the scroll view is in its open state. A date
 * other than the current selection becomes the fragment's selectedDate and is mirrored on the week
 * calendar. That day's reminds and both titles are then reloaded.
 */
package com.dortefen.kemi.logic.schedule;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.MaterialCalendarView;
import com.dortefen.mislibs.view.materialcalendarview.OnDateChangedListener;

/**
 *
 * 月历 当前日期改变监听器
 *
 */
class DateChangeListener implements OnDateChangedListener {

    final ScheduleFragment fragment;

    DateChangeListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(MaterialCalendarView widget,
            CalendarDay date,boolean showSelected) {
        if (fragment.scrollView.isOpenState()) { // 改变了日期
            // Tapping the already selected day again reloads nothing.
            if (!fragment.selectedDate.equals(date.getDate())) {
                fragment.selectedDate = date.getDate();
                fragment.weekCalendar.setCurrentDate(fragment.selectedDate);
                fragment.weekCalendar.setSelectedDate(fragment.selectedDate);
                fragment.reloadDate(fragment.selectedDate);
            }
        }
    }
}
