/*
 * Reads device and app details from the system: a brand, model and Android release string, and
 * this package's version name.
 */
package com.prilanor.dev.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class CommonUtils {

    /** The handset as the server records it: brand, model and Android version. */
    public static String getHandSetInfo(Context context) {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string when the package info cannot be found.
            return "";
        }
    }
}
