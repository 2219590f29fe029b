/*
 * Plain data holder for an inviter response: a top-level code and msg plus a nested DataBean
 * carrying award and rule texts, mcount, maward, murl and a list of invited entries. The accessors
 * only read and write fields, with no checks or conversion, so every value, counts included, stays
 * a String exactly as it was set, and any field never set stays null. The three classes nest: the
 * outer bean owns one DataBean, and the DataBean owns a List of ListBean.
 */
package com.prilanor.dev.dao;

import java.io.Serializable;
import java.util.List;

public class MissioninviterBean {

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

        private String award;
        private String inviterrules;
        private String rules;
        private String mcount;
        private String maward;
        private String murl;
        /**
         * Stored by reference as given and null until setList is called, so callers iterating it
         * should check for null.
         */
        private List<ListBean> list;

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public String getInviterrules() {
            return inviterrules;
        }

        public void setInviterrules(String inviterrules) {
            this.inviterrules = inviterrules;
        }

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public String getMcount() {
            return mcount;
        }

        public void setMcount(String mcount) {
            this.mcount = mcount;
        }

        public String getMaward() {
            return maward;
        }

        public void setMaward(String maward) {
            this.maward = maward;
        }

        public String getMurl() {
            return murl;
        }

        public void setMurl(String murl) {
            this.murl = murl;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Only ListBean implements Serializable, so an entry or a list of entries can go through
         * Java serialization (for example into an Android Bundle), while DataBean and the outer
         * bean cannot.
         */
        public static class ListBean implements Serializable {

            private String name;
            private String portrait;
            /**
             * Kept as the raw String it was set with; no parsing or formatting happens here.
             */
            private String registertime;
            private String status;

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

            public String getRegistertime() {
                return registertime;
            }

            public void setRegistertime(String registertime) {
                this.registertime = registertime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
