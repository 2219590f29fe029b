/*
 * Centered loading dialog with no background dimming. It cannot be dismissed by touching outside
 * it.
 */
package com.prilanor.dev.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.prilanor.dev.R;

/**
 * 网络请求时的加载框（CallBackObserver 显示与关闭）
 */
public class HttpLoadDialog extends Dialog {

    public HttpLoadDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_http_load);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // A dim amount of 0 leaves the screen behind the loader fully visible.
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }
}
