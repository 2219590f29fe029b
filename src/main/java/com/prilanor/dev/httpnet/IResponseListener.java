/*
 * Callback pair that receives either the decoded result or an OkHttpException.
 */
package com.prilanor.dev.httpnet;

public interface IResponseListener<T> {

    void onSuccess(T t);

    void onFail(OkHttpException exception);
}
