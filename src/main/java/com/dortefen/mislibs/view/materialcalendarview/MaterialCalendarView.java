/*
 * A month calendar built entirely in code. Pager positions count months from January of baseYear,
 * and positionOf and monthAt convert between pages and CalendarDay values. MonthAdapter creates a
 * MonthPage for each position it instantiates and keeps the live pages in a list; refresh rebinds
 * all of them whenever selectedDay or the decorator entries change. Each decorator fills its spec
 * once, in invalidateDecorators, and every bind asks shouldDecorate for each shown day and merges
 * the specs that match. The static typeface is read only when views are created, so it must be set
 * before a calendar is built.
 */
package com.dortefen.mislibs.view.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.mislibs.view.materialcalendarview.format.TitleFormatter;
import com.dortefen.mislibs.view.materialcalendarview.format.WeekdayMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month calendar: a top bar (previous, title, next), the weekday labels and a pager of months,
 * each of six weeks from Sunday. One day is selected at a time; tapping a day of the month selects
 * it and tells the OnDateChangedListener, turning to another month tells the
 * OnMonthChangedListener of that month's first day. Months run fifty years either side of today.
 */
public class MaterialCalendarView extends LinearLayout {
    /**
     * With 50, positions run from January 50 years before today's year through December 50 years
     * after it, which is 1212 months.
     */
    private static final int YEARS = 50;
    /**
     * Static, so it is shared by every calendar.
     */
    private static Typeface typeface;

