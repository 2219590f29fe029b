/*
 * Maps a reply of code, msg and a list of drill items; each item inherits every shared word field
 * from WordItemBean and adds a combination list of strings, a list of exercises and two int
 * counters.
 */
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

    /**
     * Because WordItemBean is Serializable, each DataBean is too, and its own fields are written
     * along with the inherited ones; the outer WordDrillBean is not Serializable, so only single
     * items can be passed that way.
     */
    public static class DataBean extends WordItemBean {

        public List<String> combination;
        public List<ExerciseBean> exercise;
        /**
         * error_num and error_Allnum are primitive ints, so they read 0 when unset, and callers
         * can change them in place on the item through the public fields or the setters.
         */
        public int error_num;
        public int error_Allnum;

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

        /**
         * Serializable, so an exercise can be passed on its own and the exercise list inside a
         * serialized DataBean can be written; top and right are strings and bottom is a list of
         * strings.
         */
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
