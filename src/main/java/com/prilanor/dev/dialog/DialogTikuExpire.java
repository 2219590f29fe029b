/*
 * Reminder dialog whose two buttons share one onClick. For either button the listener is notified
 * first; the renew button then opens VIPPayMeneyActivity, and the dialog closes last. The type
 * string from the constructor is only passed on to that activity.
 */
package com.prilanor.dev.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.VIPPayMeneyActivity;
import com.prilanor.dev.handlers.PassagewayHandler;

/**
 * 题库会员即将到期提醒：立即续费打开会员页；两个按钮都会通知监听（只提醒一次）
 */
public class DialogTikuExpire extends BaseDialog implements View.OnClickListener {
    Context context;
    String type;
    setShoreListener setShoreListener;

    public interface setShoreListener {
        void setShoreActivity();
    }

    public void setShoreListener(DialogTikuExpire.setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }

    public DialogTikuExpire(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_tiku_expire, null, false);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_shore).setOnClickListener(this);
        addContentView(view, params);
    }

    @Override
    public void onClick(View v) {
        // Runs for both buttons, so the caller learns the reminder was handled whichever button
        // was pressed.
        if (setShoreListener != null) {
            setShoreListener.setShoreActivity();
        }
        if (v.getId() == R.id.tv_shore) {
            Bundle b = new Bundle();
            // Extras are the caller's type plus jumptype and showstatus, both fixed at "0".
            b.putString("type", type);
            b.putString("jumptype", "0");
            b.putString("showstatus", "0");
            PassagewayHandler.jumpActivity(context, VIPPayMeneyActivity.class, b);
        }
        dismiss();
    }
}
