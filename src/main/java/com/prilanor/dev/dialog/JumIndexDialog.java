/*
 * Shows a prompt AlertDialog with a title, a message and two text buttons whose labels come from
 * the constructor. onCreate inflates the login layout, fills in the texts and then calls initdata
 * to bind the buttons. Each button dismisses the dialog first and then calls the listener.
 * settextshuati and settextdenglu swap in fixed title and message pairs, but only after onCreate
 * has bound the views.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;

public class JumIndexDialog extends AlertDialog {
    private TextView mTextViewQueDing;
    private TextView mTextViewQuXiao;
    private APPChoosePayWayListener mAPPChoosePayWayListener;

    /**
     * Required before either button is tapped, because the handlers call it without a null check.
     */
    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    Context context;


    public JumIndexDialog(Context context) {
        super(context);
        this.context = context;
    }

    String textString;
    String sure;
    String cancel;

    /**
     * The strings are only stored here and are applied to the views in onCreate.
     */
    public JumIndexDialog(Context context, int theme, String text, String cancel, String sure) {
        super(context, theme);
        this.context = context;
        this.textString = text;
        this.sure = sure;
        this.cancel = cancel;
    }

    private TextView denglu, shuominmg;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.login_dialog);
        // The view with id quxiao is stored as mTextViewQueDing, shows the sure label and fires
        // sure(). The view with id queding shows the cancel label and fires quexiao().
        mTextViewQueDing = (TextView) findViewById(R.id.quxiao);
        mTextViewQuXiao = (TextView) findViewById(R.id.queding);
        denglu = (TextView) findViewById(R.id.denglu);
        shuominmg = (TextView) findViewById(R.id.shuoming);
        // The title starts as "提示". The settext methods overwrite both the title and the message.
        denglu.setText("提示");
        shuominmg.setText(textString);
        mTextViewQuXiao.setText(cancel);
        mTextViewQueDing.setText(sure);
        initdata();
    }

    /**
     * Uses views bound in onCreate, so call it only after the dialog has been shown.
     */
    public void settextshuati() {
        denglu.setText("无法刷题");
        shuominmg.setText("需登录账号才能正常刷题");
    }

    public void settextdenglu() {
        denglu.setText("登录提示");
        shuominmg.setText("您还未登录请先登录");
    }

    public void initdata() {
        mTextViewQuXiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                dismiss();
                mAPPChoosePayWayListener.quexiao();
            }
        });
        mTextViewQueDing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                mAPPChoosePayWayListener.sure();
            }
        });
    }


    public interface APPChoosePayWayListener {
        public void quexiao();

        public void sure();
    }
}
