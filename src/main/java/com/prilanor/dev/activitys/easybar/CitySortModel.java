/*
 * Serializable holder for a city entry: its display name, the sort letters used to group it, and a
 * numeric city code, with constructors for two or three of these values.
 */
package com.prilanor.dev.activitys.easybar;

import java.io.Serializable;

public class CitySortModel implements Serializable{
    private String name;//显示的数据
    private String sortLetters;//显示数据拼音的首字母
    private long city_code;

    public CitySortModel() {
    }

    /**
     * Leaves sortLetters null until setSortLetters is called.
     */
    public CitySortModel(String name, long city_code) {
        this.name = name;
        this.city_code = city_code;
    }

    public CitySortModel(String name, long city_code, String sortLetters) {
        this.name = name;
        this.city_code = city_code;
        this.sortLetters = sortLetters;
    }

    public void setCity_code(long city_code) {
        this.city_code = city_code;
    }

    public long getCity_code() {
        return city_code;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getSortLetters() {
        return sortLetters;
    }
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
