/*
 * Asks the user to spend gold coins to unlock a question bank. onCreate only binds views, so
 * initdata(name, kid, goldNum, neednum) must follow the show. initdata chooses the texts by
 * comparing the balance with the price and wires the buttons. With enough coins, the action button
 * sends an AES-encrypted purchase request. Otherwise it opens VIPPayMeneyActivity with the bank id
 * and closes the dialog.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
 * 题库提示
 */
public class TikuTIshiDialog extends AlertDialog {
    Context context;
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    private TextView mTitle;
    private TextView mFanHui;
    private TextView mTitlenum;
    private TextView mGouMai;
    /**
     * The bank id is used both in the purchase request and as the "keyid" extra for the pay
     * screen.
     */
    private String keyid;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener APPChoosePayWayListener) {
        mAPPChoosePayWayListener = APPChoosePayWayListener;
    }

    public TikuTIshiDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TikuTIshiDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_nopower_layout);
        mTitle = (TextView) findViewById(R.id.name);
        mGouMai = (TextView) findViewById(R.id.jinbigoumai);
        mTitlenum = (TextView) findViewById(R.id.goldnum);
        mFanHui = (TextView) findViewById(R.id.fanhui);

    }

    /**
     * An equal balance counts as enough. For example, goldNum 30 with neednum 30 shows the cost
     * text, while 20 with 30 relabels the button "去充值" and shows the balance.
     */
    public void initdata(String name, String kid, int goldNum, int neednum) {
        keyid = kid;
        mFanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (goldNum >= neednum) {
            mTitle.setText("兑换" + name + "需要消耗" + neednum + "枚金币");
        } else {
            mGouMai.setText("去充值");
            mTitle.setText("金币不足");
            mTitlenum.setText("您拥有:" + goldNum + "金币");
        }

        mGouMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same comparison runs again on the captured parameters, so the action always
                // matches the text set above.
                if (goldNum >= neednum) {
                    buyQusione();
                } else {
                    Intent intent = new Intent(context, VIPPayMeneyActivity.class);
                    // All three extras are passed as strings, not ints.
                    intent.putExtra("type", "1");//1代表金币
                    intent.putExtra("keyid", keyid);
                    intent.putExtra("jumptype", "1");
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });
    }

    /**
     * Builds the JSON by string concatenation from the sign code, bank id, app key and token.
     * AesEncryptionUtil encrypts it, and it is sent as the single form field encode_mcaesdata.
     */
    private void buyQusione() {
        String mess = null;
        try {
            mess = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"kid\":\"" + keyid +
                    "\",\"key\":\"" + User.getAppKey(context) + "\",\"token\":\"" + User.getToken(context) + "" + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        String encrypt = AesEncryptionUtil.encrypt(mess, "AES_KEY_16_BYTES", "0123456789ABCDEF");
        map.put("encode_mcaesdata", encrypt);
        RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().goldbyQuesion(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean info) {
                // A code of "10000" counts as success and closes the dialog. Any other code shows
                // the server's message and leaves the dialog open. A transport failure shows the
                // error message in a centered toast.
                if (info.getCode().equals("10000")) {
                    dismiss();
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                ToastUtil.showCenterShort(context, failuer.getEmsg());
            }
        }, true);

    }
    public interface APPChoosePayWayListener {

        void quexiao();

        void sure();
    }
}
