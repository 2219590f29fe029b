/*
 * Shows a QR image and an account id fetched from the server, and lets the user copy that id and
 * open an installed app by its package name. initUI reads the "id" intent extra before calling
 * getCustomerInfo, because the request embeds that id. getCustomerInfo builds a JSON string and
 * encrypts it with AesEncryptionUtil. It sends the result as the single form field
 * encode_mcaesdata through RetrofitClient, and on code "10000" it loads the QR image and stores
 * the account in wxId. The copy handler later reads wxId, so it shares that field with the
 * response callback.
 */
package com.prilanor.dev.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.GetExclusiveCustomerBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.util.InstallUtil;
import com.prilanor.dev.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddKefuActivity extends BaseActivity {
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_titleText)
    TextView titleTitleText;
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    @ViewInject(R.id.title_toolIcon)
    ImageView titleToolIcon;
    @ViewInject(R.id.ivQr)
    ImageView ivQr;
    @ViewInject(R.id.rlCopy)
    RelativeLayout rlCopy;

    /**
     * wxId stays null until a successful response sets it; id is null when the intent carries no
     * "id" extra.
     */
    String wxId, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_teach);
        ViewUtils.inject(this);

        initUI();
    }

    private void initUI() {
        // Must run before getCustomerInfo. If the extra is missing, string concatenation puts the
        // text null into the request.
        id = getIntent().getStringExtra("id");
        titleTitleText.setText("联系专属助教");
        getCustomerInfo();
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies wxId as it is at tap time, which is null until the success branch of
                // getCustomerInfo has run.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("copyWx", wxId));
                Toast.makeText(AddKefuActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                // The copy and toast come before the install check, so the id is on the clipboard
                // even when the app is not installed.
                if (!InstallUtil.hasApp(AddKefuActivity.this, "com.tencent.mm")) {
                    ToastUtil.show(AddKefuActivity.this, "请先安装微信");
                } else {
                    PackageManager packageManager = getPackageManager();
                    Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                    // Builds a fresh MAIN/LAUNCHER intent and copies only the component from the
                    // package's launch intent. FLAG_ACTIVITY_NEW_TASK makes the target open in its
                    // own task.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(it.getComponent());
                    startActivity(intent);
                }
            }
        });
    }

    //获取专属助教信息
    private void getCustomerInfo() {
        Map<String, String> parasMap = new HashMap<String, String>();
        try {
            // Built by plain concatenation, so every value is inserted without escaping and must
            // contain no quote or backslash for the JSON to stay well formed.
            String Param = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\""
                    + User.getAppKey(this) + "\",\"id\":\"" + id + "\",\"token\":\"" + User.getToken(this) + "\"}";
            String reqdata = AesEncryptionUtil.encrypt(Param, "YOUR_AES_KEY_16B", "0123456789ABCDEF");
            parasMap.put("encode_mcaesdata", reqdata);// 参数已经加密
            RetrofitClient.request(this, RetrofitClient.createApi().getCustomerInfo(parasMap), new IResponseListener<GetExclusiveCustomerBean>() {
                @Override
                public void onSuccess(GetExclusiveCustomerBean bean) {
                    // Only "10000" counts as success. Any other code shows the server's msg and
                    // leaves the QR image and wxId unchanged.
                    if ("10000".equals(bean.getCode())) {
                        GlideUtil.showRectCrop(bean.getData().getImages(), ivQr, R.mipmap.app_logo);
                        wxId = bean.getData().getAccount();
                    } else {
                        ToastUtil.show(AddKefuActivity.this, bean.getMsg());
                    }
                }

                @Override
                public void onFail(OkHttpException e) {

                }
            });
        } catch (Exception e) {
            // An exception thrown while building or encrypting the parameters stops the method
            // before RetrofitClient.request, so no request goes out and the trace is only printed.
            e.printStackTrace();
        }
    }


}
