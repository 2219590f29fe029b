/*
 * Holds id, name and fid, fixed at construction, with getters and no setters.
 */
package com.prilanor.dev.Bean;

/**
 * 选中的语种，转成 JSON 后作为 conten 保存
 */
public class LanguageBean {

    private String id;
    private String name;
    private String fid;

    /**
     * All three parameters are Strings, so swapping their order still compiles; pass them as id,
     * name, fid.
     */
    public LanguageBean(String id, String name, String fid) {
        this.id = id;
        this.name = name;
        this.fid = fid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFid() {
        return fid;
    }
}
