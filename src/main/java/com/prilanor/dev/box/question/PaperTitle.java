package com.prilanor.dev.box.question;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A question-bank category (id and name), passed between screens in a Bundle.
 */
public class PaperTitle implements Serializable {

    private String id;
    private String name;

    public PaperTitle(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
