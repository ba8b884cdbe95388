/*
 * Collects a phone number, password and SMS code, and sends them with an external account value
 * and login type from the launching intent to BindingPresenter.otherLoginBind. The field values
 * are read on every tap rather than cached, and the presenter reports back through the BindingView
 * overrides here. Those overrides start the code countdown, show errors, or route the user to
 * company choice or the main screen. Intent extras are copied into fields in initData before any
 * listener can read them.
 */
package com.selralio.hycha.login.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.selralio.hycha.MainActivity
import com.selralio.hycha.R
import com.selralio.hycha.base.MvpUtilActivity
import com.selralio.hycha.login.bean.ChooseCompanyBean
import com.selralio.hycha.login.presenter.BindingPresenter
import com.selralio.hycha.login.view.BindingView
import com.selralio.hycha.util.CheckUtil
import com.selralio.hycha.util.PhoneUtil
import com.selralio.hycha.util.UltimateBarUtils
import com.selralio.hycha.util.kotlin.hidePassword
import com.selralio.hycha.util.kotlin.isShowPassword
import com.selralio.hycha.util.kotlin.showPassword
import kotlinx.android.synthetic.main.activity_register.*

class BindingActivity : MvpUtilActivity<BindingPresenter>(), BindingView {
    private var type: String = ""
    // Account value received from the launching intent and sent unchanged with every bind request;
    // empty string when the extra is absent.
    private var otherCode: String = ""
    // Also taken from the intent; finishLanding compares it to "1" to decide whether a company
    // list is fetched after a successful bind.
    private var loginType: String = ""
    override fun createPresenter(): BindingPresenter {
        return BindingPresenter(this)
    }

