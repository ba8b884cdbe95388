/*
 * Callbacks for the personal report screen: returnData receives one page of rows from
 * PersonalReportPresenter.
 */
package com.selralio.hycha.report.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.report.bean.PersonalReportBean;

import java.util.List;

public interface PersonalReportView extends BaseView {

    void reportAuthDelete();

    void returnData(List<PersonalReportBean.DataBean> list);

}
