/*
 * Runs the main sign-in screen, offering SMS code login, password login and third-party login,
 * plus sending the SMS code and loading the company list. Every successful login ends in
 * storageData, which saves the session and tells the view whether a company is already chosen. A
 * third-party login that returns a certCode goes to threePartyLanding instead, so the account can
 * be bound first. Non-200 codes and failures reach the view through getMessageFail.
 */
package com.selralio.hycha.login.presenter;

import android.text.TextUtils;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.login.bean.ChooseCompanyBean;
import com.selralio.hycha.login.view.NewLoginView;
import com.selralio.hycha.net.ApiCallback;
import com.selralio.hycha.util.MD5Util;

import java.util.List;

public class NewLoginPresenter extends BasePresenter<NewLoginView> {
    public NewLoginPresenter(NewLoginView newLoginView) {
        attachView(newLoginView);
    }

    //保存token 和个人信息
    private void storageData(UserBean data) {
        UserManager.saveAccessTokenAndUserBean(data);
        // The flag is true only when getUserInfo reports a last chosen company, so getUserInfo
        // must not be null here.
        mvpView.finishLanding(data.getUserInfo().getLastChoseCompany() != null);
    }

    //短信登录
    public void verificationCodeLogin(String phone, String code, String loginType) {
        mvpView.showLoading();
        addSubscription(apiService.verificationCodeLogin(phone, code, loginType), new ApiCallback<BaseBean<UserBean>>() {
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
                // Only a 200 code stores the session. Any other code shows the server's message
                // and leaves stored data untouched.
                if (userBeanBaseBean.getCode() == 200) {
                    storageData(userBeanBaseBean.getData());
                } else {
                    mvpView.getMessageFail(userBeanBaseBean.getMsg());
                }

            }

        });
    }

    //密码登录
    public void accountNumberLogin(String phone, String password, String loginType) {
        mvpView.showLoading();

        // Applies the same MD5Util transform and fixed suffix as BindingPresenter.otherLoginBind,
        // so a password entered on either screen reaches the server as the same value.
        password = MD5Util.md5Decode32(password + "YOUR_PASSWORD_SALT");

        addSubscription(apiService.phonePasswordLogin(phone, password, loginType), new ApiCallback<BaseBean<UserBean>>() {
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
                if (userBeanBaseBean.getCode() == 200) {
                    storageData(userBeanBaseBean.getData());
                } else {
                    mvpView.getMessageFail(userBeanBaseBean.getMsg());
                }

            }

        });
    }

    //发送短信验证码
    public void getPhoneCode(String phoneNumber) {

        mvpView.showLoading();
        // Sends "2" as the code type, where BindingPresenter sends "1" and the reset flow uses a
        // type given by the caller.
        addSubscription(apiService.getCode(phoneNumber, "2"), new ApiCallback<BaseBean<String>>() {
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
                if (response.getCode() == 200) {
                    // The success notice uses the error-message channel, after which the view
                    // starts its resend countdown.
                    mvpView.getMessageFail("验证码发送成功");
                    mvpView.phoneCodeDownTimer();
                } else {
                    mvpView.getMessageFail(response.getMsg());
                }
            }
        });
    }

    //第三方的登录
    public void loginOther(String otherCode, String type,String loginType) {

        // No showLoading is called and onFinish is empty, so this request runs without a loading
        // indicator.
        addSubscription(apiService.loginOther(otherCode, type,loginType), new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(BaseBean<UserBean> response) {

                if (response.getCode() == 200) {
                    // A non-empty certCode sends the user to binding with that code and the login
                    // type; BindingPresenter.otherLoginBind later takes this value as certCode. A
                    // null or empty certCode counts as a finished login. getData must be non-null
                    // on a 200 code.
                    if (!TextUtils.isEmpty(response.getData().getCertCode())){
                        //去绑定
                        mvpView.threePartyLanding(response.getData().getCertCode(), type);
                    }else {
                        //登录成功
                        storageData(response.getData());
                    }
                } else {
                    mvpView.getMessageFail(response.getMsg());
                }

            }

        });
    }
    //获取选择企业列表
    public void getCompanyList() {
        mvpView.showLoading();
        addSubscription(apiService.getCompanyList(), new ApiCallback<BaseBean<List<ChooseCompanyBean>>>() {
            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<List<ChooseCompanyBean>> response) {

                // Handled the same way as BindingPresenter.getCompanyList: a 200 code hands the
                // list to cooseCompany, and anything else shows the server message.
                if (response.getCode() == 200) {
                    mvpView.cooseCompany(response.getData());
                } else {
                    mvpView.getMessageFail(response.getMsg());
                }

            }

        });
    }
}
