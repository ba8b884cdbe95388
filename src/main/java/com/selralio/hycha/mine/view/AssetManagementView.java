/*
 * Screen contract extending BaseView where returnData delivers an AssetManagementBean, while
 * getCode and updatePayPassword are signals without arguments.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.mine.bean.AssetManagementBean;

public interface AssetManagementView extends BaseView {
    void returnData(AssetManagementBean bean);

    void getCode();

    void updatePayPassword();
}
