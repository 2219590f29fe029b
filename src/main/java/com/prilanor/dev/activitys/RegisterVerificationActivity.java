/*
 * Runs registration on one screen in three steps: send an SMS code, verify it, then set a password
 * and register. After the code is verified, the phone field is locked, the code box is hidden and
 * the password box is shown, so the later calls reuse the same phone and code. Every request goes
 * through the static post(), which turns a flat name/value array into a signed, AES-encrypted JSON
 * body and calls back only when the reply is not an error. The activity owns the resend countdown
 * and cancels it in onDestroy.
 */
package com.prilanor.dev.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.handlers.TextHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;

import org.json.JSONObject;

/**
 * 注册：手机号 + 短信验证码（SendNote，testyzm 校验），再设密码（register），成功后去登录
 */
public class RegisterVerificationActivity extends BaseActivity {
    @ViewInject(R.id.title_titleText)
    private TextView titleText;
    @ViewInject(R.id.register_mobileInput)
    private EditText mobileInput;
    @ViewInject(R.id.register_codeInput)
    private EditText codeInput;
    @ViewInject(R.id.register_passwordInput)
    private EditText passwordInput;
    @ViewInject(R.id.register_sendCode)
    private TextView sendCode;
    @ViewInject(R.id.register_codeBox)
    private LinearLayout codeBox;
    @ViewInject(R.id.register_passwordBox)
    private LinearLayout passwordBox;
    /**
     * Holds the running resend countdown. Cancelling it in onDestroy stops ticks from touching
     * views after the screen is gone.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verification);
        ViewUtils.inject(this);
        titleText.setText("注册");
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.register_sendCode)
    public void onSendCode(View view) {
        // Accepts exactly 11 digits starting with 1; ten digits, a leading 2 or any non-digit is
        // rejected before any request.
        if (!TextHandler.getText(mobileInput).matches("1\\d{10}")) {
            ToastUtil.show(this, "手机号码有误");
            return;
        }
        post(this, UrlHandle.getSendNoteNew(this), new String[]{"phone", TextHandler.getText(mobileInput)}, new CallbackForString() {
            @Override
            public void callback(String reply) {
                ToastUtil.show(context, "验证码已发送");
                // The button is disabled only after the server accepts the send, so a failed send
                // can be retried at once.
                sendCode.setEnabled(false);
                // Counts down 60000 ms in 1000 ms ticks. onTick shows the whole seconds left by
                // integer division, for example left 59990 shows "59秒后重发". onFinish restores the
                // label and re-enables the button.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long left) {
                        sendCode.setText(left / 1000 + "秒后重发");
                    }

                    @Override
                    public void onFinish() {
                        sendCode.setText("获取验证码");
                        sendCode.setEnabled(true);
                    }
                }.start();
            }
        });
    }

    @OnClick(R.id.register_nextButton)
    public void onNext(View view) {
        // Only emptiness is checked here; whether the code is correct is decided by the server.
        if (TextHandler.getText(codeInput).isEmpty()) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        post(this, UrlHandle.checkcode(this), new String[]{"phone", TextHandler.getText(mobileInput), "code", TextHandler.getText(codeInput)}, new CallbackForString() {
            @Override
            public void callback(String reply) {
                mobileInput.setEnabled(false);
                codeBox.setVisibility(View.GONE);
                passwordBox.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.register_submitButton)
    public void onSubmit(View view) {
        // Requires at least 6 characters; no upper limit is checked on this side.
        if (TextHandler.getText(passwordInput).length() < 6) {
            ToastUtil.show(this, "密码至少6位");
            return;
        }
        // The code is sent again with the password, so register receives phone, code and password
        // together.
        post(this, UrlHandle.getRegister(this), new String[]{"phone", TextHandler.getText(mobileInput), "code", TextHandler.getText(codeInput),
                "password", TextHandler.getText(passwordInput)}, new CallbackForString() {
            @Override
            public void callback(String reply) {
                ToastUtil.show(context, "注册成功，请登录");
                // finish() after the jump means Back from login does not return to this form.
                PassagewayHandler.jumpActivity(context, LoginActivity.class);
                finish();
            }
        });
    }

    /** Posts the name/value pairs; a "10000" reply goes to onSuccess as text, any other shows its msg. */
    static void post(final Context context, String url, String[] fields, final CallbackForString onSuccess) {
        // Every request gets signcode first; each pair is then added on top, so a later duplicate
        // name overwrites an earlier one.
        RequestParams params = HttpUtilsBox.getRequestParams(context);
        try {
            JSONObject data = new JSONObject().put("signcode", ISpanishApplication.mSignCode.signcode());
            // Fields are read in pairs (i, i+1). An odd-length array throws
            // ArrayIndexOutOfBoundsException inside the try, which is caught, and the request then
            // goes out without a body field.
            for (int i = 0; i < fields.length; i += 2) {
                data.put(fields[i], fields[i + 1]);
            }
            params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(data.toString(), "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The send happens even when building the body failed above.
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                JSONObject json = JsonHandle.getJSON(info.result);
                if (json == null) {
                    MessageHandler.showFailure(context);
                } else if (!MessageHandler.showException(context, json)) {
                    // The callback receives the raw reply text, not the parsed object.
                    onSuccess.callback(info.result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                MessageHandler.showFailure(context);
            }
        });
    }
}
