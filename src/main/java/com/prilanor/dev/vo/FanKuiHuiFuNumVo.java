/*
 * Holds a code and msg plus a DataBean with two counts, newsnum and feebacknum, both held as
 * strings.
 */
package com.prilanor.dev.vo;

public class FanKuiHuiFuNumVo {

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
         * Both counts stay strings, so a caller that compares or adds them must parse them first,
         * and a null or non-numeric value would fail that parse.
         */
        private String newsnum;
        private String feebacknum;

        public String getNewsnum() {
            return newsnum;
        }

        public void setNewsnum(String newsnum) {
            this.newsnum = newsnum;
        }

        public String getFeebacknum() {
            return feebacknum;
        }

        public void setFeebacknum(String feebacknum) {
            this.feebacknum = feebacknum;
        }
    }
}
