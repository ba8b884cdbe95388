/*
 * Holds the result of a login: an access token, a cert code, expiry and refresh values, and a
 * nested profile that in turn carries the user's company. Both classes can be built from a JSON
 * string through StringUtils2.fromJsonGson. UserManager stores the whole object under the
 * preference key "user" and reads its fields back through null-checked static helpers. Saving a
 * changed profile means writing the outer UserBean again, because the stored entry holds the outer
 * object.
 */
package com.selralio.hycha.bean;

import app.strings.StringUtils2;

import com.selralio.hycha.mine.bean.CompanyInfoBean;

import java.io.Serializable;

public class UserBean implements Serializable {

    private String accessToken;
    private String certCode;
    /**
     * Expiry is a Long and refresh an Integer, so either is null when the source data did not set
     * it; callers must check before unboxing.
     */
    private Long expiresIn;
    private Integer refreshIn;
    private UserInfoBean userInfo;

    /**
     * Delegates parsing to StringUtils2.fromJsonGson; what it returns for malformed or empty JSON
     * is decided there, not here.
     */
    public static UserBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, UserBean.class);
    }


    public String getAccessToken() {
        return accessToken;
    }

    public String getCertCode() {
        return certCode;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public Integer getRefreshIn() {
        return refreshIn;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setRefreshIn(Integer refreshIn) {
        this.refreshIn = refreshIn;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Profile part of the login result, nested static so it can be built on its own from JSON with
     * its own objectFromData.
     */
    public static class UserInfoBean implements Serializable {

        private String area;
        private String birthday;
        /**
         * May be null; UserManager.getCompanyInfo then returns a fresh CompanyInfoBean instead,
         * and the other company helpers return "" or 0.
         */
        private CompanyInfoBean companyInfo;
        private String email;
        /**
         * Gender and owner are primitives and read as 0 when unset, while the Integer fields below
         * read as null.
         */
        private int gender;
        private String headImgUrl;
        /**
         * UserManager.getUserID turns this into text with +"", so a null id yields the string
         * "null", not an empty one.
         */
        private Integer id;
        private Integer ifSet;
        private String industry;
        private Integer lastChoseCompany;
        private String nickName;
        private int owner;
        private String position;
        private String telPhone;
        private Integer userType;
        /**
         * Boxed, so a null value makes UserManager.getVerifiedStatus throw when it unboxes the
         * result to int; saveVerifiedStatus writes it back into storage.
         */
        private Integer verifiedStatus;

        public static UserInfoBean objectFromData(String json) {

            return StringUtils2.fromJsonGson(json, UserInfoBean.class);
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

        public int getGender() {
            return gender;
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

        public String getIndustry() {
            return industry;
        }

        public Integer getLastChoseCompany() {
            return lastChoseCompany;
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


        public Integer getUserType() {
            return userType;
        }

        public Integer getVerifiedStatus() {
            return verifiedStatus;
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

        public void setGender(int gender) {
            this.gender = gender;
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

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setLastChoseCompany(Integer lastChoseCompany) {
            this.lastChoseCompany = lastChoseCompany;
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

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public void setVerifiedStatus(Integer verifiedStatus) {
            this.verifiedStatus = verifiedStatus;
        }
    }
}
