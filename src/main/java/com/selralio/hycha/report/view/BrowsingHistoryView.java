/*
 * Callback through which BrowsingHistoryPresenter delivers a report's member list, along with
 * BaseView's loading and error callbacks.
 */
package com.selralio.hycha.report.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.report.bean.BrowsingHistoryBean;

import java.util.List;

public interface BrowsingHistoryView extends BaseView {

    void getMemberList(List<BrowsingHistoryBean> list);

}
