/*
 * Lets a logged-in user cancel their account after ticking the agreement box. The submit handler
 * checks login and the box, then builds a JSON payload of sign code, app key and token. It
 * encrypts that payload with AesEncryptionUtil and posts it to the cancelaccount.html endpoint. On
 * a successful reply the local session is cleared through User.logout and the screen closes;
 * unparseable replies and network failures both go to MessageHandler.showFailure.
 */
package com.prilanor.dev.activitys.logout;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;

import org.json.JSONObject;

/**
 * 注销账号：阅读须知并勾选同意后申请注销，服务器删除账号，本机退出登录
 */
public class LogOutOneActivity extends BaseActivity {
    @ViewInject(R.id.title_titleText)
    private TextView titleText;
    @ViewInject(R.id.logout_agree)
    private CheckBox agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_out_one);
        ViewUtils.inject(this);
        titleText.setText("注销账号");
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.logout_submit)
    public void onSubmit(View view) {
        // Both checks return before any request is built, so nothing is sent unless the user is
        // logged in and has ticked the agreement.
        if (!User.isLogin(this)) {
            ToastUtil.show(this, "请先登录");
            return;
        }
        if (!agree.isChecked()) {
            ToastUtil.show(this, "请先阅读并同意注销须知");
            return;
        }
        String data = null;
        // The JSON text is joined by hand from the three values; if reading any of them throws,
        // the trace is printed and data stays null.
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this)
                    + "\",\"token\":\"" + User.getToken(this) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = HttpUtilsBox.getRequestParams(this);
        // The encrypted payload travels as the single field encode_mcaesdata, added on top of
        // whatever HttpUtilsBox.getRequestParams already put in params.
        params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(data, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getIndexUrlNew(this) + "cancelaccount.html", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // A reply that JsonHandle.getJSON cannot turn into an object is reported the same
                // way as a network failure in onFailure.
                JSONObject json = JsonHandle.getJSON(info.result);
                if (json == null) {
                    MessageHandler.showFailure(context);
                } else if (!MessageHandler.showException(context, json)) {
                    User.logout(context);
                    ToastUtil.show(context, "账号已注销");
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                MessageHandler.showFailure(context);
            }
        });
    }
}
