/*
 * Supplies one lazily built, shared MyHttpUtils and a fresh RequestParams object for each call.
 */
package com.prilanor.dev.http;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

public class HttpUtilsBox {
    private static MyHttpUtils http;

    /**
     * The first call applies a 20 000 ms timeout, a single request thread, UTF-8 response text and
     * zero cache expiry; later calls return that same instance.
     */
    public static MyHttpUtils getHttpUtil() {
        if (http == null) {
            http = new MyHttpUtils();
            http.configTimeout(20 * 1000);
            http.configRequestThreadPoolSize(1);
            http.configResponseTextCharset("utf-8");

            http.configCurrentHttpCacheExpiry(0);
            http.configDefaultHttpCacheExpiry(0);
        }
        return http;
    }

    /**
     * Each call builds a new, empty params object.
     */
    public static RequestParams getRequestParams(Context mContext) {
        RequestParams params = new RequestParams();


        return params;
    }

    public static RequestParams getRequestParams() {
        return getRequestParams(null);
    }
}
