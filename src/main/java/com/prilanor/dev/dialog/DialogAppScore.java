/*
 * Rating dialog built in initUI as a screen-wide view with three buttons. The two rating buttons
 * both go through choose, which closes the dialog first and then reports "1" or "0" to the
 * listener. The later button hands control to setShoreDismiss when a listener exists and otherwise
 * closes the dialog itself.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/**
 * 应用评分弹框：“给个好评”回调 "1"（调用方去应用商店），“我要吐槽”回调 "0"（调用方去意见反馈），
 * “以后再说”回调 setShoreDismiss
 */
public class DialogAppScore extends BaseDialog {
    Context context;
    String content;
    setShoreListener setShoreListener;

    public interface setShoreListener {
        void setShoreActivity(String score);

        void setShoreDismiss();
    }

    public void setShoreListener(DialogAppScore.setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }

    public DialogAppScore(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
        initUI();
    }

    private void initUI() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The MATCH_PARENT width in the params is replaced by the screen width reported by the app
        // formatter.
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_app_score, null, false);
        // Null or empty content leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        }
        view.findViewById(R.id.tv_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("1");
            }
        });
        view.findViewById(R.id.tv_bad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("0");
            }
        });
        view.findViewById(R.id.tv_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open here, so setShoreDismiss has to close it.
                if (setShoreListener != null) {
                    setShoreListener.setShoreDismiss();
                } else {
                    dismiss();
                }
            }
        });
        addContentView(view, params);
    }

    private void choose(String score) {
        // Dismissed before the callback, so a listener that starts another screen finds the dialog
        // already gone.
        dismiss();
        if (setShoreListener != null) {
            setShoreListener.setShoreActivity(score);
        }
    }
}
