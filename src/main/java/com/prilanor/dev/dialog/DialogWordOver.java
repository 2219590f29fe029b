/*
 * Generic confirm dialog with a title, content and cancel/confirm buttons, drawn at screen width
 * from dialog_word_over. The constructors store the texts and a type, then initUI builds the view
 * from those fields. Only confirm reaches the listener, after dismissing. Cancel just closes.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/**
 * 标题 + 内容 + 取消/确定 的确认弹框；type 为 1 时按钮为“再想想/确定关闭”
 */
public class DialogWordOver extends BaseDialog {
    Context context;
    String title;
    String content;
    /**
     * With 0 the layout's own button labels stay. With 1 they are replaced, and any other value
     * behaves like 0.
     */
    int type;
    setShoreListener setShoreListener;

    public interface setShoreListener {
        void setShoreActivity();
    }

    public void setShoreListener(DialogWordOver.setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }

    /**
     * Uses type 0, which leaves the layout's default button texts.
     */
    public DialogWordOver(Context context, String title, String content) {
        this(context, title, content, 0);
    }

    public DialogWordOver(Context context, String title, String content, int type) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.type = type;
        // initUI reads title, content and type, so it has to run after they are assigned.
        initUI();
    }

    private void initUI() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_word_over, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView tvCancel = view.findViewById(R.id.tv_no_confirm);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // Only the labels change for type 1. Both buttons keep the same click behaviour.
        if (type == 1) {
            tvCancel.setText("再想想");
            tvConfirm.setText("确定关闭");
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, then the listener is notified. When no listener is
                // set, confirm acts like cancel.
                dismiss();
                if (setShoreListener != null) {
                    setShoreListener.setShoreActivity();
                }
            }
        });
        addContentView(view, params);
    }
}
