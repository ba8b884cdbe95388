/*
 * Holds one page of a paged response: page counters, a total and a list of DataBean rows. Each row
 * describes one company with authorization times and status, review status, rejection fields and a
 * local selection flag. objectFromData turns a JSON string into the whole page in one call through
 * StringUtils2.fromJsonGson, while DataBean.objectFromData parses a single row. Everything else is
 * getters and setters with no validation, so values arrive exactly as parsed or set.
 */
package com.selralio.hycha.report.bean;

import app.strings.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * This class and DataBean both implement Serializable, but serializing a page also walks the data
 * list, so it succeeds only when the List instance stored in data is itself serializable.
 */
public class PersonalReportBean implements Serializable {

    /**
     * These boxed Integer counters can be null, so unboxing a getter result into an int throws
     * NullPointerException when the value was never filled.
     */
    private Integer currentPage;
    private Integer pageSize;
    private Integer total;

    /**
     * Builds the whole page, nested DataBean list included, through StringUtils2.fromJsonGson.
     */
    public static PersonalReportBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, PersonalReportBean.class);
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotal() {
        return total;
    }

    /**
     * Declared after the getters but part of the same object, this field holds whatever List
     * reference parsing or setData supplied, with no copy made here, so edits through getData
     * change this page; it may be null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public static class DataBean implements Serializable {

        /**
         * The authorization times, createTime and rejectionTime are primitive long, so they can
         * never be null and read 0 when unset, unlike the Integer status fields beside them.
         */
        private long authorizationStartTime;
        private Integer authorizationStatus;
        private long authorizationStopTime;
        private Integer checkStatus;
        private String companyHeadImg;
        private String companyName;
        private long createTime;
        private Integer id;
        private String rejectionReason;
        private long rejectionTime;

        /**
         * Selection state stored on the row itself; it starts false and only setSelect changes it,
         * so a freshly built row is unselected.
         */
        private boolean isSelect=false;

        public static DataBean objectFromData(String json) {

            return StringUtils2.fromJsonGson(json, DataBean.class);
        }


        public long getAuthorizationStartTime() {
            return authorizationStartTime;
        }

        public Integer getAuthorizationStatus() {
            return authorizationStatus;
        }

        public long getAuthorizationStopTime() {
            return authorizationStopTime;
        }

        public Integer getCheckStatus() {
            return checkStatus;
        }

        public String getCompanyHeadImg() {
            return companyHeadImg;
        }

        public String getCompanyName() {
            return companyName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public Integer getId() {
            return id;
        }

        public String getRejectionReason() {
            return rejectionReason;
        }

        public long getRejectionTime() {
            return rejectionTime;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setAuthorizationStartTime(long authorizationStartTime) {
            this.authorizationStartTime = authorizationStartTime;
        }

        public void setAuthorizationStatus(Integer authorizationStatus) {
            this.authorizationStatus = authorizationStatus;
        }

        public void setAuthorizationStopTime(long authorizationStopTime) {
            this.authorizationStopTime = authorizationStopTime;
        }

        public void setCheckStatus(Integer checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setCompanyHeadImg(String companyHeadImg) {
            this.companyHeadImg = companyHeadImg;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public void setRejectionTime(long rejectionTime) {
            this.rejectionTime = rejectionTime;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
