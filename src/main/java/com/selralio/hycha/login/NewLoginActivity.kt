/*
 * Drives a sign-in screen where the user logs in by phone number with an SMS code or a password,
 * or through QQ, WeChat or Weibo authorization. Taps go through onClick, which checks the input
 * and passes requests to NewLoginPresenter. The presenter answers through the NewLoginView
 * callbacks, which start the code countdown, route to company selection or the main screen, open
 * binding for third-party accounts, or show errors. Each SDK client is created on first use and
 * kept in a lateinit field. QQ and Weibo results return through onActivityResult; WeChat results
 * arrive as a ThreeLogInEvent on EventBus, registered in onCreate and unregistered in onDestroy.
 */
package com.selralio.hycha.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.selralio.hycha.MainActivity
import com.selralio.hycha.R
import com.selralio.hycha.base.MvpUtilActivity
import com.selralio.hycha.event.AgreementEvent
import com.selralio.hycha.event.ClosePage
import com.selralio.hycha.event.ThreeLogInEvent
import com.selralio.hycha.login.activity.AgreementActivity
import com.selralio.hycha.login.activity.BindingActivity
import com.selralio.hycha.login.activity.ChooseCompanyActivity
import com.selralio.hycha.login.activity.ForgetPasswordActivity
import com.selralio.hycha.login.activity.RegisterActivity
import com.selralio.hycha.login.bean.ChooseCompanyBean
import com.selralio.hycha.login.presenter.NewLoginPresenter
import com.selralio.hycha.login.view.NewLoginView
import com.selralio.hycha.util.CheckUtil
import com.selralio.hycha.util.JudgeAppIsExistUtils
import com.selralio.hycha.util.PhoneUtil
import com.selralio.hycha.util.UltimateBarUtils
import com.selralio.hycha.util.kotlin.gone
import com.selralio.hycha.util.kotlin.hidePassword
import com.selralio.hycha.util.kotlin.showPassword
import com.selralio.hycha.util.kotlin.visible
import com.selralio.hycha.util.logger.Logger
import com.selralio.hycha.view.LoginAgrementView
import com.selralio.hycha.view.edittext.CellPhoneNumberEditText
import com.sina.weibo.sdk.auth.AccessTokenHelper
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import kotlinx.android.synthetic.main.activity_new_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * The login mode lives in tv_type's selected state: selected means password login with rlPassword
 * shown, unselected means code login with l_code shown, and the tv_type branch of onClick switches
 * the two views together with the flag.
 */
class NewLoginActivity : MvpUtilActivity<NewLoginPresenter>(), NewLoginView, View.OnClickListener {
    /** 登录类型，由启动页面传入  */
    private var loginType = 1
    /** 是否正在等待微信登录回调  */
    private var thirdPartyLoginPending = false

    /** 手机号  */
    private fun getPhoneText(): String {
        // Reads the field each time it is called and gives an empty string if the view or its text
        // is absent; only the ends are trimmed, so callers strip inner spaces before validating.
        return findViewById<CellPhoneNumberEditText>(R.id.etTelephone)?.editableText?.toString()?.trim()?.toString()
            ?: ""
    }

    /** 密码  */
    private fun getPasswordText(): String {
        return findViewById<EditText?>(R.id.etPassword)?.editableText?.toString()?.trim()?.toString() ?: ""
    }

    /** 验证码  */
    private fun getPhoneCode(): String {
        return findViewById<EditText?>(R.id.ed_code)?.editableText?.toString()?.trim()?.toString() ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBarUtils.statusBarLightMode(this)
        // The layout must be set before initView, because the synthetic view properties used there
        // resolve against it.
        setContentView(R.layout.activity_new_login)
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        intent?.extras?.let {
            // A missing extra keeps the default of 1, which finishLanding treats as the case that
            // fetches the company list.
            loginType = it.getInt("loginType", 1)
        }
        initView()
        initListener()
    }

