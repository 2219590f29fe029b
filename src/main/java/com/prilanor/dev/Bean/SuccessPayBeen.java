/*
 * Holds an int status and two strings; status is a primitive, so an unset or absent value reads as
 * 0 rather than null, while posttype and msg start null.
 */
package com.prilanor.dev.Bean;

public class SuccessPayBeen {

    private int status;
    private String posttype;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPosttype() {
        return posttype;
    }

    public void setPosttype(String posttype) {
        this.posttype = posttype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
