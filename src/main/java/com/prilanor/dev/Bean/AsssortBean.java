/*
 * Maps a response whose data object carries a single integer, set_level_tag, beside the usual code
 * and msg text.
 */
package com.prilanor.dev.Bean;

public class AsssortBean {

    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as int, so an absent key leaves 0 and a non-numeric JSON value makes Gson throw
         * during parsing.
         */
        private int set_level_tag;

        public int getSet_level_tag() {
            return set_level_tag;
        }

        public void setSet_level_tag(int set_level_tag) {
            this.set_level_tag = set_level_tag;
        }
    }
}
