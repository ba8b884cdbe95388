/*
 * Backs the password-reset flow with three independent requests: getCode asks for an SMS code,
 * codeCheck verifies it with type "3", and forgetPassword submits the new password. None of them
 * checks the response code; each forwards the whole response to the view. codeCheck and
 * forgetPassword both report through the view method forgetPassword.
 */
package com.selralio.hycha.login.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.login.view.ForgetPasswordView;
import com.selralio.hycha.net.ApiCallback;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    public ForgetPasswordPresenter(ForgetPasswordView forgetPasswordView) {
        attachView(forgetPasswordView);
    }

    public void codeCheck(String phone, String messageCode){
        mvpView.showLoading();
        // This answer arrives on forgetPassword just like the reset answer, so the view receives
        // both through one method and cannot tell them apart from the argument type alone.
        addSubscription(apiService.codeCheck(phone,"3", messageCode), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> response) {
                mvpView.forgetPassword(response);
            }
        });
    }

    public void forgetPassword(String code, String codeType, String password, String telPhone){
        mvpView.showLoading();
        // The password is sent as given. Unlike the login and bind paths, no hashing happens in
        // this class before the request.
        addSubscription(apiService.forgetPassword(code, codeType, password, telPhone), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> response) {
                mvpView.forgetPassword(response);
            }
        });
    }

    public void getCode(String phone, String type){
        mvpView.showLoading();
        // Here the code type comes from the caller, whereas the login and bind presenters fix it
        // per screen.
        addSubscription(apiService.getCode(phone, type), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> response) {
                mvpView.getCode(response);
            }
        });
    }

}
