/*
 * Turns epoch-millisecond times into short Chinese relative labels or fixed date patterns, formats
 * durations as clock text, and finds the start of today in the default time zone. formatDate and
 * formatMonthDay both go through formatTimeAgo, so recent times come back as minutes or hours ago.
 * Only times ten or more hours old use the date pattern.
 */
package com.teldalin.athena.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {
    public static String formatDate(long time) {
        return formatTimeAgo(time, "yyyy-MM-dd");
    }

    public static String formatMonthDay(long time) {
        return formatTimeAgo(time, "MM-dd");
    }

    /**
     * Measures against a caller-supplied base instead of the clock and never reports minutes:
     * anything under an hour, including times after base, reads as one hour ago.
     */
    public static String formatRelativeTime(long time, long base) {
        long ms = base - time;
        // Integer division truncates to whole hours: 9h59m gives 9 and "9小时前", while exactly 10h
        // gives the MM-dd date.
        long telapse = ms / (60 * 60 * 1000);

        if (telapse < 1) {
            return "1小时前";
        } else if (telapse < 10) {
            return telapse + "小时前";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.ROOT);

            return sdf.format(new Date(time));
        }
    }

    public static String formatTimeAgo(long time, String fallbackDateFormat) {
        long ms = System.currentTimeMillis() - time;
        long telapse = ms / (60 * 60 * 1000);

        if (telapse < 1) {
            // Below an hour it counts whole minutes. A future time makes ms negative, lands here
            // too, and yields 刚刚, as does anything under one minute.
            telapse = ms / (60 * 1000);

            if (telapse > 0) {
                return telapse + "分钟前";
            } else {
                return "刚刚";
            }
        } else if (telapse < 10) {
            return telapse + "小时前";
        } else {
            // Locale.ROOT keeps digits stable across device locales; the date is still shown in
            // the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(fallbackDateFormat, Locale.ROOT);

            return sdf.format(new Date(time));
        }
    }

    public static String formatDuration(long milli) {
        if (milli <= 0) {
            return "00:00";
        }

        String timeStr;
        // The sub-second remainder is dropped and hours do not wrap: 3,725,000 ms gives "1:02:05"
        // and 65,000 ms gives "01:05".
        int totalSeconds = (int) (milli / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        if (hours > 0) {
            timeStr = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            timeStr = formatter.format("%02d:%02d", minutes, seconds).toString();
        }

        return timeStr;
    }

    /**
     * Zeroes the time-of-day fields of the current moment in the default time zone, which gives
     * the millisecond value of today's midnight.
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND,0);

        long start = calendar.getTimeInMillis();

        return start;
    }
}
