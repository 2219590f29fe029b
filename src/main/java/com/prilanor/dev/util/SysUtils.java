package com.prilanor.dev.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens an app's page in an app store. */
public class SysUtils {

    public static void launchAppDetail(Context context, String appPackage, String marketPackage) {
        Intent intent = marketIntent(appPackage);
        intent.setPackage(marketPackage);
        start(context, intent);
    }

    /** Lets the user pick any installed store. */
    public static void launchAppScore(Context context) {
        start(context, marketIntent(context.getPackageName()));
    }

    private static Intent marketIntent(String appPackage) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void start(Context context, Intent intent) {
        try {
            // FLAG_ACTIVITY_NEW_TASK, added in marketIntent, lets a context that is not an
            // Activity start this.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showCenterShort(context, "未找到应用市场");
        }
    }
}
