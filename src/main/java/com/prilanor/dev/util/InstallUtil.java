/*
 * Checks whether a package is installed, and whether the application's activity stack still holds
 * another activity that is open.
 */
package com.prilanor.dev.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.prilanor.dev.ISpanishApplication;

public class InstallUtil {

    public static boolean hasApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when closing the activity leaves another screen of the app open beneath it. */
    public static boolean startAndExit(Activity activity) {
        // Activities that are already finishing are skipped, so one other live activity is enough
        // to return true.
        for (Activity a : ISpanishApplication.activityStack) {
            if (a != activity && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
