/*
 * One-button message dialog based on AlertDialog. The constructor only stores the message and
 * listener, and the view is built in onCreate, which runs when the dialog is first shown. Tapping
 * sure dismisses and then calls the listener, if there is one.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;

/**
 * 单按钮提示框，点“确定”后关闭并回调
 */
public class MessageDialog extends AlertDialog {

    private String message;
    private CallBackListener listener;

    public interface CallBackListener {
        void callback();
    }

    /**
     * Nothing is inflated here, so the views cannot be reached until the dialog has been shown.
     */
    public MessageDialog(Context context, String message, CallBackListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.messageDialog_message)).setText(message);
        findViewById(R.id.messageDialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the callback may open another dialog.
                dismiss();
                if (listener != null) {
                    listener.callback();
                }
            }
        });
    }
}