    private final LinearLayout topbar;
    private final TextView title;
    private final LinearLayout labels;
    private final ViewPager pager;
    private final MonthAdapter adapter = new MonthAdapter();
    private final int baseYear;
    private final List<DayDecorator> decorators = new ArrayList<>();
    private final List<DecoratorEntry> entries = new ArrayList<>();
    private CalendarDay selectedDay;
    private OnDateChangedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // baseYear is fixed at construction, so a calendar that stays alive into a new year keeps
        // its original range.
        baseYear = CalendarDay.today().getYear() - YEARS;
        topbar = new LinearLayout(context);
        TextView previous = text("‹");
        TextView next = text("›");
        title = text("");
        topbar.addView(previous);
        topbar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topbar.addView(next);
        addView(topbar);
        labels = new LinearLayout(context);
        // Calendar.SUNDAY is 1 and SATURDAY is 7, giving seven labels in Sunday-first order to
        // match the page columns.
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            labels.addView(text(WeekdayMode.DEFAULT.format(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(labels);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        // The pager is six rows of 48 dp tall, which is 576 px at density 2.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (6 * 48 * getResources().getDisplayMetrics().density)));
        selectedDay = CalendarDay.today();
        // Starts on today's month without animating.
        pager.setCurrentItem(positionOf(selectedDay), false);
        updateTitle();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
                if (monthListener != null) {
                    // monthListener receives the first day of the newly selected page's month.
                    monthListener.onMonthChanged(MaterialCalendarView.this, monthAt(position));
                }
            }
        });
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager keeps the item within its page count, so this arrow does nothing on
                // the first page, and the next arrow does nothing on the last.
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        });
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(typeface);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * The typeface of calendars built afterwards.
     */
    public static void setTypeFace(Typeface face) {
        typeface = face;
    }

    public void setTopbarVisible(boolean visible) {
        topbar.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param arrayRes a string array of the seven weekday labels, Sunday first
     */
    public void setWeekDayLabels(int arrayRes) {
        CharSequence[] names = getResources().getTextArray(arrayRes);
        // The array must hold at least seven entries, or this throws. Entry i labels column i,
        // starting with Sunday.
        for (int i = 0; i < 7; i++) {
            ((TextView) labels.getChildAt(i)).setText(names[i]);
        }
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    int positionOf(CalendarDay day) {
        // For a day in month 3 of today's year, the position is 50 * 12 + 3 = 603. Days outside
        // the range are clamped to the first or last page.
        int position = (day.getYear() - baseYear) * 12 + day.getMonth();
        return Math.max(0, Math.min(adapter.getCount() - 1, position));
    }

    /**
     * @return the first day of the month at the pager position
     */
    public CalendarDay monthAt(int position) {
        // The position is passed as the month and rolls over: month 603 of baseYear becomes month
        // 3 of the year 50 later.
        return CalendarDay.from(baseYear, position, 1);
    }

    public CalendarDay getCurrentMonth() {
        return monthAt(pager.getCurrentItem());
    }

    public CalendarDay getSelectedDate() {
        return selectedDay;
    }

    /**
     * Makes the day the only selected one; the month shown stays.
     */
    public void setSelectedDate(Date date) {
        // A null date makes selectedDay null, so no cell shows as checked.
        selectedDay = CalendarDay.from(date);
        // Only pages that already exist are rebound; pages built later read selectedDay in their
        // own constructor.
        adapter.refresh();
    }

    /**
     * Turns to the month of the day.
     */
    public void setCurrentDate(CalendarDay day, boolean smoothScroll) {
        if (day != null) {
            // A day outside the range shows the first or last month.
            pager.setCurrentItem(positionOf(day), smoothScroll);
        }
    }

    public void addDecorator(DayDecorator decorator) {
        decorators.add(decorator);
        invalidateDecorators();
    }

    public void removeDecorators() {
        decorators.clear();
        invalidateDecorators();
    }

    private void invalidateDecorators() {
        // entries is rebuilt from scratch, so every decorator's decorate runs again on each add or
        // remove.
        entries.clear();
        for (DayDecorator decorator : decorators) {
            DecorationSpec spec = new DecorationSpec();
            decorator.decorate(spec);
            // A spec that changes nothing is dropped, so that decorator's shouldDecorate is never
            // asked.
            if (spec.isEnabled()) {
                entries.add(new DecoratorEntry(decorator, spec));
            }
        }
        adapter.refresh();
    }

    private void updateTitle() {
        title.setText(TitleFormatter.DEFAULT.format(getCurrentMonth()));
    }

    private void onDayClicked(CalendarDay day) {
        selectedDay = day;
        adapter.refresh();
        if (dateListener != null) {
            // The third argument is always true here, because this path runs only after a tap.
            dateListener.onDateChanged(this, day, true);
        }
    }

    private class MonthAdapter extends PagerAdapter {
        private final List<MonthPage> pages = new ArrayList<>();

        @Override
        public int getCount() {
            return YEARS * 2 * 12 + 12;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthPage page = new MonthPage(monthAt(position));
            container.addView(page);
            // pages holds only the pages the ViewPager currently keeps, because destroyItem
            // removes them. refresh therefore never rebinds discarded views.
            pages.add(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.remove(object);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        void refresh() {
            for (MonthPage page : pages) {
                page.bind();
            }
        }
    }

    /**
     * Six weeks from the Sunday on or before the month's first day.
     */
    private class MonthPage extends LinearLayout implements OnClickListener {
        final CalendarDay month;
        final List<CheckedTextView> cells = new ArrayList<>();
        final List<CalendarDay> days = new ArrayList<>();

        MonthPage(CalendarDay month) {
            super(MaterialCalendarView.this.getContext());
            this.month = month;
            setOrientation(VERTICAL);
            Calendar c = month.getCalendar();
            // Moves back to the Sunday on or before the first of the month: if the first is a
            // Wednesday (DAY_OF_WEEK 4), this adds 1 - 4 = -3 days. The 42 cells always cover the
            // month, since at most 6 leading days plus 31 days is 37.
            c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            for (int week = 0; week < 6; week++) {
                LinearLayout row = new LinearLayout(getContext());
                for (int d = 0; d < 7; d++) {
                    CheckedTextView cell = new CheckedTextView(getContext());
                    cell.setGravity(Gravity.CENTER);
                    cell.setTypeface(typeface);
                    cell.setPadding(0, pad, 0, pad * 2);
                    // Each cell gets its own selector, which draws the green circle only in the
                    // checked state and nothing otherwise.
                    cell.setBackground(selector());
                    cell.setOnClickListener(this);
                    row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                    cells.add(cell);
                    // CalendarDay.from reads the fields at this moment, so advancing c afterwards
                    // does not change the stored day.
                    days.add(CalendarDay.from(c));
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            bind();
        }

        private StateListDrawable selector() {
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(Color.rgb(74, 199, 175));
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_checked}, circle);
            return drawable;
        }

        void bind() {
            for (int i = 0; i < cells.size(); i++) {
                CalendarDay day = days.get(i);
                CheckedTextView cell = cells.get(i);
                // Comparing months alone is enough, because a page's leading and trailing days
                // belong to the neighbouring months. Those days are shown grey and disabled.
                boolean inMonth = day.getMonth() == month.getMonth();
                DecorationSpec spec = new DecorationSpec();
                for (DecoratorEntry entry : entries) {
                    if (entry.decorator.shouldDecorate(day)) {
                        // Specs merge in the order the decorators were added: later drawables
                        // replace earlier ones and all spans accumulate.
                        entry.spec.applyTo(spec);
                    }
                }
                SpannableString text = new SpannableString(String.valueOf(day.getDay()));
                for (DecorationSpan span : spec.getSpans()) {
                    // Each span covers the whole day number.
                    text.setSpan(span.span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                cell.setText(text);
                cell.setEnabled(inMonth);
                // Only a day inside the page's month can be checked, so the selected day shows as
                // checked only on its own month's page.
                cell.setChecked(inMonth && day.equals(selectedDay));
                // A checked cell gets white text over the green circle.
                cell.setTextColor(cell.isChecked() ? Color.WHITE : inMonth ? Color.BLACK : Color.LTGRAY);
            }
        }

        @Override
        public void onClick(View v) {
            // cells and days are filled in step, so the index of the tapped cell gives its day.
            // Disabled cells from neighbouring months never reach here.
            onDayClicked(days.get(cells.indexOf(v)));
        }
    }
}
