/*
 * Presenter for the new-password screen: it sends forget-password and pay-password update requests
 * through addSubscription, routes each outcome to the attached SetNewPasswordView, and checks
 * password format locally. Each request calls showLoading first, and its callback's onFinish hides
 * it. forgetPassword passes every successful response to the view as is. updatePayPassword checks
 * for response code 200 and sends any other code's message to getMessageFail.
 */
package com.selralio.hycha.login.presenter;

import android.text.TextUtils;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.login.view.SetNewPasswordView;
import com.selralio.hycha.net.ApiCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetNewPasswordPresenter extends BasePresenter<SetNewPasswordView> {
    public SetNewPasswordPresenter(SetNewPasswordView mvpView) {
        // Attaching in the constructor sets mvpView before either request method dereferences it.
        attachView(mvpView);
    }


    /**
     * 忘记密码
     *
     * @param code           验证码
     * @param codeType       验证码类型
     * @param newPassword    新密码
     * @param telPhone       手机号
     */
    public void forgetPassword(String code, String codeType, String newPassword, String telPhone) {
        mvpView.showLoading();
        addSubscription(apiService.forgetPassword(code, codeType, newPassword, telPhone), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                // The response code is not checked here, so the view's forgetPassword must inspect
                // it.
                mvpView.forgetPassword(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }


    /**
     * 验证密码规则   数字  字母  长度8-16
     */
    public boolean isPassword(CharSequence target) {
        // A null or empty value returns false without reaching the regex.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // The regex needs at least one digit and one ASCII letter, with 8 to 16 characters of
            // any kind, spaces included: "abc12345" matches, "abcdefgh" fails for lack of a digit,
            // and a 17-character value fails on length.
            Pattern pattern = Pattern.compile("^(?=.*\\d)(?=.*[a-zA-Z])[\\s\\S]{8,16}$");
            Matcher m = pattern.matcher(target);
            return m.matches();
        }
    }
    /**
     * 修改支付密码
     */
    public void updatePayPassword(String type,String userPayPassword,String phone,String code,String codeType) {
        mvpView.showLoading();
        addSubscription(apiService.updatePayPassword(type,userPayPassword,phone,code,codeType), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> model) {
                // A transport success can still carry a non-200 code; that case goes to
                // getMessageFail with the server's message, and 200 reuses the view's
                // forgetPassword callback.
                if (model.getCode() == 200) {
                    mvpView.forgetPassword(model);
                } else {
                    mvpView.getMessageFail(model.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }
}
