/*
 * Handles taps on the week calendar outside the open state. A date other than the current
 * selection becomes selectedDate. The month calendar is moved to it, and the day's reminds and
 * both titles are reloaded.
 */
package com.dortefen.kemi.logic.schedule;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.week.OnDaySelectionChangedListener;
import com.dortefen.mislibs.view.materialcalendarview.week.WeekCalendarView;

class WeekDateChangeListener implements OnDaySelectionChangedListener {

    final ScheduleFragment fragment;

    WeekDateChangeListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDaySelectionChanged(WeekCalendarView widget,
            CalendarDay date, boolean showSelected) {
        // 点击了的别的日期
        if (!fragment.scrollView.isOpenState()) {
            if (!fragment.selectedDate.equals(date.getDate())) {
                fragment.selectedDate = date.getDate();
                // Passes false here, while selectDate passes true, when moving the month calendar.
                fragment.monthCalendar.setCurrentDate(CalendarDay.from(fragment.selectedDate), false);
                fragment.monthCalendar.setSelectedDate(fragment.selectedDate);
                fragment.reloadDate(fragment.selectedDate);
            }
        }
    }
}
