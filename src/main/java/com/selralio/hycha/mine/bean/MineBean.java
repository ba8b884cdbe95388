package com.selralio.hycha.mine.bean;

/**
 * "我的"页面的一个入口：图标资源 id 和标题
 */
public class MineBean {
    /**
     * Set once in the constructor. There is no setter.
     */
    private int url;
    private String title;

    public MineBean(int url, String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * 图标的 drawable / mipmap 资源 id
     */
    public int getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
