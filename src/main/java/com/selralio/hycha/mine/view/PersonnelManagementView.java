/*
 * Screen contract extending BaseView whose one callback receives a list of PersonnelBean entries.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.mine.bean.PersonnelBean;

import java.util.List;

public interface PersonnelManagementView extends BaseView {

    void companyUserList(List<PersonnelBean> list);
}
