/*
 * Confirmation dialog whose two buttons both go to one onClick. The listener receives the dialog
 * and a confirm flag, and closing is left to it; only when no listener is set does the dialog
 * close itself. Title and content come from the constructor and are applied in onCreate after the
 * layout is set.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;

/**
 * 标题 + 内容 + 取消/确定 的确认框，点按钮回调 onClick(dialog, 是否确定)，由调用方关闭
 */
public class CommomDialog extends AlertDialog implements View.OnClickListener {

    private String title;
    private String content;
    private OnCloseListener listener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommomDialog(Context context, int theme, String title, String content, OnCloseListener listener) {
        super(context, theme);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Outside touches are ignored, so the buttons or the back key are the ways out.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.commom_title)).setText(title);
        ((TextView) findViewById(R.id.commom_content)).setText(content);
        findViewById(R.id.commom_cancel).setOnClickListener(this);
        findViewById(R.id.commom_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the submit button, i.e. the cancel button, yields false.
        boolean confirm = v.getId() == R.id.commom_submit;
        if (listener != null) {
            listener.onClick(this, confirm);
        } else {
            // Without a listener either button simply closes the dialog.
            dismiss();
        }
    }
}
