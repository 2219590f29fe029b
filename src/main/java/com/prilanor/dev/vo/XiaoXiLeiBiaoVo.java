/*
 * Holds a reply with code, msg and a list of DataBean entries, each with an int type, username,
 * content, time and not_read string.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class XiaoXiLeiBiaoVo {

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

        /**
         * type is an int, so a missing value reads 0 and cannot be told apart from an explicit 0.
         */
        private int type;
        private String username;
        private String content;
        private String time;
        /**
         * not_read is a string, not a number, so it must be parsed before any arithmetic or
         * comparison with zero, and it is null when absent. Its accessors keep the underscore
         * (getNot_read, setNot_read).
         */
        private String not_read;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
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

        public String getNot_read() {
            return not_read;
        }

        public void setNot_read(String not_read) {
            this.not_read = not_read;
        }
    }
}
