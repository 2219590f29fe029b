/*
 * Expired-membership dialog with two buttons on one onClick. Both close the dialog, and only the
 * renew button, with a listener set, then calls setShoreActivity. Unlike DialogTikuExpire, it
 * opens no activity itself.
 */
package com.prilanor.dev.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/**
 * 题库会员已过期提醒：去续费通知监听（由调用方打开会员页），关闭只关掉弹窗
 */
public class DialogTikuOVerdue extends BaseDialog implements View.OnClickListener {
    Context context;
    setShoreListener setShoreListener;

    public interface setShoreListener {
        void setShoreActivity();
    }

    public void setShoreListener(DialogTikuOVerdue.setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }

    public DialogTikuOVerdue(Context context) {
        super(context);
        this.context = context;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Content width is forced to the screen width from the app formatter.
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_tiku_overdue, null, false);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_shore).setOnClickListener(this);
        addContentView(view, params);
    }

    @Override
    public void onClick(View v) {
        // Closed first, so the dialog is already gone when the listener runs.
        dismiss();
        if (v.getId() == R.id.tv_shore && setShoreListener != null) {
            setShoreListener.setShoreActivity();
        }
    }
}
