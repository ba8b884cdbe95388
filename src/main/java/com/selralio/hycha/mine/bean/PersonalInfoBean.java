/*
 * Carries one user's profile decoded from JSON, including a nested CompanyInfoBean, and is
 * Serializable so it can be written out with Java serialization. objectFromData passes the text
 * and this class to StringUtils2.fromJsonGson; every other member only stores or returns a field
 * without validation.
 */
package com.selralio.hycha.mine.bean;

import app.strings.StringUtils2;

import java.io.Serializable;

public class PersonalInfoBean implements Serializable {

    /**
     * age and birthday are both Strings and neither is derived from the other here, so they can
     * disagree.
     */
    private String age;
    private String area;
    private String birthday;
    /**
     * Stays null when not assigned; Java serialization of this object also requires
     * CompanyInfoBean to be serializable.
     */
    private CompanyInfoBean companyInfo;
    private String email;
    /**
     * gender, id, memberStatus and verifiedStatus are boxed Integers that stay null unless
     * assigned, so unboxing them into int comparisons throws NullPointerException when a value is
     * absent.
     */
    private Integer gender;
    private String headImgUrl;
    private Integer id;
    private String industry;
    private Integer memberStatus;
    private String nickName;
    /**
     * The only primitive int, so an unassigned value reads as 0 rather than null and cannot be
     * told apart from an explicit 0.
     */
    private int owner;
    private String position;
    private String telPhone;
    private Integer verifiedStatus;
    private String wechatId;

    /**
     * The result and its handling of bad input come from StringUtils2.fromJsonGson; this method
     * only fixes the target class.
     */
    public static PersonalInfoBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, PersonalInfoBean.class);

    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompanyInfo(CompanyInfoBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setMemberStatus(Integer memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setVerifiedStatus(Integer verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getBirthday() {
        return birthday;
    }

    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }

    public String getEmail() {
        return email;
    }

    public Integer getGender() {
        return gender;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public Integer getMemberStatus() {
        return memberStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOwner() {
        return owner;
    }

    public String getPosition() {
        return position;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public Integer getVerifiedStatus() {
        return verifiedStatus;
    }

    public String getWechatId() {
        return wechatId;
    }
}
