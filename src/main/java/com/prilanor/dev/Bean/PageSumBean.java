/*
 * Same shape as NewsPageBean but under the names page and pagesum, so the two are not
 * interchangeable even with the same T.
 */
package com.prilanor.dev.Bean;

import java.util.List;

/**
 * 分页 data：page 当前页，pagesum 总页数，list 本页条目
 */
public class PageSumBean<T> {

    private int page;
    private int pagesum;
    /**
     * Null, not empty, until setList is called.
     */
    private List<T> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesum() {
        return pagesum;
    }

    public void setPagesum(int pagesum) {
        this.pagesum = pagesum;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
