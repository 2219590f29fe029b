/*
 * Holds only code and msg as strings, with plain getters and setters; InvitaSunbathingBean extends
 * it to inherit those two fields.
 */
package com.prilanor.dev.vo;

/**
 * 只带 code 与 msg 的返回
 */
public class BaseMessExtend {

    private String code;
    private String msg;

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
}
