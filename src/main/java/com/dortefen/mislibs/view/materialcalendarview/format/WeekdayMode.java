package com.dortefen.mislibs.view.materialcalendarview.format;

import java.text.DateFormatSymbols;

/**
 * The labels of the weekdays above the days; DEFAULT takes the locale's short names.
 */
public abstract class WeekdayMode {
    public static final WeekdayMode DEFAULT = new WeekdayMode() {
        @Override
        public String format(int dayOfWeek) {
            return new DateFormatSymbols().getShortWeekdays()[dayOfWeek];
        }
    };

    /**
     * Labels from an array of seven, Sunday first.
     */
    public static WeekdayMode of(final CharSequence[] labels) {
        return new WeekdayMode() {
            @Override
            public String format(int dayOfWeek) {
                return labels[dayOfWeek - 1].toString();
            }
        };
    }

    /**
     * @param dayOfWeek Calendar.SUNDAY (1) to Calendar.SATURDAY (7)
     */
    public abstract String format(int dayOfWeek);
}
