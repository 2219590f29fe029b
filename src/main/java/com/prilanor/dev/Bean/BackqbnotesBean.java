/*
 * Maps one page of comments: the data object holds three integer page counters and the com list,
 * each comment holds its own reply list, and each reply holds a small reply_info object. Gson
 * builds the nested classes from the List element types, so the generic parameters must stay as
 * declared. An absent list stays null, while an empty JSON array gives an empty list, so callers
 * handle both.
 */
package com.prilanor.dev.Bean;

import java.util.List;

public class BackqbnotesBean {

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
         * All three counters are ints, so missing keys read as 0; nothing here ties currentpage or
         * comlistcount to the size of com.
         */
        private int comlistpagenum;
        private int currentpage;
        private int comlistcount;
        /**
         * One ComBean per entry in the JSON array, kept in the order received.
         */
        private List<ComBean> com;

        public int getComlistpagenum() {
            return comlistpagenum;
        }

        public void setComlistpagenum(int comlistpagenum) {
            this.comlistpagenum = comlistpagenum;
        }

        public int getCurrentpage() {
            return currentpage;
        }

        public void setCurrentpage(int currentpage) {
            this.currentpage = currentpage;
        }

        public int getComlistcount() {
            return comlistcount;
        }

        public void setComlistcount(int comlistcount) {
            this.comlistcount = comlistcount;
        }

        public List<ComBean> getCom() {
            return com;
        }

        public void setCom(List<ComBean> com) {
            this.com = com;
        }

        public static class ComBean {

            /**
             * Identifier fields are text; tid, fid and uid keep whatever string or number arrives,
             * e.g. 17 becomes "17".
             */
            private String id;
            private String tid;
            private String fid;
            private String uid;
            private String name;
            private String portrait;
            /**
             * conten is spelled as the JSON key; renaming it to content would make Gson leave it
             * null.
             */
            private String conten;
            private String addtime;
            /**
             * iscollect is an int and collectlist is a separate list of strings; neither is
             * computed from the other.
             */
            private int iscollect;
            private List<String> collectlist;
            /**
             * sub_count is mapped on its own and is not checked against sub_list.size(), e.g. a
             * count of 5 can arrive with only 2 replies in the list.
             */
            private int sub_count;
            /**
             * The underscored names match the JSON keys; Java-style names such as subList would
             * not be filled.
             */
            private List<SubListBean> sub_list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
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

            public int getIscollect() {
                return iscollect;
            }

            public void setIscollect(int iscollect) {
                this.iscollect = iscollect;
            }

            public List<String> getCollectlist() {
                return collectlist;
            }

            public void setCollectlist(List<String> collectlist) {
                this.collectlist = collectlist;
            }

            public int getSub_count() {
                return sub_count;
            }

            public void setSub_count(int sub_count) {
                this.sub_count = sub_count;
            }

            public List<SubListBean> getSub_list() {
                return sub_list;
            }

            public void setSub_list(List<SubListBean> sub_list) {
                this.sub_list = sub_list;
            }

            public static class SubListBean {

                /**
                 * A reply repeats the id, fid, uid, name and conten text fields of a comment but
                 * has no addtime, portrait or nested replies.
                 */
                private String id;
                private String fid;
                private String uid;
                private String name;
                private String conten;
                /**
                 * reply_info is null when its key is absent, so reading its name needs a null
                 * check first.
                 */
                private ReplyInfoBean reply_info;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getFid() {
                    return fid;
                }

                public void setFid(String fid) {
                    this.fid = fid;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getConten() {
                    return conten;
                }

                public void setConten(String conten) {
                    this.conten = conten;
                }

                public ReplyInfoBean getReply_info() {
                    return reply_info;
                }

                public void setReply_info(ReplyInfoBean reply_info) {
                    this.reply_info = reply_info;
                }

                public static class ReplyInfoBean {

                    /**
                     * The only field kept from reply_info; any other keys in that object are
                     * dropped during mapping.
                     */
                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
