/*
 * Maps an encrypted response whose code, msg and data are plain text fields. Each is filled by
 * JSON field name and left null when its key is absent.
 */
package com.prilanor.dev.Bean;

/**
 * 加密返回：data 为 AES 密文，CallBackObserver 不检查 code，直接交给调用方
 */
public class AesBean {

    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
