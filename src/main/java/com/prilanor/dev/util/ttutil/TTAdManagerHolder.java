/*
 * Starts the ad SDK with mediation on and debug off, naming the app by its label from the package
 * manager, and get returns the SDK's ad manager. init returns at once if the SDK reports an
 * earlier successful start. The outcome of a new start only reaches the log.
 */
package com.prilanor.dev.util.ttutil;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prilanor.dev.util.LogUtil;

/** Starts the ad SDK once and hands out its manager. */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (TTAdSdk.isInitSuccess()) {
            return;
        }
        TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .useMediation(true)
                .debug(false)
                .build();
        // The application context is passed instead of the caller's, so an activity given as
        // context is not handed on to the SDK.
        TTAdSdk.init(context.getApplicationContext(), config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                LogUtil.d("TTAdManagerHolder", "ad sdk ready");
            }

            @Override
            public void fail(int code, String msg) {
                LogUtil.e("TTAdManagerHolder", "ad sdk init failed: " + code + " " + msg);
            }
        });
    }
}
