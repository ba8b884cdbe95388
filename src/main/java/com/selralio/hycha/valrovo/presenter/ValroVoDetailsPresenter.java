/*
 * Fetches the URL for one news item by id. It shows loading, subscribes to apiService.getNewsInfo
 * and, on code 200, passes the data string to getUrl. A request failure or any other code goes to
 * getMessageFail with the message. onFinish hides the loading indicator in both cases.
 */
package com.selralio.hycha.valrovo.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.valrovo.view.ValroVoDetailsView;
import com.selralio.hycha.net.ApiCallback;

public class ValroVoDetailsPresenter extends BasePresenter<ValroVoDetailsView> {

    /**
     * The view is attached in the constructor, so mvpView is set before any request is made.
     */
    public ValroVoDetailsPresenter(ValroVoDetailsView mvpView) {
        attachView(mvpView);
    }

    public void getNewsInfo(String newsId) {
        mvpView.showLoading();
        addSubscription(apiService.getNewsInfo(newsId), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode() == 200) {
                    mvpView.getUrl(model.getData());
                } else {
                    mvpView.getMessageFail(model.getMsg());
                }
            }
        });
    }
}
