/*
 * Wraps a reply made of a string code, a string msg and one nested data object whose five fields
 * are all strings; nothing is parsed or checked, so a missing key leaves its field null.
 */
package com.prilanor.dev.Bean;

public class SavebankcommentBean {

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

    /**
     * A single object rather than a list, so a reply without data leaves getData() null, and
     * callers must test it before reading id or any other field.
     */
    public static class DataBean {

        private String id;
        private String fid;
        private String uid;
        private String name;
        /**
         * Keep the spelling conten, because a name-based JSON mapper reads the value from the key
         * with exactly that name.
         */
        private String conten;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getConten() {
            return conten;
        }

        public void setConten(String conten) {
            this.conten = conten;
        }
    }
}
