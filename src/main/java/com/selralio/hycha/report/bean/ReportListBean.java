/*
 * Carries one page of rows from a paged JSON response: currentPage, pageSize, total and a list of
 * DataBean rows. Each row holds identity-card fields, a report id and several Integer status
 * codes, plus a local selection flag. objectFromData parses the whole page through
 * StringUtils2.fromJsonGson, DataBean.objectFromData parses one row, and the remaining methods
 * store values unchecked. Unlike PersonalReportBean, neither class implements Serializable, so
 * these objects cannot go through Java object serialization as they are.
 */
package com.selralio.hycha.report.bean;

import app.strings.StringUtils2;

import java.util.List;

public class ReportListBean {

    private Integer currentPage;
    private Integer pageSize;
    private Integer total;

    /**
     * Builds the page and its DataBean rows through StringUtils2.fromJsonGson.
     */
    public static ReportListBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, ReportListBean.class);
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
     * Holds the List reference from parsing or setData as is, so edits through getData change this
     * page's list; it may be null.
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

    public static class DataBean {

        private Integer authorizationStatus;
        private Integer checkStatus;
        /**
         * createTime is a boxed Long that can be null, unlike the primitive long times in
         * PersonalReportBean.DataBean, so callers must check for null before unboxing.
         */
        private Long createTime;
        private Integer id;
        private String idCard;
        private String idCardName;
        /**
         * ifUrge and urgingStatus are both nullable Integer codes; this class attaches no meaning
         * to their values and enforces no range.
         */
        private Integer ifUrge;
        private String rejectionReason;
        private String reportId;
        private Integer urgingStatus;

        /**
         * Starts false and changes only through setSelect.
         */
        private boolean isSelect=false;

        public static DataBean objectFromData(String json) {

            return StringUtils2.fromJsonGson(json, DataBean.class);
        }

        public Integer getAuthorizationStatus() {
            return authorizationStatus;
        }

        public Integer getCheckStatus() {
            return checkStatus;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public Integer getId() {
            return id;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getIdCardName() {
            return idCardName;
        }

        public Integer getIfUrge() {
            return ifUrge;
        }

        public String getRejectionReason() {
            return rejectionReason;
        }

        public String getReportId() {
            return reportId;
        }

        public Integer getUrgingStatus() {
            return urgingStatus;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setAuthorizationStatus(Integer authorizationStatus) {
            this.authorizationStatus = authorizationStatus;
        }

        public void setCheckStatus(Integer checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setIdCardName(String idCardName) {
            this.idCardName = idCardName;
        }

        public void setIfUrge(Integer ifUrge) {
            this.ifUrge = ifUrge;
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setUrgingStatus(Integer urgingStatus) {
            this.urgingStatus = urgingStatus;
        }
    }
}
