/*
 * Maps a reply of code, msg and one data object with two int figures and a list of word entries;
 * each entry is a WordItemBean with one extra string, is_review.
 */
package com.prilanor.dev.Bean.WordBean;

import java.util.List;

public class WordListBean {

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
         * order_number and count are primitive ints, so an absent value reads 0 rather than null
         * and cannot be told apart from a real 0.
         */
        public int order_number;
        public int count;
        public List<ListBean> list;

        public int getOrder_number() {
            return order_number;
        }

        public void setOrder_number(int order_number) {
            this.order_number = order_number;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Extends WordItemBean, so it is Serializable and keeps every shared word field; is_review
         * is a string and must be compared with equals.
         */
        public static class ListBean extends WordItemBean {

            public String is_review;

            public String getIs_review() {
                return is_review;
            }

            public void setIs_review(String is_review) {
                this.is_review = is_review;
            }
        }
    }
}
