/*
 * Holds a code and msg plus a DataBean with two strings, image and details. Reaching either takes
 * getData() first, which returns null until setData is called.
 */
package com.prilanor.dev.vo;

public class MyInvitationBean {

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
     * Both fields are plain strings with no checks, so an empty or null value passes through
     * unchanged to whoever reads it.
     */
    public static class DataBean {

        private String image;
        private String details;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }
    }
}
