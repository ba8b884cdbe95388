/*
 * Screen contract extending BaseView with a single putLogout callback that takes no arguments.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;

public interface LogOffView extends BaseView {
    void putLogout();
}
