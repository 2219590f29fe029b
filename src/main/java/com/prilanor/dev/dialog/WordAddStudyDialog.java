/*
 * Asks whether a word should be added to the user's own study list and reports the answer as a
 * string. Unlike the AlertDialog-based dialogs, it builds its whole view in the constructor. The
 * view is sized to the screen width from the application's formatter and added with
 * addContentView. Back and outside touches do not cancel it, but tapping the rlview background
 * dismisses it without any callback.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/**
 * 单词加入自己库提示弹框
 */
public class WordAddStudyDialog extends BaseDialog {
    Context context;
    View view;
    RelativeLayout rlView;
    TextView tv_no_confirm;
    TextView tv_confirm;

    public void setCommunityContentRepost(setCommunityContentRepost setCommunityContentRepost) {
        this.setCommunityContentRepost = setCommunityContentRepost;
    }

    /**
     * Must be set before a button is tapped, because both button handlers call it directly.
     */
    setCommunityContentRepost setCommunityContentRepost;

    public interface setCommunityContentRepost {
        void setOnCommunityContentRepost(String str);
    }

    public WordAddStudyDialog(Context context) {
        super(context);
        this.context = context;

        initUI();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initUI() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Overrides MATCH_PARENT with the measured screen width in pixels, so the content spans
        // the full screen horizontally.
        layoutParams.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);

        view = getLayoutInflater().inflate(R.layout.dialog_word_add_study, null, false);
        tv_no_confirm=view.findViewById(R.id.tv_no_confirm);
        tv_confirm=view.findViewById(R.id.tv_confirm);
        rlView = view.findViewById(R.id.rlview);

        // The only way to close the dialog without reporting a choice, since back presses and
        // outside touches are disabled in the constructor.
        rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_no_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining reports "0", and confirming below reports "1", before the dialog is
                // dismissed.
                setCommunityContentRepost.setOnCommunityContentRepost("0");
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCommunityContentRepost.setOnCommunityContentRepost("1");
                dismiss();
            }
        });
        addContentView(view, layoutParams);


    }

}
