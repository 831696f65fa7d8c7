package com.dortefen.mislibs.view.materialcalendarview.week;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.MaterialCalendarView;
import com.dortefen.mislibs.view.materialcalendarview.OnDateChangedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarViewsTest {
    private Activity activity;
    private final List<CalendarDay> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View view) {
        activity.setContentView(view, new ViewGroup.LayoutParams(720, 900));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WeekView currentWeek(WeekCalendarView calendar) {
        for (int i = 0; i < calendar.pager.getChildCount(); i++) {
            WeekView page = (WeekView) calendar.pager.getChildAt(i);
            if (calendar.adapter.getItemPosition(page) == calendar.pager.getCurrentItem()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void weekPageHoldsTheDateAndATapSelectsOneDay() {
        WeekCalendarView calendar = new WeekCalendarView(activity, null);
        show(calendar);
        calendar.setOnDateChangedListener(new OnDaySelectionChangedListener() {
            @Override
            public void onDaySelectionChanged(WeekCalendarView widget, CalendarDay date, boolean selected) {
                picked.add(date);
            }
        });
        calendar.setCurrentDate(CalendarDay.from(2016, 2, 16).getDate());
        shadowOf(Looper.getMainLooper()).idle();

        WeekView week = currentWeek(calendar);
        assertEquals(CalendarDay.from(2016, 2, 13), week.getFirstDay());
        assertEquals(CalendarDay.from(2016, 2, 19), week.getDays().get(6));

        LinearLayout days = (LinearLayout) week.getChildAt(1);
        days.getChildAt(4).performClick();
        assertEquals(CalendarDay.from(2016, 2, 17), picked.get(0));
        assertEquals(CalendarDay.from(2016, 2, 17), calendar.getSelectedDay());
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 4, ((CheckedTextView) days.getChildAt(i)).isChecked());
        }
    }

    @Test
    public void monthPageStartsOnTheSundayAndATapReportsTheDay() {
        MaterialCalendarView calendar = new MaterialCalendarView(activity, null);
        show(calendar);
        calendar.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                picked.add(date);
            }
        });
        calendar.setCurrentDate(CalendarDay.from(2016, 2, 16), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CalendarDay.from(2016, 2, 1), calendar.getCurrentMonth());

        LinearLayout page = null;
        ViewGroup pager = (ViewGroup) calendar.getChildAt(2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                page = (LinearLayout) child;
            }
        }
        // March 2016 begins on a Tuesday, so the first row starts on Sunday 28 February.
        CheckedTextView first = (CheckedTextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
        assertEquals("28", first.getText().toString());
        CheckedTextView day16 = (CheckedTextView) ((ViewGroup) page.getChildAt(2)).getChildAt(3);
        day16.performClick();
        assertEquals(CalendarDay.from(2016, 2, 16), picked.get(0));
        assertEquals(CalendarDay.from(2016, 2, 16), calendar.getSelectedDate());
        assertTrue(day16.isChecked());
    }
}
