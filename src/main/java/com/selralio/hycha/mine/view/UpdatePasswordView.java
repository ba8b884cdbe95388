/*
 * Screen contract extending BaseView whose updatePassword callback receives a BaseBean wrapping a
 * String.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;

public interface UpdatePasswordView extends BaseView {

    void updatePassword(BaseBean<String> baseBean);

}
