/*
 * Shows a "try again" prompt whose message comes from the server. onCreate binds the views and
 * calls getcode, which sends an AES-encrypted request with METHOD "PUSH". The button boxes get
 * click handlers only when the response arrives. A code of "10000" displays the returned text,
 * sends it to the listener on confirm, and calls quexiao on cancel. A failure makes both boxes
 * close the dialog. Until the response arrives, or when another code comes back, the boxes have no
 * handlers from this class.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.views.AutoSplitTextView;
import com.prilanor.dev.vo.BaseCodeMess;

import java.util.HashMap;
import java.util.Map;

/**
 * 再试一次提示框
 */
public class TryAganDialog extends AlertDialog {
    Context context;
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    EditText mNum;
    private AutoSplitTextView mTextMess;
    private TextView mTextViewQuXiao;
    private TextView mTextViewQueDing;
    private TextView mTextTitle;
    private LinearLayout queding;
    private LinearLayout quxiao;
    private TextView mMess;
    private AppsHttpRequest mrequest;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener APPChoosePayWayListener) {
        mAPPChoosePayWayListener = APPChoosePayWayListener;
    }

    public TryAganDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TryAganDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_tryagan_dailog);
        queding = (LinearLayout) findViewById(R.id.messageDialog_commitBox);
        quxiao = (LinearLayout) findViewById(R.id.messageDialog_cancelBox);
        mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);
        mTextViewQuXiao = (TextView) findViewById(R.id.messageDialog_cancel);
        mMess = (TextView) findViewById(R.id.mess);
        mrequest=new AppsHttpRequest(context);
        getcode();
        initdata();
    }

    /**
     * Runs once per instance, since onCreate runs only on the first show. The payload carries the
     * sign code, the "PUSH" method, the app key and the token.
     */
    private void getcode() {
        String mess = null;
        try {
            mess="{\"signcode\":\""+ISpanishApplication.mSignCode.signcode()+"\",\"METHOD\":\"PUSH\",\"key\":\""+User.getAppKey(context)+"\",\"token\":\""+User.getToken(context)+"\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        // The encrypted JSON is sent as the single form field encode_mcaesdata, the same way as
        // the other requests in this package.
        String encrypt = AesEncryptionUtil.encrypt(mess, "AES_KEY_16_BYTES", "0123456789ABCDEF");
        map.put("encode_mcaesdata", encrypt);

        RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().getTryAganCode(map), new IResponseListener<BaseCodeMess>() {
            @Override
            public void onSuccess(final BaseCodeMess data) {
                // Any code other than "10000" leaves the message text unchanged and the boxes
                // without handlers.
                if (data.getCode().equals("10000")){
                    mMess.setText(data.getData());
                    queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // data is final and captured, so confirm passes exactly the text shown
                            // in mMess. Neither handler dismisses the dialog; the listener
                            // decides.
                            mAPPChoosePayWayListener.sure(data.getData());
                        }
                    });
                    quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAPPChoosePayWayListener.quexiao();
                        }
                    });
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                // On failure, one shared listener lets either box close the dialog.
                View.OnClickListener close = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TryAganDialog.this.dismiss();
                    }
                };
                queding.setOnClickListener(close);
                quxiao.setOnClickListener(close);
            }
        });
    }

    public void initdata() {

    }

    private String resMess;

    /**
     * Stores the string and shows the dialog. On the first show this triggers onCreate and with it
     * the request.
     */
    public void show(String res1) {
        resMess = res1;
        super.show();
    }

    public interface APPChoosePayWayListener {

        void quexiao();

        /**
         * Receives the server-supplied text that the dialog displayed.
         */
        void sure(String message);
    }

}
