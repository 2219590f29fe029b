/*
 * Shows a statement text in a dialog that cannot be closed by tapping outside, with a confirm text
 * and a close icon forwarded to a listener. The layout and handlers are set up in the constructor,
 * so the views exist right after construction. showDialog shows the dialog and stores the raw
 * text, and setShengMing then formats and displays it.
 */
package com.prilanor.dev.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.util.LogUtil;

/**
 * 显示竞赛声明的对话框
 */
public class JingSaiShengMingDialog extends Dialog {

    private ImageView mClose;
    private String res;
    private TextView mshengming, mSure;

    private APPChoosePayWayListener mAPPChoosePayWayListener;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    public JingSaiShengMingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.jingsaishengming_dialog);
        // Outside taps are ignored, so the dialog can only be left through the listener or the
        // back key.
        setCanceledOnTouchOutside(false);
        mshengming = (TextView) findViewById(R.id.shengming);
        mClose = (ImageView) findViewById(R.id.close);
        mSure = (TextView) findViewById(R.id.queding);
        mSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAPPChoosePayWayListener.sure();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mAPPChoosePayWayListener.quexiao();
            }
        });
        // Lets the TextView scroll text that is longer than its height.
        mshengming.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    /**
     * The text is stored after the dialog is shown and is not displayed here; setShengMing must
     * follow to put it on screen.
     */
    public void showDialog(String re) {
        super.show();
        this.res = re;
    }

    @Override
    public void show() {
        super.show();
    }

    public void setShengMing() {
        // Each "|" becomes a blank line, so "a|b" displays as "a\n\nb". res is null until
        // showDialog runs, so calling this earlier throws.
        res = res.replace("|", "\n\n");
        LogUtil.e("dfdffff", res);
        mshengming.setText(res);
    }

    /**
     * Only dismisses while showing, so repeated calls do nothing.
     */
    public void disMissDialog() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    public interface APPChoosePayWayListener {
        public void quexiao();

        public void sure();
    }
}
