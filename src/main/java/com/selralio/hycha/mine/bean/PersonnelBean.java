/*
 * Holds a person record decoded from JSON through objectFromData, which passes the text and this
 * class to StringUtils2.fromJsonGson; the other members store and return fields unchanged.
 */
package com.selralio.hycha.mine.bean;

import app.strings.StringUtils2;

public class PersonnelBean {
    private String age;
    private String birthday;
    private Integer gender;
    private String iDCardName;
    /**
     * The id here is a String, while gender and verifiedStatus are boxed Integers that stay null
     * unless assigned.
     */
    private String id;
    private String telPhone;
    private Integer verifiedStatus;

    public static PersonnelBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, PersonnelBean.class);

    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public Integer getVerifiedStatus() {
        return verifiedStatus;
    }

    /**
     * The accessors keep the field's lower-case leading i, giving getiDCardName and setiDCardName
     * rather than getIDCardName.
     */
    public String getiDCardName() {
        return iDCardName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setVerifiedStatus(Integer verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public void setiDCardName(String iDCardName) {
        this.iDCardName = iDCardName;
    }
}
