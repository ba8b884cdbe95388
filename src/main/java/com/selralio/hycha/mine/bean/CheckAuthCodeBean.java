/*
 * Carries an id, a name, and licence name and image strings, built from JSON through
 * StringUtils2.fromJsonGson or filled by plain setters.
 */
package com.selralio.hycha.mine.bean;

import app.strings.StringUtils2;

public class CheckAuthCodeBean {

    /**
     * A boxed Integer, so getId can return null. Compare it with equals rather than ==, because ==
     * on Integer compares object identity outside the small cached range.
     */
    private Integer id;
    private String name;
    private String licenceName;
    private String licenceImg;

    /**
     * Delegates to StringUtils2.fromJsonGson for this class.
     */
    public static CheckAuthCodeBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, CheckAuthCodeBean.class);
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLicenceName() {
        return licenceName;
    }

    public String getLicenceImg() {
        return licenceImg;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLicenceName(String licenceName) {
        this.licenceName = licenceName;
    }

    public void setLicenceImg(String licenceImg) {
        this.licenceImg = licenceImg;
    }
}
