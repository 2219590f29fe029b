// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: a successful answer, its body text in result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
