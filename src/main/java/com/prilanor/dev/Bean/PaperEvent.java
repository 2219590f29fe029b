/*
 * A plain event holding a question id and three positions, set by the constructor and changeable
 * through setters.
 */
package com.prilanor.dev.Bean;

/**
 * 答题卡点选某题：tip 为题目 id，bigIndex/smallIndex 为大题、小题位置，num 为题号（从 0 起）。
 */
public class PaperEvent {

    private String tip;
    private int bigIndex;
    private int smallIndex;
    private int num;

    /**
     * The last three parameters are all ints, so passing bigIndex, smallIndex and num in the wrong
     * order still compiles; keep the declared order.
     */
    public PaperEvent(String tip, int bigIndex, int smallIndex, int num) {
        this.tip = tip;
        this.bigIndex = bigIndex;
        this.smallIndex = smallIndex;
        this.num = num;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
