/*
 * Models one group on the answer sheet: a title and the status objects for its small questions.
 * Each DatikaStatusBean carries a status code, the user's answer as text and as a list, the
 * correct answers and position indexes, all set through setters. Nothing is computed; every value
 * is stored as given.
 */
package com.prilanor.dev.Bean;

import java.util.List;

/**
 * 答题卡的一组：标题（题型）和其中每道小题的状态。
 */
public class DatikaBean {

    private String title;
    private List<DatikaStatusBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DatikaStatusBean> getList() {
        return list;
    }

    public void setList(List<DatikaStatusBean> list) {
        this.list = list;
    }

    /**
     * type: 1 答对，2 答错，3 主观题已作答，4 未做，5 已作答（未判分）。
     */
    public static class DatikaStatusBean {

        private String tid;
        /**
         * num, bigIndex and smallIndex are separate ints, all 0 until set.
         */
        private int num;
        /**
         * An int, so a new status starts at 0, which matches none of the codes 1 to 5 until
         * setType is called.
         */
        private int type;
        /**
         * answer holds one text value while answerList holds several; neither setter updates the
         * other.
         */
        private String answer;
        private int bigIndex;
        private int smallIndex;
        /**
         * right and doing are booleans that start false; isright is a separate text field and is
         * not kept in step with right.
         */
        private boolean right;
        private boolean doing;
        private String isright;
        private String faleasy;
        /**
         * rightList and answerList start null, so callers create or assign them before adding
         * entries.
         */
        private List<String> rightList;
        private List<String> answerList;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getBigIndex() {
            return bigIndex;
        }

        public void setBigIndex(int bigIndex) {
            this.bigIndex = bigIndex;
        }

        public int getSmallIndex() {
            return smallIndex;
        }

        public void setSmallIndex(int smallIndex) {
            this.smallIndex = smallIndex;
        }

        public boolean isRight() {
            return right;
        }

        public void setRight(boolean right) {
            this.right = right;
        }

        public boolean isDoing() {
            return doing;
        }

        public void setDoing(boolean doing) {
            this.doing = doing;
        }

        public String getIsright() {
            return isright;
        }

        public void setIsright(String isright) {
            this.isright = isright;
        }

        public String getFaleasy() {
            return faleasy;
        }

        public void setFaleasy(String faleasy) {
            this.faleasy = faleasy;
        }

        public List<String> getRightList() {
            return rightList;
        }

        public void setRightList(List<String> rightList) {
            this.rightList = rightList;
        }

        public List<String> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<String> answerList) {
            this.answerList = answerList;
        }
    }
}
