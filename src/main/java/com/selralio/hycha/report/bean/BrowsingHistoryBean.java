package com.selralio.hycha.report.bean;

/**
 * 报告浏览记录（/person/getViewRecord 列表项）：哪家公司、看了几次、最后一次查看时间（毫秒）
 */
public class BrowsingHistoryBean {
    private String companyName;
    /**
     * Wrapper types: fields missing from the data stay null, so unboxing viewNum or lastSeeTime
     * needs a null check.
     */
    private Integer viewNum;
    private Long lastSeeTime;

    public String getCompanyName() {
        return companyName;
    }

    public Integer getViewNum() {
        return viewNum;
    }

    public Long getLastSeeTime() {
        return lastSeeTime;
    }
}
