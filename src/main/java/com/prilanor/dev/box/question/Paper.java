package com.prilanor.dev.box.question;

import org.json.JSONObject;

/**
 * A paper (question bank) in a list: id, name, cover image and number of questions.
 */
public class Paper {

    private String id;
    private String name;
    private String images;
    private String num;

    public Paper(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        images = json.optString("images");
        num = json.optString("num");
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
}
