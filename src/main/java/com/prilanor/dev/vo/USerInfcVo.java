/*
 * Holds a user-info reply: code and msg strings beside a single DataBean with the user's profile.
 * Nothing here validates or converts values. Every field is a plain getter/setter pair, so each
 * reads null (or 0 for viplook) until it is set.
 */
package com.prilanor.dev.vo;

public class USerInfcVo {

    /**
     * code is a string, so comparing it with a numeric return code needs a string compare or a
     * parse first.
     */
    private String code;
    private String msg;
    /**
     * A single object, not a list. It is null when the reply carried no data or it was never set.
     */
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
     * Profile record for one user. It covers identity, contact, balances and linked third-party
     * accounts, and every field is a string except viplook.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String portrait;
        private String phone;
        /**
         * gold and money are strings, so any arithmetic on them needs parsing first and has to
         * cope with null or non-numeric values.
         */
        private String gold;
        private String money;
        /**
         * viplook is the only primitive field, so it reads 0 when never set, and that cannot be
         * told apart from an explicit 0.
         */
        private int viplook;
        private String signtype;
        /**
         * The three openid fields pair with the three name fields below (wx/wechatname, wb/wbname,
         * qq/qqname). Each one can be null independently of its partner.
         */
        private String wxopenid;
        private String wbopenid;
        private String qqopenid;
        private String wechatname;
        private String wbname;
        private String qqname;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getViplook() {
            return viplook;
        }

        public void setViplook(int viplook) {
            this.viplook = viplook;
        }

        public String getSigntype() {
            return signtype;
        }

        public void setSigntype(String signtype) {
            this.signtype = signtype;
        }

        public String getWxopenid() {
            return wxopenid;
        }

        public void setWxopenid(String wxopenid) {
            this.wxopenid = wxopenid;
        }

        public String getWbopenid() {
            return wbopenid;
        }

        public void setWbopenid(String wbopenid) {
            this.wbopenid = wbopenid;
        }

        public String getQqopenid() {
            return qqopenid;
        }

        public void setQqopenid(String qqopenid) {
            this.qqopenid = qqopenid;
        }

        public String getWechatname() {
            return wechatname;
        }

        public void setWechatname(String wechatname) {
            this.wechatname = wechatname;
        }

        public String getWbname() {
            return wbname;
        }

        public void setWbname(String wbname) {
            this.wbname = wbname;
        }

        public String getQqname() {
            return qqname;
        }

        public void setQqname(String qqname) {
            this.qqname = qqname;
        }
    }
}
