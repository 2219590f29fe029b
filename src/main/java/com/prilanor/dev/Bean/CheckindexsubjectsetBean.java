/*
 * Maps the subject-settings response into a tree of nested classes: data holds subjectdata, which
 * holds text settings, a string tag list, a sexlist of id-name pairs and a list of selectable
 * items. Every class in the tree implements Serializable, so the whole response can be written
 * with Java serialization. Gson fills the tree by field name, and absent keys leave the matching
 * field null or false.
 */
package com.prilanor.dev.Bean;

import java.io.Serializable;
import java.util.List;

public class CheckindexsubjectsetBean implements Serializable {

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

    public static class DataBean implements Serializable {

        /**
         * Null when subjectdata is missing, so the chain getData().getSubjectdata() needs a null
         * check at each step.
         */
        private SubjectdataBean subjectdata;

        public SubjectdataBean getSubjectdata() {
            return subjectdata;
        }

        public void setSubjectdata(SubjectdataBean subjectdata) {
            this.subjectdata = subjectdata;
        }

        /**
         * This type and each nested type need Serializable because Java serialization walks every
         * field; a member type without it makes writing the outer object throw
         * NotSerializableException.
         */
        public static class SubjectdataBean implements Serializable {

            /**
             * sex, selectsubjectid and languagelevel are text; a JSON number arrives as its digit
             * string.
             */
            private String sex;
            private String selectsubjectid;
            private String languagelevel;
            /**
             * Gson builds these lists as ArrayList, which is serializable; interesttag is null if
             * its key is missing.
             */
            private List<String> interesttag;
            private List<SexlistBean> sexlist;
            private List<ListBean> list;

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getSelectsubjectid() {
                return selectsubjectid;
            }

            public void setSelectsubjectid(String selectsubjectid) {
                this.selectsubjectid = selectsubjectid;
            }

            public String getLanguagelevel() {
                return languagelevel;
            }

            public void setLanguagelevel(String languagelevel) {
                this.languagelevel = languagelevel;
            }

            public List<String> getInteresttag() {
                return interesttag;
            }

            public void setInteresttag(List<String> interesttag) {
                this.interesttag = interesttag;
            }

            public List<SexlistBean> getSexlist() {
                return sexlist;
            }

            public void setSexlist(List<SexlistBean> sexlist) {
                this.sexlist = sexlist;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * A plain id-name pair, both held as text.
             */
            public static class SexlistBean implements Serializable {

                private String id;
                private String name;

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
            }

            public static class ListBean implements Serializable {

                private String id;
                private String name;
                private String image;
                /**
                 * isselected is the text flag from the JSON and select is a separate boolean. Gson
                 * sets select only from a JSON key named select, so otherwise it starts false and
                 * is never derived from isselected.
                 */
                private String isselected;
                private boolean select;
                /**
                 * level and tags are string lists, each null when its key is missing and empty for
                 * an empty JSON array.
                 */
                private List<String> level;
                private List<String> tags;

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

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getIsselected() {
                    return isselected;
                }

                public void setIsselected(String isselected) {
                    this.isselected = isselected;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public List<String> getLevel() {
                    return level;
                }

                public void setLevel(List<String> level) {
                    this.level = level;
                }

                public List<String> getTags() {
                    return tags;
                }

                public void setTags(List<String> tags) {
                    this.tags = tags;
                }
            }
        }
    }
}
