/*
 * Lets the user attach a phone number to the current account, or to a third-party account
 * described by the type, pid, name and image extras. onSendCode asks the server to send a code to
 * the entered number. onBind posts the number, the code, those extras and the stored key and
 * token. On a bind reply, the returned user info, key and token replace the stored user, the user
 * id is saved, a "loginSuccess" string is posted on the default EventBus, and the screen closes.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.JsonHandle;

import com.prilanor.dev.handlers.TextHandler;

import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.interfaces.CallbackForString;

import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 绑定手机号：登录后账号没有手机号，或微信账号（extras type、pid、name、image）尚未绑定手机号时打开
 */
public class BindingMobileActivity extends BaseActivity {
    @ViewInject(R.id.title_titleText)
    private TextView titleText;
    @ViewInject(R.id.binding_tip)
    private TextView tip;
    @ViewInject(R.id.binding_mobileInput)
    private EditText mobileInput;
    @ViewInject(R.id.binding_codeInput)
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_mobile);
        ViewUtils.inject(this);
        titleText.setText("绑定手机号");
        // The tip keeps its layout text unless the caller passes msg.
        if (getIntent().getStringExtra("msg") != null) {
            tip.setText(getIntent().getStringExtra("msg"));
        }
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.binding_sendCode)
    public void onSendCode(View view) {
        // Requires exactly 11 digits starting with 1, for example 13812345678; a number with
        // spaces or a country prefix fails and no request is sent.
        if (!TextHandler.getText(mobileInput).matches("1\\d{10}")) {
            ToastUtil.show(this, "手机号码有误");
            return;
        }
        // The callback does not read the reply text; showing the toast is all it does.
        RegisterVerificationActivity.post(this, UrlHandle.getSendNoteBindPhoneNew(this), new String[]{"phone", TextHandler.getText(mobileInput)}, new CallbackForString() {
            @Override
            public void callback(String reply) {
                ToastUtil.show(context, "验证码已发送");
            }
        });
    }

    @OnClick(R.id.binding_bindButton)
    public void onBind(View view) {
        // Only an empty code is rejected here; its length and digits are left to the server.
        if (TextHandler.getText(codeInput).isEmpty()) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        // Missing extras go through extra() as empty strings, so an account with no type, pid,
        // name or image still sends every field.
        RegisterVerificationActivity.post(this, UrlHandle.getIndexUrlNew(this) + UrlHandle.synregisternew, new String[]{"phone", TextHandler.getText(mobileInput),
                "code", TextHandler.getText(codeInput), "type", extra("type"), "pid", extra("pid"), "name", extra("name"),
                "image", extra("image"), "key", User.getAppKey(this), "token", User.getToken(this)}, new CallbackForString() {
            @Override
            public void callback(String reply) {
                // The reply's data object carries uinfo, key and token. All three are stored
                // before the login event is posted, so listeners already see the new credentials.
                JSONObject data = JsonHandle.getJSON(JsonHandle.getJSON(reply), "data");
                User user = new User(JsonHandle.getJSON(data, "uinfo"));
                user.setKey(JsonHandle.getString(data, "key"));
                user.setToken(JsonHandle.getString(data, "token"));
                User.saveUser(context, user);
                SpUtil.setUserId(user.getId());
                ToastUtil.show(context, "绑定成功");
                EventBus.getDefault().post("loginSuccess");
                finish();
            }
        });
    }

    /**
     * Returns the named string extra, or "" when it is absent, so the parameter array above never
     * holds null.
     */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }
}
