package com.prilanor.dev.Bean.WordBean;

import java.io.Serializable;
import java.util.List;

public class WordDrillBean {

    public String code;
    public String msg;
    public List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        public String id;
        public String wid;
        public String wordname;
        public String wordaudio;
        public String languagetype;
        public String collect;
        public List<String> yinbiao;
        public List<String> analysis;
        public List<String> example;
        public List<String> otherword;
        public List<String> combination;
        public List<ExerciseBean> exercise;
        public int error_num;
        public int error_Allnum;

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

        public List<String> getCombination() {
            return combination;
        }

        public void setCombination(List<String> combination) {
            this.combination = combination;
        }

        public List<ExerciseBean> getExercise() {
            return exercise;
        }

        public void setExercise(List<ExerciseBean> exercise) {
            this.exercise = exercise;
        }

        public int getError_num() {
            return error_num;
        }

        public void setError_num(int error_num) {
            this.error_num = error_num;
        }

        public int getError_Allnum() {
            return error_Allnum;
        }

        public void setError_Allnum(int error_Allnum) {
            this.error_Allnum = error_Allnum;
        }

        public static class ExerciseBean implements Serializable {

            public String top;
            public String right;
            public List<String> bottom;

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public String getRight() {
                return right;
            }

            public void setRight(String right) {
                this.right = right;
            }

            public List<String> getBottom() {
                return bottom;
            }

            public void setBottom(List<String> bottom) {
                this.bottom = bottom;
            }
        }
    }
}
