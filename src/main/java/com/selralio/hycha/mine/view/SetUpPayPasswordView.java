/*
 * Screen contract extending BaseView with a single getCode callback that takes no arguments.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;

public interface SetUpPayPasswordView extends BaseView {

    void getCode();
}
