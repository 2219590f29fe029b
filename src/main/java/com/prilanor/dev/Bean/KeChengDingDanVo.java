/*
 * Holds a response whose data carries a price and a coupon list. The coupon type, FileBean, is
 * nested in the outer class rather than in DataBean. Besides id, couponvalue and expdate, it has a
 * mutable choosed flag that callers set per coupon.
 */
package com.prilanor.dev.Bean;

import java.util.List;

public class KeChengDingDanVo {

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
         * price and couponvalue are Strings, so computing a discounted amount means parsing both.
         * For example, Double.parseDouble of "99.00" and "10" gives 89.0. A null passed to
         * Double.parseDouble throws.
         */
        private String price;
        private List<FileBean> couponlist;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<FileBean> getCouponlist() {
            return couponlist;
        }

        public void setCouponlist(List<FileBean> couponlist) {
            this.couponlist = couponlist;
        }
    }

    public static class FileBean {

        private String id;
        private String couponvalue;
        private String expdate;
        /**
         * False until setChoosed(true). Nothing here clears the flag on other coupons, so if only
         * one coupon may be chosen at a time, the caller must enforce it.
         */
        private boolean choosed;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponvalue() {
            return couponvalue;
        }

        public void setCouponvalue(String couponvalue) {
            this.couponvalue = couponvalue;
        }

        public String getExpdate() {
            return expdate;
        }

        public void setExpdate(String expdate) {
            this.expdate = expdate;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }
}
