/*
 * Plain data holder for one advertising record from the server, with a getter and setter per field
 * and no logic of its own. UserManager.getAdvertisingInformation fills it from the API response,
 * keeps it in a static field and writes it to shared preferences under the key "advertisingBean".
 * UserManager.getAdvertisingBean later reads it back from there.
 */
package com.selralio.hycha.bean;

import java.io.Serializable;

/**
 * Serializable, matching how UserManager hands the whole object, not a JSON string, to
 * SharePrefsHelper.setObjectToShare for storage.
 */
public class AdvertisingBean implements Serializable {
	private String bannerDetailsV;
	private String bannerName;
	private String contentUrl;
	private String createTime;
	private String display;
	private String fieldId;
	private String id;
	private String kind;
	private String module;
	private String route;
	/**
	 * Like every field here except type, the sort number is held as text, so a caller must parse
	 * it before any numeric comparison.
	 */
	private String sortNum;
	private String systemId;
	/**
	 * The only primitive field: it reads as 0 when never set, whereas every String field reads as
	 * null.
	 */
	private int type;
	private String valid;

	public String getBannerDetailsV() {
		return bannerDetailsV;
	}

	public String getBannerName() {
		return bannerName;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDisplay() {
		return display;
	}

	public String getFieldId() {
		return fieldId;
	}

	public String getId() {
		return id;
	}

	public String getKind() {
		return kind;
	}

	public String getModule() {
		return module;
	}

	public String getRoute() {
		return route;
	}

	public String getSortNum() {
		return sortNum;
	}

	public String getSystemId() {
		return systemId;
	}

	public int getType() {
		return type;
	}

	public String getValid() {
		return valid;
	}

	public void setBannerDetailsV(String bannerDetailsV) {
		this.bannerDetailsV = bannerDetailsV;
	}

	public void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
}
