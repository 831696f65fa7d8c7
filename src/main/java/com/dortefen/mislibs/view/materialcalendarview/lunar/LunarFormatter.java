package com.dortefen.mislibs.view.materialcalendarview.lunar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day, as shown under its number: the month's name on the first day
 * of a lunar month (闰 before a leap month), else the day, e.g. 初五, 十五, 廿三.
 */
public class LunarFormatter {
    private static final String[] MONTHS = {"\u6b63", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d",
            "\u4e03", "\u516b", "\u4e5d", "\u5341", "\u51ac", "\u814a"};
    private static final String[] DIGITS = {"\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d",
            "\u4e03", "\u516b", "\u4e5d", "\u5341"};
    private final ChineseCalendar lunar = new ChineseCalendar();

    public void setDate(Calendar date) {
        lunar.setTimeInMillis(date.getTimeInMillis());
    }

    public String format() {
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 1) {
            String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "\u95f0" : "";
            return leap + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "\u6708";
        }
        return dayName(day);
    }

    static String dayName(int day) {
        if (day <= 10) {
            return "\u521d" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "\u5341" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "\u4e8c\u5341";
        }
        if (day < 30) {
            return "\u5eff" + DIGITS[day - 21];
        }
        return "\u4e09\u5341";
    }
}
