/*
 * Maps a response whose data is a JSON array, each element becoming one DataBean with an id, a
 * name, status text and customer contact text.
 */
package com.prilanor.dev.Bean;

import java.util.List;

public class GetMyGiftpacksBean {

    private String code;
    private String msg;
    /**
     * Declared as a List, so data must be a JSON array; an object in its place makes Gson throw,
     * while an empty array gives an empty list.
     */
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

        private String id;
        private String giftpacksname;
        private String audittime;
        /**
         * isread is the only int here, so a missing key reads as 0; applystatus and audittime stay
         * as text.
         */
        private int isread;
        private String applystatus;
        /**
         * customeraccount and customerimages are text and are mapped from their own keys, apart
         * from account and images in GetExclusiveCustomerBean.
         */
        private String customeraccount;
        private String customerimages;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGiftpacksname() {
            return giftpacksname;
        }

        public void setGiftpacksname(String giftpacksname) {
            this.giftpacksname = giftpacksname;
        }

        public String getAudittime() {
            return audittime;
        }

        public void setAudittime(String audittime) {
            this.audittime = audittime;
        }

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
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
