/*
 * Carries a reply's code and msg strings plus one DataBean whose only field is gold.
 */
package com.prilanor.dev.vo;

/**
 * 我的钻石数（getGoldNum）的应答。不继承 BaseSupBean：调用方在 onSuccess 里自己处理 10016~10019 等返回码。
 */
public class VipNumVo {

    private String code;
    private String msg;
    /**
     * Null until set, so reading getData().getGold() needs a guard at both levels.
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

    public static class DataBean {

        /**
         * Kept as a string rather than a number, so it must be parsed before amounts are compared
         * or added.
         */
        private String gold;

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
