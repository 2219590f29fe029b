/*
 * Shows an amount message in an AlertDialog with a close icon. onCreate inflates the layout and
 * routes the close tap to the listener's quexiao(). initdata writes the amount into the message
 * view.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilanor.dev.R;

public class JiangLiJinDialog extends AlertDialog {
    private TextView mMess;
    private ImageView mClose;
    private APPChoosePayWayListener mAPPChoosePayWayListener;

    /**
     * Needed before the close icon is tapped, because the handler calls it without a null check.
     */
    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    Context context;

    public JiangLiJinDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_jianglijin_dialog);
        mClose = (ImageView) findViewById(R.id.close);
        mMess = (TextView) findViewById(R.id.mess);
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAPPChoosePayWayListener.quexiao();
            }
        });
    }

    /**
     * Appends the unit, so "5" becomes "5元". mMess is bound only in onCreate, so call this after
     * the dialog has been shown.
     */
    public void initdata(String s) {
        mMess.setText(s + "元");
    }

    /**
     * Only quexiao is invoked by this dialog; sure has no trigger here.
     */
    public interface APPChoosePayWayListener {
        public void quexiao();

        public void sure();
    }
}
