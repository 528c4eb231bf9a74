package com.seltetix.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text, all in the device's default time zone.
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The time in milliseconds as text of the SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Same as {@link #format(long, String)}.
     */
    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * Reads text of the pattern; a number may have fewer digits than its letters ("1900-1-1" reads
     * with "yyyy-MM-dd"). Text that does not fit throws IllegalArgumentException.
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("\"" + text + "\" does not fit " + pattern, e);
        }
    }

    /**
     * True when both times fall on the same calendar day.
     */
    public static boolean isSameDay(long millis1, long millis2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(millis1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(millis2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * How long before now the time lies: "刚刚" under a minute (or in the future), "N分钟前" under
     * an hour, "N小时前" under a day, "昨天" on the calendar day before now, and otherwise the time
     * as text of the pattern.
     */
    public static String formatRelativeTime(long millis, long now, String pattern) {
        long elapsed = now - millis;
        if (elapsed < MINUTE) {
            return "刚刚";
        }
        if (elapsed < HOUR) {
            return elapsed / MINUTE + "分钟前";
        }
        if (elapsed < DAY) {
            return elapsed / HOUR + "小时前";
        }
        if (isYesterday(millis, now)) {
            return "昨天";
        }
        return format(millis, pattern);
    }

    /**
     * True when the time falls on the calendar day before now.
     */
    static boolean isYesterday(long millis, long now) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(millis, yesterday.getTimeInMillis());
    }
}
