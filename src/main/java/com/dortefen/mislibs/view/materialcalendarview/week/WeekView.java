/*
 * Builds one week page as two weighted rows, labels above seven clickable DayViews. The page keeps
 * its styling, range, selection and decorators in fields, so setFirstDayOfWeek can rebuild the
 * views and apply all of them again. Each setter stores its value and pushes it to the existing
 * views. updateAppearance decides each day's visibility and clickability from the range and the
 * flags. Taps go back to WeekCalendarView.onDayClicked, which owns the selection.
 */
package com.dortefen.mislibs.view.materialcalendarview.week;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.DecorationSpec;
import com.dortefen.mislibs.view.materialcalendarview.DecoratorEntry;
import com.dortefen.mislibs.view.materialcalendarview.format.TextFormatter;
import com.dortefen.mislibs.view.materialcalendarview.format.WeekdayMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One page of the week calendar: a row of weekday labels over the seven days of a week. The page
 * is keyed by the day after its week (the pager's week start, see WeekRange.getWeekIndex): it
 * shows the week, beginning on firstDayOfWeek, that holds the day before that key.
 */
@SuppressLint("ViewConstructor")
public class WeekView extends LinearLayout implements View.OnClickListener {
    /**
     * Flags of setVisibleDays: show days of other months, show days outside min..max, show
     * decorated days that are disabled (the default, 4).
     */
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 2;
    public static final int SHOW_DECORATED_DISABLED = 4;

    private final WeekCalendarView calendarView;
    private final CalendarDay key;
    private final LinearLayout labelRow;
    private final LinearLayout dayRow;
    private final List<DayView> dayViews = new ArrayList<>();
    private int firstDayOfWeek;
    private WeekdayMode weekdayMode = WeekdayMode.DEFAULT;
    private CalendarDay minDate, maxDate;
    private boolean showOtherMonths = true;
    private int visibleDays = SHOW_DECORATED_DISABLED;
    private TextFormatter textFormatter = TextFormatter.DEFAULT;
    private List<CalendarDay> selectedDates = new ArrayList<>();
    private List<DecoratorEntry> decorators;
    /**
     * Null until set, so a rebuild reapplies only the styles that were given explicitly.
     */
    private Integer selectionColor, textColor, textSize;

    public WeekView(WeekCalendarView calendarView, CalendarDay key, int firstDayOfWeek) {
        super(calendarView.getContext());
        this.calendarView = calendarView;
        this.key = key;
        setOrientation(VERTICAL);
        labelRow = new LinearLayout(getContext());
        dayRow = new LinearLayout(getContext());
        addView(labelRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(dayRow, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Field initialisers have already run here, so the first build sees the default mode and
        // formatter, an empty selection and null decorators.
        setFirstDayOfWeek(firstDayOfWeek);
    }

    /**
     * @return the first day shown
     */
    public CalendarDay getFirstDay() {
        // Valid once the view is constructed, since setFirstDayOfWeek always creates seven day
        // views.
        return dayViews.get(0).getDay();
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        Calendar c = key.getCalendar();
        // Starts from the day before the key and steps back to firstDayOfWeek. E.g. a key on a
        // Wednesday with SUNDAY (1) as the first day goes Tuesday, Monday, Sunday, so the page
        // runs Sunday to Saturday; a key on a Monday reaches Sunday at once.
        c.add(Calendar.DAY_OF_MONTH, -1);
        while (c.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        labelRow.removeAllViews();
        dayRow.removeAllViews();
        dayViews.clear();
        Typeface typeface = WeekCalendarView.getTypeface();
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTypeface(typeface);
            // The tag keeps the weekday number, so setWeekdayMode can relabel without recomputing
            // dates.
            label.setTag(c.get(Calendar.DAY_OF_WEEK));
            labelRow.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            DayView dayView = new DayView(getContext(), CalendarDay.from(c));
            dayView.setOnClickListener(this);
            dayRow.addView(dayView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            dayViews.add(dayView);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Reapplies everything stored so far to the new views; the labels and days must exist
        // first, which is why this comes after the loop.
        setWeekdayMode(weekdayMode);
        setTextFormatter(textFormatter);
        if (selectionColor != null) {
            setSelectionColor(selectionColor);
        }
        if (textColor != null) {
            setDateTextColor(textColor);
        }
        if (textSize != null) {
            setDateTextSize(textSize);
        }
        updateAppearance();
        setSelectedDates(selectedDates);
        setDecorators(decorators);
    }

    public void setWeekdayMode(WeekdayMode mode) {
        // A null mode falls back to DEFAULT; the label tags hold Calendar weekday numbers 1 to 7.
        weekdayMode = mode == null ? WeekdayMode.DEFAULT : mode;
        for (int i = 0; i < labelRow.getChildCount(); i++) {
            TextView label = (TextView) labelRow.getChildAt(i);
            label.setText(weekdayMode.format((Integer) label.getTag()));
        }
    }

    public void setTextFormatter(TextFormatter formatter) {
        textFormatter = formatter;
        for (DayView view : dayViews) {
            view.setTextFormatter(formatter);
        }
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        for (DayView view : dayViews) {
            view.setBaseColor(color);
        }
    }

    public void setDateTextColor(int color) {
        textColor = color;
        for (DayView view : dayViews) {
            view.setTextColor(color);
        }
    }

    public void setDateTextSize(int size) {
        textSize = size;
        for (DayView view : dayViews) {
            // The size is taken as pixels, not sp.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setMinDate(CalendarDay minDate) {
        this.minDate = minDate;
        updateAppearance();
    }

    public void setMaxDate(CalendarDay maxDate) {
        this.maxDate = maxDate;
        updateAppearance();
    }

    public void setShowOtherMonths(boolean showOtherMonths) {
        this.showOtherMonths = showOtherMonths;
        updateAppearance();
    }

    public void setVisibleDays(int visibleDays) {
        this.visibleDays = visibleDays;
        updateAppearance();
    }

    /**
     * Days outside min..max cannot be picked; days of another month than the week's first day,
     * or outside the range, are hidden unless the flags say otherwise.
     */
    private void updateAppearance() {
        // The month of the first shown day counts as the page's month; e.g. a week of 29 March to
        // 4 April treats the April days as days of another month.
        int month = dayViews.get(0).getDay().getMonth();
        for (DayView view : dayViews) {
            CalendarDay day = view.getDay();
            // Both bounds are inclusive; a null bound leaves that side open.
            boolean inRange = (minDate == null || !day.isBefore(minDate)) && (maxDate == null || !day.isAfter(maxDate));
            boolean inMonth = day.getMonth() == month;
            // A day is shown when it is in the month or other months are allowed, by field or by
            // flag, and when it is in range or the out-of-range flag is set.
            boolean shown = (inMonth || showOtherMonths || (visibleDays & SHOW_OTHER_MONTHS) != 0)
                    && (inRange || (visibleDays & SHOW_OUT_OF_RANGE) != 0);
            view.setAppearance(TEXT_ALIGNMENT_CENTER, inRange, true);
            // INVISIBLE rather than GONE keeps the cell's space, so the seven columns stay
            // aligned.
            view.setVisibility(shown ? VISIBLE : INVISIBLE);
            // Out-of-range days stay visible under SHOW_OUT_OF_RANGE but cannot be tapped.
            view.setClickable(inRange);
        }
    }

    public void setSelectedDates(List<CalendarDay> dates) {
        selectedDates = dates;
        for (DayView view : dayViews) {
            // Matching uses List.contains, so CalendarDay.equals; a null list clears every check.
            view.setChecked(dates != null && dates.contains(view.getDay()));
        }
    }

    /**
     * Each day gets the specs of the decorators that want it; null means none yet.
     */
    public void setDecorators(List<DecoratorEntry> decorators) {
        this.decorators = decorators;
        for (DayView view : dayViews) {
            // A fresh spec for each day, so decorations never carry over from the previous call;
            // matching entries are applied onto it in list order.
            DecorationSpec spec = new DecorationSpec();
            if (decorators != null) {
                for (DecoratorEntry entry : decorators) {
                    if (entry.decorator.shouldDecorate(view.getDay())) {
                        entry.spec.applyTo(spec);
                    }
                }
            }
            view.applyDecoration(spec);
        }
    }

    @Override
    public void onClick(View v) {
        // Only day views carry this listener, so the cast holds.
        calendarView.onDayClicked(((DayView) v).getDay());
    }
}
