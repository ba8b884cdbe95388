/*
 * Holds one display row of text plus an image resource id, filled through one of two constructors
 * that each set a different subset of fields. The four-argument form sets imgResId, title, name
 * and content, and the seven-argument form sets everything except content and check. Any field a
 * constructor skips stays null, 0 or false until a setter fills it.
 */
package com.selralio.hycha.report.bean;

public class ReportInfoListBean {
    /**
     * 图片ID
     */
    private int imgResId;
    /**
     * title
     */
    private String title;
    /**
     * 信息
     */
    private String content;
    /**
     * 是否选中
     */
    private boolean check;
    /**
     * Set only by the seven-argument constructor or setTag, otherwise false.
     */
    private boolean tag;
    /*
    用户名称
    */
    private String name;
    /*
    时间
    */
    private String time;
    /*
    已读次数
    */
    private String read;
    /*
    处理意见
    */
    private String proposal;

    public ReportInfoListBean() {
    }

    /**
     * The parameter order is image, title, name, content, which differs from the field order;
     * because name and content are both String, swapping them still compiles and silently puts the
     * text in the wrong field.
     */
    public ReportInfoListBean(int imgResId, String title, String name, String content) {
        this.imgResId = imgResId;
        this.title = title;
        this.name = name;
        this.content = content;
    }

    /**
     * Here name precedes time, read and proposal, which are all String, so argument position alone
     * decides where each value lands; read is text, not a number.
     */
    public ReportInfoListBean(int imgResId, String title, String name, String time, String read, String proposal, boolean tag) {
        this.imgResId = imgResId;
        this.title = title;
        this.name = name;
        this.time = time;
        this.read = read;
        this.proposal = proposal;
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getName() {
        return name;
    }

    public String getProposal() {
        return proposal;
    }

    public String getRead() {
        return read;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isTag() {
        return tag;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
