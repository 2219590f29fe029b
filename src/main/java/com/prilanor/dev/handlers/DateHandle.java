/*
 * Two time helpers: the clock in whole seconds, and date formatting in the device's default
 * locale.
 */
package com.prilanor.dev.handlers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHandle {

    /** The current Unix time in seconds. */
    public static long getTime() {
        // Integer division drops the milliseconds, so 12999 ms gives 12 s.
        return System.currentTimeMillis() / 1000;
    }

    public static String getTimeString(Date date, String pattern) {
        // A new SimpleDateFormat is built for each call, so no formatter instance is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
