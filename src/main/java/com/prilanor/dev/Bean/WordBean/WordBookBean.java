/*
 * Maps a reply of code, msg and a list of entries; each field is public and also has a getter and
 * setter, so either path reads or writes the same value.
 */
package com.prilanor.dev.Bean.WordBean;

import java.util.List;

/**
 * 词书列表（getReciteWordsBookList、getReciteWordsMyBooks）；语种列表只用 id 与 name
 */
public class WordBookBean {

    public String code;
    public String msg;
    /**
     * Nothing here creates the list, so data stays null unless it is set, and loops over getData()
     * must check for null first.
     */
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * When entries describe languages rather than books, the other seven fields stay null, so
         * code sharing this class must not assume that image or word_total is present.
         */
        public String id;
        public String name;
        public String image;
        public String language;
        public String languagetype;
        /**
         * word_total and studying_count are text, so relating them needs parsing first; for
         * example studying_count "120" and word_total "3000" give 120 / 3000 = 0.04 only once both
         * are ints.
         */
        public String word_total;
        public String studying_count;
        public String current;
        public String mine;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getLanguagetype() {
            return languagetype;
        }

        public void setLanguagetype(String languagetype) {
            this.languagetype = languagetype;
        }

        public String getWord_total() {
            return word_total;
        }

        public void setWord_total(String word_total) {
            this.word_total = word_total;
        }

        public String getStudying_count() {
            return studying_count;
        }

        public void setStudying_count(String studying_count) {
            this.studying_count = studying_count;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getMine() {
            return mine;
        }

        public void setMine(String mine) {
            this.mine = mine;
        }
    }
}
