/*
 * Runs the question-bank membership purchase screen. After login it loads the user's balance and
 * then the package list and membership status. The user picks a package and a payment way: Alipay,
 * WeChat, balance, balance plus one of those, or, for auto-renewing packages, an Alipay deduction
 * agreement. Each request builds a JSON string of signcode, key, token and order fields,
 * AES-encrypts it into the single form field encode_mcaesdata, and sends it through
 * RetrofitClientUrlNew or RetrofitClient. The returned order data goes to the WeChat PayReq or to
 * an Alipay PayTask, whose result is posted back to mHandler. After a success, close() polls
 * downloadData(1) until end_time changes, which shows a success dialog, or until the timer runs
 * out and the activity finishes.
 */
package com.prilanor.dev.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.WxPayBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.GoldAdapter;
import com.prilanor.dev.adapters.TikuVipNewAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogContinuity;
import com.prilanor.dev.dialog.DialogReadingBuySuccess;
import com.prilanor.dev.dialog.GetBigDialog;
import com.prilanor.dev.dialog.ShengMIngDialog;
import com.prilanor.dev.handlers.DateHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.handlers.TextHandler;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.topup.weixin.MD5;
import com.prilanor.dev.topup.zhifubao.PayResult;
import com.prilanor.dev.topup.zhifubao.ZhiFuBao;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.util.GsonUtil;
import com.prilanor.dev.util.InstallUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.TimeUtils;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.BaseMessExtend;
import com.prilanor.dev.vo.JinBiVipVo;
import com.prilanor.dev.vo.QuestionBankVipRenewalBeam;
import com.prilanor.dev.vo.ReadingRenewalBean;
import com.prilanor.dev.vo.ReadingRenewalCallbackBean;
import com.prilanor.dev.vo.USerInfcVo;
import com.prilanor.dev.vo.VipNumVo;
import com.prilanor.dev.vo.VipStatusVo;
import com.prilanor.dev.vo.WeiXinZHiFuVo;
import com.prilanor.dev.vo.YueVo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on the default EventBus from onCreate until onDestroy, so onEvent receives every
 * String posted while the activity is alive.
 */
public class VIPPayMeneyActivity extends BaseActivity {


    /**
     * Extra key read in onActivityResult: a result with code 10021 that carries true under this
     * key starts the membership polling in close().
     */
    public static final String Result_Key = "result_code";
    public static final int Result_Code = 0x000056ba;
    /**
     * Tapping this text opens InviteRuleActivity with mShengMingStr, the payment agreement text
     * that downloadData fills in.
     */
    @ViewInject(R.id.fukuan)
    private TextView fukuan;

    @ViewInject(R.id.title_titleText)
    private TextView titleText;

    //用户信息
    @ViewInject(R.id.jinbishow)
    private LinearLayout mYJinBiShow;
    @ViewInject(R.id.vipshow)
    private LinearLayout mYVipShow;
    /**
     * Set by downloadData to the user's name followed by one of: no membership, the expiry date of
     * a lapsed one, or the valid-until date (plus the next auto-renew date when auto_renew_status
     * is 1).
     */
    @ViewInject(R.id.vipstatus)
    private TextView mStatus;

    @ViewInject(R.id.huahuavipstatus)
    private TextView mStatus1;
    @ViewInject(R.id.jinbitaocstatus)
    private TextView mStatus2;
    @ViewInject(R.id.jinbichongzhi)
    private LinearLayout mYJinBiChongZhi;
    private USerInfcVo mUser;
    @ViewInject(R.id.jinbileibiao)
    private LinearLayout mYJinBiShowTable;
    @ViewInject(R.id.vipchongzhileibiao)
    private LinearLayout mYVipShowTable;
    @ViewInject(R.id.vipchongzhi)
    private LinearLayout mYVipChongZhi;
    /**
     * Holds the balance text from downloadYueData. onPlayType and the balance checkbox listener
     * parse it with Double.parseDouble, so it must stay a plain number.
     */
    @ViewInject(R.id.playOrder_confirm_balanceManey)
    private TextView mYueGouMai;

    @ViewInject(R.id.jinbitaoc)
    private TextView mYjinbiText;

    @ViewInject(R.id.huahuavip)
    private TextView mYvipText;
    @ViewInject(R.id.titleimage)
    private ImageView mTItleImage;

    /**
     * Background image swapped by downloadData between the owned-membership and unowned images.
     * iv_tiku_vipword and iv_viplog are swapped the same way.
     */
    @ViewInject(R.id.imageshow)
    private ImageView mYImageShow;

    @ViewInject(R.id.iv_tiku_vipword)
    private ImageView iv_tiku_vipword;

    @ViewInject(R.id.iv_viplog)
    private ImageView iv_viplog;


    /**
     * These two radios only mirror the choice. zhifupanduan reads mZhiFuType, not their checked
     * state, so any code that changes the way must update both.
     */
    @ViewInject(R.id.playOrder_confirm_weixinRadio)
    private RadioButton weixin;
    @ViewInject(R.id.playOrder_confirm_zhifubaoRadio)
    private RadioButton zhifubao;
    /**
     * mStatusVo and mWeiXinVo are not read or written anywhere else in this class.
     */
    private VipStatusVo mStatusVo;
    private WeiXinZHiFuVo mWeiXinVo;

    /**
     * Balance response from downloadYueData. downloadData and zhifupanduan call
     * Double.parseDouble(mYue.getData()), so those paths expect the balance to have loaded first;
     * on the initial load, downloadData(0) is only chained after a 10000 balance response.
     */
    private YueVo mYue;

    /**
     * Only read in YueZhiFuBaoVip, where 1 means WeChat. It is not assigned anywhere in this
     * class, so that method takes its Alipay branch.
     */
    private int PAYWAY = 0;
    private int BUYTYPE = 0;
    /**
     * Sent as couponid only by YueWeiXinVip and YueZhiFuBaoVip. The other order requests put a
     * literal "0" in that field.
     */
    private String couponID = "0";
    /**
     * Latest downloadData response, null until the first one arrives. The title button and
     * zhifupanduan read its auto_renew_type, and its data.list feeds vipBeanList.
     */
    private QuestionBankVipRenewalBeam mJinBi;

    //金币列表adapter相关

    private GoldAdapter mAdapterGrid;
    /**
     * Built in onCreate. Its sure callback dismisses it and quexiao does nothing.
     */
    private ShengMIngDialog mShengMingDialog;

    /**
     * Price string of the selected package. It is the renewal price when the package has
     * renewal_open 1 and preferential "1", otherwise the list price. It is parsed with
     * Double.parseDouble when the amount is formatted, so it must be numeric.
     */
    private String mJine;
    /**
     * Id of the selected package, sent as cid, bid or gid. The value "16" limits that package to
     * Alipay in onPlayType.
     */
    private String mList;
    /**
     * "0" selects the gold-package branch of zhifupanduan and makes post-payment handling call
     * buyQusione. Any other value, including the default "1", means a membership purchase.
     */
    private String mBuyType = "1";

    /**
     * "0" means Alipay and "1" means WeChat. Item clicks on renewal packages and downloadData
     * force it to "0".
     */
    private String mZhiFuType = "1";

    //微信支付

    private static String appId = "WECHAT_APP_ID_PLACEHOLDER";

    /**
     * Only when this is "1" do the success paths run the extra step: buyQusione for gold, or the
     * updatesucc broadcast otherwise. The default "0" skips it.
     */
    private String ZhiXingType = "0";

    /**
     * Sent as kid by buyQusione.
     */
    private String classid = "-1";
    /**
     * Package id sent as gid by the three gold-package order methods.
     */
    private String mGid;
    private String cID;
    private String money;

    /**
     * mJumType is not read elsewhere in this class. mIsYueZhiFu is set to "1" or "0" by the
     * balance checkbox listener.
     */
    private String mJumType = "0";
    private String mIsYueZhiFu = "0";

    private String mShowStatus = "0";
    private String mGouMaiType;

    /**
     * initActivity loads the balance only while this is "0". The buy button sets it to "1".
     */
    private String mremosstatus = "0";
    @ViewInject(R.id.buy)
    private TextView mBuy;
    private VipNumVo mVipNumVo;

