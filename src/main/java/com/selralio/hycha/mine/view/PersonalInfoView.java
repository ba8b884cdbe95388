/*
 * Screen contract extending BaseView where getUserInfo receives a PersonalInfoBean and complete is
 * a signal without arguments.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.mine.bean.PersonalInfoBean;

public interface PersonalInfoView extends BaseView {

    void getUserInfo(PersonalInfoBean bean);

    void complete();

}
