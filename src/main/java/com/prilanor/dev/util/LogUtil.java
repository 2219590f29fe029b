/*
 * Wrappers over android.util.Log under a fixed or given tag. String.valueOf turns a null message
 * into the text "null".
 */
package com.prilanor.dev.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "prilanor";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Logs text of any length, split into pieces that logcat keeps whole. */
    public static void ee(String tag, String msg) {
        String s = String.valueOf(msg);
        // Pieces are 3000 characters each, so 7000 characters log as 3000, 3000 and 1000. An empty
        // message logs nothing.
        for (int i = 0; i < s.length(); i += 3000) {
            Log.e(tag, s.substring(i, Math.min(s.length(), i + 3000)));
        }
    }
}
