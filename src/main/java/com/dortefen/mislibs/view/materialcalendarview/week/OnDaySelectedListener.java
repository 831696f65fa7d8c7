package com.dortefen.mislibs.view.materialcalendarview.week;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;

/**
 * Listen for a selected day
 */
public interface OnDaySelectedListener {
    /**
     * Called when a day is selected.
     *
     * @param widget the view associated with this listener
     * @param date   the selected date
     */
    void onDaySelected(WeekCalendarView widget, CalendarDay date);
}
