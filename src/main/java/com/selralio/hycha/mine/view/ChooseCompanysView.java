/*
 * Screen contract extending BaseView where cooseCompany delivers a list of ChooseCompanyBean
 * entries and changeCompany delivers a BaseBean wrapping a String.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.login.bean.ChooseCompanyBean;

import java.util.List;

public interface ChooseCompanysView extends BaseView {

    void cooseCompany(List<ChooseCompanyBean> bean);

    void changeCompany(BaseBean<String> baseBean);
}
