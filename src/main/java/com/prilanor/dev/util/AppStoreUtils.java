/*
 * Opens this app's page in a store app chosen by the device brand, so the user can rate it.
 * openAppScore maps the brand to one or more store package names and checks them in order with
 * isAppInstalled. It hands the first installed one to SysUtils.launchAppDetail, and falls back to
 * SysUtils.launchAppScore when none is installed.
 */
package com.prilanor.dev.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.prilanor.dev.ISpanishApplication;

public class AppStoreUtils {
    public static void openAppScore() {
        Context context= ISpanishApplication.getContext();

        // Build.BRAND is matched case-sensitively, which is why several spellings are listed; an
        // unlisted spelling, such as a lowercase "huawei", goes to the default branch.
        switch (Build.BRAND){
            case "Huawei":
            case "HUAWEI":
            case "HONOR":
            case "nova":
                // The Honor store is checked before the Huawei store, so a device with both
                // installed opens the Honor one.
                if (isAppInstalled(context, "com.hihonor.appmarket")) {
                    SysUtils.launchAppDetail(context,
                            context.getPackageName(), "com.hihonor.appmarket");
                } else if (isAppInstalled(context,"com.huawei.appmarket")) {
                    SysUtils.launchAppDetail(context,
                            context.getPackageName(), "com.huawei.appmarket");
                } else {
                    SysUtils.launchAppScore(context);
                }
                break;
            case "vivo":
                if (isAppInstalled(context,"com.bbk.appstore")) {
                    SysUtils.launchAppDetail(context,
                            context.getPackageName(), "com.bbk.appstore");
                } else {
                    SysUtils.launchAppScore(context);
                }
                break;
            case "xiaomi":
            case "Redmi":
                if (isAppInstalled(context,"com.xiaomi.market")) {
                    SysUtils.launchAppDetail(context,
                            context.getPackageName(), "com.xiaomi.market");
                } else {
                    SysUtils.launchAppScore(context);
                }
                break;
            case "OPPO":
                if (isAppInstalled(context,"com.heytap.market")) {
                    SysUtils.launchAppDetail(context,
                            context.getPackageName(), "com.heytap.market");
                } else {
                    SysUtils.launchAppScore(context);
                }
                break;
            default:
                // Brands not listed above try one general store before the fallback.
                if (isAppInstalled(context,"com.tencent.android.qqdownloader")) {
                    SysUtils.launchAppDetail(context,
                            context.getPackageName(), "com.tencent.android.qqdownloader");
                } else {
                    SysUtils.launchAppScore(context);
                }
                break;
        }
    }

    /**
     * 检查应用是否安装
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name counts as not installed, without querying the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws
            // NameNotFoundException matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // handle when the app is not installed or package name is invalid
        }
        return false;
    }
}
