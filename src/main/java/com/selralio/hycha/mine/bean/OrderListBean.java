/*
 * Holds one page of order records decoded from JSON: the outer object carries paging counters and
 * a list of DataBean rows, and each row carries the fields of a single order. Both levels have a
 * static objectFromData that passes the JSON text and its own class to StringUtils2.fromJsonGson,
 * so a whole page or a single row can be built from text. Apart from decoding, every member is a
 * plain getter or setter with no checks.
 */
package com.selralio.hycha.mine.bean;

import app.strings.StringUtils2;

import java.util.List;

public class OrderListBean {

    /**
     * The paging counters are boxed Integers and stay null unless assigned, so code that unboxes
     * them, for example to work out a page count from total and pageSize, must check for null
     * first.
     */
    private Integer currentPage;
    private Integer pageSize;
    private Integer total;
    /**
     * Null unless decoding or setData assigns it; setData stores the given reference rather than a
     * copy, so later changes to that list show through getData.
     */
    private List<DataBean> data;

    /**
     * Returns whatever StringUtils2.fromJsonGson yields for this class; null, empty or malformed
     * text is handled there, not here.
     */
    public static OrderListBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, OrderListBean.class);

    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order row. Amounts are split across types: disMoney, money and price are Integer while
     * payMoney and coinCount are String, so arithmetic that mixes them needs a conversion on the
     * String side.
     */
    public static class DataBean {

        private String coinCount;
        private String companyId;
        private String createTime;
        private Integer disMoney;
        private Integer id;
        private Integer money;
        private Integer num;
        private String orderCode;
        private Integer orderId;
        private Integer orderType;
        private String payMoney;
        private String payTime;
        private Integer payType;
        private Integer payVipYears;
        private Integer personNum;
        private String phone;
        private Integer price;
        private String remark;
        private Integer userId;
        private String userIdCardNum;
        private String userName;
        /**
         * The only primitive field and the only one with an explicit default, so a fresh row reads
         * false; it is read through isSelect and written through setSelect, the boolean accessor
         * pair, instead of get and set.
         */
        private boolean isSelect = false;

        /**
         * Same decoding path as the outer objectFromData, but for text that holds a single order
         * object rather than a page.
         */
        public static DataBean objectFromData(String json) {

            return StringUtils2.fromJsonGson(json, DataBean.class);

        }

        public String getCoinCount() {
            return coinCount;
        }

        public void setCoinCount(String coinCount) {
            this.coinCount = coinCount;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Integer getDisMoney() {
            return disMoney;
        }

        public void setDisMoney(Integer disMoney) {
            this.disMoney = disMoney;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getMoney() {
            return money;
        }

        public void setMoney(Integer money) {
            this.money = money;
        }

        public Integer getNum() {
            return num;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public Integer getOrderId() {
            return orderId;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public void setOrderType(Integer orderType) {
            this.orderType = orderType;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public Integer getPayType() {
            return payType;
        }

        public void setPayType(Integer payType) {
            this.payType = payType;
        }

        public Integer getPayVipYears() {
            return payVipYears;
        }

        public void setPayVipYears(Integer payVipYears) {
            this.payVipYears = payVipYears;
        }

        public Integer getPersonNum() {
            return personNum;
        }

        public void setPersonNum(Integer personNum) {
            this.personNum = personNum;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getUserIdCardNum() {
            return userIdCardNum;
        }

        public void setUserIdCardNum(String userIdCardNum) {
            this.userIdCardNum = userIdCardNum;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The parameter is named select, so the plain assignment needs no this prefix to reach the
         * field.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