    /**定时器*/
    private var mDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBarUtils.statusBarLightMode(this) //亮
        // Must run before initView and initListener, because the synthetic view references resolve
        // against this layout and would be null before it is set.
        setContentView(R.layout.activity_register)
        initData()
        initView()
        initListener()
        loadData()
    }

    private fun initData() {
        // Each missing extra falls back to an empty string so the fields stay non-null; with no
        // extras at all the declared defaults are kept.
        intent?.extras?.let {
            type = it.getString(BUNDLE_BIND_TYPE_INT) ?: ""
            otherCode = it.getString(BUNDLE_BIND_ACCOUNT_STRING) ?: ""
            loginType = it.getString(LOGINTYPE) ?: ""
        }
    }

    private fun initView() {
        UltimateBarUtils.statusBarLightMode(this)
        // Top padding equal to the status bar height keeps the title row clear of the status bar
        // area.
        title_layout?.setPadding(0, getStatusBarHeight(), 0, 0)

        // The layout is named for registration, so the title and button text are replaced with
        // bind wording here.
        tvRegisterTitle?.text = StringUtils.getString(R.string.bind_account)
        btnRegister?.text = StringUtils.getString(R.string.bind)

        /**输入8-16位数字+字母大小写*/
        passwordInputHint()
    }

    private fun initListener() {
        title_back?.setOnClickListener { finish() }
        /**手机号*/
        inputPhoneListener()
        /**密码*/
        inputPasswordListener()
        /**获取验证码*/
        rlGetPhoneCode?.setOnClickListener {
            // Spaces are stripped by getPhoneText, so input shown as "138 0013 8000" is checked as
            // "13800138000".
            val phone = getPhoneText()
            // Three outcomes: a valid number requests a code, a non-empty invalid one gets the
            // format hint, and an empty field gets a prompt to enter a number.
            if (CheckUtil.isMobileNO(phone) && phone.isNotEmpty()) {
                mvpPresenter.getPhoneCode(phone)
            } else if (phone.isNotEmpty()) {
                toastShow(getString(R.string.input_phone_nums))
            } else {
                toastShow("请输入手机号")
            }
        }
        /**绑定*/
        btnRegister?.setOnClickListener {
            // Checks run top to bottom and only the first failing one shows a toast; the request
            // is sent only when all pass. Password length is inclusive, so 7 characters fail, 8
            // and 16 pass, and 17 fail, before the presenter's isPassword rule is applied. The
            // code needs at least 6 characters, and longer codes are not rejected here.
            when {
                getPhoneText().isEmpty() -> {
                    toastShow("请输入手机号")
                }
                !CheckUtil.isMobileNO(getPhoneText()) -> {
                    toastShow(getString(R.string.input_phone_nums))
                }
                getPasswordText().isEmpty() -> {
                    toastShow("请输入密码")
                }
                getPasswordText().length !in 8..16 -> {
                    toastShow(getString(R.string.password_tips))
                }
                !mvpPresenter.isPassword(getPasswordText()) -> {
                    toastShow(getString(R.string.password_tips))
                }
                getPhoneCode().isEmpty() -> {
                    toastShow("请输入验证码")
                }
                getPhoneCode().length < 6 -> {
                    toastShow("请输入6位验证码")
                }
                else -> {
                    // Sends the cleaned phone, password and code together with otherCode and
                    // loginType exactly as read from the intent.
                    mvpPresenter.otherLoginBind(
                        getPhoneText(),
                        getPasswordText(),
                        getPhoneCode(),
                        otherCode,
                        loginType
                    )
                }
            }
        }
    }

    private fun loadData() {

    }

    /**密码输入提示*/
    private fun passwordInputHint() {
        //最少8位，数字+字母大小写
        val textString = SpannableString("请设置密码 (最少8位，数字+字母大小写)")
        //字体
        val sizeSpan1 = AbsoluteSizeSpan(SizeUtils.dp2px(16f))
        //字体
        val sizeSpan2 = AbsoluteSizeSpan(SizeUtils.dp2px(13f))
        //前缀
        textString.setSpan(sizeSpan1, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        //后缀
        textString.setSpan(sizeSpan2, 5, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The hint is 21 characters long: the first 5 (the prompt) get 16dp text and characters 5
        // to 20 (the bracketed rule) get 13dp. Changing the wording means updating these offsets,
        // since setSpan throws when an end lies past the string length.
        etPassword?.hint = textString
    }

    /**输入监听*/
    private fun inputPhoneListener() {       //输入手机号
        val phoneUtil = PhoneUtil()
        // The watcher is attached once, and formatting of each edit is delegated to PhoneUtil,
        // which receives both the field and this watcher.
        etPhone.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reinstalled on every text change; returning false leaves each key event to the
                // field's normal handling.
                etPhone.setOnKeyListener { _, _, _ ->
                    false
                }
                phoneUtil.formatPhoneNumber(s, start, before, count, etPhone, this)
            }
        })
    }

    /**密码部分增加眼睛*/
    private fun inputPasswordListener() {
        // Toggles on the field's current visibility state and switches the eye icon in the same
        // branch, so the icon matches the field after each tap.
        rlPasswordEye?.setOnClickListener {
            if (etPassword.isShowPassword()) {
                etPassword.hidePassword()
                ivRegisterPwdEye.setImageResource(R.mipmap.unvisible)
            } else {
                etPassword.showPassword()
                ivRegisterPwdEye.setImageResource(R.mipmap.icon_visible)
            }
        }
    }

    /**
     * 得到手机号输入框的文字
     */
    private fun getPhoneText(): String {
        // Trimmed and with every inner space removed; this is the form used by all phone checks
        // and by the bind request. Returns an empty string when the field or its text is null.
        return etPhone?.editableText?.toString()?.trim()?.replace(" ", "") ?: ""
    }

    /**
     * 得到密码输入框的文字
     */
    private fun getPasswordText(): String {
        // Only outer whitespace is trimmed, so inner spaces count toward the 8–16 length check.
        return etPassword?.editableText?.toString()?.trim() ?: ""
    }

    /**
     * 得到手机验证码输入框的文字
     */
    private fun getPhoneCode(): String {
        return etPhoneCode?.editableText?.toString()?.trim() ?: ""
    }

    // With loginType "1" and isSkip false, the company list is requested instead of navigating;
    // every other combination goes straight to MainActivity.
    override fun finishLanding(isSkip: Boolean) {
        toastShow("登录成功")
        //loginType为1时判断是否需要选择公司
        if (loginType == "1" && !isSkip) {
            mvpPresenter.getCompanyList()
        } else {
            startActivity(Intent(this, MainActivity::class.java).addFlags(CLEAR_LOGIN))
        }
    }

    // Only two or more companies open the chooser, with the list serialised to JSON under
    // "data_json", the key ChooseCompanyActivity reads back. Zero or one company goes straight to
    // MainActivity.
    override fun cooseCompany(list: List<ChooseCompanyBean>) {
        if (list.size > 1) {
            startActivity(Intent(this, ChooseCompanyActivity::class.java).addFlags(CLEAR_LOGIN).apply {
                putExtra("data_json", Gson().toJson(list))
            })
        } else {
            startActivity(Intent(this, MainActivity::class.java).addFlags(CLEAR_LOGIN))
        }
    }

    /**
     * 60秒倒计时
     */
    override fun phoneCodeDownTimer() {
        // The timer is built once and reused, and later calls only start it again. Each tick shows
        // whole seconds left by integer division (42700 ms shows "42s") and keeps the code button
        // disabled until onFinish re-enables it with the retry text.
        if (mDownTimer == null) {
            mDownTimer = object : CountDownTimer(60000, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    tvGetPhoneCode?.text = "${millisUntilFinished / 1000}s"
                    rlGetPhoneCode?.isEnabled = false
                }

                override fun onFinish() {
                    tvGetPhoneCode?.text = getString(R.string.recapture)
                    rlGetPhoneCode?.isEnabled = true
                }
            }
        }
        mDownTimer?.start()
    }

    //====================校验===================

    /**
     * 根据手机号是否合法设置获取验证码的选中状态
     */
    private fun judgeCode() {
        tvGetPhoneCode.isSelected = CheckUtil.isMobileNO(getPhoneText())
    }

    // Null messages are dropped, so no empty toast appears.
    override fun getMessageFail(message: String?) {
        message?.let {
            toastShow(it)
        }
    }

    // Cancelling stops ticks from touching this screen's views after it is destroyed, and clearing
    // the field lets a later call rebuild the timer.
    override fun onDestroy() {
        super.onDestroy()
        if (mDownTimer != null) {
            mDownTimer!!.cancel()
            mDownTimer = null
        }
    }

    companion object {
        /***========从上一页面带入*/
        const val BUNDLE_BIND_TYPE_INT = "bundle_bind_type"
        /**
         * Key for the value that initData reads into otherCode.
         */
        const val BUNDLE_BIND_ACCOUNT_STRING = "bundle_bind_loginType"
        const val LOGINTYPE= "loginType"
        /** Logged in: the login screens under this one close, as NewLoginActivity closes itself. */
        const val CLEAR_LOGIN = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        /**
         * Packs the three strings under the keys initData reads, with bindAccount ending up in
         * otherCode. No flags are added, so this screen stacks on top of the caller.
         */
        fun startMe(context: Context, type: String, bindAccount: String, loginType: String) {
            val intent = Intent(context, BindingActivity::class.java)
            val bundle = Bundle()
            bundle.putString(BUNDLE_BIND_TYPE_INT, type)
            bundle.putString(BUNDLE_BIND_ACCOUNT_STRING, bindAccount)
            bundle.putString(LOGINTYPE, loginType)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
