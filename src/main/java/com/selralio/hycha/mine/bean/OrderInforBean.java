/*
 * Holds one order record, built from JSON through StringUtils2.fromJsonGson or filled by setters,
 * with ids, payment details, a coin count and buyer contact fields. The types are mixed: money is
 * an Integer while payMoney and coinCount are Strings, and companyId is a String while userId and
 * orderId are Integers. Callers must therefore convert before doing arithmetic or comparing ids.
 */
package com.selralio.hycha.mine.bean;

import app.strings.StringUtils2;

public class OrderInforBean {

    /**
     * Every numeric field is a boxed Integer that stays null when absent. Unboxing a null, for
     * instance in getMoney() + 1, throws NullPointerException.
     */
    private Integer id;
    private String companyId;
    private Integer userId;
    private Integer orderId;
    private String orderCode;
    private Integer money;
    private Integer payType;
    /**
     * Stored as text, so a sum needs parsing first. new BigDecimal(getPayMoney()) gives an exact
     * decimal, while Double.parseDouble brings in binary rounding, and either throws on null or
     * non-numeric text.
     */
    private String payMoney;
    /**
     * Kept as the raw String given, with no parsing or format check here.
     */
    private String createTime;
    private Integer payVipYears;
    private Integer orderType;
    /**
     * Also text, so two orders with coinCount "10" and "9" compare as Strings with "10" first.
     * Parse the values before ordering by count.
     */
    private String coinCount;
    private String remark;
    private String userName;
    private String userIdCardNum;
    private String phone;
    private Integer personNum;

    /**
     * Builds an instance via StringUtils2.fromJsonGson; field names must match the JSON
     * keys.
     */
    public static OrderInforBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, OrderInforBean.class);
    }

    public String getCoinCount() {
        return coinCount;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMoney() {
        return money;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public Integer getPayType() {
        return payType;
    }

    public Integer getPayVipYears() {
        return payVipYears;
    }

    public Integer getPersonNum() {
        return personNum;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserIdCardNum() {
        return userIdCardNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setPayVipYears(Integer payVipYears) {
        this.payVipYears = payVipYears;
    }

    public void setPersonNum(Integer personNum) {
        this.personNum = personNum;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserIdCardNum(String userIdCardNum) {
        this.userIdCardNum = userIdCardNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
