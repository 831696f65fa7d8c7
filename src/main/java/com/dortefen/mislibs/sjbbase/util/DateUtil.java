package com.dortefen.mislibs.sjbbase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and parsing. Date-times are "yyyy-MM-dd HH:mm:ss", as the server sends them.
 */
public class DateUtil {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, DATE_TIME);
    }

    /**
     * Returns null when the text is null or does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDateTime(String text) {
        return parseDate(text, DATE_TIME);
    }

    /**
     * "今天", "昨天" or "n天前" by calendar days; a date in the future reads "今天".
     */
    public static String formatRelative(Date date) {
        long days = Math.round((noonOf(new Date()) - noonOf(date)) / (24.0 * 60 * 60 * 1000));
        if (days <= 0) {
            return "今天";
        }
        return days == 1 ? "昨天" : days + "天前";
    }

    private static long noonOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