    /**
     * Checked means part or all of the amount comes from the balance. The OnCheckedChangeListener
     * that downloadData installs recomputes m_pay_money and clears the check for renewal packages.
     */
    @ViewInject(R.id.playOrder_confirm_balanceRadio)
    private CheckBox balanceRadio;


    /**
     * Consent checkbox for the auto-renew agreement. Its icon follows the selected flag. It must
     * be checked before zhifupanduan goes straight to postReadingRenewalVip; otherwise the consent
     * dialog appears first.
     */
    @ViewInject(R.id.check_box)
    private CheckBox checkBox;
    //顶部按钮 标题且设置文字
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    /*回退键*/
    @ViewInject(R.id.title_backIcon)
    ImageView title_backIcon;
    /**
     * tv_renew and tv_continuity_vip are visible only while the selected package has renewal_open
     * 1.
     */
    @ViewInject(R.id.tv_renew)
    private TextView tv_renew;
    @ViewInject(R.id.tv_continuity_vip)
    private TextView tv_continuity_vip;

    /**
     * onBack only navigates when this is 1. Nothing in this class changes it from 0.
     */
    private int mForm = 0;

    /**
     * Opens the membership agreement text. mVipShengMingStr stays null until a successful
     * downloadData.
     */
    @OnClick(R.id.tv_mf_zl)
    private void onShengMing(View view) {
        // isFastClick returning true drops rapid repeat taps, so only one InviteRuleActivity
        // opens.
        if (ToastUtil.isFastClick()) {
            return;
        }
        Intent i = new Intent(VIPPayMeneyActivity.this, InviteRuleActivity.class);
        i.putExtra("res", mVipShengMingStr);
        i.putExtra("title", "会员协议");
        startActivity(i);
    }

    /**
     * Same as onShengMing, but shows the auto-renew agreement from downloadData.
     */
    @OnClick(R.id.tv_renew)
    private void onRenew(View view) {
        if (ToastUtil.isFastClick()) {
            return;
        }
        Intent i = new Intent(VIPPayMeneyActivity.this, InviteRuleActivity.class);
        i.putExtra("res", automatic_renewal_agreement);
        i.putExtra("title", "自动续费协议");
        startActivity(i);
    }

    /**
     * 购买题库
     */
    private void buyQusione() {
        // Runs after a successful payment when ZhiXingType is "1" and mBuyType is "0". It posts
        // the kid (classid) with the session fields and, on 10000, broadcasts the updatesucc
        // action so receivers can refresh.
        String data = null;
        Map<String, String> params = new HashMap<>();
        try {
            // If signcode() or the User getters throw, the exception is printed, data stays null,
            // and null is still passed to encrypt.
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "" +
                    "\",\"key\":\"" + User.getAppKey(this) + "" +
                    "\",\"token\":\"" + User.getToken(this) + "" +
                    "\",\"kid\":\"" + classid +
                    "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every request in this class uses the same key and IV arguments and puts the result into
        // the single form field encode_mcaesdata.
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        IResponseListener<BaseSupBean> listener = new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean response) {
                // "10000" is the success code checked by every response handler in this class.
                // Other codes show the server's msg here.
                if (response.getCode().equals("10000")) {
                    Intent intent = new Intent();
                    intent.setAction("updatesucc");
                    sendBroadcast(intent);
                } else {
                    Toast.makeText(VIPPayMeneyActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(VIPPayMeneyActivity.this, e.getEmsg());
            }
        };
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().goldbyQuesion(params), listener, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vippaymoney_layout);
        // Must follow setContentView so that the @ViewInject fields resolve to views in this
        // layout and the @OnClick methods get bound. initActivity dereferences those fields right
        // after.
        ViewUtils.inject(this);

        StatusBarUtil.setColor(VIPPayMeneyActivity.this, getResources().getColor(R.color.vippay), 0);
        StatusBarUtil.setDarkMode(VIPPayMeneyActivity.this);
        // Paired with the unregister in onDestroy. Without it, the "is_close_renewal" events never
        // reach onEvent.
        EventBus.getDefault().register(this);

        mShengMingDialog = new ShengMIngDialog(this, R.style.DialogTheme);
        // Runs before the listeners below. initActivity also starts the balance load, so the data
        // chain begins while onCreate is still running.
        initActivity();
        mShengMingDialog.setAPPChoosePayWayListener(new ShengMIngDialog.APPChoosePayWayListener() {
            @Override
            public void sure() {
                mShengMingDialog.dismiss();
            }

            @Override
            public void quexiao() {


            }
        });
        // This button is visible only when auto_renew_status is 1. It opens renewal management
        // unless auto_renew_type is 1, which shows the hint dialog instead. With mJinBi still
        // null, it also shows the hint.
        titleToolButton.setOnClickListener(v -> {
            if (ToastUtil.isFastClick()) {
                return;
            }
             if(null != mJinBi && mJinBi.data.auto_renew_type != 1){
                 Bundle bundle = new Bundle();
                 bundle.putString("vip_name","1");
                 // end_time is in seconds and millis2String takes milliseconds, hence the * 1000.
                 // For example, 86400 becomes 86,400,000 ms. auto_renew_expires_date is passed on
                 // unconverted.
                 bundle.putString("end_time", TimeUtils.millis2String(mJinBi.getData().end_time * 1000, "yyyy-MM-dd"));
                 // renewal_price is the renewal amount with any ".00" removed, set by downloadData
                 // from the last renewal package in the list.
                 bundle.putString("renewal_price",renewal_price);
                 bundle.putLong("auto_renew_expires_date",mJinBi.getData().auto_renew_expires_date);
                 bundle.putString("external_agreement_no",mJinBi.getData().external_agreement_no);
                 PassagewayHandler.jumpActivity(this, RenewalManagementActivity.class,bundle);
             }else {
                 setRenewalHint();
             }
        });
        title_backIcon.setOnClickListener(v ->
        {
            finish();
        });

    }

