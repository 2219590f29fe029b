/*
 * Screen-width notice that reuses dialog_word_over with a fixed title and a 更换词书 confirm label.
 * Confirm closes the dialog and sends "1" to the listener. Cancel just closes it.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/**
 * 词书已学完的提示，确定后去更换词书
 */
public class WordOverDialog extends BaseDialog {
    Context context;
    /**
     * Optional. When it is null, confirm only closes the dialog.
     */
    setCommunityContentRepost setCommunityContentRepost;

    public interface setCommunityContentRepost {
        void setOnCommunityContentRepost(String str);
    }

    public void setCommunityContentRepost(setCommunityContentRepost setCommunityContentRepost) {
        this.setCommunityContentRepost = setCommunityContentRepost;
    }

    public WordOverDialog(Context context, String content) {
        super(context);
        this.context = context;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_word_over, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("提示");
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("更换词书");
        view.findViewById(R.id.tv_no_confirm).setOnClickListener(v -> dismiss());
        // The argument is always "1", and the listener runs after dismiss.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (setCommunityContentRepost != null) {
                setCommunityContentRepost.setOnCommunityContentRepost("1");
            }
        });
        addContentView(view, params);
    }
}
