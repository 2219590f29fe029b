/*
 * A two-box dialog with its own layout. Cancel forwards to quexiao(), and commit calls sure() with
 * four empty strings. Both clicks are wired in onCreate, so once the dialog is shown no further
 * setup call is needed. The listener must be set before either box is tapped, and neither click
 * dismisses the dialog.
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

public class BangDingWeiXinCodeDialog extends AlertDialog {
    private TextView mTextViewQuXiao;
    private TextView mTextViewQueDing;
    private AutoSplitTextView mTextMess;
    private TextView mTextTitle;
    private LinearLayout quxiao, queding;


    private APPChoosePayWayListener mAPPChoosePayWayListener;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }


    Context context;
    private String resMess;
    EditText mNum;

    public BangDingWeiXinCodeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public BangDingWeiXinCodeDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.layout_bangdingwxcode_dailog);

        queding = (LinearLayout) findViewById(R.id.messageDialog_commitBox);
        quxiao = (LinearLayout) findViewById(R.id.messageDialog_cancelBox);

        mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);
        mTextViewQuXiao = (TextView) findViewById(R.id.messageDialog_cancel);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAPPChoosePayWayListener.quexiao();
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four arguments are empty strings, so a listener shared with the other
                // two-box dialog receives no type, pid, nickname or avatar values from here.
                mAPPChoosePayWayListener.sure("", "", "", "");


            }
        });

    }

    public void initdata(final String type, final String pid, final String nikename, final String touxiang) {

    }


    public interface APPChoosePayWayListener {

        void sure(String type, String pid, String nikename, String touxiang);

        void quexiao();

    }

    /**
     * Records resMess and shows the dialog. The first show runs onCreate, which inflates the
     * layout and attaches both clicks.
     */
    public void show(String resMess) {
        this.resMess = resMess;
        super.show();
    }
}
