/*
 * Marks calendar days by set membership. The constructor copies the given days into a hash set,
 * shouldDecorate checks a day against that set, and decorate adds a dot span in the stored color.
 */
package com.dortefen.kemi.logic.schedule.calendar;

import com.dortefen.mislibs.view.materialcalendarview.CalendarDay;
import com.dortefen.mislibs.view.materialcalendarview.DecorationSpec;
import com.dortefen.mislibs.view.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * 日期装饰
 */
public class DayDecorator implements com.dortefen.mislibs.view.materialcalendarview.DayDecorator {

    private int color;
    private HashSet<CalendarDay> days;

    public DayDecorator(int color, Collection<CalendarDay> days) {
        this.color = color;
        // Later changes to the caller's collection do not change which days get marked.
        this.days = new HashSet<>(days);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DecorationSpec view) {
        view.addSpan(new DotSpan(5.0F, color));
    }
}
