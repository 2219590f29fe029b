/*
 * Maps a reply of code, msg and one data object; data carries paging figures as strings, a list of
 * page ranges, and a record of type BackQuestionBean.DorecordBean, so its shape follows that
 * class.
 */
package com.prilanor.dev.Bean;

import java.util.List;

/**
 * 按题型刷题（getTypeToBanknew）的应答。qstatus "0" 表示分页，selectpage 为各页的题号范围；题目在 data.list 中按原始 JSON 读取。
 */
public class TypetoBanktwoformalNewBean {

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
         * qstatus is text, so it must be compared as a string, for example "0".equals(qstatus),
         * which also returns false instead of throwing when the key is absent.
         */
        private String qstatus;
        /**
         * count, pagenum and currentpage are strings too and need Integer.parseInt before any
         * arithmetic; a null or non-numeric value makes it throw NumberFormatException.
         */
        private String count;
        private String pagenum;
        private String currentpage;
        private List<SelectpageBean> selectpage;
        private BackQuestionBean.DorecordBean dorecord;

        public String getQstatus() {
            return qstatus;
        }

        public void setQstatus(String qstatus) {
            this.qstatus = qstatus;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getPagenum() {
            return pagenum;
        }

        public void setPagenum(String pagenum) {
            this.pagenum = pagenum;
        }

        public String getCurrentpage() {
            return currentpage;
        }

        public void setCurrentpage(String currentpage) {
            this.currentpage = currentpage;
        }

        public List<SelectpageBean> getSelectpage() {
            return selectpage;
        }

        public void setSelectpage(List<SelectpageBean> selectpage) {
            this.selectpage = selectpage;
        }

        public BackQuestionBean.DorecordBean getDorecord() {
            return dorecord;
        }

        public void setDorecord(BackQuestionBean.DorecordBean dorecord) {
            this.dorecord = dorecord;
        }
    }

    /**
     * 一页：page 页码（从 1 起），start、end 为该页首末题号（从 1 起）。
     */
    public static class SelectpageBean {

        /**
         * These primitive ints default to 0, so an entry that lacks a key reads as page 0 or
         * question 0, outside the 1-based ranges; page 2 with start 11 and end 20 holds end -
         * start + 1 = 10 questions, at list indices 10 to 19.
         */
        private int page;
        private int start;
        private int end;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }
}
