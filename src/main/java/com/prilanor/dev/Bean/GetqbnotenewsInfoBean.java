/*
 * Same paged shape as the feedback bean, but each entry carries name and portrait where that one
 * has reply. The outer class extends BaseMessExtend and holds one DataBean. DataBean inherits
 * pagenum, currentpage and the list from NewsPageBean<ListBean>.
 */
package com.prilanor.dev.Bean;

import com.prilanor.dev.vo.BaseMessExtend;

public class GetqbnotenewsInfoBean extends BaseMessExtend {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This ListBean is this class's own nested type. It shares only a simple name with the
     * ListBean in the feedback and word beans, so a list of one cannot be assigned to a list of
     * the other.
     */
    public static class DataBean extends NewsPageBean<DataBean.ListBean> {

        public static class ListBean {

            private String qbid;
            private String tid;
            private String name;
            private String portrait;
            private String conten;
            private String addtime;

            public String getQbid() {
                return qbid;
            }

            public void setQbid(String qbid) {
                this.qbid = qbid;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public String getConten() {
                return conten;
            }

            public void setConten(String conten) {
                this.conten = conten;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
