/*
 * Callback for a calendar and a day when its shown month changes.
 */
package com.dortefen.mislibs.view.materialcalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
