/*
 * Maps a response whose data object carries two text values, images and account.
 */
package com.prilanor.dev.Bean;

public class GetExclusiveCustomerBean {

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
         * Both are single text values, null when their keys are missing; images is one String, not
         * a list, so a JSON array there makes Gson throw.
         */
        private String images;
        private String account;

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
