/*
 * Only attaches an OrderListView; it defines no requests of its own.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.mine.view.OrderListView;

public class OrderListPresenter extends BasePresenter<OrderListView> {
    public OrderListPresenter(OrderListView mvpView) {
        attachView(mvpView);
    }
}
