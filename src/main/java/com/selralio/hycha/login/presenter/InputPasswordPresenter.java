/*
 * Sends the registration form as a map of multipart request bodies and passes the full response to
 * the view's loginSuccess. The code check and any session saving are left to the view, and loading
 * is shown while the request runs.
 */
package com.selralio.hycha.login.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.login.view.InputPasswordView;
import com.selralio.hycha.net.ApiCallback;

import java.util.Map;

import okhttp3.RequestBody;

public class InputPasswordPresenter extends BasePresenter<InputPasswordView> {

    public InputPasswordPresenter(InputPasswordView inputPasswordView) {
        attachView(inputPasswordView);
    }

    public void getRegister(Map<String, RequestBody> param){
        mvpView.showLoading();
        addSubscription(apiService.getRegister(param), new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<UserBean> userBeanBaseBean) {
                // No code check happens here, so non-200 answers also arrive at loginSuccess.
                mvpView.loginSuccess(userBeanBaseBean);
            }
        });
    }
}
