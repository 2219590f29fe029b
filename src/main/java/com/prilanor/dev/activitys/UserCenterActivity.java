/*
 * Loads the logged-in user's profile once, in onCreate, through the Retrofit getUserInfoset call.
 * The body is signcode, key and token, AES-encrypted into encode_mcaesdata. A "10000" reply fills
 * the portrait, name, id, phone and WeChat fields; any other code only shows the server's msg.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.USerInfcVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心：头像、昵称、学号、手机号和微信绑定（getUserInfoset）
 */
public class UserCenterActivity extends BaseActivity {
    @ViewInject(R.id.title_titleText)
    private TextView titleText;
    @ViewInject(R.id.usercenter_portrait)
    private ImageView portrait;
    @ViewInject(R.id.usercenter_name)
    private TextView name;
    @ViewInject(R.id.usercenter_id)
    private TextView id;
    @ViewInject(R.id.usercenter_phone)
    private TextView phone;
    @ViewInject(R.id.usercenter_wechat)
    private TextView wechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ViewUtils.inject(this);
        titleText.setText("个人中心");
        download();
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View view) {
        finish();
    }

    private void download() {
        Map<String, String> map = new HashMap<>();
        // data stays null if the signer throws, and is then passed to encrypt as null.
        String data = null;
        try {
            data = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this)
                    + "\",\"token\":\"" + User.getToken(this) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(data, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getUserInfoset(map), new IResponseListener<USerInfcVo>() {
            @Override
            public void onSuccess(USerInfcVo bean) {
                // Views are filled only for code "10000"; otherwise they keep their layout
                // defaults.
                if (!"10000".equals(bean.getCode())) {
                    ToastUtil.show(context, bean.getMsg());
                    return;
                }
                USerInfcVo.DataBean user = bean.getData();
                GlideUtil.showHead(user.getPortrait(), portrait, R.drawable.title);
                name.setText(user.getName());
                id.setText(user.getId());
                // An empty phone shows "未绑定"; any other value is shown as it is.
                phone.setText(user.getPhone().isEmpty() ? "未绑定" : user.getPhone());
                // WeChat shows only bound or unbound, based on whether wxopenid is empty; the
                // openid itself is never displayed.
                wechat.setText(user.getWxopenid().isEmpty() ? "未绑定" : "已绑定");
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.show(context, e.getEmsg());
            }
        }, true);
    }
}
