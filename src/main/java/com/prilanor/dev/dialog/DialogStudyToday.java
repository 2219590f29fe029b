/*
 * One confirmation layout reused for several prompts. Title and content come from the constructor,
 * and type "finish" only relabels the two buttons. The cancel button just closes; the confirm
 * button closes and then calls setFinishActivity if a listener is set.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/**
 * 背单词中的确认弹框（加入或移出生词本、结束今天的学习）；type 为 finish 时按钮为“继续学习/下次再学”
 */
public class DialogStudyToday extends BaseDialog {
    Context context;
    setFinishListener setFinishListener;

    public interface setFinishListener {
        void setFinishActivity();
    }

    public void setFinishListener(DialogStudyToday.setFinishListener setFinishListener) {
        this.setFinishListener = setFinishListener;
    }

    public DialogStudyToday(Context context, String title, String content, String type) {
        super(context);
        this.context = context;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The content spans the screen width reported by the app formatter.
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_word_over, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView tvCancel = view.findViewById(R.id.tv_no_confirm);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // Any other type, null included, keeps the layout's own button texts; calling equals on
        // the literal makes a null type safe to compare.
        if ("finish".equals(type)) {
            tvCancel.setText("继续学习");
            tvConfirm.setText("下次再学");
        }
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (setFinishListener != null) {
                setFinishListener.setFinishActivity();
            }
        });
        addContentView(view, params);
    }
}
