/*
 * Holds just code and msg strings with plain accessors and declares no other fields.
 */
package com.prilanor.dev.vo;

/**
 * 支付宝签约页返回的 alipay_user_agreement_page_sign_response
 */
public class ReadingRenewalCallbackBean {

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
