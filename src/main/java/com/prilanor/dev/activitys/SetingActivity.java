/*
 * Settings screen that shows the app version and the account binding status. It links to the user
 * agreement, privacy statement, public filing page, user centre, account removal and logout, and
 * opens HiddenSettingActivity after a burst of taps on the version row. onCreate injects views and
 * annotated click handlers with xUtils ViewUtils, then fetches the agreement and privacy URLs into
 * getstatementpromptInfoBean, which the two agreement rows read later. onResume reloads the user
 * profile when logged in, so the binding label is refreshed whenever the screen comes back to the
 * foreground.
 */
package com.prilanor.dev.activitys;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.Bean.GetstatementpromptInfoBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.logout.LogOutOneActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.CommomDialog;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.handlers.SystemHandle;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsLocalConfig;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.USerInfcVo;

import java.util.HashMap;
import java.util.Map;

public class SetingActivity extends BaseActivity {
    /**
     * Largest gap in milliseconds between two taps on the version row for the second tap to count
     * toward the HiddenSettingActivity shortcut.
     */
    private static final long interval = 2 * 1000;


    /**
     * Fields filled by ViewUtils.inject in onCreate; they are null before that call.
     */
    @ViewInject(R.id.title_titleText)
    public TextView titleText;

    @ViewInject(R.id.setting_versionText)
    private TextView versionText;

    @ViewInject(R.id.bangding)
    private RelativeLayout mYBangDing;

    @ViewInject(R.id.bangdingtext)
    private TextView mBangDingStatus;

    @ViewInject(R.id.mycenter)
    private RelativeLayout mMyCenter;

    /**
     * Profile parsed from the latest user-info response. The id and name fields below are copied
     * from it only when its code is 10000.
     */
    private USerInfcVo mUser;
    private String wxid;
    private String wbid;
    private String qqid;
    private String qqname;
    private String wbname;
    private String wxname;

    @ViewInject(R.id.setting_logoutButton)
    private RelativeLayout mLogOut;

    @ViewInject(R.id.view_progress)
    private ProgressBar progress;

    @ViewInject(R.id.rlRegist)
    private RelativeLayout rlRegist;

    @ViewInject(R.id.rlYinsi)
    private RelativeLayout rlYinsi;

    @ViewInject(R.id.setting_filing)
    private TextView setting_filing;

    private long firstTime = 0;   // 第一次点击的时间
    private int onVersionCount = 0;// 版本号被点击的次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        // Injection must run before initActivity and the listener setup below, which use the
        // injected views; it also wires up the @OnClick methods of this class.
        ViewUtils.inject(this);
        initActivity();

        mMyCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started with request code 12012; when the user returns, onResume reloads the
                // profile, so the binding label shows any change made there.
                PassagewayHandler.jumpActivity(context, UserCenterActivity.class, 12012);
            }
        });
        rlRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL exists only after getstatementpromptinfo has succeeded; otherwise this
                // tap just starts a new fetch, and the user has to tap again once it arrives.
                if (getstatementpromptInfoBean != null) {
                    Intent intent = new Intent(context, WebContentActivity.class);
                    intent.putExtra("title", "刷题宝典用户协议");
                    intent.putExtra("url", getstatementpromptInfoBean.getData().getRegurl());
                    context.startActivity(intent);
                } else {
                    LogUtil.e("数据为空！");
                    getstatementpromptinfo();
                }
            }
        });
        rlYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the agreement row, but using the privacy URL.
                if (getstatementpromptInfoBean != null) {
                    Intent intent = new Intent(context, WebContentActivity.class);
                    intent.putExtra("title", "刷题宝典隐私声明");
                    intent.putExtra("url", getstatementpromptInfoBean.getData().getSecurl());
                    context.startActivity(intent);
                } else {
                    LogUtil.e("数据为空！");
                    getstatementpromptinfo();
                }
            }
        });
        setting_filing.setOnClickListener(v -> {
            try {
                Uri uri = Uri.parse("https://beian.miit.gov.cn/#/home");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Starts a browser only when some activity can handle the view intent; the catch
                // also covers a handler that disappears between the resolve and the start.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        getstatementpromptinfo();

    }

    /**
     * Cached response holding the agreement URL (regurl) and the privacy URL (securl); it stays
     * null until the first successful fetch.
     */
    GetstatementpromptInfoBean getstatementpromptInfoBean;

    private void getstatementpromptinfo() {
        String content = null;
        Map<String, String> mapData = new HashMap<>();
        try {
            // The JSON body is put together by hand from the sign code and type 2, then
            // AES-encrypted into the encode_mcaesdata form field.
            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append("{");
            // 基础字段
            contentBuilder.append("\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",");
            contentBuilder.append("\"type\":\"" + "2" + "\"");
            contentBuilder.append("}");
            content = contentBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String contentEntityVipBase = AesEncryptionUtil.encrypt(content, "YOUR_AES_KEY", "0123456789ABCDEF");
        mapData.put("encode_mcaesdata", contentEntityVipBase);
        // On success the response replaces the cache whatever its code is; on failure a generic
        // message is shown and the cache keeps its previous value.
        RetrofitClient.request(context, RetrofitClient.createApi().getstatementpromptinfo(mapData), new IResponseListener<GetstatementpromptInfoBean>() {
            @Override
            public void onSuccess(GetstatementpromptInfoBean getstatementpromptInfoBean) {
                SetingActivity.this.getstatementpromptInfoBean = getstatementpromptInfoBean;
            }

            @Override
            public void onFail(OkHttpException e) {
                MessageHandler.showFailure(context);
            }
        });
    }


    @Override
    public void onResume() {
        // Only a logged-in user has a key and token to send. Exceptions thrown while building the
        // request are caught here, so a failed request cannot stop the activity from resuming.
        try {
            if (User.isLogin(context)) {
                download(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * 加载用户信息
     */
    private void download(final int actionFlag) throws Exception {
        // The body carries the sign code, app key and token, and is sent with the xUtils HTTP
        // client to the user-info URL instead of through RetrofitClient.
        String data = "{"
                + "\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\","
                + "\"key\":\"" + User.getAppKey(context) + "\","
                + "\"token\":\"" + User.getToken(context) + "\"}";
        String mcaesdata = AesEncryptionUtil.encrypt(data, "YOUR_AES_KEY", "0123456789ABCDEF");
        RequestParams params = HttpUtilsBox.getRequestParams();
        params.addBodyParameter("encode_mcaesdata", mcaesdata);
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getUserinfo(context), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String arg1) {
                MessageHandler.showFailure(context);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String s = arg0.result;
                Log.i("dsadsadsadsdrrrrrrrr", s);
                // Any code other than 10000 leaves the binding label and the stored ids unchanged.
                mUser = new Gson().fromJson(s, USerInfcVo.class);
                if (mUser.getCode().equals("10000")) {
                    wxid = mUser.getData().getWxopenid();
                    wbid = mUser.getData().getWbopenid();
                    qqid = mUser.getData().getQqopenid();
                    wxname = mUser.getData().getWechatname();
                    wbname = mUser.getData().getWbname();
                    qqname = mUser.getData().getQqname();
                    // Only wxid and wbid count toward the status: with both empty the label reads
                    // 未绑定 even when qqid is set.
                    if (wxid.isEmpty() && wbid.isEmpty()) {
                        mBangDingStatus.setText("未绑定");
                    } else {
                        mBangDingStatus.setText("已绑定");
                    }


                }
            }
        });
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View caller) {
        finish();
    }


    @OnClick(R.id.setting_privacyButton)
    public void onAbout(View v) {
        PassagewayHandler.jumpActivity(context, LogOutOneActivity.class);
    }

    @OnClick(R.id.setting_versionButton)
    public void onVersion(View v) {
        // Each tap is compared with the previous tap, not the first one. Starting fresh, the first
        // tap only resets the count to 0, so six taps, each no more than 2 seconds after the one
        // before, open HiddenSettingActivity and reset the count.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > interval) {
            // 超出时间范围，重新设定
            // 并将count 重新设为0
            onVersionCount = 0;
        } else {
            // 有效
            if (++onVersionCount >= 5) {
                // 跳转
                PassagewayHandler.jumpActivity(context, HiddenSettingActivity.class);
                onVersionCount = 0;
            }
        }
        // 设置第一次时间
        firstTime = secondTime;
    }

    @OnClick(R.id.setting_logoutButton)
    public void onLogout(View v) {
        // The confirm branch signs out and clears local state, and both branches dismiss the
        // dialog; the activity itself stays open afterwards.
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, "退出登录", "确定退出账号?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // After logout, the two AppsLocalConfig entries and the stored name, address
                    // and birthdate are reset to empty, and the binding label goes back to its
                    // neutral text.
                    User.logout(SetingActivity.this);
                    mLogOut.setBackgroundResource(R.drawable.newtijiaomessun);
                    AppsLocalConfig.saveConfig(SetingActivity.this, "bangdingtishi", "bangdingtishi", "", 5, true);
                    AppsLocalConfig.saveConfig(SetingActivity.this, "quxiaobangding", "quxiaobangding", "", 5, true);
                    mBangDingStatus.setText("绑定状态");
                    User.saveName(SetingActivity.this, "");
                    User.saveAddress(SetingActivity.this, "");
                    User.saveBirthdate(SetingActivity.this, "");
                    ToastUtil.showLong(SetingActivity.this, "已成功退出");
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }


    private void initActivity() {
        titleText.setText("设置");
        // Called from onCreate after injection; the version string comes from
        // SystemHandle.getVersion.
        versionText.setText(SystemHandle.getVersion(context));
    }

}
