/*
 * Lets the user choose how the review page hides content. Three option labels come from the
 * layout. The one whose text equals current is coloured, and tapping any of them closes the dialog
 * and sends that label's text to the listener. The dialog is as wide as the screen.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/**
 * 回顾页的遮挡方式：遮挡释义、遮挡单词或不遮挡，当前方式标蓝
 */
public class DialogWordLook extends BaseDialog {
    Context context;
    setShoreListener setShoreListener;

    public interface setShoreListener {
        void setShoreActivity(String name);
    }

    public void setShoreListener(DialogWordLook.setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }

    public DialogWordLook(Context context, String current) {
        super(context);
        this.context = context;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The dialog is made as wide as the screen, as the formatter reports it, instead of
        // wrapping its content.
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_word_look, null, false);
        for (int id : new int[]{R.id.tv_look_mean, R.id.tv_look_word, R.id.tv_look_none}) {
            TextView tv = view.findViewById(id);
            // An exact text match is needed. If current matches none of the three labels, no
            // option is highlighted.
            if (tv.getText().toString().equals(current)) {
                tv.setTextColor(context.getResources().getColor(R.color.lanseziti));
            }
            // The label's own displayed text is what gets reported, so callers must compare
            // against the same strings the layout shows.
            tv.setOnClickListener(v -> {
                dismiss();
                if (setShoreListener != null) {
                    setShoreListener.setShoreActivity(tv.getText().toString());
                }
            });
        }
        // Cancel only closes the dialog, with no callback.
        view.findViewById(R.id.tv_no_confirm).setOnClickListener(v -> dismiss());
        addContentView(view, params);
    }
}
