package com.prilanor.dev.util;

/** Formats a time in milliseconds for the message, feedback and bill lists. */
public class PolyvTimeUtils {

    public static String parseDate(long millis) {
        return TimeUtils.millis2String(millis, "yyyy-MM-dd HH:mm");
    }

    public static String parseDate1(long millis) {
        return TimeUtils.millis2String(millis, "MM-dd HH:mm");
    }

    public static String parseDate2(long millis) {
        return TimeUtils.millis2String(millis, "yyyy-MM-dd");
    }

    /** The month a bill entry is grouped under. */
    public static String parseDateM(long millis) {
        return TimeUtils.millis2String(millis, "yyyy年MM月");
    }

    public static String parseDateTime2(long millis) {
        return TimeUtils.millis2String(millis, "yyyy年MM月dd日");
    }

    public static String parseDateTime17(long millis) {
        return TimeUtils.millis2String(millis, "yyyy-MM-dd HH:mm:ss");
    }
}
