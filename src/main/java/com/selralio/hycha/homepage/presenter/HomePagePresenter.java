/*
 * Sends a report authorization request for a phone number, an ID card number and a card holder
 * name, and reports the outcome to its HomePageView. The view is attached in the constructor and
 * the call is queued with addSubscription. The callback turns a code of 200 into reportAuthAdd and
 * any other code into getMessageFail.
 */
package com.selralio.hycha.homepage.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.homepage.view.HomePageView;
import com.selralio.hycha.net.ApiCallback;

public class HomePagePresenter extends BasePresenter<HomePageView> {


    public HomePagePresenter(HomePageView view) {
        attachView(view);
    }

    public void reportAuthAdd(String phone, String idCard, String idCardName) {
        this.mvpView.showLoading();
        addSubscription(apiService.reportAuthAdd(phone, idCard, idCardName),
                new ApiCallback<BaseBean<String>>() {
                    @Override
                    public void onSuccess(BaseBean<String> model) {
                        // Only the code decides success; the string data in the response is not
                        // passed to the view.
                        if (model.getCode() == 200) {
                            mvpView.reportAuthAdd();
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
}
