/*
 * Shows a membership's auto-renewal details, passed in through the launching Intent, and lets the
 * user switch auto-renewal off. onCreate reads the extras into fields and fills the labels.
 * Tapping the close button opens a confirmation dialog whose confirm callback picks one of two
 * cancel requests, depending on whether vip_name is "1". Both requests send the same AES-encrypted
 * JSON of sign code, app key, token and agreement number. On success they show a notice that
 * cannot be dismissed; its button posts the "is_close_renewal" String on EventBus and finishes the
 * activity, which stays registered with EventBus from onCreate until onDestroy.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogWordOver;
import com.prilanor.dev.dialog.GetBigDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.TimeUtils;
import com.prilanor.dev.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 续费管理
 */
public class RenewalManagementActivity extends BaseActivity {

    /**
     * Views filled in by ButterKnife.bind in onCreate through
     * RenewalManagementActivity_ViewBinding; every one of them is null until that call has run.
     */
    @BindView(R.id.title_backIcon)
    ImageView titleBackIcon;
    @BindView(R.id.title_titleText)
    TextView titleTitleText;
    @BindView(R.id.title_toolButton)
    TextView titleToolButton;
    @BindView(R.id.title_toolIcon)
    ImageView titleToolIcon;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.tv_language_name)
    TextView tvLanguageName;
    @BindView(R.id.iv_zhifubaoicon)
    ImageView ivZhifubaoicon;
    @BindView(R.id.tv_close_zhifubao)
    TextView tvCloseZhifubao;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_renewal_time)
    TextView tvRenewalTime;
    @BindView(R.id.tv_renewal_price)
    TextView tv_renewal_price;
    /**
     * Copied from the Intent extras in onCreate. external_agreement_no is sent unchanged in both
     * cancel requests, and vip_name both labels the screen and chooses the cancel endpoint.
     */
    private String vip_name, end_time, renewal_price, external_agreement_no;
    private String kefuid, language_id, mList_vip_id;
    /**
     * Next auto-renewal time in seconds, read from the auto_renew_expires_date extra; it is 0 when
     * that extra is missing.
     */
    private long auto_date;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity and keep delivering String events to it.
        EventBus.getDefault().unregister(this);
    }

    //接收参数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCloseRenewal(String endtime) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal_management);
        // Binding must follow setContentView so the views exist. The EventBus registration after
        // it depends on this class having at least one @Subscribe method, which
        // setCloseRenewal(String) supplies, because EventBus rejects a subscriber class that has
        // none.
        ButterKnife.bind(this);
        //需要引用eventBus包
        EventBus.getDefault().register(this);
        vip_name = getIntent().getStringExtra("vip_name");
        end_time = getIntent().getStringExtra("end_time");
        renewal_price = getIntent().getStringExtra("renewal_price");
        external_agreement_no = getIntent().getStringExtra("external_agreement_no");
        // The extra holds seconds, which is why it is multiplied by 1000 before formatting; a
        // missing extra yields 0.
        auto_date = getIntent().getLongExtra("auto_renew_expires_date", 0);
        titleTitleText.setText("续费管理");
        // The same "1" test in the confirm callback routes to the question-bank cancel request;
        // here it only hides the name label, and setText below still runs on the hidden view.
        if ("1".equals(vip_name)) {
            tvLanguageName.setVisibility(View.GONE);
        }
        tvLanguageName.setText(vip_name);
        tvEndTime.setText("有效期：" + end_time);
        // Converts seconds to milliseconds before formatting as yyyy-MM-dd; for example, 86400
        // becomes 86,400,000 ms.
        tvRenewalTime.setText("下一个自动续费时间：" + TimeUtils.millis2String(auto_date * (long) 1000, "yyyy-MM-dd"));
        tv_renewal_price.setText("下次续费金额：" + renewal_price + "元");
    }


    @OnClick({R.id.title_backIcon, R.id.tv_close_zhifubao})
    public void onViewClicked(View view) {
        // Only the back icon and the close-renewal text are wired to this handler, so no other ids
        // reach the switch.
        switch (view.getId()) {
            case R.id.title_backIcon:
                finish();
                break;
            case R.id.tv_close_zhifubao:
                setCloseRenewal();
                break;
        }
    }


    private void setCloseRenewal() {
        // Nothing is sent until the dialog's confirm callback fires, so one tap on the close text
        // alone cannot cancel renewal.
        DialogWordOver dialogWordOver = new DialogWordOver(
                this, "提示", "确定关闭续费会员", 1);
        dialogWordOver.setStyle(R.style.ActionSheetDialogStyle);
        dialogWordOver.setShoreListener(new DialogWordOver.setShoreListener() {
            @Override
            public void setShoreActivity() {
                if ("1".equals(vip_name)) {
                    postCloseQuestionRenewalVip();
                } else {
                    postCloseReadingRenewalVip();
                }
            }
        });
        dialogWordOver.show();
    }

    //刷题会员 取消续费
    private void postCloseQuestionRenewalVip() {
        // Builds the request body: a BaseRequestBean is serialized by Gson, AES-encrypted and sent
        // as the single form field encode_mcaesdata.
        String content = null;
        Map<String, String> mapData = new HashMap<>();
        try {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(this);
            baseRequestBean.token = User.getToken(this);
            baseRequestBean.external_agreement_no = external_agreement_no;
            Gson gson = new Gson();
            content = gson.toJson(baseRequestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String contentEntityVipBase = AesEncryptionUtil.encrypt(content, "YOUR_AES_KEY", "0123456789ABCDEF");
        mapData.put("encode_mcaesdata", contentEntityVipBase);
        // Code 10000 shows the success notice, 10018 opens LoginActivity, and any other code shows
        // the server's message in a centred toast.
        RetrofitClient.request(RenewalManagementActivity.this, RetrofitClient.createApi().getQuestionVipPageUnSign(mapData), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean baseBean) {
                if (baseBean.getCode().equals("10000")) {
                    setRenewalHint();
                } else if (baseBean.getCode().equals("10018")) {
                    PassagewayHandler.jumpActivity(RenewalManagementActivity.this, LoginActivity.class);
                } else {
                    ToastUtil.showCenterShort(RenewalManagementActivity.this, "" + baseBean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                // A transport failure only shows a toast; the screen stays open, so the user can
                // tap close again to retry.
                ToastUtil.showCenterShort(RenewalManagementActivity.this, e.getEmsg());
            }
        }, true);
    }

    //阅读会员 取消续费
    private void postCloseReadingRenewalVip() {
        // Same body and agreement number as the question-bank request; only the endpoint,
        // getReadingVipPageUnSign, differs.
        String content = null;
        Map<String, String> mapData = new HashMap<>();
        try {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(this);
            baseRequestBean.token = User.getToken(this);
            baseRequestBean.external_agreement_no = external_agreement_no;
            Gson gson = new Gson();
            content = gson.toJson(baseRequestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String contentEntityVipBase = AesEncryptionUtil.encrypt(content, "YOUR_AES_KEY", "0123456789ABCDEF");
        mapData.put("encode_mcaesdata", contentEntityVipBase);
        RetrofitClient.request(RenewalManagementActivity.this, RetrofitClient.createApi().getReadingVipPageUnSign(mapData), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean baseBean) {
                // Response codes are handled exactly as in the question-bank request.
                if (baseBean.getCode().equals("10000")) {
                    setRenewalHint();
                } else if (baseBean.getCode().equals("10018")) {
                    PassagewayHandler.jumpActivity(RenewalManagementActivity.this, LoginActivity.class);
                } else {
                    ToastUtil.showCenterShort(RenewalManagementActivity.this, "" + baseBean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(RenewalManagementActivity.this, e.getEmsg());
            }
        }, true);
    }

    /**
     * Shown after a successful cancel. Back and outside touches are disabled, so the button is the
     * only way out, and that button both posts the event and closes this screen.
     */
    private void setRenewalHint() {
        GetBigDialog dialog = new GetBigDialog(
                this, "自动续费已关闭成功", "确定");
        dialog.setStyle(R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setCommunityContentRepost(new GetBigDialog.setCommunityContentRepost() {
            @Override
            public void setOnCommunityContentRepost(String action) {
                // Posted as a plain String, so it reaches every registered String subscriber,
                // including this activity's own empty handler, since unregistering only happens in
                // onDestroy.
                EventBus.getDefault().post("is_close_renewal");
                finish();
            }
        });
        dialog.show();
    }

}
