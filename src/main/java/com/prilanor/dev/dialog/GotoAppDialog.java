/*
 * Text-plus-button dialog. Tapping the button closes it and passes the same content string that
 * was displayed to the listener. The dialog uses full-width, wrap-height layout params.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.R;

/**
 * 说明文字加一个按钮（如“立即查看”），点按钮交给监听并关闭
 */
public class GotoAppDialog extends BaseDialog {
    /**
     * The button handler calls this without a null check, so setCommunityContentRepost must be
     * called before the button can be tapped.
     */
    private setCommunityContentRepost repost;

    public GotoAppDialog(Context context, final String content, String button) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_goto_app, null, false);
        ((TextView) view.findViewById(R.id.tv_text)).setText(content);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        sure.setText(button);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The displayed content itself is passed back, which lets the caller decide where
                // to go.
                repost.setOnCommunityContentRepost(content);
            }
        });
        addContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCommunityContentRepost(setCommunityContentRepost repost) {
        this.repost = repost;
    }

    public interface setCommunityContentRepost {
        void setOnCommunityContentRepost(String data);
    }
}
