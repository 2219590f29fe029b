/*
 * Single-field holder: msg is set and read back unchanged, and is null until set.
 */
package com.prilanor.dev.dao;

/**
 * 分销 socket 推送的消息
 */
public class TopBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
