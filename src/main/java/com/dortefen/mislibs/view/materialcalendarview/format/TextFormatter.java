package com.dortefen.mislibs.view.materialcalendarview.format;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;

/**
 * The text of a day cell; DEFAULT is the day of month.
 */
public interface TextFormatter {
    TextFormatter DEFAULT = new TextFormatter() {
        @Override
        public String format(CalendarDay day) {
            return String.valueOf(day.getDay());
        }
    };

    String format(CalendarDay day);
}
