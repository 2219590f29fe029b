/*
 * Holds a response whose data carries an int viplook, a language object and a list of index icons.
 * The language object holds a list of ListBean nodes. Each node has a boolean status and its own
 * list of ListBean, so the entries form a tree of any depth. IndexiconBean entries carry sort,
 * name and image.
 */
package com.prilanor.dev.Bean;

import java.util.List;

public class NewbacklanguageBean {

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
         * An int, so 0 when unset; callers cannot tell an absent value from a real 0.
         */
        private int viplook;
        /**
         * Refers to the nested DataBean.LanguageBean below, which shadows
         * com.prilanor.dev.Bean.LanguageBean inside this class. Code outside must qualify the name
         * to pick the right one.
         */
        private LanguageBean language;
        private List<IndexiconBean> indexicon;

        public int getViplook() {
            return viplook;
        }

        public void setViplook(int viplook) {
            this.viplook = viplook;
        }

        public LanguageBean getLanguage() {
            return language;
        }

        public void setLanguage(LanguageBean language) {
            this.language = language;
        }

        public List<IndexiconBean> getIndexicon() {
            return indexicon;
        }

        public void setIndexicon(List<IndexiconBean> indexicon) {
            this.indexicon = indexicon;
        }

        public static class LanguageBean {

            private String id;
            private String name;
            private String subjectid;
            private List<ListBean> list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubjectid() {
                return subjectid;
            }

            public void setSubjectid(String subjectid) {
                this.subjectid = subjectid;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Recursive: its list holds more ListBean nodes. For example, a node with two
             * children, each holding one child, is three levels deep. A walk must stop where list
             * is null or empty, and a recursive walk over a very deep tree can overflow the stack.
             */
            public static class ListBean {

                private String id;
                private String name;
                /**
                 * A per-node boolean, false when unset; setting it on one node does not change
                 * that node's children or parent.
                 */
                private boolean status;
                private List<ListBean> list;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public boolean isStatus() {
                    return status;
                }

                public void setStatus(boolean status) {
                    this.status = status;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }
            }
        }

        public static class IndexiconBean {

            /**
             * Stored as given. The list keeps the order it was set with, and nothing here sorts by
             * this value.
             */
            private int sort;
            private String name;
            private String image;

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
