// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: sends requests with okhttp on background threads, answers on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client = new OkHttpClient();
    private ExecutorService pool = newPool(3);
    private Charset charset = StandardCharsets.UTF_8;

    private static ExecutorService newPool(int size) {
        return Executors.newFixedThreadPool(size, r -> {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        });
    }

    public HttpUtils configTimeout(int timeoutMs) {
        client = client.newBuilder().connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS).writeTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int size) {
        // Requests already queued on the old pool still run after shutdown. Each HttpUtils here
        // has its own pool, unlike xUtils 2, where this call resizes one pool that all instances
        // share.
        pool.shutdown();
        pool = newPool(size);
        return this;
    }

    public HttpUtils configResponseTextCharset(String charsetName) {
        charset = Charset.forName(charsetName);
        return this;
    }

    // No answer is cached here, so the cache expiry settings change nothing.
    public HttpUtils configCurrentHttpCacheExpiry(long expiryMs) {
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long expiryMs) {
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        RequestParams fields = params != null ? params : new RequestParams();
        pool.execute(() -> {
            String body = null;
            HttpException error = null;
            try (Response response = client.newCall(fields.buildRequest(method, url)).execute()) {
                body = new String(response.body().bytes(), charset);
                if (!response.isSuccessful()) {
                    error = new HttpException(response.code() + " " + response.message());
                }
            } catch (Exception e) {
                error = new HttpException(e);
            }
            deliver(callBack, body, error);
        });
        // The returned handle is empty and cannot cancel the request, unlike the HttpHandler of
        // xUtils 2.
        return new HttpHandler<>();
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(RequestCallBack<T> callBack, String body, HttpException error) {
        mainHandler.post(() -> {
            if (error == null) {
                callBack.onSuccess(new ResponseInfo<>((T) body));
            } else {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
