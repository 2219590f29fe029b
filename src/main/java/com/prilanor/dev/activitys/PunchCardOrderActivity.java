/*
 * Confirms and pays for a punch-card course order. onCreate posts getpunchorderdata and fills the
 * product name and price. The pay button posts postpunchorder to get an order id, then builds a
 * payment string from the displayed name and price and the callback URL. It runs PayTask.payV2 on
 * a background thread and returns the outcome to onPaid on the UI thread. Both requests go through
 * post(), which sends signcode, key, token, the course id, posttype and buymode from the intent
 * extras, and paytype "alipay". After a successful payment the screen posts "onrefresh" on
 * EventBus, sets RESULT_OK and finishes.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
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
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.topup.zhifubao.PayResult;
import com.prilanor.dev.topup.zhifubao.ZhiFuBao;
import com.prilanor.dev.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;

/**
 * 打卡课程下单：extras id（课程）、posttype、buymode、data；支付宝付款成功后通知打卡页并返回
 */
public class PunchCardOrderActivity extends BaseActivity {
    @ViewInject(R.id.title_titleText)
    private TextView titleText;
    @ViewInject(R.id.order_name)
    private TextView name;
    @ViewInject(R.id.order_price)
    private TextView price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_card_order);
        ViewUtils.inject(this);
        titleText.setText("确认订单");
        post(UrlHandle.getpunchorderdata, new CallbackForString() {
            @Override
            public void callback(String reply) {
                // The reply nests the order details under "data".
                JSONObject data = JsonHandle.getJSON(JsonHandle.getJSON(reply), "data");
                name.setText(JsonHandle.getString(data, "productname"));
                price.setText(JsonHandle.getString(data, "price"));
            }
        });
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.order_alipay)
    public void onAlipay(View view) {
        post(UrlHandle.postpunchorder, new CallbackForString() {
            @Override
            public void callback(String reply) {
                String orderId = JsonHandle.getString(JsonHandle.getJSON(JsonHandle.getJSON(reply), "data"), "orderid");
                // Name and price come from the TextViews, so they only match the order once the
                // onCreate request has filled them in.
                final String orderInfo = ZhiFuBao.getCourseOrderInfo(name.getText().toString(), price.getText().toString(), orderId,
                        UrlHandle.PunchclassAppAlipayCallback(context));
                // payV2 blocks until the payment flow ends, so it runs off the main thread. Its
                // result is passed back with runOnUiThread because onPaid touches views and
                // finishes the activity.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Map<String, String> result = new PayTask(PunchCardOrderActivity.this).payV2(orderInfo, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only result status "9000" counts as paid; every other status
                                // goes down the not-completed path.
                                onPaid("9000".equals(new PayResult(result).getResultStatus()));
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private void onPaid(boolean paid) {
        if (!paid) {
            ToastUtil.show(this, "支付未完成");
            return;
        }
        ToastUtil.show(this, "支付成功");
        // Subscribers registered for String events receive this literal "onrefresh" and can
        // reload.
        EventBus.getDefault().post("onrefresh");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * name is an endpoint suffix appended to the getIndexFmUrl base, so both calls share the same
     * parameters and only the path differs.
     */
    private void post(String name, final CallbackForString onSuccess) {
        RequestParams params = HttpUtilsBox.getRequestParams(this);
        try {
            JSONObject data = new JSONObject().put("signcode", ISpanishApplication.mSignCode.signcode())
                    .put("key", User.getAppKey(this)).put("token", User.getToken(this))
                    .put("classid", getIntent().getStringExtra("id")).put("posttype", getIntent().getStringExtra("posttype"))
                    .put("buymode", getIntent().getStringExtra("buymode")).put("paytype", "alipay");
            // If building the JSON or signing throws, the catch only prints the error. The request
            // below is still sent, without the encrypted body field.
            params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(data.toString(), "YOUR_AES_KEY", "0123456789ABCDEF"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getIndexFmUrl(this) + name, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                JSONObject json = JsonHandle.getJSON(info.result);
                // An unparseable reply shows the generic failure. When showException returns true
                // it has already reported the error, so the callback is skipped.
                if (json == null) {
                    MessageHandler.showFailure(context);
                } else if (!MessageHandler.showException(context, json)) {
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
