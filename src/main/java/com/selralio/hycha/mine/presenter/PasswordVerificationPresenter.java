/*
 * Checks a password against the server for a PasswordVerificationView. passwordVerification sends
 * the login password through passwordValidation, and checkPayPassword sends a pay password. Both
 * show and hide loading around the request and report the whole response to the same view method,
 * leaving the code check to the view.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.view.PasswordVerificationView;
import com.selralio.hycha.net.ApiCallback;

public class PasswordVerificationPresenter extends BasePresenter<PasswordVerificationView> {
    public PasswordVerificationPresenter(PasswordVerificationView mvpView) {
        attachView(mvpView);
    }

    public void passwordVerification(String oldPassword) {
        mvpView.showLoading();
        addSubscription(apiService.passwordValidation(oldPassword), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                // There is no code check here, so a non-200 response reaches the view as a normal
                // result.
                mvpView.passwordVerification(model);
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

    public void checkPayPassword(String password) {

        mvpView.showLoading();
        addSubscription(apiService.checkPayPassword(password), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                // This is the same view callback that passwordVerification uses, so the call alone
                // does not tell the view which check produced the response.
                mvpView.passwordVerification(model);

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
