/*
 * Shows a two-button dialog whose buttons are wired only after a server request succeeds. The
 * first show() creates the dialog, and onCreate then inflates the layout, labels the confirm box
 * and calls getcode. getcode builds a small JSON payload from the app's sign code, key and token,
 * encrypts it with AesEncryptionUtil and sends it through RetrofitClientUrlNew. On a "10000"
 * reply, confirm hands the returned data to the listener's sure and cancel calls quexiao. On
 * failure a toast appears and only cancel is wired.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class TryAganTiShiDialog extends AlertDialog {

    Context context;

    private TextView mTextViewQuXiao;

    private TextView mTextViewQueDing;

    EditText mNum;

    private TextView mTextTitle;

    private LinearLayout quxiao;

    private LinearLayout queding;

    private TextView mquedingtext;

    private String resMess;

    private AppsHttpRequest mrequest;

    private TextView mMess;

    public TryAganTiShiDialog(Context context) {
        super(context);
        this.context = context;
    }

    private AutoSplitTextView mTextMess;

    /**
     * Receives both button outcomes, so it must be set before the user can tap a box, because the
     * click handlers call it directly.
     */
    private APPChoosePayWayListener mAPPChoosePayWayListener;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    public interface APPChoosePayWayListener {
        void sure(String code);
        void quexiao();
    }

    public TryAganTiShiDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_tryagantishi_dailog);
        queding = (LinearLayout) findViewById(R.id.messageDialog_commitBox);
        quxiao = (LinearLayout) findViewById(R.id.messageDialog_cancelBox);
        mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);
        mTextViewQuXiao = (TextView) findViewById(R.id.messageDialog_cancel);
        // This is the same view as mTextViewQueDing, since both are looked up by
        // messageDialog_commit.
        mquedingtext = (TextView) findViewById(R.id.messageDialog_commit);
        mMess = (TextView) findViewById(R.id.mess);
        mrequest = new AppsHttpRequest(context);
        mquedingtext.setText("获取复活卡");
      // The request runs asynchronously, so until its callback arrives neither box has a click
      // listener and taps do nothing.
      getcode();
        initdata();
    }

    /**
     * 请求复活卡码，成功后绑定确定/取消按钮
     */
    private void getcode() {
        String signcode = null;
        try {
            // Produces one flat JSON object with four string members: signcode, METHOD set to
            // PUSH, key from User.getAppKey and token from User.getToken.
            signcode = "{" + "\"signcode\"" + ":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\"" + ","
                    + "\"METHOD\"" + ":" + "\"" + "PUSH" + "\"" + "," + "\"key" + "\"" + ":" + "\"" + User.getAppKey(context) + "\"" + ","
                    + "\"token" + "\"" + ":" + "\"" + User.getToken(context) + "\"" + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        // The encrypted payload is the only form field sent, under the name encode_mcaesdata.
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "AES_KEY_16_BYTES", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(context, RetrofitClientUrlNew.createApi().getTryAganCode(map), new IResponseListener<BaseCodeMess>() {
            @Override
            public void onSuccess(BaseCodeMess baseCodeMess) {
                // The code is compared as a string, and for any value other than "10000" no
                // listener is set, so neither box responds.
                if (baseCodeMess.getCode().equals("10000")){
                    queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The data is read from the response when the box is tapped and passed
                            // unchanged as the code argument.
                            mAPPChoosePayWayListener.sure(baseCodeMess.getData());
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
            public void onFail(OkHttpException e) {
                Toast.makeText(context, "获取复活卡失败", Toast.LENGTH_SHORT).show();
                // Only cancel is wired here, so the confirm box stays inert after a failed
                // request.
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAPPChoosePayWayListener.quexiao();
                    }
                });
            }
        });


    }

    /**
     * Stores the text and then shows the dialog. The first call to show triggers onCreate, which
     * is where the code request starts.
     */
    public void show(String resMess) {
        this.resMess = resMess;
        super.show();
    }

    public void initdata() {
    }

}
