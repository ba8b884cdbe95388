/*
 * Adds to BaseView a single callback that receives a login response wrapped as BaseBean<UserBean>.
 */
package com.selralio.hycha.login.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;

public interface LoginView extends BaseView {
    void loginSuccess(BaseBean<UserBean> loginBean);

}
