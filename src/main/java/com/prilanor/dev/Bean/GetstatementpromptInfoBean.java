/*
 * Holds a response whose data carries two strings, regurl and securl, each null when never set.
 */
package com.prilanor.dev.Bean;

public class GetstatementpromptInfoBean {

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
         * Both values are stored as given; nothing here checks that they are non-empty or well
         * formed.
         */
        private String regurl;
        private String securl;

        public String getRegurl() {
            return regurl;
        }

        public void setRegurl(String regurl) {
            this.regurl = regurl;
        }

        public String getSecurl() {
            return securl;
        }

        public void setSecurl(String securl) {
            this.securl = securl;
        }
    }
}
