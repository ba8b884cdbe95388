/*
 * Sets the pay password for a SetUpPayPasswordView in two steps: getCode requests a verification
 * code for a mobile number, then updatePayPassword sends the password together with that code. On
 * success the locally stored user gets ifSet 1, PasswordSucceededActivity is opened and this
 * Activity is finished. Both requests show loading first and hide it in onFinish.
 */
package com.selralio.hycha.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.mine.activity.PasswordSucceededActivity;
import com.selralio.hycha.mine.view.SetUpPayPasswordView;
import com.selralio.hycha.net.ApiCallback;

public class SetUpPayPasswordPresenter extends BasePresenter<SetUpPayPasswordView> {
    private Activity mActivity;

    public SetUpPayPasswordPresenter(SetUpPayPasswordView mvpView, Activity activity) {
        attachView(mvpView);
        mActivity=activity;
    }

    public void getCode(String mobile){
        mvpView.showLoading();
        addSubscription(apiService.getCode(mobile,"3"), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode()==200){
                    // The view's getCode only signals that the request succeeded; no value is
                    // passed to it.
                    mvpView.getCode();
                }else {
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

    public void updatePayPassword(String type, String userPayPassword,String phone, String code, String codeType) {
        mvpView.showLoading();
        addSubscription(apiService.updatePayPassword(type,userPayPassword,phone, code,codeType), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode()==200){
                    // The stored user is read, its ifSet is set to 1 and it is saved back, so
                    // later reads through UserManager get ifSet 1 without a new request.
                    UserBean userBean = UserManager.getUserBean();
                    userBean.getUserInfo().setIfSet(1);
                    UserManager.saveAccessTokenAndUserBean(userBean);
                    // On success the confirmation screen is opened before this one is finished.
                    mActivity.startActivity(new Intent(mActivity, PasswordSucceededActivity.class));
                    mActivity.finish();
                }else {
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
