/*
 * Drives the screen that links a third-party login to a phone account. It sends the SMS code,
 * checks the password format and submits the bind request; on success it saves the session and
 * hands off to the view. It can also fetch the company list. Each request calls showLoading first
 * and hideLoading in onFinish, while failures and non-200 codes go to getMessageFail.
 */
package com.selralio.hycha.login.presenter;

import android.text.TextUtils;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.login.bean.ChooseCompanyBean;
import com.selralio.hycha.login.view.BindingView;
import com.selralio.hycha.net.ApiCallback;
import com.selralio.hycha.util.MD5Util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindingPresenter extends BasePresenter<BindingView>{
    public BindingPresenter(BindingView view){
        attachView(view);
    }

    /**
     * Persists the token and user first, then passes finishLanding true when the user already has
     * a last chosen company and false otherwise. getUserInfo must be non-null.
     */
    private void storageData(UserBean data) {
        //保存token 和个人信息
        UserManager.saveAccessTokenAndUserBean(data);
        mvpView.finishLanding(data.getUserInfo().getLastChoseCompany() != null);
    }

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

                if (response.getCode() == 200) {
                    mvpView.cooseCompany(response.getData());
                } else {
                    mvpView.getMessageFail(response.getMsg());
                }

            }

        });
    }

    public void getPhoneCode(String phoneNumber){
        mvpView.showLoading();
        addSubscription(apiService.getCode(phoneNumber,"1"),new ApiCallback<BaseBean<String>>() {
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
                if (response.getCode() == 200){
                    // The success notice goes through the same getMessageFail channel as errors,
                    // and only after that does the view start its resend countdown.
                    mvpView.getMessageFail("验证码发送成功");
                    mvpView.phoneCodeDownTimer();
                }else   {
                    mvpView.getMessageFail(response.getMsg());
                }
            }
        });
    }

    //正则判断密码
    public  boolean isPassword(CharSequence src) {

        if (TextUtils.isEmpty(src)) {
            return false;
        } else {
            // Requires at least one digit and one ASCII letter, with 8 to 16 characters of any
            // kind, spaces included. For example, "abc12345" matches, "abcdefgh" fails for lacking
            // a digit, and a 17-character mix fails on length.
            Pattern p = Pattern.compile("^(?=.*\\d)(?=.*[a-zA-Z])[\\s\\S]{8,16}$");

            Matcher m = p.matcher(src);

            return m.matches();
        }
    }

    public void otherLoginBind(String phone, String password, String phoneCode, String certCode, String loginType){
        // Before sending, the password is replaced by MD5Util.md5Decode32 of the text plus a fixed
        // suffix. NewLoginPresenter.accountNumberLogin applies the same transform and suffix, so
        // changing one without the other would send different values for the same password.
        password = MD5Util.md5Decode32(password + "YOUR_PASSWORD_SALT");
        mvpView.showLoading();
        addSubscription(apiService.otherLoginBind(phone,password,phoneCode,certCode,loginType), new ApiCallback<BaseBean<UserBean>>() {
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
                if (userBeanBaseBean.getCode() == 200){
                    storageData(userBeanBaseBean.getData());
                }else {
                    mvpView.getMessageFail(userBeanBaseBean.getMsg());
                }
            }
        });
    }
}
