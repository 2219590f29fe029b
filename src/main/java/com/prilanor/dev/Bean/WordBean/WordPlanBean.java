/*
 * Maps a reply of code, msg and a single data object with six string fields: book id and name,
 * word_total, studying_count, day_num and days; nothing is parsed or checked.
 */
package com.prilanor.dev.Bean.WordBean;

/**
 * 背词计划（getReciteWordsMemberPlan）
 */
public class WordPlanBean {

    public String code;
    public String msg;
    /**
     * data stays null unless it is set, so check getData() before reading book_id.
     */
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
         * book_id and book_name mirror the names in WordHomeBean.DataBean, so one object can fill
         * the other field by field.
         */
        public String book_id;
        public String book_name;
        public String word_total;
        public String studying_count;
        /**
         * day_num and days are strings, so any arithmetic needs Integer.parseInt; "30" and "20"
         * multiply to 600 only after parsing, and a null or blank value throws
         * NumberFormatException.
         */
        public String day_num;
        public String days;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getWord_total() {
            return word_total;
        }

        public void setWord_total(String word_total) {
            this.word_total = word_total;
        }

        public String getStudying_count() {
            return studying_count;
        }

        public void setStudying_count(String studying_count) {
            this.studying_count = studying_count;
        }

        public String getDay_num() {
            return day_num;
        }

        public void setDay_num(String day_num) {
            this.day_num = day_num;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }
    }
}
