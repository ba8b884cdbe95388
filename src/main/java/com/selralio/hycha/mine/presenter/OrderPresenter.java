/*
 * Pages through and deletes orders for an OrderView. getData and deleteOrder each send one request
 * and report either the result or the server message to the view. Each hides loading in onFinish,
 * but neither of them shows loading itself.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.OrderListBean;
import com.selralio.hycha.mine.view.OrderView;
import com.selralio.hycha.net.ApiCallback;

public class OrderPresenter extends BasePresenter<OrderView> {

    public OrderPresenter(OrderView mvpView) {
        attachView(mvpView);
    }

    public void getData(int page) {
        // Pages have a fixed size of 10, and page is passed through unchanged.
        addSubscription(apiService.orderList(page, 10), new ApiCallback<BaseBean<OrderListBean>>() {
            @Override
            public void onSuccess(BaseBean<OrderListBean> model) {
                if (model.getCode() == 200) {
                    // The order list is nested: the response data holds an OrderListBean, and that
                    // bean's own data is the list handed to the view.
                    mvpView.returnData(model.getData().getData());
                } else {
                    mvpView.getMessageFail(model.getMsg());
                }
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

    public void deleteOrder(String ids) {
        addSubscription(apiService.deleteOrder(ids), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode() == 200) {
                    // The view is only told that the deletion succeeded; it gets no data back.
                    mvpView.deleteOrder();
                }else {
                    mvpView.getMessageFail(model.getMsg());
                }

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
