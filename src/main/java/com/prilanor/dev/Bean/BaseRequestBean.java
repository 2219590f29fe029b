/*
 * Collects every request parameter as a public String field with no accessors, so callers assign
 * fields directly before serialization.
 */
package com.prilanor.dev.Bean;

/**
 * 请求参数：调用方填需要的字段后用 Gson 转成 JSON 再加密；未赋值（null）的字段不会出现在 JSON 里
 */
public class BaseRequestBean {

    public String signcode;
    public String key;
    public String token;
    public String device;
    public String phonetype;
    public String application_type;
    public String id;
    public String tid;
    public String fid;
    public String qbid;
    /**
     * conten and content are separate keys; assigning one does not fill the other, and the JSON
     * carries only the one that was set.
     */
    public String conten;
    public String content;
    public String page;
    public String type;
    public String style;
    public String status;
    public String subjectid;
    public String book_id;
    public String calendar_id;
    public String wid;
    public String wordsubid;
    public String dosage;
    public String time;
    public String end;
    public String dt;
    public String listtype1;
    public String listtype2;
    public String vip_id;
    public String external_agreement_no;
    public String num;
}
