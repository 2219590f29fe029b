package com.prilanor.dev.handlers;

import android.content.Context;

public class WinHandler {

    /** The window width in pixels. */
    public static int getWinWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
