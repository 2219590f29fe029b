// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this app: the ad service is not rebuilt, no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

/** A splash ad; none is ever loaded here. */
public interface CSJSplashAd {
    View getSplashView();

    void showSplashView(ViewGroup container);

    /** 4: an app download ad. */
    int getInteractionType();

    void setSplashAdListener(SplashAdListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    MediationManager getMediationManager();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
