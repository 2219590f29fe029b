/*
 * Maps a reply of code, msg and one data object: a string calendar_id, five int counters, and a
 * list of word entries that each add an error_num to the WordItemBean fields.
 */
package com.prilanor.dev.Bean.WordBean;

import java.util.List;

public class WordLookBean {

    public String code;
    public String msg;
    public DataBean data;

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
         * calendar_id is text, not an int like the counters beside it.
         */
        public String calendar_id;
        /**
         * The counters are primitive ints and read 0 when missing; nothing here checks how they
         * relate, so for example day_know_count + day_unknow_count is not forced to equal
         * day_study_count.
         */
        public int count;
        public int day_study_count;
        public int day_unknow_count;
        public int day_know_count;
        public int pagesum;
        public List<ListBean> list;

        public String getCalendar_id() {
            return calendar_id;
        }

        public void setCalendar_id(String calendar_id) {
            this.calendar_id = calendar_id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getDay_study_count() {
            return day_study_count;
        }

        public void setDay_study_count(int day_study_count) {
            this.day_study_count = day_study_count;
        }

        public int getDay_unknow_count() {
            return day_unknow_count;
        }

        public void setDay_unknow_count(int day_unknow_count) {
            this.day_unknow_count = day_unknow_count;
        }

        public int getDay_know_count() {
            return day_know_count;
        }

        public void setDay_know_count(int day_know_count) {
            this.day_know_count = day_know_count;
        }

        public int getPagesum() {
            return pagesum;
        }

        public void setPagesum(int pagesum) {
            this.pagesum = pagesum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends WordItemBean {

            /**
             * error_num is a public field with no getter or setter, unlike error_num in
             * WordDrillBean.DataBean, so callers read and write it directly; it defaults to 0.
             */
            public int error_num;
        }
    }
}
