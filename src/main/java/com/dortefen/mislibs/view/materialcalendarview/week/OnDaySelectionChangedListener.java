package com.dortefen.mislibs.view.materialcalendarview.week;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;

/**
 * Listen for changes in the selected day
 */
public interface OnDaySelectionChangedListener {
    /**
     * Called when the selection state of a day changes.
     *
     * @param widget the view associated with this listener
     * @param date   the date whose selection changed
     * @param selected   true if the date is now selected
     */
    void onDaySelectionChanged(WeekCalendarView widget, CalendarDay date, boolean selected);
}
