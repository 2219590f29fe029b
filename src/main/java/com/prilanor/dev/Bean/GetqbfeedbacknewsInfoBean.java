/*
 * Describes a paged list of entries, each carrying qbid, tid, conten, reply and addtime. DataBean
 * takes the paging fields and the typed list from NewsPageBean, while the outer class adds data on
 * top of what BaseMessExtend carries.
 */
package com.prilanor.dev.Bean;

import com.prilanor.dev.vo.BaseMessExtend;

public class GetqbfeedbacknewsInfoBean extends BaseMessExtend {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fixing NewsPageBean's type argument to ListBean makes getList return List<ListBean>, so
     * callers need no casts; the page numbers come from the superclass.
     */
    public static class DataBean extends NewsPageBean<DataBean.ListBean> {

        public static class ListBean {

            private String qbid;
            private String tid;
            private String conten;
            /**
             * reply is a separate field beside conten; nothing here fills one from the other.
             */
            private String reply;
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

            public String getConten() {
                return conten;
            }

            public void setConten(String conten) {
                this.conten = conten;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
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
