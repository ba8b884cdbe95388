/*
 * Models one row of a sectioned transaction list built on the JSectionEntity base class. A row is
 * either a header, carrying a month, a year, and income and expense totals in coin and money, or
 * an item, carrying one order's amounts, pay time and transaction id. isHeader decides the kind
 * from itemType, and getItemType turns that into one of two fixed values.
 */
package com.selralio.hycha.mine.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.io.Serializable;

public class ConsumerDetailsBean extends JSectionEntity implements Serializable {

    /**
     * These Integer fields start at 0 rather than null, so their getters return 0 for a row that
     * never had them set, such as a header.
     */
    private Integer id = 0;
    private Integer goodsType = 0;
    private Integer payType = 0;
    private Integer type = 0;
    private double orderMoney;//订单发生金额
    private double orderCoin;
    private long payTime;
    private String transactionId;
    /**
     * These are the values stored in itemType. Only ITEM_TYPE_HEADER is checked by isHeader, so
     * any other value counts as an item row.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_ITEM = 1;

    //商品购买类型：(1 商品)
    public static final int ORDER_TYPE_GOODS = 1;
    //(2 课程)
    public static final int ORDER_TYPE_COURSE = 2;
    //(3 活力活动)
    public static final int ORDER_TYPE_EFFORT_ACTIVITY = 3;
    /**
     * Defaults to ITEM_TYPE_ITEM, so a row made with the no-argument constructor is an item unless
     * setItemType(ITEM_TYPE_HEADER) is called.
     */
    private int itemType = ITEM_TYPE_ITEM;
    private String month = "";
    private String year = "";
    private double expensesCoinCount = 0;
    private double incomeCoinCount = 0;
    private double expensesMoneyCount = 0;
    private double incomeMoneyCount = 0;

    public ConsumerDetailsBean() {

    }

    /**
     * Builds a row from the period and totals only, leaving the order fields at their defaults.
     * Passing ITEM_TYPE_HEADER makes it a header, so new ConsumerDetailsBean(0, month, year, ...)
     * gives isHeader() true.
     */
    public ConsumerDetailsBean(int itemType, String month, String year, double expensesCoinCount, double incomeCoinCount, double expensesMoneyCount, double incomeMoneyCount) {
        this.itemType = itemType;
        this.month = month;
        this.year = year;
        this.expensesCoinCount = expensesCoinCount;
        this.incomeCoinCount = incomeCoinCount;
        this.expensesMoneyCount = expensesMoneyCount;
        this.incomeMoneyCount = incomeMoneyCount;
    }

    public static int getItemTypeHeader() {
        return ITEM_TYPE_HEADER;
    }

    public static int getItemTypeItem() {
        return ITEM_TYPE_ITEM;
    }

    public static int getOrderTypeCourse() {
        return ORDER_TYPE_COURSE;
    }

    public static int getOrderTypeEffortActivity() {
        return ORDER_TYPE_EFFORT_ACTIVITY;
    }

    public static int getOrderTypeGoods() {
        return ORDER_TYPE_GOODS;
    }

    public double getExpensesCoinCount() {
        return expensesCoinCount;
    }

    public double getExpensesMoneyCount() {
        return expensesMoneyCount;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public Integer getId() {
        return id;
    }

    public double getIncomeCoinCount() {
        return incomeCoinCount;
    }

    public double getIncomeMoneyCount() {
        return incomeMoneyCount;
    }

    /**
     * Uses the stored itemType only through isHeader. itemType 0 gives -99, and 1 or any other
     * value such as 5 gives -100, so this never returns ITEM_TYPE_HEADER or ITEM_TYPE_ITEM
     * themselves.
     */
    @Override
    public int getItemType() {
        if (isHeader()){
            return -99;
        }
        return -100;
    }

    public String getMonth() {
        return month;
    }

    public double getOrderCoin() {
        return orderCoin;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public long getPayTime() {
        return payTime;
    }

    public Integer getPayType() {
        return payType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Integer getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    @Override
    public boolean isHeader() {
        return itemType == ITEM_TYPE_HEADER;
    }

    public void setExpensesCoinCount(double expensesCoinCount) {
        this.expensesCoinCount = expensesCoinCount;
    }

    public void setExpensesMoneyCount(double expensesMoneyCount) {
        this.expensesMoneyCount = expensesMoneyCount;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIncomeCoinCount(double incomeCoinCount) {
        this.incomeCoinCount = incomeCoinCount;
    }

    public void setIncomeMoneyCount(double incomeMoneyCount) {
        this.incomeMoneyCount = incomeMoneyCount;
    }

    /**
     * Changes what isHeader and getItemType report. The month, year and totals are left untouched,
     * so switching a row's kind keeps its old data.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOrderCoin(double orderCoin) {
        this.orderCoin = orderCoin;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
