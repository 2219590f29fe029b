/*
 * A checked exception that pairs an error code with its message text.
 */
package com.prilanor.dev.httpnet;

/**
 * 请求失败：ecode 为服务器返回码或本地错误码，emsg 为提示文字
 */
public class OkHttpException extends Exception {

    private String ecode;
    private String emsg;

    public OkHttpException(String ecode, String emsg) {
        // Passing emsg to super makes getMessage return the same text as getEmsg.
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public String getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }
}
