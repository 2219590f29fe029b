/*
 * Maps a reply of code, msg and one data object whose four fields, versionnum, isforce, forceinfo
 * and forceurl, are all strings with no parsing or checks.
 */
package com.prilanor.dev.Bean;

public class UpdataApkBean {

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
         * Unlike UpdataAppBean, whose versionCode and isForceUpdate are ints, versionnum and
         * isforce are text here, so moving them across needs Integer.parseInt, which throws
         * NumberFormatException on null or on input such as "1.2".
         */
        private String versionnum;
        private String isforce;
        private String forceinfo;
        private String forceurl;

        public String getVersionnum() {
            return versionnum;
        }

        public void setVersionnum(String versionnum) {
            this.versionnum = versionnum;
        }

        public String getIsforce() {
            return isforce;
        }

        public void setIsforce(String isforce) {
            this.isforce = isforce;
        }

        public String getForceinfo() {
            return forceinfo;
        }

        public void setForceinfo(String forceinfo) {
            this.forceinfo = forceinfo;
        }

        public String getForceurl() {
            return forceurl;
        }

        public void setForceurl(String forceurl) {
            this.forceurl = forceurl;
        }
    }
}
