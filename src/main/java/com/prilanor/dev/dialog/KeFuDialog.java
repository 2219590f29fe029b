/*
 * Shows a customer-service dialog that displays a WeChat ID and lets the user copy it. The owner
 * shows the dialog first, which runs onCreate to bind the back, copy and code views. Only after
 * that does it call initdata to fill the code view, because that view is looked up in onCreate.
 * The copy handler reads the code view's text back, strips the four-character label that initdata
 * put in front, puts the rest on the clipboard and shows a toast; back just dismisses.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.handlers.MessageHandler;

public class KeFuDialog extends AlertDialog {

    private APPChoosePayWayListener mAPPChoosePayWayListener;
    private TextView mBack,mFuZhi,mWeiXinCode;
   private String keyid;
    public void setAPPChoosePayWayListener(APPChoosePayWayListener
                                                   appChoosePayWayListener) {
        mAPPChoosePayWayListener = appChoosePayWayListener;
    }

    public KeFuDialog(Context context) {
        super(context);
        this.context = context;
    }
    public KeFuDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_kefu_dialog);
        mBack = (TextView) findViewById(R.id.back);
        mFuZhi = (TextView) findViewById(R.id.fuzhi);
        mWeiXinCode = (TextView) findViewById(R.id.weixincode);


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mFuZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // A view keeps only the last click listener set on it, so this handler is the one that
        // runs when the copy view is tapped.
        mFuZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is "微信号:" plus the ID, and that label is four characters, so
                // substring(4) gives back the ID: initdata("abc123") shows "微信号:abc123" and this
                // copies "abc123". A text shorter than four characters makes substring throw.
                cmb.setText(mWeiXinCode.getText().toString().trim().substring(4));
                MessageHandler.showToast(context,"已复制至复制面板");
            }
        });

    }

    /**
     * Call only after the dialog has been shown, since mWeiXinCode is null until onCreate runs.
     */
    public void initdata(String tishi){
        mWeiXinCode.setText("微信号:"+tishi);

    }

    public interface APPChoosePayWayListener {
        void sure();//确定
        public  void quexiao();
    }

}
