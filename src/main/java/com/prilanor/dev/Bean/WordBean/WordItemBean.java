/*
 * Gathers the word fields shared by the drill, list and look items, which extend it; being
 * Serializable, any subclass instance can be written whole, its own fields included, as long as
 * the list objects put into it are serializable too.
 */
package com.prilanor.dev.Bean.WordBean;

import java.io.Serializable;
import java.util.List;

/**
 * 单词条目的共有字段：学习、复习、练习列表里的单词都带这些
 */
public class WordItemBean implements Serializable {

    /**
     * id and wid are separate string keys on the same entry; neither is set from the other here,
     * so each must be filled on its own.
     */
    public String id;
    public String wid;
    public String wordname;
    public String wordaudio;
    public String languagetype;
    public String collect;
    /**
     * The four lists start null and nothing here creates them, so callers iterating yinbiao,
     * analysis, example or otherword must check for null.
     */
    public List<String> yinbiao;
    public List<String> analysis;
    public List<String> example;
    public List<String> otherword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getWordname() {
        return wordname;
    }

    public void setWordname(String wordname) {
        this.wordname = wordname;
    }

    public String getWordaudio() {
        return wordaudio;
    }

    public void setWordaudio(String wordaudio) {
        this.wordaudio = wordaudio;
    }

    public String getLanguagetype() {
        return languagetype;
    }

    public void setLanguagetype(String languagetype) {
        this.languagetype = languagetype;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public List<String> getYinbiao() {
        return yinbiao;
    }

    public void setYinbiao(List<String> yinbiao) {
        this.yinbiao = yinbiao;
    }

    public List<String> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(List<String> analysis) {
        this.analysis = analysis;
    }

    public List<String> getExample() {
        return example;
    }

    public void setExample(List<String> example) {
        this.example = example;
    }

    public List<String> getOtherword() {
        return otherword;
    }

    public void setOtherword(List<String> otherword) {
        this.otherword = otherword;
    }
}
