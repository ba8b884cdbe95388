package com.selralio.hycha.bean;

/**
 * 消费明细筛选项：标题与是否选中
 */
public class PayDetailsFilterBean {

    private String title;
    /**
     * Only the selection can change; the title is fixed when the object is built.
     */
    private boolean select;

    public PayDetailsFilterBean(String title, boolean select) {
        this.title = title;
        this.select = select;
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
