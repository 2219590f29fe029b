/*
 * Carries a response whose data describes one application record. Every field, including those
 * that look numeric or like times, is a String with a plain getter and setter. Any arithmetic or
 * date handling must parse the text in the caller.
 */
package com.prilanor.dev.Bean;

public class GoGiftpacksApplyBean {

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

        private String name;
        private String details;
        private String customerid;
        private String receivetime;
        /**
         * A String. Integer.parseInt on it throws NumberFormatException for null or non-digit
         * text, for example "3 " with a trailing space, so trim and check before parsing.
         */
        private String drawcount;
        /**
         * Compare it as text with equals, since == on Strings tests identity.
         */
        private String applystatus;
        private String customeraccount;
        /**
         * Held as one String rather than a List.
         */
        private String customerimages;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getCustomerid() {
            return customerid;
        }

        public void setCustomerid(String customerid) {
            this.customerid = customerid;
        }

        public String getReceivetime() {
            return receivetime;
        }

        public void setReceivetime(String receivetime) {
            this.receivetime = receivetime;
        }

        public String getDrawcount() {
            return drawcount;
        }

        public void setDrawcount(String drawcount) {
            this.drawcount = drawcount;
        }

        public String getApplystatus() {
            return applystatus;
        }

        public void setApplystatus(String applystatus) {
            this.applystatus = applystatus;
        }

        public String getCustomeraccount() {
            return customeraccount;
        }

        public void setCustomeraccount(String customeraccount) {
            this.customeraccount = customeraccount;
        }

        public String getCustomerimages() {
            return customerimages;
        }

        public void setCustomerimages(String customerimages) {
            this.customerimages = customerimages;
        }
    }
}
