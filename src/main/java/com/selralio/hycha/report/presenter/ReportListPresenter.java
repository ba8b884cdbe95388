/*
 * Presenter with two requests: a paged authorization list filtered by name and status, and an
 * urgent authorization for a set of ids. Results go to ReportListView through returnData or
 * reportAuthUrgeAuth. Errors go through getMessageFail, both for codes other than 200 and for
 * failed requests.
 */
package com.selralio.hycha.report.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.net.ApiCallback;
import com.selralio.hycha.report.bean.ReportListBean;
import com.selralio.hycha.report.view.ReportListView;

/**
 * 功能介绍：举报列表界面 - 业务逻辑处理
 */

public class ReportListPresenter extends BasePresenter<ReportListView> {

    public ReportListPresenter(ReportListView mvpView) {
        attachView(mvpView);
    }

    public void reportAuthList(String searchName, String status, String pageIndex) {
        // Asks for ten rows per page; only the page index changes between calls.
        addSubscription(apiService.reportAuthList(searchName, status, "10", pageIndex), new ApiCallback<BaseBean<ReportListBean>>() {
            @Override
            public void onSuccess(BaseBean<ReportListBean> model) {
                if (model.getCode() == 200) {
                    // Unwraps twice: the envelope's data is a page object, and that object's data
                    // is the row list.
                    mvpView.returnData(model.getData().getData());
                } else {
                    mvpView.getMessageFail(model.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            // Left empty because this request never shows the loading indicator.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 加急认证
     */
    public void reportAuthUrgeAuth(String ids) {
        // Shown before the request starts; onFinish below hides it.
        mvpView.showLoading();
        addSubscription(apiService.reportAuthUrgeAuth(ids), new ApiCallback<BaseBean<ReportListBean>>() {
            @Override
            public void onSuccess(BaseBean<ReportListBean> model) {
                if (model.getCode() == 200) {
                    // The response body is not read on success; the view is only told that the
                    // request went through.
                    mvpView.reportAuthUrgeAuth();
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
