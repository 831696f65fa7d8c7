/*
 * An immutable day value. Every factory builds its fields through a Calendar, so they are always
 * normalised, and getCalendar rebuilds a Calendar from them. Equality, ordering and hashing look
 * only at year, month and day, so a day made from a Date at any time of day equals the same day at
 * midnight.
 */
package com.dortefen.mislibs.view.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * A day of the calendar: year, month (0-11, as in Calendar) and day of month.
 */
public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    /**
     * Days or months out of range roll over, as in a lenient Calendar: month 0 day 32 is 1 February.
     */
    public static CalendarDay from(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear resets every field first, so the time of day is zero rather than the current time.
        c.clear();
        c.set(year, month, day);
        return new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        // Only the three date fields are read; the calendar's time of day is dropped.
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay from(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return from(c);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * @return a new Calendar at the start of this day
     */
    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    public boolean isBefore(CalendarDay other) {
        return compare(other) < 0;
    }

    public boolean isAfter(CalendarDay other) {
        return compare(other) > 0;
    }

    private int compare(CalendarDay other) {
        if (year != other.year) {
            return year - other.year;
        }
        // Compares by year, then month, then day. The sign of the first difference decides the
        // result.
        return month != other.month ? month - other.month : day - other.day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && compare((CalendarDay) o) == 0;
    }

    @Override
    public int hashCode() {
        // Year Y, month 11, day 31 gives Y * 10000 + 1131. Because month stays below 12 and day
        // below 32, different normalised days get different hashes.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        // The month is printed 1-based, so month 0 shows as 1.
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
