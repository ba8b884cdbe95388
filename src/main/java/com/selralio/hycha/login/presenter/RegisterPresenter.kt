/*
 * Drives the registration screen: it requests an SMS code for a phone number and submits the
 * phone, a hashed password and the code to the register API. Each request shows loading first, is
 * handed to addSubscription with an ApiCallback, and hides loading in onFinish. A server code of
 * 200 counts as success, and any other code shows the server's msg. The screen can call isPassword
 * locally before calling register.
 */
package com.selralio.hycha.login.presenter

import com.selralio.hycha.base.BasePresenter
import com.selralio.hycha.bean.BaseBean
import com.selralio.hycha.login.view.RegisterView
import com.selralio.hycha.net.ApiCallback
import com.selralio.hycha.util.MD5Util
import java.util.regex.Pattern

class RegisterPresenter(var view: RegisterView?) : BasePresenter<RegisterView>() {

    init {
        view?.let {
            attachView(it)
        }
    }

    fun getPhoneCode(phone: String){
        mvpView.showLoading()
        addSubscription(apiService.getCode(phone,"1"),object : ApiCallback<BaseBean<String>>(){
            override fun onSuccess(model: BaseBean<String>) {
                when(model.code){
                    200 -> {
                        mvpView.getMessageFail("验证码发送成功")
                        // The countdown starts only when the server answers 200, so a rejected
                        // request does not start it.
                        mvpView.phoneCodeDownTimer()
                    }
                    else -> mvpView.getMessageFail(model.msg)
                }
            }

            override fun onFailure(msg: String?) {
                mvpView.getMessageFail(msg)
            }

            override fun onFinish() {
                mvpView.hideLoading()
            }

        })
    }


    /**
     * 设置密码规则
     * ^										开头
     * (?=.*\d)							至少有一个数字
     * (?=.*[a-zA-Z])				至少有一个字母
     * [\s\S]{8,16}					字符长度8到16之间（包括空格）
     * $											结尾
     */
    fun isPassword(password: CharSequence?): Boolean {
        if (password == null) return false;
       // For example, "abc12345" matches, "abcdefgh" fails because it has no digit, and any
       // 17-character string fails on length.
       val REGEX_PASSWORD = "^(?=.*\\d)(?=.*[a-zA-Z])[\\s\\S]{8,16}$"
        return Pattern.compile(REGEX_PASSWORD).matcher(password).matches();
    }

    fun register(phone: String,password: String,code: String){
        mvpView.showLoading()
        // The salt is appended after the password and the result goes through MD5Util.md5Decode32,
        // so only hashedPassword is passed to userRegister.
        val  salt = "YOUR_PASSWORD_SALT"
        val saltedPassword =  password + salt
        val hashedPassword: String = MD5Util.md5Decode32(saltedPassword)
        addSubscription(apiService.userRegister(phone,hashedPassword,code),object : ApiCallback<BaseBean<String>>(){
            override fun onSuccess(model: BaseBean<String>?) {
                // model is nullable here; a null model falls to else and passes a null msg.
                when(model?.code){
                    200 -> {
                        mvpView.getMessageFail("注册成功")
                        mvpView.finish()
                    }
                    else -> mvpView.getMessageFail(model?.msg)
                }
            }

            override fun onFailure(msg: String?) {
                mvpView.getMessageFail(msg)
            }

            override fun onFinish() {
                mvpView.hideLoading()
            }

        })
    }
}
