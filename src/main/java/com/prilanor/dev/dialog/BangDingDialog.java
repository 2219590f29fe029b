/*
 * Shows an AlertDialog with a commit and a cancel text view. Cancel dismisses the dialog, while
 * commit only calls the listener's sure() and leaves the dialog open. The layout is inflated in
 * onCreate, which runs on the first show, so show() and setAPPChoosePayWayListener must both come
 * before initdata or any tap.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;

public class BangDingDialog extends AlertDialog {
    private TextView mBack;
    private TextView mClose;


    private APPChoosePayWayListener mAPPChoosePayWayListener;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }


    Context context;

    public BangDingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public BangDingDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.layout_bangding_dialog);

        mBack = (TextView) findViewById(R.id.messageDialog_commit);
        mClose = (TextView) findViewById(R.id.messageDialog_cancel);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so closing it after commit is up to the
                // listener. A listener that was never set makes this tap throw
                // NullPointerException.
                mAPPChoosePayWayListener.sure();
            }
        });


    }

    /**
     * The text goes onto the commit view itself and is made scrollable. mBack is null until
     * onCreate has run, so call this only after show().
     */
    public void initdata(String resMess) {
        mBack.setText(resMess);
        mBack.setMovementMethod(ScrollingMovementMethod.getInstance());

    }


    public interface APPChoosePayWayListener {

        void sure();

        void quexiao();

    }
}
