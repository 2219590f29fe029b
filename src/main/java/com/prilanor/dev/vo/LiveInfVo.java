/*
 * Carries only code and msg strings with plain accessors; it has the same two fields as
 * BaseMessExtend but does not extend it.
 */
package com.prilanor.dev.vo;

/**
 * 直播信息应答的外层：code 与 msg。
 */
public class LiveInfVo {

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
