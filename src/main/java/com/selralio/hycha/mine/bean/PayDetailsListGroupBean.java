/*
 * Groups a list of ConsumerDetailsBean entries under a year and month, with four totals that split
 * income and expenses into coin and money amounts. The totals are plain fields set through their
 * setters, and nothing here derives them from the list, so whoever fills the group must keep them
 * consistent.
 */
package com.selralio.hycha.mine.bean;

import java.io.Serializable;
import java.util.List;

public class PayDetailsListGroupBean implements Serializable{
    /**
     * Null until setList is called; Java serialization of the group also needs this list and its
     * entries to be serializable.
     */
    private       List<ConsumerDetailsBean> list;
    /**
     * Month and year start as empty strings rather than null, so String methods can be called on
     * them without a null check.
     */
    private       String                    month = "";
    private       String                    year  = "";
    private       double                    expensesCoinCount = 0.0;
    private       double                    incomeCoinCount = 0.0;
    private       double                    expensesMoneyCount = 0.0;
    private       double                    incomeMoneyCount = 0.0;

    public double getExpensesCoinCount() {
        return expensesCoinCount;
    }

    public double getExpensesMoneyCount() {
        return expensesMoneyCount;
    }

    public double getIncomeCoinCount() {
        return incomeCoinCount;
    }

    public double getIncomeMoneyCount() {
        return incomeMoneyCount;
    }

    public List<ConsumerDetailsBean> getList() {
        return list;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public void setExpensesCoinCount(double expensesCoinCount) {
        this.expensesCoinCount = expensesCoinCount;
    }

    public void setExpensesMoneyCount(double expensesMoneyCount) {
        this.expensesMoneyCount = expensesMoneyCount;
    }

    public void setIncomeCoinCount(double incomeCoinCount) {
        this.incomeCoinCount = incomeCoinCount;
    }

    public void setIncomeMoneyCount(double incomeMoneyCount) {
        this.incomeMoneyCount = incomeMoneyCount;
    }

    public void setList(List<ConsumerDetailsBean> list) {
        this.list = list;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
