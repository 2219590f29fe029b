/*
 * Same layout, buttons and callbacks as DialogShuaTi; only the constructor is forwarded.
 */
package com.prilanor.dev.dialog;

import android.content.Context;

/**
 * 退出或重新测试前的确认
 */
public class DialogShuaTiYes extends DialogShuaTi {

    public DialogShuaTiYes(Context context, String message) {
        super(context, message);
    }
}
