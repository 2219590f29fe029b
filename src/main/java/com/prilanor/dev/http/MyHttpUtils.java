/*
 * Wraps the xUtils HttpUtils client so that requests made through this send method have their URL
 * stripped of spaces first.
 */
package com.prilanor.dev.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class MyHttpUtils extends HttpUtils {

    @Override
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        // Only the space character is removed, so "/a b?q= 1" becomes "/ab?q=1", while tabs stay.
        url = url.replace(" ", "");
        return super.send(method, url, params, callBack);
    }
}
