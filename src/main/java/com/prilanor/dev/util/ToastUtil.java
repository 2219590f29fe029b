package com.prilanor.dev.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Toasts, and guards that drop a repeated tap within a short time. */
public class ToastUtil {

    private static final long[] lastClick = new long[3];

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showCenterShort(Context context, String msg) {
        showCenter(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showCenterLong(Context context, String msg) {
        showCenter(context, msg, Toast.LENGTH_LONG);
    }

    private static void showCenter(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** True when the previous tap was less than a second ago. */
    public static boolean isFastClick() {
        return isFast(0, 1000);
    }

    /** True when the previous tap was less than half a second ago. */
    public static boolean isFastClickOne() {
        return isFast(1, 500);
    }

    /** True when the previous tap was less than 1.5 seconds ago. */
    public static boolean isFastClickTwo() {
        return isFast(2, 1500);
    }

    private static boolean isFast(int guard, long gap) {
        long now = System.currentTimeMillis();
        if (now - lastClick[guard] < gap) {
            return true;
        }
        lastClick[guard] = now;
        return false;
    }
}
