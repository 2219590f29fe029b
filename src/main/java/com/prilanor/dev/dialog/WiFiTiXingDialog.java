/*
 * Shows a two-button dialog whose confirm and cancel boxes forward taps to the listener's sure and
 * quexiao. The first show() triggers onCreate, which inflates the layout, wires both boxes and
 * calls the empty initdata. show(String) keeps the text it is given in resMess before showing.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.views.AutoSplitTextView;

public class WiFiTiXingDialog extends AlertDialog {

    Context context;

    private TextView mTextViewQuXiao;

    private TextView mTextViewQueDing;

    EditText mNum;

    private TextView mTextTitle;

    private LinearLayout quxiao;

    private LinearLayout queding;

    private String resMess;

    private AutoSplitTextView mTextMess;

    /**
     * Must be assigned before either box is tapped, because the click handlers in onCreate call it
     * directly.
     */
    private APPChoosePayWayListener mAPPChoosePayWayListener;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    public interface APPChoosePayWayListener {
        void sure();
        void quexiao();
    }

    public WiFiTiXingDialog(Context context) {
        super(context);
        this.context = context;
    }


    public WiFiTiXingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_wifitishi_dailog);
        queding = (LinearLayout) findViewById(R.id.messageDialog_commitBox);
        quxiao = (LinearLayout) findViewById(R.id.messageDialog_cancelBox);
        mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);
        mTextViewQuXiao = (TextView) findViewById(R.id.messageDialog_cancel);
        // The boxes only report the choice and do not dismiss the dialog themselves, so closing it
        // is up to the listener.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAPPChoosePayWayListener.sure();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAPPChoosePayWayListener.quexiao();
            }
        });
        initdata();

    }

    /**
     * The first show creates the dialog, so the listeners are attached at that point rather than
     * at construction.
     */
    public void show(String resMess) {
        this.resMess = resMess;
        super.show();
    }

    public void initdata() {
    }

}
