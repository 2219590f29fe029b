// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this app: the ad service is not rebuilt, no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    /** Never null. */
    TTAdNative createAdNative(Context context);
}
