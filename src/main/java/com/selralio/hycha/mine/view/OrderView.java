/*
 * Screen contract extending BaseView where returnData receives a list of OrderListBean.DataBean
 * items and deleteOrder is a signal without arguments.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.mine.bean.OrderListBean;

import java.util.List;

public interface OrderView extends BaseView {
    void returnData(List<OrderListBean.DataBean> list);

    void deleteOrder();
}
