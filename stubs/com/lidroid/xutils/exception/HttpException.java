// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: an IO error or a non-2xx answer of HttpUtils.send.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
