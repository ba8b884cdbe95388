/*
 * Screen contract extending BaseView where getCompanyInfo receives a BaseBean wrapping
 * MyCompanyInfoBean, while fillCompanyInformationInfo and editCompanyInformationInfo each receive
 * a BaseBean wrapping a String.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.MyCompanyInfoBean;

public interface CorporateInformationView extends BaseView {

    void getCompanyInfo(BaseBean<MyCompanyInfoBean> bean);

    void fillCompanyInformationInfo(BaseBean<String> baseBean);

    void editCompanyInformationInfo(BaseBean<String> bean);

}
