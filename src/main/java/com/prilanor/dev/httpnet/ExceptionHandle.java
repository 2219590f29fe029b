/*
 * Maps any Throwable from a request to an OkHttpException holding a code and a message for the
 * user. It checks specific exception types first and ends in a catch-all, so it never returns
 * null.
 */
package com.prilanor.dev.httpnet;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求中的异常转成 OkHttpException
 */
public class ExceptionHandle {

    /**
     * The local codes are negative, so they never clash with the HTTP status codes passed through
     * for HttpException.
     */
    public static final String NETWORK_ERROR = "-1";
    public static final String PARSE_ERROR = "-2";
    public static final String TIMEOUT_ERROR = "-3";
    public static final String UNKNOWN = "-4";

    public static OkHttpException handleException(Throwable e) {
        if (e instanceof HttpException) {
            // Retrofit's HttpException carries the non-2xx status, so a 404 becomes ecode "404"
            // while the message stays generic.
            return new OkHttpException(String.valueOf(((HttpException) e).code()), "网络错误，请稍后重试");
        } else if (e instanceof SocketTimeoutException) {
            return new OkHttpException(TIMEOUT_ERROR, "网络连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new OkHttpException(NETWORK_ERROR, "网络连接失败,请检查网络");
        } else if (e instanceof JsonParseException) {
            // Gson's JsonSyntaxException and the other JsonParseException subclasses also end up
            // here.
            return new OkHttpException(PARSE_ERROR, "数据解析错误");
        }
        return new OkHttpException(UNKNOWN, "未知错误");
    }
}
