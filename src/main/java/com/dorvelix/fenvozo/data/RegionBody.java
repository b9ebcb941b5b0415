/*
 * Serializable request body that pairs a RegionFilter with the paging values; there are no checks,
 * so current and page stay 0 and filter stays null until their setters run.
 */
package com.dorvelix.fenvozo.data;

import java.io.Serializable;

public class RegionBody implements Serializable {

    /**
     * 参数
     */
    private RegionFilter filter;

    public RegionFilter getFilter() {
        return filter;
    }

    public int getCurrent() {
        return current;
    }

    public int getPage() {
        return page;
    }

    /**
     * 第几页
     */
    private int current;

    /**
     * 每页多少条数据
     */
    private int page;

    public RegionBody() {
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setFilter(RegionFilter filter) {
        this.filter = filter;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
