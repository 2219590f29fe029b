/*
 * Consent dialog with agree and disagree buttons routed to one onClick, plus a cancel listener
 * registered in the constructor. Closing differs by path: with a listener, the agree path leaves
 * closing to setDissDialog, while the disagree path dismisses the dialog itself before asking the
 * listener to finish.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;

import com.prilanor.dev.R;
import com.prilanor.dev.util.SpUtil;

/**
 * 用户协议与隐私政策：同意后记下（SpUtil.setProtocol）并回调 setContent、setDissDialog；
 * 不同意回调 setFinishActivity；返回键取消时回调 setDissDialog
 */
public class DialogProtocol extends BaseDialog implements View.OnClickListener {
    setFinishListener setFinishListener;

    public interface setFinishListener {
        void setFinishActivity();

        void setContent();

        void setDissDialog();
    }

    public void setFinishActivity(setFinishListener setFinishListener) {
        this.setFinishListener = setFinishListener;
    }

    public DialogProtocol(Context context) {
        super(context);
        setContentView(R.layout.dialog_protocol);
        findViewById(R.id.tvDisagree).setOnClickListener(this);
        findViewById(R.id.tvAgree).setOnClickListener(this);
        setOnCancelListener(dialog -> {
            if (setFinishListener != null) {
                setFinishListener.setDissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAgree) {
            // The flag is saved before the callbacks, so setContent already sees the agreement
            // stored.
            SpUtil.setProtocol(true);
            if (setFinishListener != null) {
                setFinishListener.setContent();
                setFinishListener.setDissDialog();
            } else {
                dismiss();
            }
        } else {
            // dismiss() does not trigger the OnCancelListener, so setDissDialog is not called on
            // this path.
            dismiss();
            if (setFinishListener != null) {
                setFinishListener.setFinishActivity();
            }
        }
    }
}
