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

        public static class ListBean {

            public String id;
            public String wid;
            public String wordname;
            public String wordaudio;
            public String languagetype;
            public String collect;
            public String is_review;
            public List<String> yinbiao;
            public List<String> analysis;
            public List<String> example;
            public List<String> otherword;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getWid() {
                return wid;
            }

            public void setWid(String wid) {
                this.wid = wid;
            }

            public String getWordname() {
                return wordname;
            }

            public void setWordname(String wordname) {
                this.wordname = wordname;
            }

            public String getWordaudio() {
                return wordaudio;
            }

            public void setWordaudio(String wordaudio) {
                this.wordaudio = wordaudio;
            }

            public String getLanguagetype() {
                return languagetype;
            }

            public void setLanguagetype(String languagetype) {
                this.languagetype = languagetype;
            }

            public String getCollect() {
                return collect;
            }

            public void setCollect(String collect) {
                this.collect = collect;
            }

            public String getIs_review() {
                return is_review;
            }

            public void setIs_review(String is_review) {
                this.is_review = is_review;
            }

            public List<String> getYinbiao() {
                return yinbiao;
            }

            public void setYinbiao(List<String> yinbiao) {
                this.yinbiao = yinbiao;
            }

            public List<String> getAnalysis() {
                return analysis;
            }

            public void setAnalysis(List<String> analysis) {
                this.analysis = analysis;
            }

            public List<String> getExample() {
                return example;
            }

            public void setExample(List<String> example) {
                this.example = example;
            }

            public List<String> getOtherword() {
                return otherword;
            }

            public void setOtherword(List<String> otherword) {
                this.otherword = otherword;
            }
        }
    }
}
