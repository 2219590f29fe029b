package com.prilanor.dev.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as text in "yyyy-MM-dd HH:mm:ss" unless a pattern is given. */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    public static Date getNowTimeDate() {
        return new Date();
    }

    public static String date2String(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(date);
    }

    /** Null when the text is not a time, e.g. the "0" of an unset setting. */
    public static Date string2Date(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** -1 when the text is not a time. */
    public static long string2Millis(String time) {
        Date date = string2Date(time);
        return date == null ? -1 : date.getTime();
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    /** Whole days from start to end (negative when end is earlier). */
    public static int getGapCount(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / 86400000L);
    }

    /** Whole seconds from start to end, both in milliseconds. */
    public static long getGapCountTime(long start, long end) {
        return (end - start) / 1000;
    }
}
