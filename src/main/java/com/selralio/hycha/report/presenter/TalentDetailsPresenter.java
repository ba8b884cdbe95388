/*
 * Presenter that loads one person's details by id and passes them to TalentDetailsView, or passes
 * an error message instead.
 */
package com.selralio.hycha.report.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.net.ApiCallback;
import com.selralio.hycha.report.bean.TalentDetailsBean;
import com.selralio.hycha.report.view.TalentDetailsView;

public class TalentDetailsPresenter extends BasePresenter<TalentDetailsView> {

    public TalentDetailsPresenter(TalentDetailsView mvpView) {
        attachView(mvpView);
    }

    public void getPersonInfo(String id) {
        // Paired with the hideLoading call in onFinish below.
        mvpView.showLoading();
        addSubscription(apiService.getPersonInfo(id), new ApiCallback<BaseBean<TalentDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<TalentDetailsBean> model) {
                // Only code 200 delivers the details; any other code shows the server's msg
                // through getMessageFail.
                if (model.getCode() == 200) {
                    mvpView.returnPersonInfo(model.getData());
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
