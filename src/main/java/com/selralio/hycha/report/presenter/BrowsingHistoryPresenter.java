/*
 * Presenter that fetches the member list for one report and hands it to the attached
 * BrowsingHistoryView. It shows the loading indicator before the request. On code 200 it forwards
 * the list, otherwise it forwards the message, and onFinish hides the loading indicator.
 */
package com.selralio.hycha.report.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.net.ApiCallback;
import com.selralio.hycha.report.bean.BrowsingHistoryBean;
import com.selralio.hycha.report.view.BrowsingHistoryView;

import java.util.List;

public class BrowsingHistoryPresenter extends BasePresenter<BrowsingHistoryView> {

    public BrowsingHistoryPresenter(BrowsingHistoryView mvpView) {
        // The view must be attached here because each callback below calls mvpView.
        attachView(mvpView);
    }

    public void getMemberList(String reportId) {
        mvpView.showLoading();
        addSubscription(apiService.getMemberList(reportId), new ApiCallback<BaseBean<List<BrowsingHistoryBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<BrowsingHistoryBean>> model) {
                // Reaching onSuccess is not enough; only a body code of 200 counts as success, and
                // any other code shows the body's msg.
                if (model.getCode() == 200) {
                    mvpView.getMemberList(model.getData());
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
