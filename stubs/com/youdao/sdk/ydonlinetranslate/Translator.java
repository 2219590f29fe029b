// Stand-in for the Youdao translation SDK (com.youdao.sdk), written for this app: the service is not rebuilt, every lookup answers onError.
package com.youdao.sdk.ydonlinetranslate;

import android.os.Handler;
import android.os.Looper;

import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

public class Translator {
    public static Translator getInstance(TranslateParameters parameters) {
        return new Translator();
    }

    /** No translation service: listener gets onError(SERVICE_UNAVAILABLE, requestId) on the main thread. */
    public void lookup(String input, final String requestId, final TranslateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(TranslateErrorCode.SERVICE_UNAVAILABLE, requestId);
            }
        });
    }
}
