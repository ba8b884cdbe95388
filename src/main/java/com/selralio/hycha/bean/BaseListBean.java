package com.selralio.hycha.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表：{"currentPage":1,"pageSize":10,"total":37,"data":[...]}
 */
public class BaseListBean<T> implements Serializable {

    private int currentPage;
    private int pageSize;
    private int total;
    /**
     * data stays null when no list was set. The int fields stay 0 when they are never set.
     */
    private List<T> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
