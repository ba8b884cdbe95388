/*
 * Screen contract extending BaseView whose getCompanyInfo callback receives a BaseBean wrapping
 * PersonalInfoBean.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;

public interface MineView extends BaseView {

    void getCompanyInfo(BaseBean<PersonalInfoBean> bean);

}
