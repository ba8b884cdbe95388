/*
 * Screen contract extending BaseView whose one callback receives a BaseBean wrapping a String.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;

public interface PasswordVerificationView extends BaseView {

    void passwordVerification(BaseBean<String> bean);
}
