/*
 * Observes one RxJava request, can show a loading dialog from subscribe until completion or error,
 * and routes each value to an IResponseListener. Response, ResponseBody and AesBean values pass
 * straight through. BaseSupBean results are split by success flag and code. Any other type is
 * turned into JSON with Gson and read back as a BaseSupBean only to get its code. Codes 10016,
 * 10017, 10018 and 10019 open a logout dialog on the UI thread instead of calling the listener,
 * and a static flag in UrlHandle is shared across observers for this.
 */
package com.prilanor.dev.httpnet;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.prilanor.dev.Bean.AesBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.R;
import com.prilanor.dev.dialog.HttpLoadDialog;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.http.UrlHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class CallBackObserver<T> implements Observer<T> {
    private IResponseListener<T> mListener;
    private Context context;
    private HttpLoadDialog popupView;
    /**
     * When true, onSubscribe creates and shows the loading dialog and onComplete dismisses it;
     * when false no loading dialog is created at all.
     */
    private boolean cancelShowDialog;
    private static final int TOKEN_FAILURE = 0;
    private static final int ERRORLOGIN = 999;
    private static final int ERRORLOGINCODE = 403;
    /**
     * Logout dialog for this observer; once it is set, the same observer will not build a second
     * one.
     */
    LogoutTiShiDialog mDialogOut;
    public CallBackObserver(IResponseListener<T> listener, Context activity) {
        this(listener, activity, false);
    }

    /**
     * Every UI step casts context to Activity, so a non-null value must be an Activity. Null skips
     * all dialogs, and for the logout codes it also means the listener hears nothing.
     */
    public CallBackObserver(IResponseListener<T> listener, Context activity, boolean cancelShowDialog) {
        this.mListener = listener;
        this.context = activity;
        this.cancelShowDialog = cancelShowDialog;
    }


    @Override
    public void onSubscribe(Disposable d) {
        // The dialog is created once per observer. The show is posted to the UI thread and the
        // activity is checked again there, because it may finish between posting and running.
        if (cancelShowDialog && popupView == null && context != null) {
            popupView = new HttpLoadDialog(context, R.style.DialogTheme);

        }
        if (popupView != null && !popupView.isShowing()) {
            if (context != null) {
                if ((Activity) context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ((Activity) context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) popupView.show();
                    }
                });
            }


        }
    }

    @Override
    public void onNext(T t) {
        // With a null listener the value is dropped entirely, including the logout dialog handling
        // below.
        if (mListener != null) {
//       优化 如果返回类型为Response则不进行BaseBean封装，直接返回
            if (t instanceof Response) {
                mListener.onSuccess(t);
            } else if(t instanceof ResponseBody){
                mListener.onSuccess(t);
            } else if(t instanceof AesBean){
                mListener.onSuccess((T) t);
            } else if (t instanceof BaseSupBean) {
                final BaseSupBean bean = (BaseSupBean) t;
                if (bean.isSuccess()) {
                    mListener.onSuccess(t);
                } else {
                    // For these four codes the listener is not called. If the activity is null,
                    // finishing or destroyed, the value is simply dropped.
                    if (bean.getCode().equals("10016") || bean.getCode().equals("10017")
                            || bean.getCode().equals("10018") || bean.getCode().equals("10019")) {//去登录
                        if (context != null) {
                            if ((Activity) context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both mDialogOut and the shared UrlHandle.isShowDialog
                                        // flag must be clear. The flag is set before showing, so
                                        // several failing requests produce one dialog while it
                                        // stays true.
                                        if ((Activity) context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed() && mDialogOut == null && !UrlHandle.isShowDialog) {
                                            //弹窗
                                            UrlHandle.isShowDialog = true;
                                            mDialogOut = new LogoutTiShiDialog(
                                                    context,
                                                    R.style.DialogTheme, bean.getMsg());
                                            mDialogOut
                                                    .setCanceledOnTouchOutside(false);
                                            if (!mDialogOut.isShowing())
                                                mDialogOut.show();
                                        }
                                    }

                                }
                                );

                            }
                        }
                    }else if(bean.getCode().equals("10008")){

                        // Code 10008 is delivered as a success even though isSuccess was false, so
                        // the listener must inspect the bean itself.
                        mListener.onSuccess(t);

                    } else {
                        // Any other failing code reaches onFail with the bean's own code and
                        // message; for example, code "10001" becomes an exception with code
                        // "10001" and that msg.
                        mListener.onFail(new OkHttpException(bean.getCode(), bean.getMsg()));
                    }
                }
            } else {
                // The parsed bean is used only to read code and msg; the listener still receives
                // the original value t.
                String jsonStr = new Gson().toJson(t);
                final BaseSupBean bean = new Gson().fromJson(jsonStr, BaseSupBean.class);
                // This branch has no success or 10008 check: every code other than these four,
                // failing ones included, goes to onSuccess.
                if (bean.getCode().equals("10016") || bean.getCode().equals("10017")
                        || bean.getCode().equals("10018") || bean.getCode().equals("10019")) {//去登录
                    if (context != null) {
                        if ((Activity) context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ((Activity) context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed() && mDialogOut == null && !UrlHandle.isShowDialog) {
                                        //弹窗
                                        UrlHandle.isShowDialog = true;
                                        mDialogOut = new LogoutTiShiDialog(
                                                context,
                                                R.style.DialogTheme, bean.getMsg());
                                        mDialogOut
                                                .setCanceledOnTouchOutside(false);
                                        if (!mDialogOut.isShowing())
                                            mDialogOut.show();
                                    }
                                }

                            });

                        }
                    }
                } else {

                    mListener.onSuccess(t);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Dismisses the loading dialog here, because RxJava never calls onComplete after onError.
        onComplete();
        if (mListener != null) {
            //进行异常的转换
            OkHttpException exception = ExceptionHandle.handleException(e);
            // When ExceptionHandle returns null, the error is swallowed and the listener is not
            // told.
            if (exception != null) {
                mListener.onFail(exception);
            }
        }
    }

    @Override
    public void onComplete() {
        // Dismissal is posted to the UI thread and checked again there; if the activity has
        // finished by then, dismiss is skipped.
        if (cancelShowDialog && popupView != null && popupView.isShowing()) {
            if (context != null) {
                if ((Activity) context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ((Activity) context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) popupView.dismiss();
                    }
                });

            }

        }

    }
}
