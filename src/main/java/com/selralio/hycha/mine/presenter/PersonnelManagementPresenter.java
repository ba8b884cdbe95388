/*
 * Lists and removes the company's users for a PersonnelManagementView. companyUserList loads the
 * list and hands it to the view on code 200. delCompanyUser removes one user and, on success,
 * calls companyUserList so the view gets the list again. The reloading flag hands the job of
 * hiding the loading indicator to that second request.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.PersonnelBean;
import com.selralio.hycha.mine.view.PersonnelManagementView;
import com.selralio.hycha.net.ApiCallback;

import java.util.List;

public class PersonnelManagementPresenter extends BasePresenter<PersonnelManagementView> {

    public PersonnelManagementPresenter(PersonnelManagementView mvpView) {
        attachView(mvpView);
    }

    public void companyUserList() {
        mvpView.showLoading();
        addSubscription(apiService.companyUserList(), new ApiCallback<BaseBean<List<PersonnelBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<PersonnelBean>> model) {
                if (model.getCode() == 200) {
                    mvpView.companyUserList(model.getData());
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

    public void delCompanyUser(String userId) {
        mvpView.showLoading();
        addSubscription(apiService.delCompanyUser(userId), new ApiCallback<BaseBean<String>>() {
            // Set only when the refresh starts; it keeps this onFinish from hiding the loading
            // that companyUserList has just shown again.
            private boolean reloading;

            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode() == 200) {
                    reloading = true;
                    // Example: deleting a user shows loading, sends the delete, then reloads the
                    // list; loading is hidden once, when the reload finishes.
                    companyUserList();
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
                if (!reloading) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
