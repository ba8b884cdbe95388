/*
 * View callbacks receiving a code-request response and a forget-password response, each as
 * BaseBean<String>.
 */
package com.selralio.hycha.login.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;

public interface ForgetPasswordView extends BaseView {
    void getCode(BaseBean<String> data);
    void forgetPassword(BaseBean<String> data);

}
