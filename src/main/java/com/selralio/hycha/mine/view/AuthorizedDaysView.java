/*
 * Screen contract extending BaseView with callbacks for a time string and a CheckAuthCodeBean,
 * plus agreeAuth and refuseAuth signals without arguments.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.mine.bean.CheckAuthCodeBean;

public interface AuthorizedDaysView extends BaseView {

    void getTime(String time);

    void agreeAuth();

    void checkAuthCode(CheckAuthCodeBean bean);

    void refuseAuth();


}
