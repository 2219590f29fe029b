/*
 * Holds a three-level response: outer code, msg and data; data with key, token, wxopenid and a
 * nested uinfo; and uinfo with id, name and portrait. Each level is a plain getter/setter pair
 * with no checks. A reader walks getData().getUinfo().getName() and must allow for null at each
 * step, since unset object fields stay null.
 */
package com.prilanor.dev.Bean;

public class GetUinfoBean {

    /**
     * code is a String, so compare it with equals, not ==; nothing here parses it as a number.
     */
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

        private String key;
        private String token;
        private String wxopenid;
        /**
         * Stays null unless setUinfo is called; check it before reaching id, name or portrait.
         */
        private UinfoBean uinfo;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getWxopenid() {
            return wxopenid;
        }

        public void setWxopenid(String wxopenid) {
            this.wxopenid = wxopenid;
        }

        public UinfoBean getUinfo() {
            return uinfo;
        }

        public void setUinfo(UinfoBean uinfo) {
            this.uinfo = uinfo;
        }

        public static class UinfoBean {

            private String id;
            private String name;
            private String portrait;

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

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }
        }
    }
}
