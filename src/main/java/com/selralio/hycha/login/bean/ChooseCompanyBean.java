/*
 * Holds one company entry for a selection list. objectFromData builds it from JSON through
 * StringUtils2.fromJsonGson, and isSelect carries the list's selection alongside the server
 * fields.
 */
package com.selralio.hycha.login.bean;

import app.strings.StringUtils2;

public class ChooseCompanyBean {



    /**
     * These boxed Integer fields stay null when the JSON omits them, so callers that unbox id or
     * verifiedStatus must check for null first.
     */
    private Integer id;
    private String name;
    private String headImgUrl;
    private Integer verifiedStatus;
    private String licenceName;

    /**
     * Starts false on each new instance, so a freshly parsed entry is unselected unless the parser
     * fills this field.
     */
    private boolean isSelect  = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public static ChooseCompanyBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, ChooseCompanyBean.class);
    }

    public String getLicenceName() {
        return licenceName;
    }

    public void setLicenceName(String licenceName) {
        this.licenceName = licenceName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public Integer getVerifiedStatus() {
        return verifiedStatus;
    }

    public void setVerifiedStatus(Integer verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }
}
