/*
 * Shows a two-button AlertDialog whose commit and cancel boxes call back into a caller-supplied
 * listener. The layout is inflated and the handlers are bound in onCreate, which runs on the first
 * show. The dialog never dismisses itself, so the listener must close it. show(String) records a
 * message in resMess before showing.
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

public class JiaoJuanDialog extends AlertDialog {

    private TextView mTextViewQueDing;

    private String resMess;

    private TextView mTextViewQuXiao;

    private TextView mTextTitle;

    private AutoSplitTextView mTextMess;
    private APPChoosePayWayListener mAPPChoosePayWayListener;

    Context context;

    EditText mNum;

    /**
     * Set this before showing, because the box handlers call the listener without a null check.
     */
    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    public JiaoJuanDialog(Context context) {
        super(context);
        this.context = context;
    }

    public JiaoJuanDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    private LinearLayout quxiao, queding;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_jiaojuan_dailog);
        queding = (LinearLayout) findViewById(R.id.messageDialog_commitBox);
        quxiao = (LinearLayout) findViewById(R.id.messageDialog_cancelBox);
        mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);
        mTextViewQuXiao = (TextView) findViewById(R.id.messageDialog_cancel);
        // The handler is attached to the surrounding LinearLayout, so a tap anywhere in the box
        // counts.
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
        // Runs after every view is bound; it is empty in this class.
        initdata();
    }

    /**
     * Assigns resMess before super.show(), so the field is set by the time onCreate runs on the
     * first show.
     */
    public void show(String message) {
        this.resMess = message;
        super.show();
    }

    public void initdata() {
    }

    /**
     * sure answers the commit box and quexiao answers the cancel box.
     */
    public interface APPChoosePayWayListener {
        public void quexiao();

        public void sure();
    }
}
