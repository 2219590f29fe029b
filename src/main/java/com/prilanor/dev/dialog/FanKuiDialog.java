/*
 * Feedback input dialog showing the given image. On submit it trims the text and passes it to the
 * listener, closing only when the text is not empty.
 */
package com.prilanor.dev.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.prilanor.dev.R;
import com.prilanor.dev.interfaces.CallbackForString;

/**
 * 错误反馈输入框：提交时把去掉首尾空白的内容交给 listener（空内容时不关闭）
 */
public class FanKuiDialog extends Dialog {
    private CallbackForString listener;

    public void setListener(CallbackForString listener) {
        this.listener = listener;
    }

    public FanKuiDialog(Context context, int theme, int imageRes) {
        super(context, theme);
        setContentView(R.layout.dialog_fankui);
        ((ImageView) findViewById(R.id.iv_fankui)).setImageResource(imageRes);
        EditText etContent = findViewById(R.id.et_fankui);
        findViewById(R.id.tv_no_confirm).setOnClickListener(v -> dismiss());
        // For blank input the dialog stays open but the listener is still called, with an empty
        // string, so callers must handle "".
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Trimmed input such as "  " becomes "", which keeps the dialog open.
            if (!content.isEmpty()) {
                dismiss();
            }
            if (listener != null) {
                listener.callback(content);
            }
        });
    }
}
