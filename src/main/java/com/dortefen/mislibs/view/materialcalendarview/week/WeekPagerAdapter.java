/*
 * Supplies one WeekView per week between a minimum and a maximum day, with WeekRange mapping pager
 * positions to week-start days and back. It holds the display settings, the selected dates and the
 * decorator results, applies them to each page as it is created, and pushes every later change to
 * the pages in activePages, which holds each page from instantiateItem until destroyItem. setRange
 * rebuilds the WeekRange, refreshes the pager and drops any selected date outside the new bounds,
 * telling the calendar view to unselect it.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.DayDecorator;
import com.dortefen.mislibs.view.materialcalendarview.DecorationSpec;
import com.dortefen.mislibs.view.materialcalendarview.DecoratorEntry;
import com.dortefen.mislibs.view.materialcalendarview.format.TextFormatter;
import com.dortefen.mislibs.view.materialcalendarview.format.TitleFormatter;
import com.dortefen.mislibs.view.materialcalendarview.format.WeekdayMode;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

class WeekPagerAdapter extends PagerAdapter {
    private final CalendarDay todayDay;
    private final WeekCalendarView calendarView;
    private TitleFormatter titleFormatter = null;
    /**
     * Null means no override, so new pages keep their own default for selection colour, text
     * colour and text size.
     */
    private Integer selectionColor = null;
    private Integer dateTextColor = null;
    private Integer dateTextSize = null;
    /**
     * Handed to every page when it is created and whenever setVisibleDays runs.
     */
    private int visibleDays = 4;
    private CalendarDay minDate = null;
    private CalendarDay maxDate = null;
    private List<CalendarDay> selectedDates = new ArrayList<>();
    private WeekdayMode weekdayMode = WeekdayMode.DEFAULT;
    private TextFormatter textFormatter = TextFormatter.DEFAULT;
    /**
     * We keep track of these and attach the decorators when a WeekView is instantiated
     */
    private List<DayDecorator> decorators = new ArrayList<>();

    /**
     * Decorator results
     */
    private List<DecoratorEntry> activeDecorators = null;

    /**
     * Pages currently attached to the pager
     */
    private final ArrayDeque<WeekView> activePages = new ArrayDeque<>();

    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOtherMonths = true;
    private WeekRange weekRange;

    WeekPagerAdapter(WeekCalendarView calendarView) {
        this.calendarView = calendarView;
        todayDay = CalendarDay.today();
        activePages.iterator();
        // With both bounds null, this builds the default span of about fifty years either side of
        // today, so getCount works from construction.
        setRange(null, null);
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
        updateDecorators();
    }

    /**
     * Each decorator fills a fresh spec, and only enabled specs are kept; the results go into a
     * new list that is then pushed to every attached page.
     */
    public void updateDecorators() {
        activeDecorators = new ArrayList<>();
        for (DayDecorator decorator : decorators) {
            DecorationSpec spec = new DecorationSpec();
            decorator.decorate(spec);
            if (spec.isEnabled()) {
                activeDecorators.add(new DecoratorEntry(decorator, spec));
            }
        }

        for (WeekView weekView : activePages) {
            weekView.setDecorators(activeDecorators);
        }
    }


    @Override
    public int getCount() {
        // The page count is the number of weeks in the current WeekRange.
        return weekRange.getWeekCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a title formatter every page title is empty.
        if (titleFormatter == null) {
            return "";
        }
        return titleFormatter.format(getDayAt(position));
    }

    /**
     * @param day day to find position for
     * @return pager position that matches day
     */
    public int getPositionFor(CalendarDay day) {
        // A null day maps to the middle page, a day before minDate to the first page, a day after
        // maxDate to the last page, and any other day to its week index.
        if (day == null) {
            return getCount() / 2;
        } else if (minDate != null && day.isBefore(minDate)) {
            return 0;
        } else if (maxDate != null && day.isAfter(maxDate)) {
            return getCount() - 1;
        }
        return weekRange.getWeekIndex(day);
    }

    @Override
    public int getItemPosition(Object object) {
        // A page reports the week index of its first day; any other object, or a negative index,
        // gives POSITION_NONE, so the pager rebuilds that page.
        if (object instanceof WeekView) {
            WeekView weekView = (WeekView) object;
            CalendarDay day = weekView.getFirstDay();
            if (day != null) {
                int position = weekRange.getWeekIndex(day);
                if (position >= 0) {
                    return position;
                }
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarDay day = getDayAt(position);
        // Each page is newly built with the adapter's current settings and starts fully
        // transparent.
        WeekView weekView = new WeekView(calendarView, day, firstDayOfWeek);
        weekView.setAlpha(0f);
        weekView.setShowOtherMonths(showOtherMonths);
        weekView.setWeekdayMode(weekdayMode);
        weekView.setTextFormatter(textFormatter);
        // Optional settings are applied only if they were set at some point.
        if (selectionColor != null) {
            weekView.setSelectionColor(selectionColor);
        }
        if (dateTextColor != null) {
            weekView.setDateTextColor(dateTextColor);
        }
        if (dateTextSize != null) {
            weekView.setDateTextSize(dateTextSize);
        }
        weekView.setVisibleDays(visibleDays);
        weekView.setMinDate(minDate);
        weekView.setMaxDate(maxDate);
        weekView.setSelectedDates(selectedDates);
        container.addView(weekView);
        // Tracking the page here lets later setters reach it; decorators are applied after the
        // page is attached.
        activePages.add(weekView);

        // Passes whatever activeDecorators holds at the time, which stays null until decorators
        // have been set or updated.
        weekView.setDecorators(activeDecorators);
        return weekView;
    }

    public void setFirstDayOfWeek(int day) {
        this.firstDayOfWeek = day;
        for (WeekView weekView : activePages) {
            weekView.setFirstDayOfWeek(firstDayOfWeek);
        }
    }

    public void setShowOtherMonths(boolean showOtherMonths) {
        this.showOtherMonths = showOtherMonths;
        for (WeekView weekView : activePages) {
            weekView.setShowOtherMonths(this.showOtherMonths);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        WeekView weekView = (WeekView) object;
        // The page is removed from tracking, so later setting changes no longer reach it.
        activePages.remove(weekView);
        container.removeView(weekView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages serve as their own keys, so a view matches only the object returned for it.
        return view == object;
    }

    public void setTextFormatter(TextFormatter formatter) {
        textFormatter = formatter;
        for (WeekView weekView : activePages) {
            weekView.setTextFormatter(formatter);
        }
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        this.titleFormatter = titleFormatter;
    }

    public void setWeekdayMode(WeekdayMode aWeekdayMode) {
        weekdayMode = aWeekdayMode;
        for (WeekView weekView : activePages) {
            weekView.setWeekdayMode(weekdayMode);
        }
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        for (WeekView weekView : activePages) {
            weekView.setSelectionColor(color);
        }
    }

    public void setDateTextColor(int color) {
        // Zero is ignored, so it cannot clear a colour already set, and getDateTextColor reports
        // zero when none was set.
        if (color != 0) {
            dateTextColor = color;
            for (WeekView weekView : activePages) {
                weekView.setDateTextColor(color);
            }
        }
    }

    public void setVisibleDays(int visibleDays) {
        this.visibleDays = visibleDays;
        for (WeekView weekView : activePages) {
            weekView.setVisibleDays(visibleDays);
        }
    }

    public void setDateTextSize(int size) {
        // Zero is ignored here too, so an existing size stays in place.
        if (size != 0) {
            dateTextSize = size;
            for (WeekView weekView : activePages) {
                weekView.setDateTextSize(size);
            }
        }
    }

    /**
     * The new bounds, nulls included, go to attached pages first; a null bound is replaced only
     * inside the WeekRange, so getPositionFor and removeDisabledDates do not clamp on that side.
     */
    public void setRange(CalendarDay min, CalendarDay max) {
        this.minDate = min;
        this.maxDate = max;
        for (WeekView weekView : activePages) {
            weekView.setMinDate(min);
            weekView.setMaxDate(max);
        }
        CalendarDay start = min;
        CalendarDay end = max;
        if (min == null) {
            Calendar minCal = Calendar.getInstance();
            minCal.add(Calendar.YEAR, -50);
            // Moves back DAY_OF_WEEK minus one days to the start of the week; a Wednesday (4)
            // moves back three days to Sunday.
            minCal.add(Calendar.DAY_OF_MONTH, -(minCal.get(Calendar.DAY_OF_WEEK) - 1));
            start = CalendarDay.from(minCal);
        }
        if (max == null) {
            Calendar maxCal = Calendar.getInstance();
            maxCal.add(Calendar.YEAR, 50);
            // Moves back DAY_OF_WEEK days, to the end of the previous week; a Wednesday (4) moves
            // back four days to Saturday.
            maxCal.add(Calendar.DAY_OF_MONTH, -maxCal.get(Calendar.DAY_OF_WEEK));
            end = CalendarDay.from(maxCal);
        }
        weekRange = new WeekRange(start, end);
        // The pager is told about the new count before selections outside the new bounds are
        // dropped.
        notifyDataSetChanged();
        refreshSelection();
    }

    public void clearSelectedDates() {
        selectedDates.clear();
        refreshSelection();
    }

    public void setDateSelected(CalendarDay date, boolean selected) {
        if (selected) {
            // Duplicates are never added, and the pages are refreshed only when the list actually
            // changes.
            if (!selectedDates.contains(date)) {
                selectedDates.add(date);
                refreshSelection();
            }
        } else {
            if (selectedDates.contains(date)) {
                selectedDates.remove(date);
                refreshSelection();
            }
        }
    }

    private void refreshSelection() {
        removeDisabledDates();
        for (WeekView weekView : activePages) {
            weekView.setSelectedDates(selectedDates);
        }
    }

    private void removeDisabledDates() {
        // Removes in place and steps i back by one so the element that shifts into slot i is also
        // checked; each dropped day is reported to calendarView.unselectDay.
        for (int i = 0; i < selectedDates.size(); i++) {
            CalendarDay day = selectedDates.get(i);
            if ((minDate != null && minDate.isAfter(day)) || (maxDate != null && maxDate.isBefore(day))) {
                selectedDates.remove(i);
                calendarView.unselectDay(day);
                i -= 1;
            }
        }
    }


    public CalendarDay getDayAt(int position) {
        // The pager position is used directly as the WeekRange week index, whose results are
        // cached.
        return weekRange.getWeekStart(position);
    }

    public List<CalendarDay> getSelectedDates() {
        // A read-only view of the live list, so it reflects later selection changes.
        return Collections.unmodifiableList(selectedDates);
    }

    protected int getDateTextColor() {
        return dateTextColor == null ? 0 : dateTextColor;
    }

    protected int getDateTextSize() {
        return dateTextSize == null ? 0 : dateTextSize;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }
}
