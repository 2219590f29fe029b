/*
 * Shows a full-width notice that reuses the word-over layout, replacing its title, content and
 * confirm texts. Confirm closes the dialog and then calls the listener. Cancel only closes it.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/**
 * 第一次点“不认识”时的说明：不认识的单词稍后会再出现
 */
public class DialogWordNoKnow extends BaseDialog {
    Context context;
    setShoreListener setShoreListener;

    public interface setShoreListener {
        void setShoreActivity();
    }

    public void setShoreListener(DialogWordNoKnow.setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }

    public DialogWordNoKnow(Context context) {
        super(context);
        this.context = context;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        // The shared dialog_word_over layout is inflated, and its three texts are overwritten just
        // below.
        View view = getLayoutInflater().inflate(R.layout.dialog_word_over, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("不认识");
        ((TextView) view.findViewById(R.id.tv_content)).setText("标记为不认识的单词会在本轮稍后再次出现，直到你记住它");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("知道了");
        view.findViewById(R.id.tv_no_confirm).setOnClickListener(v -> dismiss());
        // The dialog is dismissed before the listener runs, so the callback can safely open
        // another dialog or screen.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (setShoreListener != null) {
                setShoreListener.setShoreActivity();
            }
        });
        // Content is added with screen-width params, not set through setContentView, so the width
        // set above takes effect.
        addContentView(view, params);
    }
}
