/*
 * Screen contract extending BaseView whose refreshPayDetailsList callback hands it a list of
 * PayDetailsListGroupBean groups.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.mine.bean.PayDetailsListGroupBean;

import java.util.List;

public interface ConsumerDetailsView extends BaseView {
    void refreshPayDetailsList(List<PayDetailsListGroupBean> list);
}
