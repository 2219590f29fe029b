/*
 * Success dialog built once in initUI from the endTime given to the constructor. Its single button
 * closes the dialog and then, if a listener is set, calls setShoreActivity.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/**
 * 会员开通成功弹框：显示新的到期日，点“我知道了”关闭并回调
 */
public class DialogReadingBuySuccess extends BaseDialog {
    Context context;
    String endTime;
    setShoreListener setShoreListener;

    public interface setShoreListener {
        void setShoreActivity();
    }

    public void setShoreListener(DialogReadingBuySuccess.setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }

    public DialogReadingBuySuccess(Context context, String endTime) {
        super(context);
        this.context = context;
        this.endTime = endTime;
        initUI();
    }

    private void initUI() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Content width is forced to the screen width reported by the app formatter instead of
        // relying on MATCH_PARENT.
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_reading_buy_success, null, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText("会员有效期至：" + endTime);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the callback, so the listener runs with the dialog already gone.
                dismiss();
                if (setShoreListener != null) {
                    setShoreListener.setShoreActivity();
                }
            }
        });
        addContentView(view, params);
    }
}
