package com.prilanor.dev.handlers;

import android.content.Context;

import com.prilanor.dev.util.ToastUtil;

import org.json.JSONObject;

public class MessageHandler {

    public static void showToast(Context context, String msg) {
        ToastUtil.show(context, msg);
    }

    /** For a request that did not reach the server or got no usable reply. */
    public static void showFailure(Context context) {
        ToastUtil.show(context, "网络连接失败，请稍后再试");
    }

    /** Shows the reply's msg and returns true unless the reply's code is "10000". */
    public static boolean showException(Context context, JSONObject json) {
        if ("10000".equals(JsonHandle.getString(json, "code"))) {
            return false;
        }
        String msg = JsonHandle.getString(json, "msg");
        ToastUtil.show(context, msg.isEmpty() ? "请求失败" : msg);
        return true;
    }
}
