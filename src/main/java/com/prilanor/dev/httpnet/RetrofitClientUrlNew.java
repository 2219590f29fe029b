/*
 * Mirrors RetrofitClient but binds its own Retrofit instance to the base URL from
 * UrlHandle.getIndexUrlNew, so services created here resolve their relative paths against that
 * URL. Both clients share the application's OkHttp client, while each keeps its own lenient Gson.
 * Requests follow the same path: a connectivity check, then IO-thread subscription with
 * CallBackObserver callbacks on the main thread.
 */
package com.prilanor.dev.httpnet;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.http.UrlHandle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientUrlNew {

    public static Gson gson = new GsonBuilder()
            .setLenient()// json宽松
            .create();
    /**
     * Read once when this class is first used; a later change to the value in UrlHandle does not
     * reach this instance.
     */
    public static Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl(UrlHandle.getIndexUrlNew(ISpanishApplication.getContext()))
            .client(ISpanishApplication.getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public static IApiService createApi() {
        return mRetrofit.create(IApiService.class);
    }
    /**
     * Any interface passed here also uses this base URL, so the same service type can be bound to
     * either client.
     */
    public static <T> T createApi(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }

    public static <T> void request(Context context, Observable<T> observable, IResponseListener<T> listener) {
        // When offline, onFail receives code "-1" with the network message right away, and the
        // observable is never subscribed.
        if (!NetUtils.isConnected(ISpanishApplication.getContext())) {
            if (listener != null) {
                listener.onFail(new OkHttpException("-1", "网络不可用,请检查网络"));
            }
        } else {
            // Work starts on the IO scheduler. CallBackObserver callbacks, including its dialogs,
            // run on the main thread.
            observable.subscribeOn(Schedulers.io())//网络请求发起线程
                    .observeOn(AndroidSchedulers.mainThread())//回调处理结果线程，这里为主线程
                    .subscribe(new CallBackObserver<T>(listener, context));
        }

    }

    /**
     * Passing true for cancelShowDialog shows a loading dialog from subscribe until the observer
     * completes or errors.
     */
    public static <T> void request(Context context, Observable<T> observable, IResponseListener<T> listener, boolean cancelShowDialog) {
        if (!NetUtils.isConnected(ISpanishApplication.getContext())) {
            if (listener != null) {
                listener.onFail(new OkHttpException("-1", "网络不可用,请检查网络"));
            }
        } else {
            observable.subscribeOn(Schedulers.io())//网络请求发起线程
                    .observeOn(AndroidSchedulers.mainThread())//回调处理结果线程，这里为主线程
                    .subscribe(new CallBackObserver<T>(listener, context, cancelShowDialog));
        }

    }
}
