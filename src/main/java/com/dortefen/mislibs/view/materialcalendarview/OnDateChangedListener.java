/*
 * Callback for a calendar and a day whose selected state changed.
 */
package com.dortefen.mislibs.view.materialcalendarview;

public interface OnDateChangedListener {
    void onDateChanged(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
