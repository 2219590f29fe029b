/*
 * Holds a code and msg plus data as a list of DataBean records, each with id, content, time and
 * noreadnum strings. Since data is a List that nothing here initialises, a caller iterating it
 * should handle it being null.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class FanKuiJILuVo {

    private String code;
    private String msg;
    private List<DataBean> data;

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

        private String id;
        private String content;
        private String time;
        /**
         * Kept as a string like the other fields, so showing it as a number or testing it for zero
         * needs a parse first.
         */
        private String noreadnum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNoreadnum() {
            return noreadnum;
        }

        public void setNoreadnum(String noreadnum) {
            this.noreadnum = noreadnum;
        }
    }
}