    private fun initView() {
        // Pads the title bar's top by the status bar height so its contents sit below the status
        // bar.
        title_layout.setPadding(0, getStatusBarHeight(), 0, 0)
        LoginAgrementView(this, tvAgreement).useAgrement()
        iv_back.setOnClickListener(this)
        tv_type.setOnClickListener(this)
        iv_agreement.setOnClickListener(this)
        tv_code.setOnClickListener(this)
        ivIsVisible.setOnClickListener(this)
        tv_forget.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        tvLogin.setOnClickListener(this)
        ivQq.setOnClickListener(this)
        ivWechat.setOnClickListener(this)
        ivWeibo.setOnClickListener(this)
    }

    private fun initListener() {
        // One PhoneUtil instance is shared by every text change of the phone field.
        val phoneUtil = PhoneUtil()
        findViewById<CellPhoneNumberEditText>(R.id.etTelephone).addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // On each change a key listener that returns false is set, so key events are never
                // consumed by it and reach the field's default handling.
                findViewById<CellPhoneNumberEditText>(R.id.etTelephone).setOnKeyListener(object : View.OnKeyListener {
                    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                        return false
                    }
                })
                // The current editor and this watcher are handed to the formatter together with
                // the change range.
                phoneUtil.formatPhoneNumber(s, start, before, count, findViewById(R.id.etTelephone), this)
            }

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }


    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // A null view is ignored.
        if (null == v) {
            return
        }
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_register -> startActivity(Intent(this, RegisterActivity::class.java))
            R.id.tv_forget -> startActivity(Intent(this, ForgetPasswordActivity::class.java))
            R.id.iv_agreement -> {
                iv_agreement.isSelected = !iv_agreement.isSelected
            }
            R.id.ivQq -> {
                if (JudgeAppIsExistUtils.isQQClientAvailable(this)) {
                    // The Tencent instance is built once and reused by later taps and by
                    // onActivityResult.
                    if (!this::tencent.isInitialized) {
                        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
                    }
                    // Signs in again even with a still-valid session, so a second tap still logs in.
                    run {
                        if (!::listener.isInitialized) {
                            listener = BaseUiListener()
                        }
                        // The QQ result does not come back here; it reaches listener through
                        // onActivityResult.
                        tencent.loginServerSide(this, "all", listener)
                    }
                    // Leaves onClick at once after starting the QQ flow.
                    return
                } else {
                    toastShowCenter(getString(R.string.qq))
                }
            }
            R.id.ivWechat -> {
                if (JudgeAppIsExistUtils.isWeixinAvilible(this)) {
                    // Set before the request goes out so that LogInEvent accepts the WeChat code
                    // when it arrives; without it the event is ignored.
                    thirdPartyLoginPending = true
                    if (!this::wxAPI.isInitialized) {
                        //通过WXAPIFactory工厂来创建IWXAPI的实例
                        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
                        wxAPI.registerApp("YOUR_WECHAT_APP_ID")
                    }
                    val req: SendAuth.Req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    // The authorization answer is not handled here; it comes back later as a
                    // ThreeLogInEvent.
                    wxAPI.sendReq(req)
                } else {
                    toastShowCenter(getString(R.string.wechat))
                }
            }
            R.id.ivWeibo -> {
                if (JudgeAppIsExistUtils.isWeiboIAvilible(this)) {
                    // authInfo and wiBo are created together, so checking authInfo covers both.
                    if (!::authInfo.isInitialized) {
                        /**   * 创建微博开放平台上申请的应用相关信息   */
                        authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                                "email,direct_messages_read,direct_messages_write,"
                                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                                        + "follow_app_official_microblog," + "invitation_write");
                        wiBo = WBAPIFactory.createWBAPI(this)
                        wiBo.registerApp(this, authInfo)
                    }
                    wiBo.authorize(this, object : WbAuthListener {
                        override fun onCancel() {
                        }

                        override fun onComplete(oauth2AccessToken: Oauth2AccessToken) {
                            Logger.i("微博信息")
                            // Only a valid session is forwarded, under type "2"; the token is
                            // stored after the login request is issued.
                            if (oauth2AccessToken.isSessionValid) {
                                mvpPresenter.loginOther(oauth2AccessToken.accessToken, "2", loginType.toString())
                                AccessTokenHelper.writeAccessToken(this@NewLoginActivity, oauth2AccessToken)
                            }
                        }

                        override fun onError(uiError: UiError) {
                        }
                    })
                } else {
                    toastShowCenter(getString(R.string.weibo))
                }
            }
            R.id.tv_type -> {
                // Example: from unselected, a tap selects it, hides the code row, shows the
                // password row and titles the page account_login, while the button now offers code
                // login.
                tv_type.isSelected = !tv_type.isSelected
                if (tv_type.isSelected) {
                    l_code.gone()
                    rlPassword.visible()
                    tv_title.text = getString(R.string.account_login)
                    tv_type.text = getString(R.string.verification_code_login)
                } else {
                    l_code.visible()
                    rlPassword.gone()
                    tv_title.text = getString(R.string.verification_code_login)
                    tv_type.text = getString(R.string.account_login)
                }
                // Both inputs are cleared so a value typed in the other mode cannot be submitted.
                ed_code.editableText.clear()
                etPassword.editableText.clear()
            }
            R.id.tv_code -> {
                var tel = getPhoneText()
                // Spaces are removed before validation, since the field text may contain them.
                tel = tel.replace(" ", "")
                val isPhone: Boolean = CheckUtil.isMobileNO(tel)
                // An empty number gets the plain prompt; a non-empty number that fails
                // CheckUtil.isMobileNO gets the input_phone_nums message instead.
                if (tel.isNotEmpty()) {
                    if (isPhone) {
                        mvpPresenter.getPhoneCode(tel)
                    } else {
                        toastShow(getString(R.string.input_phone_nums))
                    }
                } else {
                    toastShow("请输入手机号")
                }
            }
            R.id.tvLogin -> {
                // Emptiness is checked on the trimmed text before inner spaces are removed.
                if (getPhoneText().isEmpty()) {
                    toastShow("请输入手机号")
                    return
                }
                var tel: String = getPhoneText()
                tel = tel.replace(" ", "")
                val isPhone: Boolean = CheckUtil.isMobileNO(tel)
                if (!isPhone) {
                    toastShow(getString(R.string.input_phone_nums))
                    return
                }
                // Which field is validated follows l_code's visibility, while which request is
                // sent follows tv_type.isSelected; the tv_type branch keeps the two in step.
                if (l_code.visibility == View.VISIBLE) {
                    if (getPhoneCode().isEmpty()) {
                        toastShow("请输入验证码")
                        return
                    } else {
                        // A code shorter than six characters is refused, so "12345" is rejected
                        // while any longer code passes this check.
                        if (getPhoneCode().length < 6) {
                            toastShow("请输入6位验证码")
                            return
                        }
                    }
                } else {
                    if (getPasswordText().isEmpty()) {
                        toastShow("请输入密码")
                        return
                    }
                }
                // With the box unticked, AgreementActivity opens instead of logging in;
                // agreementEvent can tick the box later, and the user must tap login again.
                if (!iv_agreement.isSelected) {
                    startActivity(Intent(this, AgreementActivity::class.java))
                    return
                }
                if (tv_type.isSelected)
                    mvpPresenter.accountNumberLogin(tel, getPasswordText(), loginType.toString())
                else
                    mvpPresenter.verificationCodeLogin(tel, getPhoneCode(), loginType.toString())
            }
            R.id.ivIsVisible -> {
                ivIsVisible.isSelected = !ivIsVisible.isSelected
                if (ivIsVisible.isSelected) {
                    etPassword.showPassword()
                } else {
                    etPassword.hidePassword()
                }
            }
        }
    }



    /**
     * 获取验证码按钮倒计时
     */
    private var mDownTimer: CountDownTimer? = null


    /**
     * The timer is built on the first call and reused, so each later call restarts the same
     * 60-second countdown.
     */
    override fun phoneCodeDownTimer() {
        if (mDownTimer == null) {
            mDownTimer = object : CountDownTimer(1 * 60 * 1000.toLong(), 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // Shows whole seconds left, so 42500 ms remaining reads "42s"; the button
                    // stays disabled until onFinish restores the recapture text and enables it.
                    findViewById<TextView>(R.id.tv_code)?.text = "${millisUntilFinished / 1000}s"
                    findViewById<TextView>(R.id.tv_code)?.isEnabled = false
                }

                override fun onFinish() {
                    findViewById<TextView>(R.id.tv_code)?.text = getString(R.string.recapture)
                    findViewById<TextView>(R.id.tv_code)?.isEnabled = true

                }
            }
        }
        mDownTimer?.start()
    }

    override fun finishLanding(isSkip: Boolean) {
        toastShow("登录成功")
        // A loginType of 1 without skip asks the presenter for the company list, which answers
        // through cooseCompany; any other case goes straight to MainActivity.
        if (loginType == 1 && !isSkip) {
            //获取关联的企业信息 登录操作完成之后
            mvpPresenter.getCompanyList()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            // ClosePage is posted before finishing so other subscribed screens can close as well.
            EventBus.getDefault().post(ClosePage(true))
            finish()
        }
    }

    override fun cooseCompany(list: List<ChooseCompanyBean>) {
        // Two or more companies open ChooseCompanyActivity with the list as JSON under
        // "data_json"; zero or one go straight to MainActivity.
        if (list.size > 1) {
            val intent = Intent(this@NewLoginActivity, ChooseCompanyActivity::class.java)
            intent.putExtra("data_json", Gson().toJson(list))
            startActivity(intent)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        EventBus.getDefault().post(ClosePage(true))
        finish()
    }

    override fun threePartyLanding(certCode: String, type: String) {
        // Passes the platform type and certificate code on for account binding, leaving this
        // screen open.
        BindingActivity.startMe(this, type, certCode, loginType.toString())
    }

    override fun getMessageFail(message: String?) {
        // A null message shows nothing.
        message?.let { toastShow(it) }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching views after destruction.
        mDownTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    override fun createPresenter(): NewLoginPresenter {
        return NewLoginPresenter(this)
    }

    /**
     * These lateinit fields are filled only in onClick, and the reads in onClick and the Weibo
     * branch of onActivityResult check isInitialized first.
     */
    lateinit var authInfo: AuthInfo
    lateinit var wiBo: IWBAPI


    //qq回调
    lateinit var listener: BaseUiListener
    lateinit var tencent: Tencent

    //微信
    lateinit var wxAPI: IWXAPI

    /**
     * Inner so that it can reach mvpPresenter and loginType of the enclosing activity.
     */
    inner class BaseUiListener : IUiListener {

        override fun onComplete(response: Any) {
            val jsonObject = response as JSONObject
            // An empty response object is dropped without a request.
            if (jsonObject.length() == 0) {
                return
            }
            try {
                // A missing access_token throws JSONException, which is caught and printed, so no
                // login is attempted.
                val accessToken = jsonObject.getString("access_token")
                if (accessToken.isNotEmpty()) {
                    Log.i("XXX", "qq-token")
                    // A non-empty QQ token is sent under type "3".
                    mvpPresenter.loginOther(accessToken, "3", loginType.toString())
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onError(e: com.tencent.tauth.UiError) {
        }

        override fun onCancel() {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the QQ login request code is routed to Tencent.
        if (Constants.REQUEST_LOGIN == requestCode) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener)
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is offered to the Weibo client once it exists, whatever the request code.
        if (this::wiBo.isInitialized) {
            wiBo.authorizeCallback(this, requestCode, resultCode, data)
        }
    }

    /** 根据手机号是否有效设置验证码按钮状态  */
    private fun judgeCode() {
        var mobile: String = getPhoneText()
        mobile = mobile.replace(" ", "")
        val isPhone = CheckUtil.isMobileNO(mobile)
        // Marks tv_code selected exactly when the number, with spaces removed, passes
        // CheckUtil.isMobileNO.
        tv_code.isSelected = isPhone
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LogInEvent(event: ThreeLogInEvent) {
        // Accepts a code only while a WeChat login is pending; clearing the flag first means a
        // repeated event cannot log in twice.
        if (event.otherCode.isNotEmpty() && thirdPartyLoginPending) {
            thirdPartyLoginPending = false
            mvpPresenter.loginOther(event.otherCode, event.type, loginType.toString())
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun agreementEvent(event: AgreementEvent) {
        // Ticks the agreement box on the main thread, so the next login tap passes the agreement
        // check.
        iv_agreement.isSelected = true
    }
}
