/*
 * Holds one comment read from a JSON object as strings; optString gives "" for a missing key, so
 * no getter returns null, and nothing is parsed further, so time stays the raw text.
 */
package com.prilanor.dev.box.question;

import org.json.JSONObject;

/**
 * A comment on a question; its id is the fid of a reply to it.
 */
public class QuestionComment {

    private String id;
    private String tid;
    private String uid;
    private String name;
    private String portrait;
    private String content;
    private String time;

    public QuestionComment(JSONObject json) {
        id = json.optString("id");
        tid = json.optString("tid");
        uid = json.optString("uid");
        name = json.optString("name");
        portrait = json.optString("portrait");
        content = json.optString("content");
        time = json.optString("time");
    }

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
