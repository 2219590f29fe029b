/*
 * Shows a notice whose text is passed in at construction and reports how it was closed as a
 * string. The constructor inflates the layout, fills the text, wires two controls and adds the
 * view at screen width with addContentView. Back and outside touches are disabled, so only these
 * two controls close it: the close icon reports "2" and the no-confirm button reports "1".
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.util.LogUtil;

public class WordAdvDialog extends BaseDialog {
    Context context;
    View view;
    TextView tv_no_confirm;
    ImageView iv_dismess;
    TextView tv_content;
    private String content;

    public void setCommunityContentRepost(setCommunityContentRepost setCommunityContentRepost) {
        this.setCommunityContentRepost = setCommunityContentRepost;
    }

    /**
     * Must be assigned before either control is tapped, because both handlers call it directly.
     */
    setCommunityContentRepost setCommunityContentRepost;

    public interface setCommunityContentRepost {
        void setOnCommunityContentRepost(String str);
    }

    public WordAdvDialog(Context context, String content) {
        super(context);
        this.context = context;
        // Stored before initUI runs, because initUI copies it into tv_content right away.
        this.content=content;

        initUI();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initUI() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Replaces MATCH_PARENT with the formatter's screen width in pixels, so the notice spans
        // the full screen horizontally.
        layoutParams.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        LogUtil.e(ISpanishApplication.getInstance().getFormatter().getScreenWidth(context) + "显示=========");
        view = getLayoutInflater().inflate(R.layout.dialog_word_adv, null, false);
        tv_no_confirm = view.findViewById(R.id.tv_no_confirm);
        tv_content = view.findViewById(R.id.tv_content);
        iv_dismess = view.findViewById(R.id.iv_dismess);

        tv_content.setText(content);

        iv_dismess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon is told apart from the button by its code, "2" here versus "1"
                // below, and both also dismiss the dialog.
                setCommunityContentRepost.setOnCommunityContentRepost("2");
                dismiss();
            }
        });
        tv_no_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCommunityContentRepost.setOnCommunityContentRepost("1");
                dismiss();
            }
        });
        addContentView(view, layoutParams);


    }

}
