/*
 * Subclass of DialogShuaTi that passes its context and message straight to the parent and adds
 * nothing.
 */
package com.prilanor.dev.dialog;

import android.content.Context;

/**
 * 专项练习：是否跳到上次的刷题记录
 */
public class DialogZhuanXiang extends DialogShuaTi {

    public DialogZhuanXiang(Context context, String message) {
        super(context, message);
    }
}
