package com.selralio.hycha.mine.bean;

/**
 * 单选列表弹框的一项：标题和是否选中
 */
public class ListAlertBean {
    private String title;
    /**
     * Starts as false. It changes only through setSelect.
     */
    private boolean select;

    public ListAlertBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
