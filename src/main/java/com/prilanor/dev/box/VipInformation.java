/*
 * Reads one data package from a JSON object into plain strings, including endtime, which is kept
 * as raw text with no time conversion.
 */
package com.prilanor.dev.box;

import com.prilanor.dev.handlers.JsonHandle;

import org.json.JSONObject;

/**
 * 我的资料里的一个资料包：type "0" 为购买的，"1" 为领取的；endtime 为到期时间（秒），0 为永久
 */
public class VipInformation {

    private String id;
    private String name;
    private String images;
    private String num;
    private String endtime;
    private String type;

    public VipInformation(JSONObject json) {
        id = JsonHandle.getString(json, "id");
        name = JsonHandle.getString(json, "name");
        images = JsonHandle.getString(json, "images");
        num = JsonHandle.getString(json, "num");
        // type is not read from the JSON, so it stays null until setType is called.
        endtime = JsonHandle.getString(json, "endtime");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public String getNum() {
        return num;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
