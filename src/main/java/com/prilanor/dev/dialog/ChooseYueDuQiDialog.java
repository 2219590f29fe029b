/*
 * A three-choice dialog. The mess view calls quexiao(), the braser view calls sure("1") and the
 * pdf view calls sure("0"), and each click then dismisses the dialog. Only the themed constructor
 * exists, and the listener must be set before any tap or the click throws.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;

public class ChooseYueDuQiDialog extends AlertDialog {
    private TextView mBack;
    private TextView mClose, mPDf;
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    Context context;

    public ChooseYueDuQiDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chooseyueduqi_layout);

        mBack = (TextView) findViewById(R.id.mess);
        mClose = (TextView) findViewById(R.id.braser);
        mPDf = (TextView) findViewById(R.id.pdf);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss(), so it runs while the dialog is still
                // showing.
                mAPPChoosePayWayListener.quexiao();
                dismiss();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" and "0" are the only two values this dialog ever passes to sure(String), so
                // a listener only needs to handle those.
                mAPPChoosePayWayListener.sure("1");
                dismiss();
            }
        });
        mPDf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mAPPChoosePayWayListener.sure("0");
                dismiss();

            }
        });

    }


    public interface APPChoosePayWayListener {

        void sure(String mPdf);

        void quexiao();

    }

}
