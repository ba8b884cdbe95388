/*
 * Holds one person's summary: a set of Integer record counts, two price strings, a purchase flag,
 * a stop time and masked identity fields, all exposed through getters and setters with no logic.
 * The counts are boxed Integer and may be null, so any sum or comparison must check each one
 * before unboxing. Prices and social-insurance years are kept as text, which leaves parsing and
 * formatting to callers. buyStatus and stopTime are primitives, so they always hold a value, and
 * that value is 0 when unset.
 */
package com.selralio.hycha.report.bean;

public class TalentDetailsBean {

    /**
     * 行政处罚
     */
    private Integer administrativePenalty;
    /**
     * 法院公告
     */
    private Integer courtAnnouncement;
    /**
     * 法院开庭公告
     */
    private Integer courtSessionAnnouncement;
    /**
     * Like the other Integer counters, this is a nullable count with no range enforced here; a
     * negative or null value is stored exactly as given.
     */
    private Integer dutyCrimeCount;
    /**
     * 被执行人
     */
    private Integer executedPerson;
    private Integer failureInformation;
    /**
     * 法院立案信息
     */
    private Integer filingInformation;
    /**
     * 终本案件
     */
    private Integer finalCase;
    private Integer judgmentDocument;
    /**
     * 司法名录
     */
    private Integer judicalList;
    /**
     * 市场监管
     */
    private Integer marketSurveillance;
    /**
     * 会员价
     */
    private String reportMemberPrice;
    /**
     * 个人报告非会员价
     */
    private String reportPrice;
    /**
     * 风险提示
     */
    private Integer riskCount;
    /**
     * seeCount and serviceAnnouncement follow the same nullable Integer pattern as the other
     * counters.
     */
    private Integer seeCount;
    private Integer serviceAnnouncement;
    /**
     * 社保年限
     */
    private String socialYear;
    /**
     * 纳税违法
     */
    private Integer taxViolation;


    /**
     * 性别
     */
    private Integer gender;
    /**
     * id
     */
    private Integer id;
    /**
     * 是否已购买此人报告
     */
    private int buyStatus;
    /**
     * As a primitive long this cannot signal absence; an instance whose stop time was never set
     * reports 0.
     */
    private long stopTime;
    /**
     * 脱敏名字
     */
    private String userName;
    /**
     * 脱敏出生年月
     */
    private String birthday;
    /**
     * 脱敏身份证号
     */
    private String IDCardNum;

    public Integer getAdministrativePenalty() {
        return administrativePenalty;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Widens the primitive int field to Integer by autoboxing, so the result is never null even
     * though the return type allows it.
     */
    public Integer getBuyStatus() {
        return buyStatus;
    }

    public Integer getCourtAnnouncement() {
        return courtAnnouncement;
    }

    public Integer getCourtSessionAnnouncement() {
        return courtSessionAnnouncement;
    }

    public Integer getDutyCrimeCount() {
        return dutyCrimeCount;
    }

    public Integer getExecutedPerson() {
        return executedPerson;
    }

    public Integer getFailureInformation() {
        return failureInformation;
    }

    public Integer getFilingInformation() {
        return filingInformation;
    }

    public Integer getFinalCase() {
        return finalCase;
    }

    public Integer getGender() {
        return gender;
    }

    /**
     * Because the field name starts with two capitals, JavaBeans introspection keeps the property
     * name as IDCardNum instead of lowercasing its first letter.
     */
    public String getIDCardNum() {
        return IDCardNum;
    }

    public Integer getId() {
        return id;
    }

    public Integer getJudgmentDocument() {
        return judgmentDocument;
    }

    public Integer getJudicalList() {
        return judicalList;
    }

    public Integer getMarketSurveillance() {
        return marketSurveillance;
    }

    public String getReportMemberPrice() {
        return reportMemberPrice;
    }

    public String getReportPrice() {
        return reportPrice;
    }

    public Integer getRiskCount() {
        return riskCount;
    }

    public Integer getSeeCount() {
        return seeCount;
    }

    public Integer getServiceAnnouncement() {
        return serviceAnnouncement;
    }

    public String getSocialYear() {
        return socialYear;
    }

    public long getStopTime() {
        return stopTime;
    }

    public Integer getTaxViolation() {
        return taxViolation;
    }

    public String getUserName() {
        return userName;
    }

    public void setAdministrativePenalty(Integer administrativePenalty) {
        this.administrativePenalty = administrativePenalty;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws
     * NullPointerException instead of clearing the status.
     */
    public void setBuyStatus(Integer buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setCourtAnnouncement(Integer courtAnnouncement) {
        this.courtAnnouncement = courtAnnouncement;
    }

    public void setCourtSessionAnnouncement(Integer courtSessionAnnouncement) {
        this.courtSessionAnnouncement = courtSessionAnnouncement;
    }

    public void setDutyCrimeCount(Integer dutyCrimeCount) {
        this.dutyCrimeCount = dutyCrimeCount;
    }

    public void setExecutedPerson(Integer executedPerson) {
        this.executedPerson = executedPerson;
    }

    public void setFailureInformation(Integer failureInformation) {
        this.failureInformation = failureInformation;
    }

    public void setFilingInformation(Integer filingInformation) {
        this.filingInformation = filingInformation;
    }

    public void setFinalCase(Integer finalCase) {
        this.finalCase = finalCase;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setIDCardNum(String IDCardNum) {
        this.IDCardNum = IDCardNum;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJudgmentDocument(Integer judgmentDocument) {
        this.judgmentDocument = judgmentDocument;
    }

    public void setJudicalList(Integer judicalList) {
        this.judicalList = judicalList;
    }

    public void setMarketSurveillance(Integer marketSurveillance) {
        this.marketSurveillance = marketSurveillance;
    }

    /**
     * Prices are stored as the given strings and nothing here checks that they are numeric, so any
     * arithmetic on them needs parsing and error handling by the caller.
     */
    public void setReportMemberPrice(String reportMemberPrice) {
        this.reportMemberPrice = reportMemberPrice;
    }

    public void setReportPrice(String reportPrice) {
        this.reportPrice = reportPrice;
    }

    public void setRiskCount(Integer riskCount) {
        this.riskCount = riskCount;
    }

    public void setSeeCount(Integer seeCount) {
        this.seeCount = seeCount;
    }

    public void setServiceAnnouncement(Integer serviceAnnouncement) {
        this.serviceAnnouncement = serviceAnnouncement;
    }

    public void setSocialYear(String socialYear) {
        this.socialYear = socialYear;
    }

    /**
     * Takes a primitive long, so a caller holding a nullable Long must unbox it first, and a null
     * there throws NullPointerException.
     */
    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setTaxViolation(Integer taxViolation) {
        this.taxViolation = taxViolation;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
