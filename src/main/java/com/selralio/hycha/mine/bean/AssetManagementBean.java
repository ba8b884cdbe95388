/*
 * Holds an account balance and a list of package entries. The bean is built from JSON through the
 * shared StringUtils2.fromJsonGson helper or filled by setters. Each package also carries a local
 * selection flag that starts false.
 */
package com.selralio.hycha.mine.bean;

import app.strings.StringUtils2;

import java.util.List;

public class AssetManagementBean {

    /**
     * A primitive double, so it reads 0.0 when never set rather than null.
     */
    private double accountBalance;
    /**
     * Stays null until it is set or filled. getPackageList returns this same list object, so any
     * change a caller makes to it shows up in the bean.
     */
    private List<PackageListBean> packageList;

    /**
     * Parses json through StringUtils2.fromJsonGson; behaviour on malformed or
     * null input is whatever that helper does.
     */
    public static AssetManagementBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, AssetManagementBean.class);
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setPackageList(List<PackageListBean> packageList) {
        this.packageList = packageList;
    }

    public static class PackageListBean {

        /**
         * The Integer fields here can be null, and unboxing a null getter result into an int
         * throws NullPointerException.
         */
        private Integer id;
        private Integer investMoney;
        private Integer packagePrice;
        private Integer presentMoney;
        /**
         * Starts false on every new instance, and setSelect is the only method here that changes
         * it.
         */
        private boolean isSelect = false;

        public static PackageListBean objectFromData(String json) {

            return StringUtils2.fromJsonGson(json, PackageListBean.class);
        }

        public Integer getId() {
            return id;
        }

        public Integer getInvestMoney() {
            return investMoney;
        }

        public Integer getPackagePrice() {
            return packagePrice;
        }

        public Integer getPresentMoney() {
            return presentMoney;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setInvestMoney(Integer investMoney) {
            this.investMoney = investMoney;
        }

        public void setPackagePrice(Integer packagePrice) {
            this.packagePrice = packagePrice;
        }

        public void setPresentMoney(Integer presentMoney) {
            this.presentMoney = presentMoney;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
