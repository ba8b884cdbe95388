/*
 * Single callback carrying a true or false administration flag; ReportListFragment implements it.
 */
package com.selralio.hycha.report.fragment;

public interface OnAdministrationClickListener {
    /**
     * 举报列表点击管理
     */
    void onAdministration(boolean administration);
}
