/*
 * Two-button confirmation where one onClick closes the dialog for either button. Then, with a
 * listener set, it calls setShoreActivity for the sure button or setShoreDismiss for any other.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;

/**
 * 刷题确认：一段提示，取消与确定
 */
public class DialogShuaTi extends BaseDialog implements View.OnClickListener {
    setShoreListener setShoreListener;

    public interface setShoreListener {
        void setShoreActivity();

        void setShoreDismiss();
    }

    public void setShoreListener(setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }

    public DialogShuaTi(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_shuati);
        ((TextView) findViewById(R.id.tvMessage)).setText(message);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a listener a tap only closes the dialog.
        if (setShoreListener == null) {
            return;
        }
        if (v.getId() == R.id.tvSure) {
            setShoreListener.setShoreActivity();
        } else {
            setShoreListener.setShoreDismiss();
        }
    }
}
