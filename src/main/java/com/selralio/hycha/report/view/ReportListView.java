/*
 * Callbacks ReportListPresenter uses: returnData for a page of rows, and reportAuthUrgeAuth when
 * an urgent authorization succeeds.
 */
package com.selralio.hycha.report.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.report.bean.ReportListBean;

import java.util.List;

/**
 * 功能介绍：举报列表界面
 */

public interface ReportListView extends BaseView {

    void returnData(List<ReportListBean.DataBean> list);

    void reportAuthUrgeAuth();
}
