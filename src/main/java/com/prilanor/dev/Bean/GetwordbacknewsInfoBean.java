/*
 * Describes a paged list of entries keyed by wordsubid and wordname, each with conten, reply and
 * addtime. DataBean takes pagenum, currentpage and the list from NewsPageBean, typed to its own
 * ListBean. The outer class adds data to BaseMessExtend.
 */
package com.prilanor.dev.Bean;

import com.prilanor.dev.vo.BaseMessExtend;

public class GetwordbacknewsInfoBean extends BaseMessExtend {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends NewsPageBean<DataBean.ListBean> {

        /**
         * Shaped like the feedback ListBean but with wordsubid and wordname in place of qbid and
         * tid. Code written against one type does not accept the other.
         */
        public static class ListBean {

            private String wordsubid;
            private String wordname;
            private String conten;
            private String reply;
            private String addtime;

            public String getWordsubid() {
                return wordsubid;
            }

            public void setWordsubid(String wordsubid) {
                this.wordsubid = wordsubid;
            }

            public String getWordname() {
                return wordname;
            }

            public void setWordname(String wordname) {
                this.wordname = wordname;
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
