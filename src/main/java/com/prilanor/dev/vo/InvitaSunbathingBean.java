/*
 * Takes code and msg from BaseMessExtend and adds one DataBean, which extends PageSumBean with
 * ListBean as its element type. Each ListBean holds a portrait, name and task_title string.
 */
package com.prilanor.dev.vo;

import com.prilanor.dev.Bean.PageSumBean;

public class InvitaSunbathingBean extends BaseMessExtend {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The type argument DataBean.ListBean names the nested class declared just below, tying
     * PageSumBean's generic element type to these entries.
     */
    public static class DataBean extends PageSumBean<DataBean.ListBean> {

        public static class ListBean {

            private String portrait;
            private String name;
            private String task_title;

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTask_title() {
                return task_title;
            }

            public void setTask_title(String task_title) {
                this.task_title = task_title;
            }
        }
    }
}
