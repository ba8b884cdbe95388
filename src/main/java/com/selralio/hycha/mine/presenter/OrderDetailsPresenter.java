/*
 * Loads one order's details for an OrderDetailsView: getOrderInfo shows loading, requests the
 * order by id and hides loading in onFinish.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.OrderInforBean;
import com.selralio.hycha.mine.view.OrderDetailsView;
import com.selralio.hycha.net.ApiCallback;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailsView> {

    public OrderDetailsPresenter(OrderDetailsView mvpView) {
        attachView(mvpView);
    }

    public void getOrderInfo(String id){
        mvpView.showLoading();
        addSubscription(apiService.getOrderInfo(id), new ApiCallback<BaseBean<OrderInforBean>>() {
            @Override
            public void onSuccess(BaseBean<OrderInforBean> model) {
                // The code is not checked here, so the whole response goes to the view, which must
                // handle a non-200 code itself.
                mvpView.getOrderInfo(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

}
