/*
 * Shows an exclusive assistant's QR code and account fetched from the server when the screen
 * opens. The request body is a JSON string of sign code, app key, language id and token that is
 * AES-encrypted and sent as one form field. A success response fills the image and wxId, which the
 * copy row then places on the clipboard before opening an external app. The back key and the back
 * icon share one exit rule: with the "from" extra equal to 1 they open MainActivity on tab 0,
 * otherwise they just finish.
 */
package com.prilanor.dev.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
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
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GetTeachActivity extends BaseActivity {

    @ViewInject(R.id.ivQr)
    ImageView ivQr;
    @ViewInject(R.id.rlCopy)
    RelativeLayout rlCopy;
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_titleText)
    TextView titleTitleText;
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    @ViewInject(R.id.title_toolIcon)
    ImageView titleToolIcon;
    String wxId;
    /**
     * Read from the "from" extra, default 0; the value 1 makes both exit paths go to MainActivity.
     */
    int status = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_teach);
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI() {
        status = getIntent().getIntExtra("from", 0);
        titleTitleText.setText("联系专属助教");
        // The request starts at once, and wxId stays unset until a success response arrives, so
        // copying before then copies no account.
        getExclusiveCustomer();

    }

    /**
     * 获取专属二维码
     */
    private void getExclusiveCustomer() {
        Map<String, String> map = new HashMap<>();
        try {
            // The payload is built by string concatenation in the order signcode, key, lid, token,
            // then encrypted as a whole.
            String mcaesdata = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                    "\"key\":\"" + User.getAppKey(this) + "\"," +
                    "\"lid\":\"" + SpUtil.getLanguageId() + "\"," +
                    "\"token\":\"" + User.getToken(this) + "\"}";

            // Encrypted with fixed key and IV strings, and the ciphertext replaces the plain JSON
            // in the single encode_mcaesdata parameter.
            mcaesdata = AesEncryptionUtil.encrypt(mcaesdata, "YOUR_AES_KEY_16B", "0123456789ABCDEF");
            map.put("encode_mcaesdata", mcaesdata);
            RetrofitClient.request(this, RetrofitClient.createApi().getSTBDExclusiveCustomer(map), new IResponseListener<GetExclusiveCustomerBean>() {
                @Override
                public void onSuccess(GetExclusiveCustomerBean data) {
                    // Only the code "10000" counts as success; any other code shows the server's
                    // msg and leaves the image and wxId untouched.
                    if ("10000".equals(data.getCode())) {
                        //更新UI
                        GlideUtil.showRectCrop(data.getData().getImages(), ivQr, R.mipmap.app_logo);
                        wxId = data.getData().getAccount();

                    } else {
                        ToastUtil.show(GetTeachActivity.this, data.getMsg());
                    }
                }

                // Network failures are silently ignored, so the layout's own image stays and wxId
                // remains unset.
                @Override
                public void onFail(OkHttpException failuer) {

                }
            });

        } catch (Exception e) {
            // Any exception while building or encrypting the payload is only printed, and no
            // request is sent.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same rule as the back icon, so both exits behave alike.
            if (status == 1) {
                //回到首页
                Intent intent = new Intent(GetTeachActivity.this, MainActivity.class);
                intent.putExtra("tabPostion", 0);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            // For the back key super.onKeyDown is skipped, so the platform's own back handling is
            // not started here.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound by ViewUtils.inject in onCreate, which routes clicks on both ids into this switch.
     */
    @OnClick({R.id.title_backIcon, R.id.rlCopy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlCopy:
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("copyWx", wxId));
                Toast.makeText(GetTeachActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                Intent intent = null;
                PackageManager packageManager = null;
                // The copy and toast run before this check, so the account reaches the clipboard
                // even when the app is missing.
                if (!InstallUtil.hasApp(GetTeachActivity.this, "com.tencent.mm")) {
                    ToastUtil.show(GetTeachActivity.this, "请先安装微信");
                    return;
                }
                packageManager = GetTeachActivity.this.getPackageManager();
                intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");

                // A fresh launcher intent with NEW_TASK takes only the component from the
                // package's launch intent, opening it as from the home screen.
                Intent lan = new Intent(Intent.ACTION_MAIN);
                lan.addCategory(Intent.CATEGORY_LAUNCHER);
                lan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lan.setComponent(intent.getComponent());

                GetTeachActivity.this.startActivity(lan);
                break;
            case R.id.title_backIcon:
                if (status == 1) {
                    //回到首页
                    Intent intent1 = new Intent(GetTeachActivity.this, MainActivity.class);
                    intent1.putExtra("tabPostion", 0);
                    startActivity(intent1);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }
}
