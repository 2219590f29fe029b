/*
 * Shows a withdrawal confirmation. onCreate binds the views and buttons. initdata(amount,
 * account), called after the dialog is shown, then displays the account, the requested amount and
 * the amount left after a 0.7% fee. Cancel dismisses the dialog, and confirm calls the listener
 * without dismissing it.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;

import java.text.DecimalFormat;

/**
 * 提现确认框
 */
public class TiXianDialog extends AlertDialog {
    Context context;
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    private TextView DaiDuiHua;
    private TextView ShiJiDuiHuan;
    private TextView mClose;
    private TextView mBack;
    private TextView messcode;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener APPChoosePayWayListener) {
        mAPPChoosePayWayListener = APPChoosePayWayListener;
    }

    public TiXianDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TiXianDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_tixian_dailog);

        mBack = (TextView) findViewById(R.id.messageDialog_commit);
        mClose = (TextView) findViewById(R.id.messageDialog_cancel);
        DaiDuiHua = (TextView) findViewById(R.id.jine);
        ShiJiDuiHuan = (TextView) findViewById(R.id.shijijinhe);

        messcode = (TextView) findViewById(R.id.mess);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm tap does not dismiss, so the listener owns closing the dialog.
                mAPPChoosePayWayListener.sure();
            }
        });
    }

    /**
     * Call this only after the dialog has been shown, because the views are bound in onCreate. The
     * code value must parse as a double, otherwise Double.parseDouble throws. For example, "100"
     * gives a fee of 0.7 and a net of 99.3, which are displayed as "100.00" and "99.30".
     */
    public void initdata(String code, String des) {
        DecimalFormat fnum = new DecimalFormat("######0.00");//这里设置你要保留几位小数点，注意格式
        Double housefund1 = Double.parseDouble(code);
        // 手续费为金额的0.7%
        Double shijijine = housefund1 * 0.7 / 100.0;
        Double realmom = housefund1 - shijijine;
        messcode.setText("收款账号:" + des);
        DaiDuiHua.setText(String.valueOf(fnum.format(housefund1)));
        ShiJiDuiHuan.setText(String.valueOf(fnum.format(realmom)));
        mBack.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public interface APPChoosePayWayListener {

        void quexiao();

        void sure();
    }
}
