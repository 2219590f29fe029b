/*
 * Carries one private String, accessed only through its getter and setter.
 */
package com.prilanor.dev.vo;

public class SeachVo {

    private String mCostm;

    public String getmCostm() {
        return mCostm;
    }

    public void setmCostm(String mCostm) {
        this.mCostm = mCostm;
    }
}
