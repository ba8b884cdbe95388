/*
 * Changes the login or pay password for an UpdatePasswordView. updatePassword passes the whole
 * response to the view, which does the checking. updatePayPassword calls the pay-password endpoint
 * with type "2", shows its success text through getMessageFail and finishes the Activity. Both
 * show loading first and hide it in onFinish.
 */
package com.selralio.hycha.mine.presenter;

import android.app.Activity;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.view.UpdatePasswordView;
import com.selralio.hycha.net.ApiCallback;

public class UpdatePasswordPresenter extends BasePresenter<UpdatePasswordView> {

    private Activity mActivity;

    public UpdatePasswordPresenter(UpdatePasswordView mvpView, Activity mActivity) {
        attachView(mvpView);
        this.mActivity = mActivity;
    }

    public void updatePassword(String loginPassword) {
        mvpView.showLoading();
        addSubscription(apiService.updatePassword(loginPassword), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                mvpView.updatePassword(model);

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

    public void updatePayPassword(String pass, String repeatPass) {
        mvpView.showLoading();
        // This is the same five-argument call used in SetUpPayPasswordPresenter, here with type
        // "2", repeatPass in the third position and empty code and codeType.
        addSubscription(apiService.updatePayPassword("2", pass, repeatPass, "", ""), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                if (model.getCode() == 200) {
                    // The success text goes through getMessageFail, the only message method used
                    // here, before the screen is finished.
                    mvpView.getMessageFail("支付密码修改成功");
                    mActivity.finish();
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
