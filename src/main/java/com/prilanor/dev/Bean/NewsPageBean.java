/*
 * Generic paged holder. Subclasses fix T, as the reply beans do with their own ListBean, and so
 * get typed getList results.
 */
package com.prilanor.dev.Bean;

import java.util.List;

/**
 * 回复消息列表的分页 data：pagenum 总页数，currentpage 当前页，list 本页条目
 */
public class NewsPageBean<T> {

    private int pagenum;
    private int currentpage;
    /**
     * Null, not empty, when never set; the setter keeps the reference it is given.
     */
    private List<T> list;

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
