/*
 * Logs a user in with a map of multipart request bodies. On success it records the login type as
 * "0" in shared preferences and passes the full response to the view, leaving the code check to
 * it. Loading is shown while the request runs.
 */
package com.selralio.hycha.login.presenter;

import android.app.Activity;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.login.view.LoginView;
import com.selralio.hycha.net.ApiCallback;
import com.selralio.hycha.util.SharePrefsHelper;

import java.util.Map;

import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginView> {
    private Activity mActivity;

    public LoginPresenter(LoginView loginActivity, Activity activity) {
        attachView(loginActivity);
        mActivity = activity;
    }


    public void userLogin(Map<String, RequestBody> param) {
        mvpView.showLoading();
        addSubscription(apiService.userLogin(param), new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<UserBean> response) {
                // The preference is written before the view sees the response and regardless of
                // its code, so a rejected login still stores "0".
                new SharePrefsHelper().putString("login_type","0");
                mvpView.loginSuccess(response);

            }

        });
    }


    public void loginOther(String type, String openid) {

    }
}
