/*
 * Holds a response whose data is one page of comments: comlistpagenum and currentpage, plus a com
 * list of ComBean entries. Each ComBean carries ids, name and portrait, title, conten, addtime,
 * collect fields and a list of ListBean entries. ListBean has no list of its own, so nesting stops
 * at two levels. Paging here uses its own field names rather than NewsPageBean or PageSumBean.
 */
package com.prilanor.dev.Bean;

import java.util.List;

public class QbnoteringBean {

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
         * Both paging ints are 0 when unset, and nothing here checks currentpage against
         * comlistpagenum.
         */
        private int comlistpagenum;
        private int currentpage;
        /**
         * Stored by reference, so appending a later page to the list returned by getCom also
         * changes this bean's data.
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

        public List<ComBean> getCom() {
            return com;
        }

        public void setCom(List<ComBean> com) {
            this.com = com;
        }

        public static class ComBean {

            private String id;
            private String qbid;
            private String tid;
            /**
             * ComBean and its ListBean both have fid and uid, but they are separate types, so a
             * ComBean.ListBean cannot stand in for a ComBean.
             */
            private String fid;
            private String uid;
            private String name;
            private String portrait;
            private String title;
            private String conten;
            private String addtime;
            /**
             * An int, not a boolean, so test it against a number; it is 0 when unset.
             */
            private int iscollect;
            /**
             * collectlistcount and collectlist are independent: setting the list does not update
             * the count. The count can differ from collectlist.size(), for example 5 against a
             * list of 3.
             */
            private int collectlistcount;
            /**
             * Null, not empty, when unset; check it for null before calling size().
             */
            private List<String> collectlist;
            /**
             * Nested entries under this comment, null when absent. Their ListBean has no list
             * field, so there is no deeper level to walk.
             */
            private List<ListBean> list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public int getCollectlistcount() {
                return collectlistcount;
            }

            public void setCollectlistcount(int collectlistcount) {
                this.collectlistcount = collectlistcount;
            }

            public List<String> getCollectlist() {
                return collectlist;
            }

            public void setCollectlist(List<String> collectlist) {
                this.collectlist = collectlist;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * A leaf type with no list and no nested type, unlike the recursive ListBean in
             * NewbacklanguageBean.
             */
            public static class ListBean {

                private String id;
                private String fid;
                private String uid;
                private String name;
                private String conten;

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
            }
        }
    }
}
