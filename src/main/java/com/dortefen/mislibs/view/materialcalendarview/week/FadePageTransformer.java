/*
 * Fades each page by its distance from the centre: alpha is the square root of one minus
 * |position|, so position 0.75 gives alpha 0.5.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Apply a subtle fade to the calendar
 */
class FadePageTransformer implements ViewPager.PageTransformer {
    final WeekCalendarView calendarView;

    FadePageTransformer(WeekCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void transformPage(View page, float position) {
        double scaleFactor = Math.sqrt(1 - Math.abs(position));
        page.setAlpha((float) scaleFactor);
    }
}
