/*
 * Pairs a word id with an int iscollect flag; empty construction leaves null and 0.
 */
package com.prilanor.dev.Bean.WordBean;

public class WrodCollectEvent {

    public String wid;
    public int iscollect;

    public WrodCollectEvent() {
    }

    public WrodCollectEvent(String wid, int iscollect) {
        this.wid = wid;
        this.iscollect = iscollect;
    }
}
