/*
 * Paywall dialog offering gold exchange, membership, a video or exit. The gold line and its button
 * are set up from needgold and goldnum in the constructor. onClick sends an affordable exchange to
 * buyWithGold, which posts an encrypted request and closes the dialog only when the server answers
 * code "10000". Every other path closes the dialog at once, then opens the membership page or
 * calls setOnLookAdv or setOnFinish.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.VIPPayMeneyActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 免费题刷完后的付费提示：金币兑换（needgold 为 0 时不显示）、开通会员、看视频，或退出
 */
public class DialogTikuPay extends BaseDialog implements View.OnClickListener {
    Context context;
    String kid;
    int goldnum, needgold;
    setOnClickListener setOnClickListener;

    public interface setOnClickListener {
        void setOnSuccess();

        void setOnLookAdv();

        void setOnFinish();
    }

    public void setOnClickListener(setOnClickListener setOnClickListener) {
        this.setOnClickListener = setOnClickListener;
    }

    public DialogTikuPay(Context context, String name, String kid, String youxiaoqi, int goldnum, int needgold) {
        super(context);
        this.context = context;
        this.kid = kid;
        this.goldnum = goldnum;
        this.needgold = needgold;
        setContentView(R.layout.dialog_tiku_pay);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tvName)).setText("免费题目已刷完，" + name + "需解锁后继续");
        TextView tvGold = findViewById(R.id.tvGold);
        TextView tvBuy = findViewById(R.id.tvBuy);
        // A needgold of 0 or below hides both the gold text and its button. Example: goldnum 50
        // with needgold 80 shows "金币不足，去充值", while goldnum 100 shows "金币兑换".
        if (needgold > 0) {
            tvGold.setText("兑换需要" + needgold + "金币，您拥有" + goldnum + "金币"
                    + (youxiaoqi == null || youxiaoqi.isEmpty() ? "" : "，有效期" + youxiaoqi + "天"));
            tvBuy.setText(goldnum >= needgold ? "金币兑换" : "金币不足，去充值");
        } else {
            tvGold.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
        }
        tvBuy.setOnClickListener(this);
        findViewById(R.id.tvVip).setOnClickListener(this);
        findViewById(R.id.tvAdv).setOnClickListener(this);
        findViewById(R.id.tvFinish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Exchanges only when the gold covers the price; the dialog stays open while the request
        // runs.
        if (v.getId() == R.id.tvBuy && goldnum >= needgold) {
            buyWithGold();
            return;
        }
        dismiss();
        // A gold button without enough gold leads to the same membership page as the VIP button.
        if (v.getId() == R.id.tvBuy || v.getId() == R.id.tvVip) {
            context.startActivity(new Intent(context, VIPPayMeneyActivity.class));
        } else if (setOnClickListener != null && v.getId() == R.id.tvAdv) {
            setOnClickListener.setOnLookAdv();
        } else if (setOnClickListener != null && v.getId() == R.id.tvFinish) {
            setOnClickListener.setOnFinish();
        }
    }

    private void buyWithGold() {
        String json = null;
        try {
            // The request body carries signcode, kid, app key and token as JSON text.
            json = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"kid\":\"" + kid
                    + "\",\"key\":\"" + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        // The JSON is AES-encrypted with the fixed key and IV and sent as the single
        // encode_mcaesdata field.
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().goldbyQuesion(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean info) {
                // Any other code keeps the dialog open and shows the server message.
                if ("10000".equals(info.getCode())) {
                    dismiss();
                    if (setOnClickListener != null) {
                        setOnClickListener.setOnSuccess();
                    }
                } else {
                    ToastUtil.show(context, info.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                // A network failure only shows a centred toast; the dialog stays open.
                ToastUtil.showCenterShort(context, failuer.getEmsg());
            }
        }, true);
    }
}
