/*
 * Holds a reply with code, msg and a list of DataBean entries. Each entry has a username,
 * portrait, content and time, plus its own list of SubBean entries that carry only content. A
 * reader walks the data list, then each entry's sub list.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class XiaoXIHUiFULuBoVo {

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

        private String username;
        private String portrait;
        private String content;
        /**
         * time is kept as the string received; nothing here parses it or orders entries by it.
         */
        private String time;
        /**
         * A nested list that is null until set, so a loop over it needs its own null guard as well
         * as the one on the outer data list.
         */
        private List<SubBean> sub;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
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

        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        /**
         * Has only content, with no name or time of its own. Anything shown beside it has to come
         * from the enclosing DataBean.
         */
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
