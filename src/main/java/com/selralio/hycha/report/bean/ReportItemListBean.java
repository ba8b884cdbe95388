/*
 * Holds one list row that is an image with a title, a title alone or styled content alone,
 * depending on which constructor built it; check starts false and only setCheck changes it.
 */
package com.selralio.hycha.report.bean;

import android.text.SpannableString;

public class ReportItemListBean {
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
    private SpannableString content;
    /**
     * 是否选中
     */
    private boolean check;

    public ReportItemListBean() {
    }

    public ReportItemListBean(int imgResId, String title) {
        this.imgResId = imgResId;
        this.title = title;
    }

    /**
     * Content-only rows keep title null and imgResId 0. The SpannableString is stored by
     * reference, so spans later set on that same object show up here.
     */
    public ReportItemListBean(SpannableString content) {
        this.content = content;
    }

    public ReportItemListBean(String title) {
        this.title = title;
    }

    public SpannableString getContent() {
        return content;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setContent(SpannableString content) {
        this.content = content;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
