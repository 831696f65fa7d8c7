/*
 * Reacts only to page selection; the scroll callbacks do nothing.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.support.v4.view.ViewPager;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WeekCalendarView calendarView;

    PageChangeListener(WeekCalendarView calendarView) {
        this.calendarView = calendarView;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // 切换页面时取消原来的选中日期，并按新页面的日期重新选择
        calendarView.selectionHelper.deselect(calendarView.selectedDay);
        calendarView.selectedDay = calendarView.adapter.getDayAt(position);

        // The new selected day has the page's week-start day of month minus two, so a week
        // starting on the 10th yields the 8th, which the title update and the listener
        // notification then read.
        calendarView.selectedDay = CalendarDay.from(calendarView.selectedDay.getYear(), calendarView.selectedDay.getMonth(), calendarView.selectedDay.getDay() - 2);
        calendarView.updateTitle();
        calendarView.notifyDaySelected(calendarView.selectedDay);
    }
}
