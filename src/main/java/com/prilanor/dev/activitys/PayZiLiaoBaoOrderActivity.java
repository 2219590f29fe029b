/*
 * Runs a checkout screen for one purchasable item. It reads the item id, title and price from the
 * launching Intent, loads the coupon data and the account balance, and lets the user combine
 * balance, a coupon and either Alipay or WeChat Pay. Radio clicks and coupon results update shared
 * fields (topUpMoney, priceMoney, balanceMoney, couponID). setBalanceButton, isMeet and
 * getTopUpMoney read those fields to decide what the pay button shows and which route onPlay
 * takes. Each route builds a JSON string, AES-encrypts it and posts it as encode_mcaesdata, and
 * the server reply drives buy4Balance, an Alipay PayTask thread or a WeChat PayReq.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.KeChengDingDanVo;
import com.prilanor.dev.Bean.WxPayBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.MessageDialog;
import com.prilanor.dev.handlers.DateHandle;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.handlers.TextHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.topup.weixin.MD5;
import com.prilanor.dev.topup.zhifubao.PayResult;
import com.prilanor.dev.topup.zhifubao.ZhiFuBao;
import com.prilanor.dev.util.InstallUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uses the inherited context field as the Android Context for dialogs, toasts and requests
 * throughout.
 */
public class PayZiLiaoBaoOrderActivity extends BaseActivity {
    /**
     * Result code set by close(); the caller reads the boolean under Result_Key to learn that the
     * purchase finished.
     */
    public static final int Result_Code = 22202;
    public static final String Result_Key = "result_code";

    /**
     * These keys hold the same values as the literals initActivity reads ("id", "title", "money").
     */
    public static final String TOPUP_ID = "id";
    public static final String TOPUP_TITLE = "title";
    public static final String TOPUP_MONEY = "money";

    /**
     * Key and IV passed to AesEncryptionUtil.encrypt for every request payload this screen sends.
     */
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    private static final String AES_IV = "0123456789ABCDEF";

    @ViewInject(R.id.title_titleText)
    public TextView titleText;

    /**
     * Holds the Alipay and WeChat rows; setBalanceRadio hides it when balance plus coupon covers
     * the price, because then no external payment is needed.
     */
    @ViewInject(R.id.playOrder_confirm_payLayout)
    private LinearLayout payLayout;

    @ViewInject(R.id.playOrder_confirm_zhifubaoRadio)
    private RadioButton zhifubaoRadio;
    @ViewInject(R.id.playOrder_confirm_weixinRadio)
    private RadioButton weixinRadio;
    @ViewInject(R.id.playOrder_confirm_huabeiIn3Radio)
    private RadioButton huabeiIn3Radio;
    @ViewInject(R.id.playOrder_confirm_huabeiIn6Radio)
    private RadioButton huabeiIn6Radio;
    @ViewInject(R.id.playOrder_confirm_huabeiIn12Radio)
    private RadioButton huabeiIn12Radio;

    /**
     * Opened and closed by showHuaBeiLayout, and collapsed by closeHuaBeiLayout whenever Alipay or
     * WeChat is picked.
     */
    @ViewInject(R.id.playOrder_confirm_huabeiRadioLayout)
    private LinearLayout huabeiRadioLayout;
    @ViewInject(R.id.playOrder_confirm_huabeiRightIcon)
    private ImageView huabeiRightIcon;
    @ViewInject(R.id.playOrder_confirm_couponText)
    private TextView couponText;

    @ViewInject(R.id.playOrder_confirm_balanceButton)
    private RelativeLayout balanceButton;
    @ViewInject(R.id.playOrder_confirm_balanceManey)
    private TextView balanceManey;
    /**
     * isBalance reports this radio's checked state, and initActivity attaches a listener that
     * rewrites the shown amount whenever it flips.
     */
    @ViewInject(R.id.playOrder_confirm_balanceRadio)
    private RadioButton balanceRadio;

    @ViewInject(R.id.playOrder_confirm_titleText)
    private TextView orderTitleText;

    @ViewInject(R.id.playOrder_confirm_topUpManey)
    private TextView topUpManeyText;

