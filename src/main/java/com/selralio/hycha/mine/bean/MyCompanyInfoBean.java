/*
 * Holds a company profile as plain fields with getters and setters and no parsing method of its
 * own, so instances are filled through setters or by code outside this class. Compared with
 * CompanyInfoBean in this package, id is a String rather than an Integer. It also adds licence and
 * ID-card image strings, and it has no coin balance, companyMaterial or ifSet.
 */
package com.selralio.hycha.mine.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the runtime derives one from the class structure.
 * Adding or retyping a field changes that value and stops older serialized instances from being
 * read back.
 */
public class MyCompanyInfoBean implements Serializable {

    /**
     * A String id, so converting it to a number, for example to compare with CompanyInfoBean's
     * Integer id, needs Integer.parseInt. That call throws NumberFormatException on non-numeric
     * text or null.
     */
    private String id;
    private String name;
    private String nature;
    private String scale;
    private String mainIndustry;
    private String licenceName;
    private String licenceImg;
    /**
     * vipStatus is a primitive int and reads 0 when never set, whereas verifiedStatus is a boxed
     * Integer that can be null.
     */
    private int vipStatus;
    private String maturityTime;
    private String companyAddress;
    private String contact;
    private String contactWay;
    private Integer verifiedStatus;
    private String authorizationCode;
    private String headImgUrl;
    private String idCardImg;

    public String getIdCardImg() {
        return idCardImg;
    }

    public void setIdCardImg(String idCardImg) {
        this.idCardImg = idCardImg;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getCompanyAddress() {
        return companyAddress;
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

    public String getId() {
        return id;
    }

    public String getLicenceImg() {
        return licenceImg;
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

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLicenceImg(String licenceImg) {
        this.licenceImg = licenceImg;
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
