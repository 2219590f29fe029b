/*
 * Holds a context plus request fields and a ten-second timeout constant; the constructor only
 * stores the context.
 */
package com.prilanor.dev.util;

import android.content.Context;

public class AppsHttpRequest {
    private String Tag = "APPsHttpRequest";
    private Context mContext;

    private static final int TIME_OUT = 10 * 1000;
    public long requestTimeStamp;
    public String action;
    private String params;

    public AppsHttpRequest(Context context) {
        mContext = context;
    }

}
