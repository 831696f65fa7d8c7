/*
 * Handles clicks on the calendar's next and previous buttons.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.view.View;

/**
 * 点击导航按钮右移动/左移动日历
 */
class NavigationClickListener implements View.OnClickListener {
    final WeekCalendarView calendarView;

    NavigationClickListener(WeekCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        // Moves the pager one page forward or back with smooth scrolling; clicks from any other
        // view are ignored.
        if (v == calendarView.nextButton) {
            calendarView.pager.setCurrentItem(calendarView.pager.getCurrentItem() + 1, true);
        } else if (v == calendarView.previousButton) {
            calendarView.pager.setCurrentItem(calendarView.pager.getCurrentItem() - 1, true);
        }
    }
}
