/*
 * Shows a two-button login prompt. onCreate, which runs on the first show, inflates the layout,
 * sets the default title and button text, and then wires the buttons in initdata. settextshuati
 * and settextdenglu replace the title and description, and they use views found in onCreate, so
 * they work only after the dialog has been shown. Each button dismisses the dialog and then calls
 * the listener, so the listener must be set before either tap.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;

/**
 * 登录提示框
 */
public class ShuQianDialog extends AlertDialog {
    Context context;
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    private TextView mTextViewQuXiao;
    private TextView mTextViewQueDing;
    private TextView denglu;
    private TextView shuominmg;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener APPChoosePayWayListener) {
        mAPPChoosePayWayListener = APPChoosePayWayListener;
    }

    public ShuQianDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ShuQianDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_dialognew);
        // mTextViewQueDing holds the view with id quxiao, which gets the label set below, and
        // mTextViewQuXiao holds the view with id queding.
        mTextViewQueDing = (TextView) findViewById(R.id.quxiao);
        mTextViewQuXiao = (TextView) findViewById(R.id.queding);
        denglu = (TextView) findViewById(R.id.denglu);
        shuominmg = (TextView) findViewById(R.id.shuoming);
        denglu.setText("提示");
        mTextViewQueDing.setText("跳转");

        initdata();
    }

    public void settextshuati() {
        denglu.setText("无法刷题");
        shuominmg.setText("需登录账号才能正常刷题");
    }

    public void settextdenglu() {
        denglu.setText("登录提示");
        shuominmg.setText("您还未登录请先登录");
    }

    public void initdata() {

        // Tapping the view with id queding calls quexiao(). Tapping the view with id quxiao calls
        // sure().
        mTextViewQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the callback, so the callback sees a dialog that is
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

        void quexiao();

        void sure();
    }
}
