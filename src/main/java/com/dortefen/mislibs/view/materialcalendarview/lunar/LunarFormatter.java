package com.dortefen.mislibs.view.materialcalendarview.lunar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day, as shown under its number: the month's name on the first day
 * of a lunar month (闰 before a leap month), else the day, e.g. 初五, 十五, 廿三.
 */
public class LunarFormatter {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六",
            "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六",
            "七", "八", "九", "十"};
    private final ChineseCalendar lunar = new ChineseCalendar();

    public void setDate(Calendar date) {
        lunar.setTimeInMillis(date.getTimeInMillis());
    }

    public String format() {
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 1) {
            String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
            return leap + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        return dayName(day);
    }

    static String dayName(int day) {
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}
