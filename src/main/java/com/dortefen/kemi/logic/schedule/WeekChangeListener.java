/*
 * Handles paging of the week calendar, but only outside the open state. It keeps the selected
 * weekday in the newly shown week, mirrors that day on the month calendar without changing the
 * mode, and loads its reminds.
 */
package com.dortefen.kemi.logic.schedule;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.week.OnDaySelectedListener;
import com.dortefen.mislibs.view.materialcalendarview.week.WeekCalendarView;

import java.util.Calendar;

/**
 *
 * 周历 滚动监听器
 *
 */

class WeekChangeListener implements OnDaySelectedListener {

    final ScheduleFragment fragment;

    WeekChangeListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDaySelected(WeekCalendarView widget, CalendarDay date) {
        // 滚动了日期
        if (!fragment.scrollView.isOpenState()) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(fragment.selectedDate);
            // Keeps the weekday: with a Wednesday selected, paging to the next week selects that
            // week's Wednesday, by setting DAY_OF_WEEK on the shown week's date.
            int dayInWeek = cal.get(Calendar.DAY_OF_WEEK);
            Calendar c = Calendar.getInstance();
            c.setTime(date.getDate());
            c.set(Calendar.DAY_OF_WEEK, dayInWeek);
            fragment.selectedDate = c.getTime();
            fragment.weekCalendar.setSelectedDate(fragment.selectedDate);
            fragment.monthCalendar.setCurrentDate(CalendarDay.from(
                    fragment.selectedDate), false);
            fragment.monthCalendar.setSelectedDate(fragment.selectedDate);
            fragment.loadSchedules(fragment.selectedDate);
        }
    }
}
