/*
 * Manages third-party account links. getOtherBindList loads the current bindings, the one-argument
 * otherBind removes a link, and the two-argument otherBind adds one. Removal reloads the list
 * after a 200 code, so the view refreshes through getOtherBindListBean. The other two calls pass
 * the raw response to the view, which has to check the code itself.
 */
package com.selralio.hycha.login.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.login.bean.OtherBindListBean;
import com.selralio.hycha.login.view.ChangePhoneNumberView;
import com.selralio.hycha.net.ApiCallback;

public class ChangePhoneNumberPresenter extends BasePresenter<ChangePhoneNumberView> {

    public ChangePhoneNumberPresenter(ChangePhoneNumberView changePhoneNumberView) {
        attachView(changePhoneNumberView);
    }

    //第三方数据
    public void getOtherBindList() {
        mvpView.showLoading();
        addSubscription(apiService.otherBindList("1"), new ApiCallback<BaseBean<OtherBindListBean>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<OtherBindListBean> response) {
                mvpView.getOtherBindListBean(response);
            }
        });
    }

    //解除第三方绑定
    public void otherBind(String type) {
        mvpView.showLoading();
        // This overload differs from the bind method below only by arity: passing just a type
        // unlinks, while passing a code and a type links.
        addSubscription(apiService.otherBindCancel(type), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                if (stringBaseBean.getCode() == 200) {
                    // Reloading after a successful unlink keeps the checkboxes in step with the
                    // server instead of flipping one locally.
                    getOtherBindList();
                } else {
                    mvpView.getMessageFail(stringBaseBean.getMsg());
                }
            }
        });
    }

    //绑定第三方账号
    public void otherBind(String otherCode, String type) {
        mvpView.showLoading();
        // Unlike unlinking, a successful link does not reload the list here. That is left to
        // whatever handles otherBindResult.
        addSubscription(apiService.otherBind(otherCode, type), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                mvpView.otherBindResult(stringBaseBean);
            }
        });
    }


}
