/*
 * Five public string fields with no accessors or checks; unset ones stay null.
 */
package com.prilanor.dev.Bean;

public class WxPayBean {

    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String indent;
    public String price;
}
