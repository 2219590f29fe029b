/*
 * Holds a reply's code and msg beside a list of DataBean entries, each holding a single
 * bankviplimi string.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class VipStatusVo {

    private String code;
    private String msg;
    /**
     * Null until set, and it may also be empty, so reading the first entry needs both checks.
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

        private String bankviplimi;

        public String getBankviplimi() {
            return bankviplimi;
        }

        public void setBankviplimi(String bankviplimi) {
            this.bankviplimi = bankviplimi;
        }
    }
}
