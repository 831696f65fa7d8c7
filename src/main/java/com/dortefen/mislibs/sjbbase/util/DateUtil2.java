/*
 * Adds shortcuts to DateUtil's formatting that format the current moment, plus a lookup that turns
 * a date into a Chinese weekday name. Each getCurrent method reads the clock anew, so two separate
 * calls can fall on different days.
 */
package com.dortefen.mislibs.sjbbase.util;

import java.util.Calendar;
import java.util.Date;

/**
 * DateUtil's formats plus today's date, time and weekday names.
 */
public class DateUtil2 extends DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getCurrentDate() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    public static String getCurrentTime() {
        return formatDate(new Date(), "HH:mm:ss");
    }

    public static String getCurrentDateTime() {
        return formatDateTime(new Date());
    }

    public static String getCurrentWeekday() {
        return weekday(new Date());
    }

    /**
     * date is "yyyy-MM-dd"; gives "" when it does not parse.
     */
    public static String getWeekdayName(String date) {
        Date d = parseDate(date, "yyyy-MM-dd");
        return d == null ? "" : weekday(d);
    }

    private static String weekday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
