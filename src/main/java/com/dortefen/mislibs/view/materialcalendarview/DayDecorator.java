package com.dortefen.mislibs.view.materialcalendarview;

/**
 * Decorates some days of a calendar: decorate fills a spec once, and days for which
 * shouldDecorate is true get it.
 */
public interface DayDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DecorationSpec spec);
}
