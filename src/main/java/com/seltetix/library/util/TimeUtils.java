package com.seltetix.library.util;

public class TimeUtils {

    /**
     * Relative time as in {@link DateUtils#formatRelativeTime(long, long, String)}; older times
     * show as "yyyy-MM-dd".
     */
    public static String formatRelativeTime(long millis, long now) {
        return DateUtils.formatRelativeTime(millis, now, "yyyy-MM-dd");
    }

    /**
     * Time of a chat-list row: "HH:mm" today, "昨天" the day before, otherwise "yyyy-MM-dd".
     */
    public static String formatTime(long millis, long now) {
        if (DateUtils.isSameDay(millis, now)) {
            return DateUtils.format(millis, "HH:mm");
        }
        if (DateUtils.isYesterday(millis, now)) {
            return "昨天";
        }
        return DateUtils.format(millis, "yyyy-MM-dd");
    }
}
