/*
 * Reacts to paging the month calendar. It always posts a month-changed event and updates both
 * titles. In the open state it also moves the selection into the new month, syncs both calendars
 * and loads that day's reminds.
 */
package com.dortefen.kemi.logic.schedule;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.MaterialCalendarView;
import com.dortefen.mislibs.view.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;

/**
 *
 * 月历 改变监听器 ,同时改变周历方向
 *
 */
class MonthChangeListener implements OnMonthChangedListener {

    final ScheduleFragment fragment;

    MonthChangeListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Sent on every month change, open or not, so month marks follow the shown month even
        // while the week view is active.
        fragment.onEvent("month_changed",0,date.getDate(),null);
        // 联动更新标题
        fragment.updateMonthTitle(date.getDate());
        if (fragment.scrollView.isOpenState()) { // 如果是展开状态，则更新周历
            Calendar cal = Calendar.getInstance();
            cal.setTime(fragment.selectedDate);
            // Keeps the day of month, whatever the variable's name says: with the 15th selected,
            // paging to the next month selects the 15th of that month.
            int dayInWeek = cal.get(Calendar.DAY_OF_MONTH);
            Calendar c = Calendar.getInstance();
            c.setTime(date.getDate());
            c.set(Calendar.DAY_OF_MONTH, dayInWeek);
            fragment.selectedDate = c.getTime();
            fragment.monthCalendar.setSelectedDate(fragment.selectedDate);
            // 选择的日期也要带入
            fragment.weekCalendar.setCurrentDate(fragment.selectedDate);
            fragment.weekCalendar.setSelectedDate(fragment.selectedDate);
            fragment.loadSchedules(fragment.selectedDate);
        }
    }
}