    /**
     * Pay button; setBalanceButton keeps its label and background in step with the current
     * selection.
     */
    @ViewInject(R.id.playOrder_confirm_topUpBtm)
    private TextView topUpBtm;
    // 课程id
    private String cID;
    // 金额
    private String money;
    /**
     * Item price parsed from money in initActivity; it stays 0 if that string is not a number.
     */
    private double topUpMoney;
    /**
     * Empty means no coupon is chosen; the value is sent as couponid in the balance and
     * mixed-payment requests.
     */
    private String couponID = "";
    // 所选优惠券金额
    private double priceMoney;
    // 可用余额
    private double balanceMoney;
    /**
     * Order data stored by downloadCoupon; the balance listener reads its price when balance is
     * unchecked, so that path needs a completed load first.
     */
    KeChengDingDanVo mDiangDanVo;
    // 优惠券默认0.00
    private String mYouHUiPrice = "0.00";

    // 实付款
    @ViewInject(R.id.shifujine)
    private TextView mShiFuJinE;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_play_order);
        // Must run after setContentView so the @ViewInject fields and @OnClick methods bind to the
        // inflated views before initActivity touches them.
        ViewUtils.inject(this);
        initActivity();
    }

    @Override
    public void onActivityResult(int arg0, int resultCode, Intent data) {
        // Dispatches on the result code, not the request code: 10021 closes this screen when the
        // returned Intent carries true under Result_Key, and 22302 is the same number onCoupon
        // hands to PassagewayHandler.jumpActivity.
        switch (resultCode) {
            case 10021:
                if (data == null) {
                    return;
                }
                boolean isSuccess = data.getBooleanExtra(Result_Key, false);
                if (isSuccess) {
                    close();
                }
                break;
            case 22302:
                if (data != null) {
                    couponID = data.getExtras().getString("id");
                    // A non-empty id means a coupon was picked, and its price string becomes
                    // priceMoney; if that parse throws, the discount is dropped and couponID
                    // becomes "0".
                    if (!couponID.equals("")) {
                        try {
                            priceMoney = Double.valueOf(data.getExtras().getString("price"));
                            couponText.setText("优惠" + "¥" + priceMoney + "元");
                        } catch (Exception e) {
                            priceMoney = 0;
                            couponID = "0";
                        }
                    } else {
                        // An empty id clears the discount and reloads the coupon data, so the
                        // count text replaces the old discount label.
                        priceMoney = 0.00;
                        try {
                            downloadCoupon();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Runs even when data is null, so the button label is always recomputed from
                // whatever priceMoney now holds.
                setBalanceButton();
                break;
        }
        super.onActivityResult(arg0, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @OnClick(R.id.title_leftImage)
    public void onBack(View v) {
        finish();
    }

    /**
     * Opens PayCouponListActivity with the current coupon id, item id and price under the keys as
     * written; the picked coupon returns through onActivityResult.
     */
    @OnClick(2131363021)
    public void onCoupon(View v) {
        Bundle b = new Bundle();
        b.putString("id", couponID);
        b.putString("cid", cID);
        b.putString("monry", money);
        PassagewayHandler.jumpActivity(context, PayCouponListActivity.class, 22302, b);
    }

    /**
     * Each payment-row click first updates the radios and then calls setBalanceButton, so the
     * button label follows the new choice.
     */
    @OnClick({
            R.id.playOrder_confirm_zhifubaoLayout,
            R.id.playOrder_confirm_weixinLayout,
            R.id.playOrder_confirm_huabeiIn3Layout,
            R.id.playOrder_confirm_huabeiIn6Layout,
            R.id.playOrder_confirm_huabeiIn12Layout,
            R.id.playOrder_confirm_huabeiLayout,
            R.id.playOrder_confirm_balanceButton
    })
    public void onPlayType(View v) {
        switch (v.getId()) {
            case R.id.playOrder_confirm_zhifubaoLayout:
                setZhiFuBaoRadio();
                break;
            case R.id.playOrder_confirm_weixinLayout:
                setWeixinRadio();
                break;
            case R.id.playOrder_confirm_balanceButton:
                setBalanceRadio();
                break;
            case R.id.playOrder_confirm_huabeiLayout:
                showHuaBeiLayout();
                break;
            case R.id.playOrder_confirm_huabeiIn3Layout:
                setHuabeiRadio(huabeiIn3Radio);
                break;
            case R.id.playOrder_confirm_huabeiIn6Layout:
                setHuabeiRadio(huabeiIn6Radio);
                break;
            case R.id.playOrder_confirm_huabeiIn12Layout:
                setHuabeiRadio(huabeiIn12Radio);
                break;
        }
        setBalanceButton();
    }

    /**
     * Flips the balance choice; the listener from initActivity then recomputes the shown amount.
     */
    private void setBalanceRadio() {
        setBalanceRadio(!balanceRadio.isChecked());
    }

    /**
     * Hides the external rows only when balance is checked and isMeet holds; in every other case
     * they stay visible. setChecked with an unchanged state does not fire the change listener, so
     * the listener can call back into this method without looping.
     */
    private void setBalanceRadio(boolean a) {
        balanceRadio.setChecked(a);
        if (balanceRadio.isChecked()) {
            if (isMeet()) {
                payLayout.setVisibility(View.GONE);
            } else {
                payLayout.setVisibility(View.VISIBLE);
            }
        } else {
            payLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the payment route. If balance is checked and covers the total (price 99, balance 60,
     * coupon 40 gives 100 >= 99), buy4Balance pays from balance alone. Otherwise the checked
     * Alipay or WeChat radio picks the order request, with paychange "1" when balance is also used
     * and "0" when it is not. When neither of those two is checked, no request is sent.
     */
    @OnClick({R.id.playOrder_confirm_topUpBtm})
    public void onPlay(View v) {
        if (isBalance() && isMeet()) {
            try {
                buy4Balance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (zhifubaoRadio.isChecked()) {
                if (!isBalance()) {
                    try {
                        downloadOrderIdToZhifubaoAndBalance("0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        downloadOrderIdToZhifubaoAndBalance("1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (weixinRadio.isChecked()) {
                if (!isBalance()) {
                    try {
                        downloadOrderIdToWeixinAndBalance("0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        downloadOrderIdToWeixinAndBalance("1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (huabeiIn3Radio.isChecked()) {

            } else if (huabeiIn6Radio.isChecked()) {

            } else if (huabeiIn12Radio.isChecked()) {

            }
        }
    }

    /**
     * Sets up the screen from the launching extras; without extras the screen finishes at once.
     */
    private void initActivity() {
        titleText.setText("确认购买");
        Bundle b = getIntent().getExtras();
        if (b == null) {
            finish();
            return;
        }
        // If the user is not logged in, the dialog callback finishes the screen; the return value
        // is ignored, so the setup below still runs.
        User.isLoginAndShowMessage(context, new MessageDialog.CallBackListener() {
            @Override
            public void callback() {
                finish();
            }
        });
        cID = b.getString("id");
        money = b.getString("money");
        orderTitleText.setText(b.getString("title"));
        topUpManeyText.setText(money);
        mShiFuJinE.setText(money);
        // A non-numeric money string leaves topUpMoney at 0, which makes isMeet true for any
        // non-negative balance.
        try {
            topUpMoney = Double.valueOf(money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            downloadCoupon();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // downloadCoupon also calls selectBalance after a good reply, so the balance is normally
        // fetched twice. Each reply sets balanceMoney, checks the balance radio and refreshes the
        // button.
        try {
            selectBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rewrites the payable amount when the balance choice flips, then syncs payLayout through
        // setBalanceRadio.
        balanceRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String BalanceManey1 = balanceManey.getText().toString();
                    // Drops the first character, the ¥ that selectBalance prefixes, before
                    // parsing; "¥30.00" becomes 30.0.
                    Double BalanceManey = Double.parseDouble(BalanceManey1.substring(1, BalanceManey1.length()));
                    // Reads the amount currently shown, so earlier edits are already included:
                    // 99.00 minus a balance of 30 shows 69.00, and a balance of 120 shows 0.00.
                    Double YouHui = Double.parseDouble(mShiFuJinE.getText().toString());
                    if (BalanceManey < YouHui) {
                        Double d = Double.parseDouble(mShiFuJinE.getText().toString()) - BalanceManey;
                        mShiFuJinE.setText(doubleToString(d) + "");
                    } else {
                        mShiFuJinE.setText("0.00");
                    }
                } else {
                    // Starts over from the order price minus mYouHUiPrice. That field is only set
                    // at its declaration in this class, so it subtracts 0.00.
                    Double YouHui = Double.parseDouble(mDiangDanVo.getData().getPrice());
                    Double Price = Double.parseDouble(mYouHUiPrice);
                    Double ShiFuJinE = YouHui - Price;
                    mShiFuJinE.setText(doubleToString(ShiFuJinE) + "");
                }
                setBalanceRadio(isChecked);
            }
        });

    }

    /**
     * double 转string
     */
    public static String doubleToString(double d) {
        // Always gives two decimals with a dot separator under the CHINA locale: 12.5 becomes
        // "12.50", 0.5 becomes "0.50", and 3.456 becomes "3.46" under DecimalFormat's default
        // half-even rounding.
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        df.applyPattern("0.00");
        return df.format(d);
    }

    /**
     * Fetches the balance through User.selectBalance and shows it with a ¥ prefix. A non-numeric
     * reply still updates the text but leaves balanceMoney, the radio and the button unchanged.
     */
    private void selectBalance() throws Exception {
        User.selectBalance(context, new CallbackForString() {

            @Override
            public void callback(String info) {
                balanceManey.setText("¥" + info);
                try {
                    balanceMoney = Double.valueOf(info);
                    setBalanceRadio(true);
                    setBalanceButton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears every external payment radio first, then toggles the rows open with the up icon or
     * closed with the down icon.
     */
    private void showHuaBeiLayout() {
        initRadio();
        if (huabeiRadioLayout.getVisibility() == View.GONE) {
            huabeiRadioLayout.setVisibility(View.VISIBLE);
            huabeiRightIcon.setImageResource(R.drawable.up_icon);
        } else {
            closeHuaBeiLayout();
        }
    }

    /**
     * Makes the given radio the only checked one among the five external payment radios.
     */
    private void setHuabeiRadio(RadioButton a) {
        initRadio();
        a.setChecked(true);
    }

    private void closeHuaBeiLayout() {
        huabeiRightIcon.setImageResource(R.drawable.dowm_icon);
        huabeiRadioLayout.setVisibility(View.GONE);
    }

    /**
     * Makes Alipay the only checked external radio and collapses the huabei rows.
     */
    public void setZhiFuBaoRadio() {
        initRadio();
        closeHuaBeiLayout();
        zhifubaoRadio.setChecked(true);
    }

    /**
     * Unchecks all five external payment radios but leaves the balance radio alone, so balance can
     * still combine with one of them.
     */
    private void initRadio() {
        zhifubaoRadio.setChecked(false);
        weixinRadio.setChecked(false);
        huabeiIn3Radio.setChecked(false);
        huabeiIn6Radio.setChecked(false);
        huabeiIn12Radio.setChecked(false);
    }

    /**
     * Makes WeChat the only checked external radio and collapses the huabei rows.
     */
    public void setWeixinRadio() {
        initRadio();
        closeHuaBeiLayout();
        weixinRadio.setChecked(true);
    }

    //支付宝

    /**
     * @param isBalance 0只要支付宝  1支付宝和余额
     */
    private void downloadOrderIdToZhifubaoAndBalance(String isBalance) throws Exception {
        // The payload is plain string concatenation of signcode, gid (the item id), paychange,
        // couponid, key and token; the result is AES-encrypted before posting.
        String temp = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"gid\":\"" + cID + "\",\"paychange\":\"" + isBalance + "\",\"couponid\":\"" + couponID + "\",\"key\":\""
                + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "\"}";
        String json = AesEncryptionUtil.encrypt(temp, AES_KEY, AES_IV);
        RequestParams params = HttpUtilsBox.getRequestParams();
        params.addBodyParameter("encode_mcaesdata", json);
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getPackegAliPayBalance(context), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String arg1) {
                MessageHandler.showFailure(context);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String a = responseInfo.result;
                LogUtil.e("dsadsadsadsadzifubao", a);
                Log.i("dadsadsadadsa", TextHandler.getText(orderTitleText));
                JSONObject s = JsonHandle.getJSON(a);
                if (s != null) {
                    // A true result from showException means the reply was treated as an error,
                    // and nothing further happens.
                    if (MessageHandler.showException(context, s)) {

                    } else {
                        s = JsonHandle.getJSON(s, "data");
                        // The reply's data object supplies the order number (indent) and the
                        // server's price, which the Alipay order is then built from.
                        playOrderInZhufubao(JsonHandle.getString(s, "indent"), JsonHandle.getString(s, "price"));
                    }
                }
            }
        });
    }

    /**
     * Builds Alipay order info from the shown title, the server price and order number a, plus a
     * notify address for this order type. payV2 blocks until the Alipay flow ends, so it runs on
     * its own thread and posts the result map to mHandler as message 1.
     */
    private void playOrderInZhufubao(final String a, final String price) {
        final String orderInfo = ZhiFuBao.getCourseOrderInfo(TextHandler.getText(orderTitleText),
                price, a,
                "http://www.shop.example/index.php/Home/Api/alipayPackageBack.html");// 订单的异步通知地址
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayZiLiaoBaoOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Alipay-only variant without coupon or paychange fields; the reply's top-level indent goes to
     * the one-argument playOrderInZhufubao.
     */
    private void downloadOrderIdToZhifubao() {
        RequestParams params = HttpUtilsBox.getRequestParams();
        String temp = null;
        try {
            temp = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this) + "\",\"gid\":\"" + cID + "\",\"token\":\"" + User.getToken(this) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = AesEncryptionUtil.encrypt(temp, AES_KEY, AES_IV);
        params.addBodyParameter("encode_mcaesdata", json);
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getAndpayali(context), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String arg1) {
                MessageHandler.showFailure(context);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String a = responseInfo.result;
                LogUtil.e("dsadsadsadsad3333eeeee", a);
                JSONObject s = JsonHandle.getJSON(a);
                if (s != null) {
                    if (MessageHandler.showException(context, s)) {

                    } else {
                        playOrderInZhufubao(JsonHandle.getString(s, "indent"));
                    }
                }
            }
        });
    }

    /**
     * Same thread-and-handler pattern as the two-argument version, but it charges money as read
     * from the extras and uses a different notify address.
     */
    private void playOrderInZhufubao(final String a) {
        final String orderInfo = ZhiFuBao.getCourseOrderInfo(TextHandler.getText(orderTitleText),
                money, a,
                "http://www.shop.example/index.php/Home/Api/alipayclass.html");// 订单的异步通知地址
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayZiLiaoBaoOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so handleMessage runs there and may show toasts and finish the screen. A success
     * status closes with Result_Code; any other status only shows a failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MessageHandler.showToast(context, "支付成功");
                        close();
                    } else {
                        MessageHandler.showToast(context, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    //微信

    private static String appId = "WX_APP_ID_PLACEHOLDER";
    /**
     * Assigned only by playOrderInWeixin; onNewIntent uses it to route WeChat's returning Intent
     * into wxHandler.
     */
    private IWXAPI msgApi;

    /**
     * 支付--微信
     *
     * @param isBalance 0只要微信  1微信和余额
     */
    private void downloadOrderIdToWeixinAndBalance(final String isBalance) throws Exception {
        // Sends the same fields as the Alipay mixed request, plus type "1", through
        // RetrofitClientUrlNew instead of HttpUtilsBox.
        Map<String, String> m = new HashMap<>();
        String temp = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"gid\":\"" + cID
                + "\",\"paychange\":\"" + isBalance + "\",\"couponid\":\"" + couponID + "\",\"key\":\""
                + User.getAppKey(context) + "\",\"type\":\"1\",\"token\":\"" + User.getToken(context) + "\"}";
        String json = AesEncryptionUtil.encrypt(temp, AES_KEY, AES_IV);
        m.put("encode_mcaesdata", json);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getPackegWeiXinPayBalance(m), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean bean) {
                if (bean != null) {
                    // Serializes bean.getData() with Gson and parses that JSON back, which maps
                    // whatever structure getData returns onto WxPayBean's fields.
                    WxPayBean wxPayBean = new Gson().fromJson(new Gson().toJson(bean.getData()), WxPayBean.class);
                    // The pay request is sent only when the com.tencent.mm package is installed;
                    // otherwise only a toast is shown.
                    if (InstallUtil.hasApp(PayZiLiaoBaoOrderActivity.this, "com.tencent.mm")) {
                        playOrderInWeixin(wxPayBean);
                    } else {
                        ToastUtil.show(PayZiLiaoBaoOrderActivity.this, "未安装微信");
                    }
                }
            }

            @Override
            public void onFail(OkHttpException reasonObj) {
                ToastUtil.showCenterShort(PayZiLiaoBaoOrderActivity.this, reasonObj.getEmsg());
            }
        }, true);
    }


    //微信支付
    private void downloadOrderIdToWeixin() throws Exception {
        // Sends the app key as yhkey rather than key, with no coupon or paychange, and passes the
        // reply's top-level fields to the JSONObject overload of playOrderInWeixin.
        String temp = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"gid\":\"" + cID + "\",\"yhkey\":\"" + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "\"}";
        String json = AesEncryptionUtil.encrypt(temp, AES_KEY, AES_IV);
        RequestParams params = HttpUtilsBox.getRequestParams();
        params.addBodyParameter("encode_mcaesdata", json);
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getWxpay(context), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String arg1) {
                MessageHandler.showFailure(context);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String a = responseInfo.result;
                LogUtil.e("dsadsadsadsad3333eeeee", a);
                JSONObject s = JsonHandle.getJSON(a);
                if (s != null) {
                    if (MessageHandler.showException(context, s)) {
                    } else {
                        playOrderInWeixin(s);
                    }
                }
            }
        });
    }

    /**
     * Receives WeChat's callbacks once onNewIntent passes the returning Intent to
     * msgApi.handleIntent. Only onResp acts: it closes the screen on errCode 0 and otherwise shows
     * errStr in a toast.
     */
    private IWXAPIEventHandler wxHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {
            Log.i("eeeeeeeeffffff", "wxHandler onPayFinish, errStr = 100000" + baseReq.toString());
        }

        @Override
        public void onResp(BaseResp resp) {
            Log.i("eeeeeeeeffffff", "wxHandler onPayFinish, errCode = " + resp.errCode);
            Log.d("", "wxHandler onPayFinish, errStr = " + resp.errStr);

            // 0 表示支付成功
            if (resp.errCode == 0) {
                MessageHandler.showToast(context, "支付成功");
                close();
            } else {
                MessageHandler.showToast(context, "支付失败 ：" + resp.errStr);
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current. msgApi is null until playOrderInWeixin has run, so
        // this path assumes a WeChat payment was started from this instance.
        setIntent(intent);
        msgApi.handleIntent(intent, wxHandler);
    }

    private void playOrderInWeixin(WxPayBean wxPayBean) {
        // One time string feeds both req.timeStamp and getSign, because the signature must cover
        // the exact value sent.
        final String time = String.valueOf(DateHandle.getTime());
        // Creates and registers the API with appId, then fills PayReq from the server's partner
        // id, prepay id and nonce; the result arrives later through onNewIntent.
        msgApi = WXAPIFactory.createWXAPI(this, appId, true);
        msgApi.handleIntent(getIntent(), wxHandler);
        msgApi.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = wxPayBean.partnerid;
        req.prepayId = wxPayBean.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayBean.noncestr;
        req.timeStamp = time;
        req.sign = getSign(wxPayBean, time);
        msgApi.sendReq(req);
    }

    /**
     * Joins the six request fields as name=value pairs in ascending name order (appid, noncestr,
     * package, partnerid, prepayid, timestamp), appends &key= with the merchant key, and
     * uppercases the MD5.getMessageDigest result. If a PayReq field changes without the same
     * change here, the signature no longer matches.
     */
    private String getSign(WxPayBean wxPayBean, String time) {
        String a1 = "appid=" + appId;
        String a2 = "partnerid=" + wxPayBean.partnerid;
        String a3 = "prepayid=" + wxPayBean.prepayid;
        String a4 = "noncestr=" + wxPayBean.noncestr;
        String a5 = "timestamp=" + time;
        String result = a1 + "&"
                + a4 + "&"
                + "package=" + "Sign=WXPay" + "&"
                + a2 + "&"
                + a3 + "&" + a5;
        result = result + "&key=" + "WX_PAY_KEY_PLACEHOLDER";
        result = MD5.getMessageDigest(result.getBytes());
        return result.toUpperCase();
    }

    /**
     * Builds the same request from raw JSON fields, signed by the second getSign. Unlike the
     * WxPayBean version, it checks isWXAppInstalled itself and calls close() right after sendReq,
     * so the screen finishes without waiting for wxHandler.
     */
    private void playOrderInWeixin(JSONObject s) {
        final String time = String.valueOf(DateHandle.getTime());
        msgApi = WXAPIFactory.createWXAPI(context, appId, true);
        msgApi.handleIntent(getIntent(), wxHandler);
        msgApi.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = JsonHandle.getString(s, "partnerid");
        req.prepayId = JsonHandle.getString(s, "prepayid");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = JsonHandle.getString(s, "noncestr");
        req.timeStamp = time;
        req.sign = getSign(s, time);
        Log.d("", getSign(s, time));
        if (msgApi.isWXAppInstalled()) {
            msgApi.sendReq(req);
            close();
        } else {
            MessageHandler.showToast(context, "请先安装微信");
        }
    }

    /**
     * Same field order and hashing as the WxPayBean overload, with values read from the JSON reply
     * and a different merchant key appended.
     */
    private String getSign(JSONObject s, String time) {
        String a1 = "appid=" + appId;
        String a2 = "partnerid=" + JsonHandle.getString(s, "partnerid");
        String a3 = "prepayid=" + JsonHandle.getString(s, "prepayid");
        String a4 = "noncestr=" + JsonHandle.getString(s, "noncestr");
        String a5 = "timestamp=" + time;
        String result = a1 + "&"
                + a4 + "&"
                + "package=" + "Sign=WXPay" + "&"
                + a2 + "&"
                + a3 + "&" + a5;
        result = result + "&key=" + "WX_PAY_KEY_2_PLACEHOLDER";
        result = MD5.getMessageDigest(result.getBytes());
        return result.toUpperCase();
    }

    /**
     * Reports a completed purchase: the caller receives Result_Code with true under Result_Key,
     * and then this screen finishes.
     */
    private void close() {
        Intent data = new Intent();
        data.putExtra(Result_Key, true);
        setResult(Result_Code, data);
        finish();
    }

    /**
     * Covers three states. If balance is checked and covers the total, the bare label uses the
     * active background. Otherwise the label adds the remaining amount, and the background is
     * active only when Alipay or WeChat is checked, grey when neither is.
     */
    private void setBalanceButton() {
        if (isBalance()) {
            if (isMeet()) {
                topUpBtm.setText("确定支付");
                topUpBtm.setBackgroundResource(R.drawable.ziliaobaogoumaishap);
            } else {
                topUpBtm.setText("确定支付" + " " + "¥" + getTopUpMoney4Text());
                if (isChooes()) {
                    topUpBtm.setBackgroundResource(R.drawable.ziliaobaogoumaishap);
                } else {
                    topUpBtm.setBackgroundResource(R.drawable.gray_gray_rounded_5);
                }
            }
        } else {
            topUpBtm.setText("确定支付" + " " + "¥" + getTopUpMoney4Text());
            if (isChooes()) {
                topUpBtm.setBackgroundResource(R.drawable.ziliaobaogoumaishap);
            } else {
                topUpBtm.setBackgroundResource(R.drawable.gray_gray_rounded_5);
            }
        }
    }

    /**
     * Returns the amount left for external payment. With price 99, balance 30 and coupon 10 it
     * gives 59 when balance is checked and 89 when not. The result is not clamped, so it goes
     * negative when the deductions exceed the price.
     */
    private double getTopUpMoney() {
        if (isBalance()) {
            return topUpMoney - (balanceMoney + priceMoney);
        } else {
            return topUpMoney - priceMoney;
        }
    }

    /**
     * Unlike doubleToString, this uses the device's default locale, so the decimal separator
     * follows device settings; 59 renders as "59.00" with a dot separator.
     */
    private String getTopUpMoney4Text() {
        double a = getTopUpMoney();
        DecimalFormat df = new DecimalFormat("0.00");
        String c = df.format(a);
        return c;
    }

    private boolean isBalance() {
        return balanceRadio.isChecked();
    }

    /**
     * Only Alipay and WeChat count as a choice; the huabei radios do not.
     */
    private boolean isChooes() {
        return (weixinRadio.isChecked() || zhifubaoRadio.isChecked());
    }

    /**
     * 60 + 40 >= 99 is true, and 30 + 10 >= 99 is false. It counts balanceMoney even when the
     * balance radio is unchecked, so callers pair it with isBalance.
     */
    private boolean isMeet() {
        return ((balanceMoney + priceMoney) >= topUpMoney);
    }

    /**
     * Pays from balance alone, so the payload has no paychange. Any reply that showException does
     * not treat as an error closes the screen as a success.
     */
    private void buy4Balance() throws Exception {
        String temp = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"gid\":\"" + cID + "\",\"couponid\":\"" + couponID + "\",\"key\":\""
                + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "\"}";
        String json = AesEncryptionUtil.encrypt(temp, AES_KEY, AES_IV);
        RequestParams params = HttpUtilsBox.getRequestParams();
        params.addBodyParameter("encode_mcaesdata", json);
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getBuyPackegBalance(context), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String arg1) {
                MessageHandler.showFailure(context);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String a = responseInfo.result;
                LogUtil.e("dsadsadsadsad3333eeeee", a);
                JSONObject s = JsonHandle.getJSON(a);
                if (s != null) {
                    if (MessageHandler.showException(context, s)) {

                    } else {
                        close();
                    }
                }
            }
        });
    }

    /**
     * Loads order data for the item, sent as pid, through Retrofit. mDiangDanVo is stored before
     * the code check, so it is set even on an error reply. Code "10000" shows the coupon count and
     * then fetches the balance; any other code shows zero coupons and an error toast.
     */
    private void downloadCoupon() {
        Map<String, String> m = new HashMap<>();
        String temp = null;
        try {
            temp = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"pid\":\"" + cID + "\",\"key\":\"" + User.getAppKey(this) + "\",\"token\":\"" + User.getToken(this) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = AesEncryptionUtil.encrypt(temp, AES_KEY, AES_IV);
        m.put("encode_mcaesdata", json);

        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getpackegmessOrderData(m), new IResponseListener<KeChengDingDanVo>() {
            @Override
            public void onSuccess(KeChengDingDanVo bean) {
                mDiangDanVo = bean;
                if (mDiangDanVo.getCode().equals("10000")) {
                    setCouponSize(mDiangDanVo.getData().getCouponlist().size());
                    try {
                        selectBalance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    setCouponSize(0);
                    Toast.makeText(PayZiLiaoBaoOrderActivity.this, "数据有误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(OkHttpException reasonObj) {
                ToastUtil.showCenterShort(PayZiLiaoBaoOrderActivity.this, reasonObj.getEmsg());
            }
        }, true);
    }

    /**
     * Zero or negative counts show the "none available" text; any positive count is shown with an
     * "available" suffix.
     */
    private void setCouponSize(int count) {
        if (count <= 0) {
            couponText.setText("没有可用");
        } else {
            couponText.setText(count + "张可用");
        }
    }

}
