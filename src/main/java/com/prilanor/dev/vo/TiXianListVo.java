/*
 * Holds a code and msg plus a DataBean with four strings and a draw_list of DrawBean records, each
 * with money, addtime and status strings. DrawBean is declared beside DataBean, not inside it, so
 * code names it as TiXianListVo.DrawBean. Reaching the records takes getData().getDraw_list(), and
 * either call returns null until set.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class TiXianListVo {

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
         * The money values and draw_limit are strings, so any comparison between them needs both
         * parsed first, and a null or non-numeric value fails that parse.
         */
        private String not_draw_money;
        private String sum_lucky_money;
        private String draw_limit;
        private String draw_desc;
        private List<DrawBean> draw_list;

        public String getNot_draw_money() {
            return not_draw_money;
        }

        public void setNot_draw_money(String not_draw_money) {
            this.not_draw_money = not_draw_money;
        }

        public String getSum_lucky_money() {
            return sum_lucky_money;
        }

        public void setSum_lucky_money(String sum_lucky_money) {
            this.sum_lucky_money = sum_lucky_money;
        }

        public String getDraw_limit() {
            return draw_limit;
        }

        public void setDraw_limit(String draw_limit) {
            this.draw_limit = draw_limit;
        }

        public String getDraw_desc() {
            return draw_desc;
        }

        public void setDraw_desc(String draw_desc) {
            this.draw_desc = draw_desc;
        }

        public List<DrawBean> getDraw_list() {
            return draw_list;
        }

        public void setDraw_list(List<DrawBean> draw_list) {
            this.draw_list = draw_list;
        }
    }

    public static class DrawBean {

        private String money;
        private String addtime;
        /**
         * status is a string rather than a number, so callers should compare it with equals, not
         * ==, to get a reliable result.
         */
        private String status;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
