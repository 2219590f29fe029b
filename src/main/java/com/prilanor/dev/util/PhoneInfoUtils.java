package com.prilanor.dev.util;

import android.content.Context;
import android.provider.Settings;

/** The device id that requests carry. Apps may no longer read the IMEI, so it is the Android id. */
public class PhoneInfoUtils {

    public PhoneInfoUtils(Context context) {
    }

    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
