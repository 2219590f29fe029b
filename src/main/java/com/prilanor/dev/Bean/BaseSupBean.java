/*
 * Maps a generic response and offers a success check on its code.
 */
package com.prilanor.dev.Bean;

/**
 * 通用返回：code 为 "10000" 表示成功；data 原样保留（Gson 读成 Map/List），需要时再转成具体 bean
 */
public class BaseSupBean {

    private String code = "";
    private String msg;
    private Object data;

    /**
     * An exact text match, so a null or empty code gives false.
     */
    public boolean isSuccess() {
        return "10000".equals(code);
    }

    /**
     * Returns "" for null, because setCode(null) or a JSON null replaces the field's initial
     * value.
     */
    public String getCode() {
        return code == null ? "" : code;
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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
