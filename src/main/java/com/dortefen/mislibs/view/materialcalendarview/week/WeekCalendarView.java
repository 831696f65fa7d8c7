/*
 * Builds a week calendar from a top bar and a ViewPager fed by WeekPagerAdapter, and keeps one
 * selected day in selectedDay, mirrored into the adapter's selection. The package-private fields
 * and methods are shared with the adapter and with the page change, navigation and page
 * transformer helpers, which call back into onDayClicked, notifyDaySelected, unselectDay and
 * updateTitle. Each change of selection clears the adapter's selection before it marks the new
 * day. It then refreshes the title from the selected day, or from the current page's day when none
 * is selected.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.DayDecorator;
import com.dortefen.mislibs.view.materialcalendarview.format.TitleFormatter;
import com.dortefen.mislibs.view.materialcalendarview.format.WeekdayMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A calendar of one week a page: a top bar (previous, title, next) over a pager of WeekViews.
 * One day is selected at a time. Tapping a day selects it and tells the OnDaySelectionChangedListener;
 * moving to another week tells the OnDaySelectedListener of that week's day.
 */
public class WeekCalendarView extends LinearLayout {
    /**
     * Static, so every instance shares it; it is read when a calendar's title and its week pages
     * are built, and setting it changes no view that already exists.
     */
    private static Typeface typeface;

    final WeekPagerAdapter adapter;
    final ViewPager pager;
    final View previousButton;
    final View nextButton;
    private final TextView title;
    private final LinearLayout topbar;
    /**
     * May be null after unselectDay, or after setSelectedDate gets a date that converts to null;
     * updateTitle handles that case.
     */
    CalendarDay selectedDay;
    final SelectionHelper selectionHelper = new SelectionHelper();
    private final List<DayDecorator> decorators = new ArrayList<>();
    private OnDaySelectedListener weekListener;
    private OnDaySelectionChangedListener dateListener;

    /**
     * Drops a day from the selection.
     */
    class SelectionHelper {
        void deselect(CalendarDay day) {
            // A null day is ignored, so callers can pass a day that may be unset.
            if (day != null) {
                adapter.setDateSelected(day, false);
            }
        }
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topbar = new LinearLayout(context);
        previousButton = arrow(context, "‹");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(typeface);
        nextButton = arrow(context, "›");
        topbar.addView(previousButton);
        topbar.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        topbar.addView(nextButton);
        addView(topbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        adapter = new WeekPagerAdapter(this);
        adapter.setTitleFormatter(TitleFormatter.DEFAULT);
        pager.setAdapter(adapter);
        pager.setPageTransformer(false, new FadePageTransformer(this));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // The calendar starts on today: the pager jumps to today's week without animation, and
        // today is marked selected.
        selectedDay = CalendarDay.today();
        pager.setCurrentItem(adapter.getPositionFor(selectedDay), false);
        adapter.setDateSelected(selectedDay, true);
        // Registered after the initial jump, so that jump is not reported to the page change
        // listener.
        pager.addOnPageChangeListener(new PageChangeListener(this));
        NavigationClickListener navigation = new NavigationClickListener(this);
        previousButton.setOnClickListener(navigation);
        nextButton.setOnClickListener(navigation);
        updateTitle();
    }

    private TextView arrow(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(24);
        // 12 dp in pixels, e.g. 24 px at density 2; the arrow text size of 24 is in sp.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * The typeface of the days of every week calendar built afterwards.
     */
    public static void setTypeface(Typeface face) {
        typeface = face;
    }

    public void setTopbarVisible(boolean visible) {
        topbar.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param arrayRes a string array of the seven weekday labels, Sunday first
     */
    public void setWeekDayLabels(int arrayRes) {
        // The array must hold at least seven labels, since WeekdayMode.of looks up dayOfWeek - 1
        // for days 1 to 7.
        adapter.setWeekdayMode(WeekdayMode.of(getResources().getTextArray(arrayRes)));
    }

    public void setOnWeekChangedListener(OnDaySelectedListener listener) {
        weekListener = listener;
    }

    public void setOnDateChangedListener(OnDaySelectionChangedListener listener) {
        dateListener = listener;
    }

    public CalendarDay getSelectedDay() {
        return selectedDay;
    }

    public CalendarDay getCurrentWeekDay() {
        return adapter.getDayAt(pager.getCurrentItem());
    }

    /**
     * Makes the day the only selected one; the page stays where it is.
     */
    public void setSelectedDate(Date date) {
        CalendarDay day = CalendarDay.from(date);
        adapter.clearSelectedDates();
        selectedDay = day;
        // If the converted day is null, the selection stays empty and the title falls back to the
        // current page's day.
        if (day != null) {
            adapter.setDateSelected(day, true);
        }
        updateTitle();
    }

    /**
     * Shows the week of the date.
     */
    public void setCurrentDate(Date date) {
        // Always scrolls smoothly; a null day leaves the pager where it is.
        setCurrentDate(CalendarDay.from(date), true);
    }

    public void setCurrentDate(CalendarDay day, boolean smoothScroll) {
        if (day != null) {
            pager.setCurrentItem(adapter.getPositionFor(day), smoothScroll);
        }
    }

    public void addDecorator(DayDecorator decorator) {
        // The whole list is handed over after each addition, so the adapter sees every decorator
        // added so far, in order.
        decorators.add(decorator);
        adapter.setDecorators(decorators);
    }

    public void removeDecorators() {
        // Clears the same list that was passed to the adapter, then asks the adapter to refresh.
        decorators.clear();
        adapter.updateDecorators();
    }

    /**
     * Called from a WeekView when a day is tapped; only the new day is reported to the listener,
     * not the day it replaces.
     */
    void onDayClicked(CalendarDay day) {
        adapter.clearSelectedDates();
        adapter.setDateSelected(day, true);
        selectedDay = day;
        updateTitle();
        if (dateListener != null) {
            dateListener.onDaySelectionChanged(this, day, true);
        }
    }

    void notifyDaySelected(CalendarDay day) {
        if (weekListener != null) {
            weekListener.onDaySelected(this, day);
        }
    }

    void unselectDay(CalendarDay day) {
        // selectedDay is cleared only when the dropped day is the current one; the listener is
        // told in either case.
        if (day.equals(selectedDay)) {
            selectedDay = null;
        }
        if (dateListener != null) {
            dateListener.onDaySelectionChanged(this, day, false);
        }
    }

    void updateTitle() {
        // Always formats with TitleFormatter.DEFAULT, not with a formatter set on the adapter.
        CalendarDay day = selectedDay != null ? selectedDay : getCurrentWeekDay();
        title.setText(TitleFormatter.DEFAULT.format(day));
    }
}
