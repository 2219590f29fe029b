/*
 * Bundles a list of strings with three string values, audiotype, key and duration, as plain fields
 * without checks.
 */
package com.prilanor.dev.Bean;

import java.util.List;

/**
 * 回传给打卡网页的数据
 */
public class SendPunchCardBean {

    private List<String> list;
    private String audiotype;
    private String key;
    /**
     * duration is a string, so a number must be turned into text before it is set here and parsed
     * again by whoever reads it.
     */
    private String duration;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getAudiotype() {
        return audiotype;
    }

    public void setAudiotype(String audiotype) {
        this.audiotype = audiotype;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
