/*
 * SetNewPasswordPresenter calls forgetPassword for the results of both its forget-password and
 * pay-password requests.
 */
package com.selralio.hycha.login.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;

public interface SetNewPasswordView extends BaseView {
    void forgetPassword(BaseBean<String> data);
}
