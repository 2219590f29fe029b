/*
 * Shows a given text with go and cancel buttons, each forwarding to the matching method of
 * setShoreListener. Neither button dismisses the dialog itself, so the listener decides whether to
 * close it. It has to be set before the user can tap, since both handlers call it directly.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.R;

/**
 * 提示去另一个 APP 学习：前往 / 取消
 */
public class DialogApp extends BaseDialog {
    private setShoreListener shoreListener;

    public DialogApp(Context context, String text) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_app, null, false);
        ((TextView) view.findViewById(R.id.tv_text)).setText(text);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoreListener.setShoreActivity();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoreListener.setShoreDismiss();
            }
        });
        // The inflated view is added to the window at full width and content height instead of
        // being set as the content view.
        addContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setShoreListener(setShoreListener shoreListener) {
        this.shoreListener = shoreListener;
    }

    public interface setShoreListener {
        void setShoreActivity();

        void setShoreDismiss();
    }
}
