/*
 * Feedback screen. Submitting sends the trimmed content and contact, plus signcode, key and token,
 * as an AES-encrypted JSON body to the feedback address, and clears both fields when the reply
 * succeeds. Both submitting and opening the records send a user who is not logged in to
 * LoginActivity instead. A red dot shows when the code extra is "1" and is hidden once the records
 * are opened.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.handlers.TextHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;

import org.json.JSONObject;

/**
 * 意见反馈：提交反馈（postmemberfeedback），进入反馈记录；extras code 为 "1" 时记录有未读回复
 */
public class MyFanKuiActivity extends BaseActivity {
    @ViewInject(R.id.title_titleText)
    private TextView titleText;
    @ViewInject(R.id.fankui_content)
    private EditText content;
    @ViewInject(R.id.fankui_contact)
    private EditText contact;
    @ViewInject(R.id.fankui_red)
    private TextView red;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fankui);
        ViewUtils.inject(this);
        titleText.setText("意见反馈");
        // Any code other than "1", including a missing one, hides the dot.
        red.setVisibility("1".equals(getIntent().getStringExtra("code")) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.fankui_records)
    public void onRecords(View view) {
        if (!User.isLogin(this)) {
            PassagewayHandler.jumpActivity(this, LoginActivity.class);
            return;
        }
        // Hidden before leaving, so the dot stays off when the user comes back to this screen.
        red.setVisibility(View.GONE);
        PassagewayHandler.jumpActivity(this, FanKuiJiLuActivity.class);
    }

    @OnClick(R.id.fankui_submit)
    public void onSubmit(View view) {
        if (!User.isLogin(this)) {
            PassagewayHandler.jumpActivity(this, LoginActivity.class);
            return;
        }
        // Whitespace-only content counts as empty; the contact field may be blank.
        if (TextHandler.getText(content).trim().isEmpty()) {
            ToastUtil.show(this, "请填写反馈内容");
            return;
        }
        RequestParams params = HttpUtilsBox.getRequestParams(this);
        try {
            // Built with JSONObject, so quotes or line breaks in the feedback text are escaped.
            JSONObject data = new JSONObject().put("signcode", ISpanishApplication.mSignCode.signcode())
                    .put("key", User.getAppKey(this)).put("token", User.getToken(this))
                    .put("content", TextHandler.getText(content).trim()).put("contact", TextHandler.getText(contact).trim());
            params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(data.toString(), "YOUR_16_BYTE_KEY", "0123456789ABCDEF"));
        } catch (Exception e) {
            // If building or encrypting throws, no body field is added; the catch only logs, and
            // the send below still runs.
            e.printStackTrace();
        }
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.yijianfankui(this), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                JSONObject json = JsonHandle.getJSON(info.result);
                // An unparseable reply counts as a failure. An error reply is shown by
                // showException and keeps the typed text.
                if (json == null) {
                    MessageHandler.showFailure(context);
                } else if (!MessageHandler.showException(context, json)) {
                    ToastUtil.show(context, "感谢您的反馈");
                    // The fields are cleared only after a reply that showException accepts.
                    content.setText("");
                    contact.setText("");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                MessageHandler.showFailure(context);
            }
        });
    }
}
