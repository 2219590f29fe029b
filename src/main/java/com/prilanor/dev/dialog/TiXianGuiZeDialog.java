/*
 * Shows the withdrawal rules as scrollable text with a close button. onCreate binds the views and
 * makes close dismiss the dialog. initdata must be called after the dialog is shown to fill in the
 * text.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;

/**
 * 提现规则框
 */
public class TiXianGuiZeDialog extends AlertDialog {
    Context context;
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    private TextView mClose;
    private TextView mBack;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener APPChoosePayWayListener) {
        mAPPChoosePayWayListener = APPChoosePayWayListener;
    }

    public TiXianGuiZeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TiXianGuiZeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_tixianguize_dialog);

        // mBack is the message text view and mClose is the close control.
        mBack = (TextView) findViewById(R.id.mess);
        mClose = (TextView) findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Sets the rules text and a scrolling movement method, so long text scrolls inside the view's
     * fixed area. The views exist only after onCreate.
     */
    public void initdata(String code) {
        mBack.setText(code);
        mBack.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public interface APPChoosePayWayListener {

        void quexiao();

        void sure();
    }
}
