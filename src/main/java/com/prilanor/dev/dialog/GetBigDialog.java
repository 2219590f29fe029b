/*
 * Single-button notice at screen width. It shows content with a button labelled with the given
 * text, or 确定 by default. Tapping the button sends the fixed string "1" to the listener and then
 * closes the dialog.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/**
 * 单按钮提示弹框（内容 + 按钮文字），点按钮回调后关闭
 */
public class GetBigDialog extends BaseDialog {
    Context context;
    String content;
    String button;
    /**
     * Optional. When it is null, the button only closes the dialog.
     */
    setCommunityContentRepost setCommunityContentRepost;

    public interface setCommunityContentRepost {
        void setOnCommunityContentRepost(String str);
    }

    public void setCommunityContentRepost(setCommunityContentRepost setCommunityContentRepost) {
        this.setCommunityContentRepost = setCommunityContentRepost;
    }

    /**
     * Defaults the button label to 确定.
     */
    public GetBigDialog(Context context, String content) {
        this(context, content, "确定");
    }

    public GetBigDialog(Context context, String content, String button) {
        super(context);
        this.context = context;
        this.content = content;
        this.button = button;
        // initUI reads content and button, so it runs after both are set.
        initUI();
    }

    private void initUI() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_get_big, null, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setText(button);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike most sibling dialogs, the listener is called before dismiss. The value
                // passed is always "1", never the content.
                if (setCommunityContentRepost != null) {
                    setCommunityContentRepost.setOnCommunityContentRepost("1");
                }
                dismiss();
            }
        });
        addContentView(view, params);
    }
}
