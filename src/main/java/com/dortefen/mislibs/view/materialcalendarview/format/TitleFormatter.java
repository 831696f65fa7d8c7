package com.dortefen.mislibs.view.materialcalendarview.format;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;

/**
 * The title of a calendar page; DEFAULT is year and month, e.g. 2016年3月.
 */
public interface TitleFormatter {
    TitleFormatter DEFAULT = new TitleFormatter() {
        @Override
        public String format(CalendarDay day) {
            return day.getYear() + "年" + (day.getMonth() + 1) + "月";
        }
    };

    String format(CalendarDay day);
}
