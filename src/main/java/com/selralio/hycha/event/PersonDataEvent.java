package com.selralio.hycha.event;

/**
 * 个人资料有变化的通知：改动的资料项（没变的传空串）和是否需要重新拉取资料
 */
public class PersonDataEvent {
    private String headImgUrl;
    private String nickName;
    private String gender;
    private String birthday;
    private String telPhone;
    private String email;
    private boolean refresh;

    /**
     * All six details are Strings, so swapping two arguments still compiles. Details that did not
     * change come as empty strings, not null.
     */
    public PersonDataEvent(String headImgUrl, String nickName, String gender, String birthday,
                           String telPhone, String email, boolean refresh) {
        this.headImgUrl = headImgUrl;
        this.nickName = nickName;
        this.gender = gender;
        this.birthday = birthday;
        this.telPhone = telPhone;
        this.email = email;
        this.refresh = refresh;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getEmail() {
        return email;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
