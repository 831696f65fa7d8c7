/*
 * Maps days onto numbered weeks counted from the week start on or before min, and caches the start
 * day of each index it computes.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.support.v4.util.SparseArrayCompat;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;

import java.util.Calendar;

public class WeekRange {
    private final CalendarDay firstDay;
    private final int weekCount;

    private SparseArrayCompat<CalendarDay> weekCache = new SparseArrayCompat<>();

    public WeekRange(CalendarDay min, CalendarDay max) {
        Calendar firstDate = min.getCalendar();
        // Moves back DAY_OF_WEEK minus one days, so a Wednesday (4) becomes the Sunday three days
        // earlier.
        firstDate.add(Calendar.DAY_OF_MONTH, -(firstDate.get(Calendar.DAY_OF_WEEK) - 1));
        firstDay = CalendarDay.from(firstDate);
        weekCount = getWeekIndex(max) + 1;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public int getWeekIndex(CalendarDay day) {
        long diff = day.getDate().getTime() - firstDay.getDate().getTime();
        // The time difference becomes whole days (86400000 ms each), then whole 7-day weeks
        // (truncated), plus one; a day 15 days after firstDay gives 2 + 1 = 3.
        return (int) (diff / 86400000 / 7) + 1;
    }

    public CalendarDay getWeekStart(int index) {
        CalendarDay day = weekCache.get(index);
        if (day == null) {
            int year = firstDay.getYear();
            int month = firstDay.getMonth();
            // The day of month grows by seven per index without wrapping here: from the 5th, index
            // 3 passes 26 and index 5 passes 40.
            int date = firstDay.getDay() + index * 7;
            if (month >= 12) {
                year++;
                month -= 12;
            }

            day = CalendarDay.from(year, month, date);
            weekCache.put(index, day);
        }
        return day;
    }
}
