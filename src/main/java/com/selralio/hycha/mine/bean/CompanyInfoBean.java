/*
 * Holds a company profile with status fields and a coin balance. It is built from JSON by
 * objectFromData through StringUtils2.fromJsonGson or filled field by field with setters. Every
 * field is plain data with no checks or derived values.
 */
package com.selralio.hycha.mine.bean;

import app.strings.StringUtils2;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes one from the
 * class shape. Adding, removing or retyping a field changes that value, and forms serialized
 * earlier can no longer be read back.
 */
public class CompanyInfoBean implements Serializable {

    /**
     * Integer fields such as this one, verifiedStatus and ifSet can be null. vipStatus and
     * coinBalance are primitives that read 0 when not set, and unboxing a null Integer getter into
     * an int throws NullPointerException.
     */
    private Integer id;
    private String name;
    private String nature;
    private String scale;
    private String mainIndustry;
    private String licenceName;
    private String companyMaterial;
    private int vipStatus;
    private String maturityTime;
    private String companyAddress;
    private String contact;
    private String contactWay;
    private Integer verifiedStatus;
    private String authorizationCode;
    private String headImgUrl;
    /**
     * Arithmetic on this double is binary floating point, so 0.1 + 0.2 gives 0.30000000000000004
     * and needs rounding before display or comparison.
     */
    private double coinBalance;
    private Integer ifSet;

    /**
     * Passes this class as the target type to StringUtils2.fromJsonGson and returns whatever that
     * helper returns. What happens on null or malformed JSON depends on the helper.
     */
    public static CompanyInfoBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, CompanyInfoBean.class);
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public double getCoinBalance() {
        return coinBalance;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyMaterial() {
        return companyMaterial;
    }

    public String getContact() {
        return contact;
    }

    public String getContactWay() {
        return contactWay;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIfSet() {
        return ifSet;
    }

    public String getLicenceName() {
        return licenceName;
    }

    public String getMainIndustry() {
        return mainIndustry;
    }

    public String getMaturityTime() {
        return maturityTime;
    }

    public String getName() {
        return name;
    }

    public String getNature() {
        return nature;
    }

    public String getScale() {
        return scale;
    }

    public Integer getVerifiedStatus() {
        return verifiedStatus;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setCoinBalance(double coinBalance) {
        this.coinBalance = coinBalance;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyMaterial(String companyMaterial) {
        this.companyMaterial = companyMaterial;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIfSet(Integer ifSet) {
        this.ifSet = ifSet;
    }

    public void setLicenceName(String licenceName) {
        this.licenceName = licenceName;
    }

    public void setMainIndustry(String mainIndustry) {
        this.mainIndustry = mainIndustry;
    }

    public void setMaturityTime(String maturityTime) {
        this.maturityTime = maturityTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setVerifiedStatus(Integer verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
