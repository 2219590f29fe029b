/*
 * Reports build facts and keeps flags in the app-private "system" SharedPreferences file. The
 * first-start flag is keyed by the installed version code, so isFirst and firstShown read and
 * write the same per-version key, and after an upgrade the guide is due again. The sign-in
 * reminder flag is a plain boolean in the same file.
 */
package com.prilanor.dev.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemHandle {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    /** Debuggable builds talk to the test host. */
    public static boolean isDubug(Context context) {
        // A null context counts as not debuggable.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives "" both when the package lookup fails and when no versionName is set.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** True once per app version: the first start shows the guide, and this records it as shown. */
    public static boolean isFirst(Context context) {
        if (firstShown(context)) {
            return false;
        }
        // apply writes to disk in the background but updates the in-memory prefs at once, so a
        // second call in the same process already returns false.
        prefs(context).edit().putBoolean(firstKey(context), true).apply();
        return true;
    }

    static boolean firstShown(Context context) {
        return prefs(context).getBoolean(firstKey(context), false);
    }

    private static String firstKey(Context context) {
        PackageInfo info = packageInfo(context);
        // Version code 42 gives the key "first_42", and a failed lookup gives "first_0". From API
        // 28 the long code is used, which also carries the major-version bits.
        return "first_" + (info == null ? 0
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether the daily sign-in reminder is on (off until the user turns it on). */
    public static boolean isOpenSigin(Context context) {
        // Reads false until saveIsOpenSigin has stored a value under the same "open_sigin" key.
        return prefs(context).getBoolean("open_sigin", false);
    }

    public static void saveIsOpenSigin(Context context, boolean open) {
        prefs(context).edit().putBoolean("open_sigin", open).apply();
    }
}
