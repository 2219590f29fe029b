// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: the handle HttpUtils.send returns (callers keep nothing from it).
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
