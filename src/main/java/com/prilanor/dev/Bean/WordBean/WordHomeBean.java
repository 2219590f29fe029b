/*
 * Maps a reply of code, msg and a single data object, not a list, holding nine string fields: a
 * book's id and name, word_total, studying_count, finish, and four counts whose names start with
 * day_.
 */
package com.prilanor.dev.Bean.WordBean;

public class WordHomeBean {

    public String code;
    public String msg;
    /**
     * data stays null unless the reply carries it, so screens must check getData() before reading
     * book_id or any count.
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

        public String book_id;
        public String book_name;
        /**
         * word_total and studying_count use the same names as in WordBookBean.DataBean and
         * WordPlanBean.DataBean, so values read from either can be copied here directly as
         * strings.
         */
        public String word_total;
        public String studying_count;
        /**
         * finish is kept as a string like every other field, so compare it with equals, not ==.
         */
        public String finish;
        /**
         * The four day_ counts arrive as text; a caller adding "20" and "15" must parse each one
         * first, because string + would give "2015" instead of 35.
         */
        public String day_wait_study_new_count;
        public String day_wait_review_count;
        public String day_study_new_count;
        public String day_review_count;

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

        public String getFinish() {
            return finish;
        }

        public void setFinish(String finish) {
            this.finish = finish;
        }

        public String getDay_wait_study_new_count() {
            return day_wait_study_new_count;
        }

        public void setDay_wait_study_new_count(String day_wait_study_new_count) {
            this.day_wait_study_new_count = day_wait_study_new_count;
        }

        public String getDay_wait_review_count() {
            return day_wait_review_count;
        }

        public void setDay_wait_review_count(String day_wait_review_count) {
            this.day_wait_review_count = day_wait_review_count;
        }

        public String getDay_study_new_count() {
            return day_study_new_count;
        }

        public void setDay_study_new_count(String day_study_new_count) {
            this.day_study_new_count = day_study_new_count;
        }

        public String getDay_review_count() {
            return day_review_count;
        }

        public void setDay_review_count(String day_review_count) {
            this.day_review_count = day_review_count;
        }
    }
}
