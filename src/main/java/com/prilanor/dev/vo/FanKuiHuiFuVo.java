/*
 * Holds a code and msg plus one DataBean, which pairs a content and time with a list of SubBean
 * entries that each carry only their own content string. A caller reads getData().getSub() to
 * reach those entries.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class FanKuiHuiFuVo {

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

        private String content;
        private String time;
        /**
         * Stays null until setSub is called, so callers should null-check before iterating; the
         * getter returns the held reference, not a copy.
         */
        private List<SubBean> sub;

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

        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        public static class SubBean {

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
