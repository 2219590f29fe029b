/*
 * Holds a code and msg plus a DataBean that wraps one list of ListBean entries, each with a task
 * image, task title, creation time, prize type and prize id. Reaching an entry takes
 * getData().getList(), and either step returns null if it was never set.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class InvitaMyPrizeBean {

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
         * The getter returns the held list itself rather than a copy, so sorting or removing
         * entries through it changes this bean's contents.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String task_image;
            private String task_title;
            private String create_time;
            /**
             * prize_type is a primitive int and reads 0 on a fresh entry, while prize_id beside it
             * is a string; callers branching on prize_type cannot tell an unset value from 0.
             */
            private int prize_type;
            private String prize_id;

            public String getTask_image() {
                return task_image;
            }

            public void setTask_image(String task_image) {
                this.task_image = task_image;
            }

            public String getTask_title() {
                return task_title;
            }

            public void setTask_title(String task_title) {
                this.task_title = task_title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getPrize_type() {
                return prize_type;
            }

            public void setPrize_type(int prize_type) {
                this.prize_type = prize_type;
            }

            public String getPrize_id() {
                return prize_id;
            }

            public void setPrize_id(String prize_id) {
                this.prize_id = prize_id;
            }
        }
    }
}
