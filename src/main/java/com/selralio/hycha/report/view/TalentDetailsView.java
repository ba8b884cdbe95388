/*
 * Receives the person details that TalentDetailsPresenter loads, plus BaseView's loading and error
 * callbacks.
 */
package com.selralio.hycha.report.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.report.bean.TalentDetailsBean;

public interface TalentDetailsView extends BaseView {

    void returnPersonInfo(TalentDetailsBean talentDetailsBean);

}
