/*
 * Give-up confirmation. Both buttons close the dialog, and only the give-up button, when a
 * listener is set, then calls setonFinishActivity.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;

import com.prilanor.dev.R;

/**
 * 放弃领取礼包的确认：“确定放弃”回调 setonFinishActivity，“再想想”关闭弹框
 */
public class DialogNotbigGif extends BaseDialog implements View.OnClickListener {
    setShoreListener setShoreListener;

    public interface setShoreListener {
        void setonFinishActivity();
    }

    public void setShoreListener(setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }

    public DialogNotbigGif(Context context) {
        super(context);
        setContentView(R.layout.dialog_notbiggif);
        findViewById(R.id.tvGiveUp).setOnClickListener(this);
        findViewById(R.id.tvThink).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first for either button, so the think-again button needs no branch of
        // its own.
        dismiss();
        if (v.getId() == R.id.tvGiveUp && setShoreListener != null) {
            setShoreListener.setonFinishActivity();
        }
    }
}
