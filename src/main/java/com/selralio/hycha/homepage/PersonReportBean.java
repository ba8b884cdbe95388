/*
 * Holds one person's report as a plain data object, built from JSON by objectFromData and read
 * through its getters. Every field starts as null. The counts, scores and status codes are boxed
 * Integer, so a value that was never set stays null and unboxing it throws NullPointerException.
 * The other values, including age, birthday and buyPrice, are kept as strings and are never parsed
 * as numbers.
 */
package com.selralio.hycha.homepage;

import app.strings.StringUtils2;

import java.util.List;

public class PersonReportBean {

    private String age;
    private String birthday;
    private String buyPrice;
    /**
     * Boxed status code whose values this class gives no meaning to, so callers compare the raw
     * numbers.
     */
    private Integer buyStatus;
    private String constellation;
    private Integer creditScore;
    private Integer dutyCrimeCount;
    private Integer gender;
    private String headImgUrl;
    private String id;
    private String marryState;
    private String phoneNum;
    private Integer riskCount;
    private Integer selectCount;
    /**
     * The getter returns this same list object and the setter stores the caller's list without
     * copying, so a change made through either reference is seen by the bean.
     */
    private List<String> selectList;
    private String socialYear;
    private String stopTime;
    private String userName;
    /**
     * Its accessors are named getiDCardNum and setiDCardNum, keeping the field's lower-case first
     * letter after get and set, and tools that derive property names from accessors see that
     * spelling.
     */
    private String iDCardNum;

    /**
     * Parses a JSON string into a bean.
     */
    public static PersonReportBean objectFromData(String json) {

        // Parsing is delegated to StringUtils2.fromJsonGson with this class as the target type, so
        // that helper decides what comes back for null, empty or malformed input.
        return StringUtils2.fromJsonGson(json, PersonReportBean.class);
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public Integer getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(Integer buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public Integer getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(Integer creditScore) {
        this.creditScore = creditScore;
    }

    public Integer getDutyCrimeCount() {
        return dutyCrimeCount;
    }

    public void setDutyCrimeCount(Integer dutyCrimeCount) {
        this.dutyCrimeCount = dutyCrimeCount;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMarryState() {
        return marryState;
    }

    public void setMarryState(String marryState) {
        this.marryState = marryState;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public Integer getRiskCount() {
        return riskCount;
    }

    public void setRiskCount(Integer riskCount) {
        this.riskCount = riskCount;
    }

    public Integer getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(Integer selectCount) {
        this.selectCount = selectCount;
    }

    public List<String> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<String> selectList) {
        this.selectList = selectList;
    }

    public String getSocialYear() {
        return socialYear;
    }

    public void setSocialYear(String socialYear) {
        this.socialYear = socialYear;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getiDCardNum() {
        return iDCardNum;
    }

    public void setiDCardNum(String iDCardNum) {
        this.iDCardNum = iDCardNum;
    }
}