    /***
     *  自动续费提示弹窗
     */
    private void setRenewalHint() {
        // Dialog for auto_renew_type 1, whose fixed text sends the user to another device to
        // manage renewal. The content callback is deliberately empty, so the dialog only informs.
        GetBigDialog dialog = new GetBigDialog(this, "检测到您是在苹果端开通的续费会员，请使用苹果手机打开APP操作！");
        dialog.setStyle(R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCommunityContentRepost((string) -> {

        });
        dialog.show();
    }

    @Subscribe
    public void onEvent(String event) {
        // Reloads with refreshType 2. The list and status are rebuilt, but end_time is kept and no
        // success-dialog check runs, because that only happens for type 1. Other String events,
        // including the "payOver" this class posts, are ignored.
        if ("is_close_renewal".equals(event)) {
            downloadData(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops the polling, so downloadData(1) does not fire or finish() run after the
        // activity is destroyed. Only the timer stored in the field is cancelled.
        if (null != timer) {
            timer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent is ignored. Code 10021 with Result_Key set to true starts the same polling
        // that follows an in-app payment.
        if (resultCode == 10021) {
            if (data == null) {
                return;
            } else if (data.getBooleanExtra(Result_Key, false)) {
                close();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Membership end time in seconds, recorded only by the first load (refreshType 0). Polling
     * compares new responses against it to detect that a purchase took effect.
     */
    private long end_time = 0;
    CountDownTimer timer;

    /**
     * Does not close right away. It polls for 60,000 ms, ticking every 2,000 ms, and
     * CountDownTimer fires the first tick at start, so about 30 downloadData(1) calls run. If
     * downloadData sees a changed end_time it cancels the timer and shows the success dialog;
     * otherwise onFinish closes the activity. Each call stores a new timer, and only the stored
     * one can be cancelled.
     */
    private void close() {
        timer = new CountDownTimer(60000, 2000) {


            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("====================VIP开通进度查询");
                downloadData(1);
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    @OnClick(R.id.back)
    public void onBack(View view) {
        // With mForm 1, opens MainActivity on tab 0. This activity is not finished here.
        if (mForm == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tabPostion", 0);
            startActivity(intent);
        }
    }

    private void playOrderInWeixin(WxPayBean wxPayBean) {
        // The timestamp is made on the device, not taken from the server. The same string goes
        // into both req.timeStamp and getSign, so the signature matches the request.
        long time = DateHandle.getTime();
        String time_stamp = String.valueOf(time);
        // A new IWXAPI is made for each payment. registerApp has to run before sendReq, and
        // handleIntent hands this activity's intent to wxHandler.
        msgApi = WXAPIFactory.createWXAPI(VIPPayMeneyActivity.this, appId, true);
        msgApi.handleIntent(getIntent(), wxHandler);
        msgApi.registerApp(appId);

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = wxPayBean.partnerid;
        req.prepayId = wxPayBean.prepayid;
        // This fixed package value must match the "Sign=WXPay" literal that getSign signs.
        // Changing one without the other breaks the signature.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayBean.noncestr;
        req.timeStamp = time_stamp;
        req.sign = getSign(wxPayBean, time_stamp);
        msgApi.sendReq(req);
    }

    private IWXAPI msgApi;
    /**
     * Only errCode 1 takes the success branch, which runs the same steps as the Alipay path in
     * mHandler: the optional ZhiXingType step, refreshdata, and then close() to poll for the new
     * membership. Every other code shows the failure toast with errStr.
     */
    private IWXAPIEventHandler wxHandler = new IWXAPIEventHandler() {


        @Override
        public void onResp(BaseResp arg0) {
            if (arg0.errCode != 1) {
                MessageHandler.showToast(VIPPayMeneyActivity.this, "支付失败 ：" + arg0.errStr);
            } else {
                MessageHandler.showToast(VIPPayMeneyActivity.this, "支付成功");
                if (ZhiXingType.equals("1")) {
                    if (mBuyType.equals("0")) {
                        try {
                            buyQusione();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("updatesucc");
                        sendBroadcast(intent);
                    }
                }
                refreshdata();
                close();
            }
        }

        @Override
        public void onReq(BaseReq arg0) {

        }
    };

    /**
     * Builds the string to sign with keys in ascending order: appid, noncestr, package, partnerid,
     * prepayid, timestamp. It appends &key= and the API key, takes the MD5, and upper-cases it.
     * For example: appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Q&timestamp=T&key=K.
     * Reordering the pairs or changing any value changes the signature.
     */
    private String getSign(WxPayBean wxPayBean, String time_stamp) {
        String nonceStr = wxPayBean.noncestr;
        String val1 = "appid=" + appId;
        String val2 = "partnerid=" + wxPayBean.partnerid;
        String val3 = "prepayid=" + wxPayBean.prepayid;
        String val4 = "noncestr=" + nonceStr;
        String val5 = "timestamp=" + time_stamp;
        String val6 = "Sign=WXPay";
        String value = val1 + "&" + val4 + "&package=" + val6 + "&" + val2 + "&" + val3 + "&" + val5;
        value = value + "&key=" + "WECHAT_API_KEY_PLACEHOLDER";
        String md5res = MD5.getMessageDigest(value.getBytes()).toUpperCase();
        return md5res;
    }

    /**
     * Created on the main thread during construction, so it runs Alipay results posted from the
     * pay thread on the main thread, where the views and toasts can be used. Only what == 1 is
     * handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showCenterShort(VIPPayMeneyActivity.this, "支付成功");
                        if (ZhiXingType.equals("1")) {
                            if (mBuyType.equals("0")) {
                                try {

                                    buyQusione();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("updatesucc");
                                sendBroadcast(intent);
                            }
                        }
                        refreshdata();
                        close();
                    } else {
                        MessageHandler.showToast(VIPPayMeneyActivity.this, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.ll_wx_balance)
    private LinearLayout ll_wx_balance;

    /**
     * Horizontal package list backed by vipBeanList. downloadData refreshes it with setNewData,
     * and item clicks update it with notifyDataSetChanged.
     */
    private TikuVipNewAdapter mVipNewAdapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * drawableleft is the unticked consent icon and drawableRight the ticked one. Both get bounds
     * in initActivity because setCompoundDrawables draws using the bounds already set.
     */
    private Drawable drawableleft;
    private Drawable drawableRight;


    /**
     * The three agreement texts are null until downloadData succeeds. They are passed on to
     * InviteRuleActivity and DialogContinuity.
     */
    private String automatic_renewal_agreement;//续费协议

    private String mShengMingStr;

    private String mVipShengMingStr;

    private void initActivity() {

        // Without setBounds, setCompoundDrawables would get zero-size bounds and the icon would
        // not show.
        drawableleft = this.getResources().getDrawable(R.mipmap.icon_choose);
        drawableleft.setBounds(0, 0, drawableleft.getMinimumWidth(),
                drawableleft.getMinimumHeight());
        drawableRight = this.getResources().getDrawable(R.mipmap.icon_choose_bindmob);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                drawableRight.getMinimumHeight());
        checkBox.setChecked(false);
        checkBox.setSelected(false);
        checkBox.setCompoundDrawables(drawableleft, null, null, null);
        // The decision uses isSelected rather than isChecked because CheckBox has already toggled
        // checked by the time onClick runs. The listener then forces checked, selected and the
        // icon to agree.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isSelected()) {
                    VIPPayMeneyActivity.this.checkBox.setChecked(false);
                    VIPPayMeneyActivity.this.checkBox.setSelected(false);
                    VIPPayMeneyActivity.this.checkBox.setCompoundDrawables(drawableleft, null, null, null);
                } else {
                    VIPPayMeneyActivity.this.checkBox.setChecked(true);
                    VIPPayMeneyActivity.this.checkBox.setSelected(true);
                    VIPPayMeneyActivity.this.checkBox.setCompoundDrawables(drawableRight, null, null, null);
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mVipNewAdapter = new TikuVipNewAdapter(this);
        recyclerView.setAdapter(mVipNewAdapter);
        mVipNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the clicked index gets check = true; every other item is cleared.
                // vipBeanList must be the same list the adapter shows so that the positions line
                // up.
                for (int i = 0; i < vipBeanList.size(); i++) {
                    if (i == position) {
                        vipBeanList.get(position).check = true;
                        renewal_open = vipBeanList.get(position).renewal_open;
                        // A renewal package can only be paid by an Alipay deduction agreement. So
                        // Alipay is forced, the WeChat and balance row is hidden, and the consent
                        // checkbox and renewal texts are shown.
                        if (renewal_open == 1) {
                            mZhiFuType = "0";
                            zhifubao.setChecked(true);
                            weixin.setChecked(false);
                            balanceRadio.setChecked(false);
                            ll_wx_balance.setVisibility(View.GONE);
                            tv_continuity_vip.setVisibility(View.VISIBLE);
                            checkBox.setVisibility(View.VISIBLE);
                            tv_renew.setVisibility(View.VISIBLE);
                            // The preferential "1" packages charge their renewal price. For
                            // example, price "30" with renewal "19" and preferential "1" sets
                            // mJine to "19".
                            if ("1".equals(vipBeanList.get(position).preferential)) {
                                mJine = vipBeanList.get(position).getRenewal();
                            } else {
                                mJine = vipBeanList.get(position).getPrice();
                            }
                        } else {
                            balanceRadio.setChecked(false);
                            tv_continuity_vip.setVisibility(View.GONE);
                            checkBox.setVisibility(View.GONE);
                            tv_renew.setVisibility(View.GONE);
                            mJine = vipBeanList.get(position).getPrice();
                            ll_wx_balance.setVisibility(View.VISIBLE);
                        }
                        mList = vipBeanList.get(position).getId();
                        mGouMaiType = vipBeanList.get(position).getName() + "题库会员";
                        // The pattern keeps two decimals and at least one integer digit: 30 shows
                        // as "30.00" and 0.5 as "0.50". A non-numeric mJine would make parseDouble
                        // throw.
                        DecimalFormat decimalformat = null;
                        Double upad = Double.parseDouble(mJine);
                        decimalformat = new DecimalFormat("######0.00");
                        m_pay_money.setText(decimalformat.format(upad));
                    } else {
                        vipBeanList.get(i).check = false;
                    }
                }
                mVipNewAdapter.notifyDataSetChanged();
                // Clicking the second-to-last item scrolls to the last and clicking item 1 scrolls
                // to item 0, so neighbours come into view. For example, with 5 items, a click on
                // index 3 scrolls to index 4. Any other click puts the item 100 dp from the start
                // edge.
                if (position == (vipBeanList.size() - 2)) {
                    recyclerView.smoothScrollToPosition((linearLayoutManager.getItemCount() - 1));
                } else if (position == 1) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    if (linearLayoutManager != null && linearLayoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) linearLayoutManager).scrollToPositionWithOffset(position, dip2px(100));
                    }
                }

            }
        });
        // Loads the user's portrait into the header image, falling back to no_login_icon.
        GlideUtil.showHead(User.getPortrait(VIPPayMeneyActivity.this), mTItleImage, R.drawable.no_login_icon);
        //去除GridView选中背景
        mDataGrid.setSelector(new ColorDrawable(0));
        // Opens the payment agreement text, which is null until downloadData succeeds.
        fukuan.setOnClickListener(v -> {
            Intent i = new Intent(VIPPayMeneyActivity.this, InviteRuleActivity.class);
            i.putExtra("res", mShengMingStr);
            i.putExtra("title", "付费协议");
            startActivity(i);

        });
        // initActivity runs only from onCreate. A logged-out user is sent to LoginActivity, and no
        // balance or package data is loaded by this path.
        if (mremosstatus.equals("0")) {
            if (User.isLogin(VIPPayMeneyActivity.this)) {
                downloadYueData();
            } else {
                PassagewayHandler.jumpActivity(VIPPayMeneyActivity.this, LoginActivity.class);
            }
        }

    }

    /**
     * 获取用户余额
     */
    private void downloadYueData() {
        // Fetches the balance. Only on code 10000 does it show it and chain downloadData(0). Any
        // other code ends the chain with no message, leaving the list empty.
        Map<String, String> params = new HashMap<>();
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "" +
                    "\",\"key\":\"" + User.getAppKey(this) + "" +
                    "\",\"token\":\"" + User.getToken(this) +
                    "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        RetrofitClientUrlNew// 获取用户余额
                .request(VIPPayMeneyActivity.this, RetrofitClientUrlNew.createApi().getSelectBalance(params),
                        new IResponseListener<YueVo>() {
                            @Override
                            public void onSuccess(YueVo response) {
                                mYue = response;
                                if (mYue.getCode().equals("10000")) {
                                    mYueGouMai.setText(mYue.getData());
                                    downloadData(0);
                                }
                            }

                            @Override
                            public void onFail(OkHttpException e) {
                                ToastUtil.showCenterShort(VIPPayMeneyActivity.this, e.getEmsg());
                            }
                        }, true);
    }

    @OnClick({2131363048, 2131363017, 2131363044, 2131362538})
    public void onPlayType(View v) {
        // Handles the payment-way rows, the balance checkbox and the buy button. Both the WeChat
        // and balance choices refuse package "16", which is limited to Alipay.
        switch (v.getId()) {

            //微信选择处理

            case R.id.playOrder_confirm_weixinLayout:
                if ("16".equals(mList)) {
                    ToastUtil.showCenterShort(this, "该会员只能使用支付宝支付~");
                    return;
                }
                // Only mZhiFuType decides the way later. The radios are set here to reflect it.
                this.mZhiFuType = "1";
                zhifubao.setChecked(false);
                weixin.setChecked(true);
                break;

            //支付宝选择处理
            case R.id.playOrder_confirm_zhifubaoLayout:
                this.mZhiFuType = "0";
                zhifubao.setChecked(true);
                weixin.setChecked(false);
                break;
            //余额支付处理
            case R.id.playOrder_confirm_balanceRadio:
                if ("16".equals(mList)) {
                    ToastUtil.showCenterShort(this, "该会员只能使用支付宝支付~");
                    return;
                }
                // A balance of 0 or less blocks balance payment. Toggling the checkbox below fires
                // the listener from downloadData, which recomputes the amount due.
                if (Double.valueOf(Double.parseDouble(mYueGouMai.getText().toString())) <= 0
                        || mYueGouMai.getText().toString().isEmpty()) {
                    Toast.makeText(VIPPayMeneyActivity.this, "不能余额购买", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!balanceRadio.isChecked()) {
                    balanceRadio.setChecked(true);
                } else {
                    balanceRadio.setChecked(false);
                }
                break;

            case R.id.playOrder_confirm_balanceButton:
                balanceRadio.setChecked(true);
                break;
            case R.id.linearLayout2:
                // Nothing happens unless the user is logged in. Both branches call the same
                // zhifupanduan, which checks mBuyType itself.
                if (!User.isLoginAndShowMessage(VIPPayMeneyActivity.this))
                    return;
                mremosstatus = "1";
                if (mBuyType.equals("0")) {
                    zhifupanduan();
                } else {
                    zhifupanduan();
                }

                break;
        }
    }

    /**
     * 1 when the selected package auto-renews. It blocks the balance checkbox and routes Alipay
     * payment through the deduction agreement. Both item clicks and downloadData set it.
     */
    private int renewal_open = 0;

    // 支付验证
    private void zhifupanduan() {
        // Chooses the order call from mBuyType, balanceRadio, m_pay_money, mZhiFuType and
        // renewal_open. With the balance checked, an amount of 0 is a pure balance purchase. For
        // example, balance 50 and price 30 give "0". A remaining amount uses the mixed endpoint
        // with paychange "1": balance 20 and price 30 leave "10.00" for Alipay or WeChat. With
        // equal balance and price, the amount shows "0.00", which also parses to 0.
        if (mBuyType.equals("0")) {
            if (balanceRadio.isChecked()) {
                Double upchong = Double.parseDouble(m_pay_money.getText().toString());
                Double up = Double.parseDouble(mYue.getData());
                if (upchong == 0) {
                    YuEGouMaiJinBi();
                    weixin.setChecked(false);
                    zhifubao.setChecked(false);
                } else {
                    if (upchong > 0 && mZhiFuType.equals("0")) {
                        ZhiFuBaoGouMaiJinBi("1");
                    } else if (upchong > 0 && mZhiFuType.equals("1")) {
                        WeiXinGouMaiJinBi("1");
                    }
                }

            } else {
                if (mZhiFuType.equals("0")) {
                    ZhiFuBaoGouMaiJinBi("0");
                } else {
                    WeiXinGouMaiJinBi("0");
                }
            }
        } else {
            if (balanceRadio.isChecked()) {
                Double upchong = Double.parseDouble(m_pay_money.getText().toString());
                Double up = Double.parseDouble(mYue.getData());
                if (upchong == 0) {
                    YuEGouMaiVIP();
                    weixin.setChecked(false);
                    zhifubao.setChecked(false);
                } else {
                    if (upchong > 0 && mZhiFuType.equals("0")) {
                        YueZhiFuBaoVip("1");
                    } else if (upchong > 0 && mZhiFuType.equals("1")) {
                        YueWeiXinVip();
                    }
                }
            } else {
                // Alipay without balance. Renewal packages go through the agreement: straight to
                // signing if consent is ticked, else the consent dialog. auto_renew_type 1, or a
                // null mJinBi, shows a refusal toast. Non-renewal packages use a plain Alipay
                // order with paychange "0".
                if (mZhiFuType.equals("0")) {
                    if (renewal_open == 1) {
                        if (mJinBi != null && mJinBi.data.auto_renew_type != 1) {
                            if (checkBox.isChecked()) {
                                postReadingRenewalVip(4);
                            } else {
                                showContinuityDialog();
                            }
                        } else {
                            ToastUtil.showCenterShort(this,"您已经在苹果端参与本优惠，无需再次参与哦，来看看其他会员吧！");
                        }
                    } else {
                        YueZhiFuBaoVip("0");
                    }

                } else {
                    // WeChat without balance always uses the plain VIP order with paychange "0".
                    WeiXinGouMaiVIP("0");
                }
            }
        }
    }

    /**
     * 显示开通续费会员弹窗
     */
    private void showContinuityDialog() {
        // Shows the three agreement texts. Confirming ticks the consent box, setting checked,
        // selected and the icon together the same way the click handler does, then starts signing.
        DialogContinuity dialogContinuity = new DialogContinuity(this, mShengMingStr, automatic_renewal_agreement, mVipShengMingStr);
        dialogContinuity.setStyle(R.style.ActionSheetDialogStyle);
        dialogContinuity.setShoreListener(new DialogContinuity.setShoreListener() {
            @Override
            public void setShoreActivity() {
                VIPPayMeneyActivity.this.checkBox.setChecked(true);
                VIPPayMeneyActivity.this.checkBox.setSelected(true);
                VIPPayMeneyActivity.this.checkBox.setCompoundDrawables(drawableRight, null, null, null);
                postReadingRenewalVip(4);
            }
        });
        dialogContinuity.show();
    }

    /**
     * 获取签名
     */
    private void postReadingRenewalVip(int packageType) {
        // Asks the server for the Alipay agreement-signing data. Unlike the other requests, it
        // serialises a BaseRequestBean with Gson and goes through RetrofitClient. Callers pass
        // packageType 4, and vip_id is the selected package. On 10000 the signing starts only if
        // the Alipay app is installed; code 10018 sends the user to login.
        Map<String, String> params = new HashMap<>();
        String data = null;
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        try {
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(this);
            baseRequestBean.token = User.getToken(this);
            baseRequestBean.type = packageType + "";
            baseRequestBean.vip_id = mList;
            baseRequestBean.application_type = "2";
            Gson gson = new Gson();
            data = gson.toJson(baseRequestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        RetrofitClient.request(this, RetrofitClient.createApi().getQuestionVipPageSign(params),
                new IResponseListener<ReadingRenewalBean>() {
                    @Override
                    public void onSuccess(ReadingRenewalBean response) {
                        if (response.getCode().equals("10000")) {
                            String pageRedirectionData = response.data.pageRedirectionData;
                            LogUtil.e(pageRedirectionData);
                            if (InstallUtil.hasApp(VIPPayMeneyActivity.this, "com.eg.android.AlipayGphone")) {
                                playRenewalVip(pageRedirectionData);
                            } else {
                                ToastUtil.showCenterShort(VIPPayMeneyActivity.this, "未安装支付宝");
                            }
                        } else if (response.getCode().equals("10018")) {
                            PassagewayHandler.jumpActivity(VIPPayMeneyActivity.this, LoginActivity.class);
                        } else {
                            ToastUtil.showCenterShort(VIPPayMeneyActivity.this, "" + response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(OkHttpException e) {
                        ToastUtil.showCenterShort(VIPPayMeneyActivity.this, e.getEmsg());
                    }
                }, true);
    }

    private void playRenewalVip(String pageRedirectionData) {
        // Starts the Alipay agreement signing with pageRedirectionData as sign_params. The weak
        // reference lets the callback skip its work if the activity has been collected. Only
        // resultCode 9000 with an inner response code "10000" starts the close() polling; every
        // result is logged.
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("sign_params",pageRedirectionData);
        final WeakReference<Context> ctxRef = new WeakReference<>(this);
        new OpenAuthTask(this).execute("__alipaysdkreading__", OpenAuthTask.BizType.Deduct, resultMap, new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int resultCode, String resultInfo, final Bundle result) {

                        if (ctxRef.get() != null) {
                            if(resultCode == 9000) {
                                final String resultData = result.getString("alipay_user_agreement_page_sign_response");
                                ReadingRenewalCallbackBean bean = GsonUtil.gsonToBean(resultData, ReadingRenewalCallbackBean.class);
                                LogUtil.e(bean.getCode());
                                if ("10000".equals(bean.getCode()) ) {
                                    close();
                                }
                            }
                            LogUtil.e(
                                    String.format("结果码: %s\n结果信息: %s\n结果数据: %s",
                                            resultCode, resultInfo, bundleToString(result)));


                        }
                    }
                },
                false);
    }
    /**
     * Renders one "key=>value" line per Bundle entry for logging, or "null" for a null Bundle. For
     * example, {a=1, b=x} gives "a=>1\nb=>x\n", in keySet order.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();
        for (String key: bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }
    /**
     * 余额微信会员支付
     */
    private void YueWeiXinVip() {
        // Mixed balance-plus-WeChat membership order. paychange is fixed at "1" and couponid comes
        // from couponID. It shares its endpoint with WeiXinGouMaiVIP, which sends paychange from
        // its argument and a literal couponid "0".
        Map<String, String> params = new HashMap<>();
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "" +
                    "\",\"key\":\"" + User.getAppKey(this) + "" +
                    "\",\"token\":\"" + User.getToken(this) + "" +
                    "\",\"cid\":\"" + mList + "" +
                    "\",\"type\":\"1\"" +
                    ",\"rukou\":\"tiapp\",\"couponid\":\"" + couponID + "\"" +

                    ",\"paychange\":\"1\"}";


        } catch (Exception e) {
            e.printStackTrace();
        }
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().WeiXInYueZhifuVip(params),
                new IResponseListener<BaseSupBean>() {
                    @Override
                    public void onSuccess(BaseSupBean response) {

                        Gson gson2 = new Gson();
                        // getData() is serialised back to JSON and parsed as WxPayBean to get
                        // typed fields. This runs before the code check, so data is converted even
                        // for failing responses.
                        WxPayBean wxPayBean = gson2.fromJson(gson2.toJson(response.getData()), WxPayBean.class);
                        if (response.getCode().equals("10000")) {
                            // Only with WeChat selected and the WeChat app installed does the
                            // payment open. Any non-10000 code shows the same "activity ended"
                            // toast, whatever the reason.
                            if (mZhiFuType.equals("1")) {
                                //微信支付
                                if (InstallUtil.hasApp(VIPPayMeneyActivity.this, "com.tencent.mm")) {
                                    playOrderInWeixin(wxPayBean);
                                } else {
                                    ToastUtil.show(VIPPayMeneyActivity.this, "未安装微信");
                                }

                            }
                        } else {

                            ToastUtil.showCenterShort(VIPPayMeneyActivity.this, "本活动已结束，请选择其他会员");
                        }
                    }

                    @Override
                    public void onFail(OkHttpException e) {
                        ToastUtil.showCenterShort(VIPPayMeneyActivity.this, e.getEmsg());
                    }
                }, true);
    }

    /**
     * 余额支付宝会员支付
     */
    private void YueZhiFuBaoVip(final String paychange) {
        // Membership order paid by Alipay, sending the package as bid. paychange "0" is a plain
        // Alipay order and "1" is balance plus Alipay.
        Map<String, String> params = new HashMap<>();
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "" +
                    "\",\"key\":\"" + User.getAppKey(this) + "" +
                    "\",\"token\":\"" + User.getToken(this) + "" +
                    "\",\"bid\":\"" + mList + "" +
                    "\",\"rukou\":\"tiapp\",\"couponid\":\"" + couponID + "\",\"paychange\":\"" + paychange + "\"}";


        } catch (Exception e) {
            e.printStackTrace();
        }
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getZhiFuBaoVip(params),
                new IResponseListener<BaseSupBean>() {
                    @Override
                    public void onSuccess(BaseSupBean response) {

                        if (response.getCode().equals("10000")) {
                            Gson gson2 = new Gson();
                            String morenValue = gson2.toJson(response.getData());
                            WxPayBean wxPayBean = gson2.fromJson(morenValue, WxPayBean.class);

                            if (PAYWAY == 1) {
                                // 微信支付
                                if (InstallUtil.hasApp(VIPPayMeneyActivity.this, "com.tencent.mm")) {
                                    playOrderInWeixin(wxPayBean);
                                } else {
                                    ToastUtil.show(VIPPayMeneyActivity.this, "未安装微信");
                                }
                            } else {
                                // The server's order number and price go to Alipay. "Vip" selects
                                // the membership callback URL in playOrderInZhufubao.
                                playOrderInZhufubao(wxPayBean.indent, wxPayBean.price, "Vip");
                            }

                        } else {
                            ToastUtil.showCenterShort(VIPPayMeneyActivity.this, "本活动已结束，请选择其他会员");
                        }
                    }

                    @Override
                    public void onFail(OkHttpException e) {

                    }
                }, true);
    }

    /**
     * //余额购买会员
     */
    private void YuEGouMaiVIP() {
        // Pure balance membership purchase, reached when the balance covers the whole price. On
        // 10000 it starts the close() polling, so the success dialog appears once end_time
        // changes.
        Map<String, String> params = new HashMap<>();
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "" +
                    "\",\"key\":\"" + User.getAppKey(this) + "" +
                    "\",\"token\":\"" + User.getToken(this) + "" +
                    "\",\"gid\":\"" + mList + "" +
                    "\",\"rukou\":\"tiapp\",\"couponid\":\"0\"}";


        } catch (Exception e) {
            e.printStackTrace();
        }
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        RetrofitClientUrlNew // 余额购买vip
                .request(this, RetrofitClientUrlNew.createApi().PayVipForYue(params),
                        new IResponseListener<BaseMessExtend>() {
                            @Override
                            public void onSuccess(BaseMessExtend response) {
                                if (response.getCode().equals("10000")) {
                                    Toast.makeText(VIPPayMeneyActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                                    refreshdata();
                                    close();
                                } else {
                                    Toast.makeText(VIPPayMeneyActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFail(OkHttpException e) {
                                ToastUtil.showCenterShort(VIPPayMeneyActivity.this, e.getEmsg());
                            }
                        }, true);
    }

    /**
     * 余额购买金币套餐
     */
    private void YuEGouMaiJinBi() {
        // Pure balance gold-package purchase using mGid. On success it runs the ZhiXingType step
        // but does not start the close() polling.
        Map<String, String> params = new HashMap<>();
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "" +
                    "\",\"key\":\"" + User.getAppKey(this) + "" +
                    "\",\"token\":\"" + User.getToken(this) + "" +
                    "\",\"gid\":\"" + mGid +
                    "\",\"couponid\":\"0\"}";


        } catch (Exception e) {
            e.printStackTrace();
        }
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        RetrofitClientUrlNew
                .request(this, RetrofitClientUrlNew.createApi().YueZhifuVip(params),
                        new IResponseListener<BaseMessExtend>() {
                            @Override
                            public void onSuccess(BaseMessExtend response) {
                                if (response.getCode().equals("10000")) {
                                    Toast.makeText(VIPPayMeneyActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                                    refreshdata();

                                    if (ZhiXingType.equals("1")) {
                                        if (mBuyType.equals("0")) {
                                            try {

                                                buyQusione();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setAction("updatesucc");
                                            sendBroadcast(intent);
                                        }
                                    }
                                    refreshdata();
                                } else {
                                    Toast.makeText(VIPPayMeneyActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFail(OkHttpException e) {
                                ToastUtil.showCenterShort(VIPPayMeneyActivity.this, e.getEmsg());
                            }
                        }, true);
    }

    /**
     * 微信购买金币套餐
     */
    private void WeiXinGouMaiJinBi(String paychange) {
        // Gold package by WeChat. paychange "0" uses the plain BuyWeixin endpoint and anything
        // else the balance-mixed WeiXInYueZhiFu endpoint; the body is the same for both.
        Map<String, String> params = new HashMap<>();
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "" +
                    "\",\"key\":\"" + User.getAppKey(this) + "" +
                    "\",\"token\":\"" + User.getToken(this) + "" +
                    "\",\"gid\":\"" + mGid +
                    "\",\"couponid\":\"0\",\"paychange\":\"" + paychange + "\"}";


        } catch (Exception e) {
            e.printStackTrace();
        }
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        if (paychange.equals("0")) {
            RetrofitClientUrlNew
                    .request(this, RetrofitClientUrlNew.createApi().BuyWeixin(params),
                            new IResponseListener<BaseSupBean>() {
                                @Override
                                public void onSuccess(BaseSupBean response) {

                                    Gson gson2 = new Gson();
                                    String morenValue = gson2.toJson(response.getData());
                                    WxPayBean wxPayBean = gson2.fromJson(morenValue, WxPayBean.class);
                                    if (response.getCode().equals("10000")) {
                                        if (mZhiFuType.equals("1")) {
                                            //微信支付

                                            if (InstallUtil.hasApp(VIPPayMeneyActivity.this, "com.tencent.mm")) {
                                                playOrderInWeixin(wxPayBean);
                                            } else {
                                                ToastUtil.show(VIPPayMeneyActivity.this, "未安装微信");
                                            }
                                        }
                                    } else {
                                        ToastUtil.showCenterShort(VIPPayMeneyActivity.this, "本活动已结束，请选择其他会员");
                                    }
                                }

                                @Override
                                public void onFail(OkHttpException e) {
                                    ToastUtil.showCenterShort(VIPPayMeneyActivity.this, e.getEmsg());
                                }
                            }, true);
        } else {


            RetrofitClientUrlNew
                    .request(this, RetrofitClientUrlNew.createApi().WeiXInYueZhiFu(params),
                            new IResponseListener<BaseSupBean>() {
                                @Override
                                public void onSuccess(BaseSupBean response) {

                                    Gson gson2 = new Gson();
                                    String morenValue = gson2.toJson(response.getData());
                                    WxPayBean wxPayBean = gson2.fromJson(morenValue, WxPayBean.class);
                                    if (response.getCode().equals("10000")) {
                                        if (mZhiFuType.equals("1")) {
                                            //微信支付

                                            if (InstallUtil.hasApp(VIPPayMeneyActivity.this, "com.tencent.mm")) {
                                                playOrderInWeixin(wxPayBean);
                                            } else {
                                                ToastUtil.show(VIPPayMeneyActivity.this, "未安装微信");
                                            }
                                        }
                                    } else {
                                        ToastUtil.showCenterShort(VIPPayMeneyActivity.this, "本活动已结束，请选择其他会员");
                                    }
                                }

                                @Override
                                public void onFail(OkHttpException e) {
                                    ToastUtil.showCenterShort(VIPPayMeneyActivity.this, e.getEmsg());
                                }
                            }, true);
        }
    }

    /**
     * 支付宝购买金币套餐
     */
    private void ZhiFuBaoGouMaiJinBi(String paychange) {
        // Gold package by Alipay. paychange picks the plain or balance-mixed endpoint. Neither
        // handler checks the response code: any non-null bean opens Alipay with type "Gold", and a
        // network failure shows the "activity ended" toast.
        Map<String, String> params = new HashMap<>();
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "" +
                    "\",\"key\":\"" + User.getAppKey(this) + "" +
                    "\",\"token\":\"" + User.getToken(this) + "" +
                    "\",\"gid\":\"" + mGid + "" +
                    "\",\"paychange\":\"" + paychange + "\"}";


        } catch (Exception e) {
            e.printStackTrace();
        }
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        if (paychange.equals("0")) {
            RetrofitClientUrlNew
                    .request(this, RetrofitClientUrlNew.createApi().getAliPayGold(params),
                            new IResponseListener<BaseSupBean>() {
                                @Override
                                public void onSuccess(BaseSupBean response) {

                                    Gson gson2 = new Gson();
                                    String morenValue = gson2.toJson(response.getData());
                                    WxPayBean wxPayBean = gson2.fromJson(morenValue, WxPayBean.class);

                                    if (null != wxPayBean) {
                                        playOrderInZhufubao(wxPayBean.indent, wxPayBean.price, "Gold");
                                    }

                                }

                                @Override
                                public void onFail(OkHttpException e) {
                                    ToastUtil.showCenterShort(VIPPayMeneyActivity.this, "本活动已结束，请选择其他会员");
                                }
                            }, true);
        } else {
            RetrofitClientUrlNew
                    .request(this, RetrofitClientUrlNew.createApi().ZhifubaoYueZhiFu(params),
                            new IResponseListener<BaseSupBean>() {
                                @Override
                                public void onSuccess(BaseSupBean response) {

                                    Gson gson2 = new Gson();
                                    String morenValue = gson2.toJson(response.getData());
                                    WxPayBean wxPayBean = gson2.fromJson(morenValue, WxPayBean.class);

                                    if (null != wxPayBean) {
                                        playOrderInZhufubao(wxPayBean.indent, wxPayBean.price, "Gold");
                                    }

                                }

                                @Override
                                public void onFail(OkHttpException e) {
                                    ToastUtil.showCenterShort(VIPPayMeneyActivity.this, "本活动已结束，请选择其他会员");
                                }
                            }, true);
        }
    }

    /**
     * 购买vip  微信支付
     */
    private void WeiXinGouMaiVIP(String paychange) {
        // Plain WeChat membership order with couponid "0". It opens WeChat only when the app is
        // installed and the code is 10000.
        Map<String, String> params = new HashMap<>();
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "" +
                    "\",\"key\":\"" + User.getAppKey(this) + "" +
                    "\",\"token\":\"" + User.getToken(this) + "" +
                    "\",\"cid\":\"" + mList + "" +
                    "\",\"type\":\"1\"" +
                    ",\"rukou\":\"tiapp\",\"couponid\":\"0\",\"paychange\":\"" + paychange + "\"}";


        } catch (Exception e) {
            e.printStackTrace();
        }
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        RetrofitClientUrlNew
                .request(this, RetrofitClientUrlNew.createApi().WeiXInYueZhifuVip(params),
                        new IResponseListener<BaseSupBean>() {
                            @Override
                            public void onSuccess(BaseSupBean response) {

                                Gson gson2 = new Gson();
                                WxPayBean wxPayBean = gson2.fromJson(gson2.toJson(response.getData()), WxPayBean.class);
                                if (response.getCode().equals("10000")) {
                                    if (InstallUtil.hasApp(VIPPayMeneyActivity.this, "com.tencent.mm")) {
                                        playOrderInWeixin(wxPayBean);
                                    } else {
                                        ToastUtil.show(VIPPayMeneyActivity.this, "未安装微信");
                                    }
                                } else {

                                    ToastUtil.showCenterShort(VIPPayMeneyActivity.this, "本活动已结束，请选择其他会员");
                                }
                            }

                            @Override
                            public void onFail(OkHttpException e) {
                                ToastUtil.showCenterShort(VIPPayMeneyActivity.this, e.getEmsg());
                            }
                        }, true);
    }

    private void playOrderInZhufubao(String indent, String price, String type) {
        //订单ID
        //支付价格
        String OrderId = indent;
        // The "Vip" and gold branches differ only in the callback URL. Both describe the order as
        // an app purchase of mGouMaiType, the selected package name plus a suffix.
        String Price = price;
        String info;
        String nrl;
        //判断是vip还是金币
        if (type.equals("Vip")) {
            nrl = UrlHandle.alipayBankVipBack(VIPPayMeneyActivity.this);
            info = "安卓app购买" + mGouMaiType;
        } else {
            nrl = UrlHandle.alipaygoldbalanceback(VIPPayMeneyActivity.this);
            info = "安卓app购买" + mGouMaiType;
        }
        info = TextHandler.getText(info);
        // Builds the order string from the description, price, order id and callback URL. It is
        // fixed before the thread starts, so later changes to the fields do not affect this
        // payment.
        String orderInfo = ZhiFuBao.getCourseOrderInfo(info, Price, OrderId, nrl);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes in Alipay, so it runs on its own thread.
                // Its true argument asks the SDK to show its loading view. The result map goes to
                // mHandler as what 1.
                PayTask alipay = new PayTask(VIPPayMeneyActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取用户是否购买vip与升级信息
     */
    private void downloadData(int refreshType) {
        // Loads the package list and membership status. refreshType 0 is the first load and
        // records end_time. 1 is a polling tick that compares end_time to detect the purchase. 2
        // is the refresh after the renewal-closed event. Each type resets the selection to the
        // first package.
        Map<String, String> params = new HashMap<>();
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "" +
                    "\",\"key\":\"" + User.getAppKey(this) + "" +
                    "\",\"token\":\"" + User.getToken(this) +
                    "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        data = AesEncryptionUtil.encrypt(data, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        params.put("encode_mcaesdata", data);
        RetrofitClient
                .request(VIPPayMeneyActivity.this, RetrofitClient.createApi().getQuestionBankVipData(params),
                        new IResponseListener<QuestionBankVipRenewalBeam>() {

                            @Override
                            public void onSuccess(QuestionBankVipRenewalBeam response) {
                                mJinBi = response;
                                if (mJinBi.getCode().equals("10000")) {
                                    // List updates are skipped if the activity is finishing, but
                                    // the status text and bindings below still run.
                                    if (!isFinishing()) {
                                        if (refreshType == 0) {
                                            end_time = response.getData().end_time;
                                        }
                                        if (mJinBi.getData().list != null && mJinBi.getData().list.size() > 0) {
                                            vipBeanList.clear();
                                            for (int i = 0; i < mJinBi.getData().list.size(); i++) {
                                                // The loop rewrites renewal_price and the notice for
                                                // each renewal package, so the last one in the list
                                                // wins. replaceAll removes ".00", turning "19.00"
                                                // into "19" and leaving "19.50" unchanged.
                                                if (mJinBi.getData().list.get(i).renewal_open == 1) {
                                                    String renewal = mJinBi.getData().list.get(i).renewal;
                                                    renewal_price = renewal.replaceAll("\\.00", "");
                                                    tv_continuity_vip.setText("下次自动续费" + renewal_price + "元，可随时取消；购买成功后，点击右上角【续费管理】查看取消操作教程。");
                                                }
                                            }
                                            // Clearing and refilling the same list instance keeps
                                            // the item-click positions in line with the adapter.
                                            // Item 0 is preselected to match the price set below.
                                            mJinBi.getData().list.get(0).check = true;
                                            vipBeanList.addAll(mJinBi.data.list);
                                            mVipNewAdapter.setNewData(vipBeanList);
                                        }
                                    }
                                    // end_time 0 means the user has never had a membership. No
                                    // success-dialog check runs in that case.
                                    if (mJinBi.getData().end_time == 0) {
                                        mStatus.setText(User.getName(VIPPayMeneyActivity.this) + "\n" + "未拥有会员");
                                        mYImageShow.setImageResource(R.mipmap.icon_wordvip_bg);
                                        iv_tiku_vipword.setImageResource(R.mipmap.icon_tiku_vipwordun);
                                        iv_viplog.setImageResource(R.mipmap.icon_tiku_viplogun);
                                    } else {

                                        // During polling, a non-zero end_time that differs from
                                        // the one recorded at the first load means the purchase
                                        // took effect. So the timer stops before the dialog shows,
                                        // and the activity is not closed a second time by
                                        // onFinish. For example, a recorded 0 followed by a
                                        // returned non-zero value triggers it.
                                        if (mJinBi.getData().end_time != end_time && refreshType == 1) {
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            setSuccessDialog(TimeUtils.millis2String(mJinBi.getData().end_time * 1000, "yyyy-MM-dd"));
                                        }
                                        // is_end 1 means the membership has lapsed, so the expiry
                                        // date is shown with the unowned images.
                                        if (1 == mJinBi.getData().is_end) {
                                            mStatus.setText(User.getName(VIPPayMeneyActivity.this) + "\n" + "于" + TimeUtils.millis2String(mJinBi.getData().end_time * 1000, "yyyy-MM-dd") + "过期");
                                            mYImageShow.setImageResource(R.mipmap.icon_wordvip_bg);
                                            iv_tiku_vipword.setImageResource(R.mipmap.icon_tiku_vipwordun);
                                            iv_viplog.setImageResource(R.mipmap.icon_tiku_viplogun);
                                        } else {
                                            if (mJinBi.getData().auto_renew_status == 1) {
                                                mStatus.setText(User.getName(VIPPayMeneyActivity.this) + "\n"
                                                        + "有效期至: " + TimeUtils.millis2String(mJinBi.getData().end_time * 1000, "yyyy-MM-dd")
                                                        + "\n下次自动续费: " + TimeUtils.millis2String(mJinBi.getData().auto_renew_expires_date * 1000, "yyyy-MM-dd"));
                                            } else {
                                                mStatus.setText(User.getName(VIPPayMeneyActivity.this) + "\n"
                                                        + "有效期至: " + TimeUtils.millis2String(mJinBi.getData().end_time * 1000, "yyyy-MM-dd"));
                                            }

                                            mYImageShow.setImageResource(R.mipmap.icon_tiku_vipbg);
                                            iv_tiku_vipword.setImageResource(R.mipmap.icon_tiku_vipword);
                                            iv_viplog.setImageResource(R.mipmap.icon_tiku_viplog);
                                        }
                                    }

                                    // Same price rule as an item click, applied to item 0. It
                                    // reads item 0 directly, so a 10000 response is expected to
                                    // carry at least one package.
                                    if (mJinBi.getData().getList().get(0).getRenewal_open() == 1) {
                                        if ("1".equals(mJinBi.getData().getList().get(0).preferential)) {
                                            mJine = mJinBi.getData().getList().get(0).getRenewal();
                                        } else {
                                            mJine = mJinBi.getData().getList().get(0).getPrice();
                                        }
                                    } else {
                                        mJine = mJinBi.getData().getList().get(0).getPrice();
                                    }
                                    renewal_open = mJinBi.getData().getList().get(0).renewal_open;
                                    // The renewal-management button shows only while auto-renew is
                                    // active.
                                    if (titleToolButton != null) {
                                        if (mJinBi.getData().auto_renew_status == 1) {
                                            titleToolButton.setVisibility(View.VISIBLE);
                                        } else {
                                            titleToolButton.setVisibility(View.GONE);
                                        }
                                    }
                                    mGouMaiType = vipBeanList.get(0).getName() + "题库会员";
                                    mList = vipBeanList.get(0).getId();
                                    Double upchong = Double.parseDouble(mJine);
                                    DecimalFormat decimalformat = new DecimalFormat("######0.00");
                                    Double up = Double.parseDouble(mYue.getData());
                                    // Formats the price the same way as item clicks, for example
                                    // "30" shows as "30.00".
                                    m_pay_money.setText(decimalformat.format(upchong));
                                    mShengMingStr = mJinBi.getData().getPayment_agreement();
                                    mVipShengMingStr = mJinBi.getData().getMembership_agreement();
                                    automatic_renewal_agreement = mJinBi.getData().automatic_renewal_agreement;
                                    // Makes the payment widgets match the preselected package, the
                                    // same way onItemClick does.
                                    if (renewal_open == 1) {
                                        zhifubao.setChecked(true);
                                        weixin.setChecked(false);
                                        balanceRadio.setChecked(false);
                                        mZhiFuType = "0";
                                        tv_continuity_vip.setVisibility(View.VISIBLE);
                                        checkBox.setVisibility(View.VISIBLE);
                                        tv_renew.setVisibility(View.VISIBLE);
                                        ll_wx_balance.setVisibility(View.GONE);
                                    } else {
                                        tv_continuity_vip.setVisibility(View.GONE);
                                        checkBox.setVisibility(View.GONE);
                                        tv_renew.setVisibility(View.GONE);
                                        ll_wx_balance.setVisibility(View.VISIBLE);
                                    }
                                    // Installed again on every successful load, replacing the
                                    // previous listener. For renewal packages it unticks
                                    // immediately. That setChecked(false) calls the listener
                                    // again, which returns at the same guard without looping,
                                    // because the state no longer changes.
                                    balanceRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (renewal_open == 1) {
                                                balanceRadio.setChecked(false);
                                                return;
                                            }
                                            if (isChecked) {
                                                mIsYueZhiFu = "1";
                                                Double upje = Double.parseDouble(mYueGouMai.getText().toString());
                                                Double upchong = Double.parseDouble(mJine);
                                                // Only a balance strictly larger than the price
                                                // makes the amount "0" and clears both radios.
                                                // Otherwise the remainder is due: balance 20 and
                                                // price 30 show "10.00", and the current way's radio
                                                // is ticked again.
                                                if (upje - upchong > 0) {
                                                    weixin.setChecked(false);
                                                    zhifubao.setChecked(false);
                                                    m_pay_money.setText(String.valueOf(0));
                                                } else {
                                                    if (mZhiFuType.equals("0")) {
                                                        zhifubao.setChecked(true);
                                                    } else {
                                                        weixin.setChecked(true);
                                                    }
                                                    DecimalFormat decimalformat = new DecimalFormat("######0.00");
                                                    m_pay_money.setText(decimalformat.format(upchong - upje));
                                                }
                                            } else {
                                                // Unticking restores the raw mJine, for example "30"
                                                // rather than "30.00".
                                                m_pay_money.setText(mJine);
                                                mIsYueZhiFu = "0";
                                                if (mZhiFuType.equals("0")) {
                                                    zhifubao.setChecked(true);
                                                } else {
                                                    weixin.setChecked(true);
                                                }
                                            }
                                        }
                                    });
                                } else if (mJinBi.getCode().equals("10018")) {
                                    // 10018 is treated as an expired login in this class.
                                    PassagewayHandler.jumpActivity(VIPPayMeneyActivity.this, LoginActivity.class);
                                } else {
                                    Toast.makeText(VIPPayMeneyActivity.this, "返回数据错误", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFail(OkHttpException e) {
                                ToastUtil.showCenterShort(VIPPayMeneyActivity.this, e.getEmsg());
                            }
                        }, true);
    }

    /**
     * The same instance is handed to the adapter. onItemClick indexes it by adapter position, and
     * downloadData reads item 0 from it.
     */
    private List<QuestionBankVipRenewalBeam.DataBean.ListBean> vipBeanList = new ArrayList<QuestionBankVipRenewalBeam.DataBean.ListBean>();
    /**
     * Renewal amount without ".00", used in the renewal notice and passed to
     * RenewalManagementActivity.
     */
    private String renewal_price;

    private void setSuccessDialog(String endTime) {
        // The dialog is not shown once the activity is finishing or destroyed, since a dead window
        // cannot host it. It cannot be cancelled. Confirming clears both SpUtil expiry flags,
        // posts "payOver" on EventBus and finishes.
        if (!isFinishing() && !isDestroyed()) {
            DialogReadingBuySuccess dialog = new DialogReadingBuySuccess(this, endTime);
            dialog.setStyle(R.style.ActionSheetDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setShoreListener(new DialogReadingBuySuccess.setShoreListener() {
                @Override
                public void setShoreActivity() {
                    SpUtil.setTiKuOVerdue(false);
                    SpUtil.setTiKuExpire(false);
                    EventBus.getDefault().post("payOver");
                    finish();
                }
            });
            dialog.show();
        }
    }

    // 按数据条数设置gridview高度
    private void setGridViewHight(List<JinBiVipVo.Goldbean> mList1) {
        // With fewer than 3 items the height is a fixed 150 px. Otherwise rows = ceil(n / 3) and
        // the height is rows × (10 dp + 55 dp) - 1 px. For example, 7 items at density 2 give 3 ×
        // (20 + 110) - 1 = 389 px.
        double i = 70.00;
        Double size = Double.valueOf(mList1.size() + 0.00);
        if (mList1.size() < 3) {
            i = 150.00;
        } else if (mList1.size() > 0) {
            int subject = dip2px(10);
            int homework = dip2px(55);
            i = Math.ceil(size / 3) * subject + Math.ceil(size / 3) * homework - 1;
        }
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) i);
        // The new LayoutParams starts with zero margins and replaces whatever the layout gave the
        // grid.
        slp.setMargins(0, 0, 0, 0); //这儿才是真正设置Margin的地方
        mDataGrid.setLayoutParams((slp));

    }

    /**
     * The grid's pressed highlight is removed in initActivity with a transparent selector.
     */
    @ViewInject(R.id.jinegridview)
    private GridView mDataGrid;
    @ViewInject(R.id.taocanlistview)
    private ListView mDatListView;

    /**
     * Amount still due. Item clicks, downloadData and the balance listener write it, and
     * zhifupanduan parses it to choose between pure balance and a mixed payment.
     */
    @ViewInject(R.id.jine)
    private TextView m_pay_money;

    /**
     * Converts dp to pixels, adding 0.5 to round rather than truncate. For example, 10 dp at
     * density 1.5 gives 15.5, which becomes 15, and 100 dp at density 3 gives 300.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Makes a ListView as tall as all its rows, so it can sit inside a scrolling parent without
     * scrolling itself. Without an adapter it changes nothing.
     */
    public void setListViewHeight(ListView list) {
        //获取ListView对应的adapter
        ListAdapter listAdapter = list.getAdapter();
        if (listAdapter == null) {
            //当未设置adapter时返回
            return;
        }
        int totalHeight = 0;
        // Each row view is built and measured with unspecified constraints (measure(0, 0)), so
        // every row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, list);
            //计算子项View的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Adds one divider between each pair of rows. For example, 3 rows of 40 px with a 1 px
        // divider give 122 px.
        params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    private void refreshdata() {
    }
}
