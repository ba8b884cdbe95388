/*
 * Screen contract extending BaseView whose getOrderInfo callback receives a BaseBean wrapping
 * OrderInforBean.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.OrderInforBean;

public interface OrderDetailsView extends BaseView {

    void getOrderInfo(BaseBean<OrderInforBean> bean);
}
