/*
 * Loads one page of the news list. The request sends an empty first argument, a page size of "10"
 * and the page number as a string. On code 200 it passes the inner data list to getNewsList; on
 * any other code, or a request failure, it passes the message to getMessageFail. No loading
 * indicator is shown, and onFinish does nothing.
 */
package com.selralio.hycha.valrovo.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.valrovo.bean.ValroVoListBean;
import com.selralio.hycha.valrovo.view.ValroVoView;
import com.selralio.hycha.net.ApiCallback;

public class ValroVoPresenter extends BasePresenter<ValroVoView> {
    public ValroVoPresenter(ValroVoView mvpView) {
        attachView(mvpView);
    }

    public void getNewsList(int page) {
        // The page number becomes a string, for example 2 becomes "2".
        addSubscription(apiService.getNewsList("", "10", page + ""), new ApiCallback<BaseBean<ValroVoListBean>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseBean<ValroVoListBean> model) {
                if (model.getCode() == 200) {
                    mvpView.getNewsList(model.getData().getData());
                } else {
                    mvpView.getMessageFail(model.getMsg());
                }
            }
        });
    }
}
