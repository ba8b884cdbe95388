/*
 * Presenter that requests one page of personal reports, filtered by name and status. It passes the
 * rows to PersonalReportView, or passes an error message when the request or the server code
 * fails. No loading indicator is shown, so onFinish does nothing.
 */
package com.selralio.hycha.report.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.net.ApiCallback;
import com.selralio.hycha.report.bean.PersonalReportBean;
import com.selralio.hycha.report.view.PersonalReportView;

public class PersonalReportPresenter extends BasePresenter<PersonalReportView> {

    public PersonalReportPresenter(PersonalReportView mvpView) {
        attachView(mvpView);
    }

    public void personList(String searchName, String status, String pageIndex) {
        // The page size is fixed at ten and sent as a string; pageIndex selects which page comes
        // back.
        addSubscription(apiService.personList(searchName, status, "10", pageIndex), new ApiCallback<BaseBean<PersonalReportBean>>() {
            @Override
            public void onSuccess(BaseBean<PersonalReportBean> model) {
                if (model.getCode() == 200) {
                    // The envelope's data is a page object, and that object's own data field holds
                    // the row list.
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

            }
        });
    }

}
