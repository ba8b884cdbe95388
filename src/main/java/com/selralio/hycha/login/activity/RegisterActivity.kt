/*
 * Registration screen that checks a phone number, password and SMS code on the device and passes
 * valid input to RegisterPresenter to request a code or register. onCreate sets the layout before
 * initView and initListener look up views by id. On every phone edit, the watcher passes the
 * change to PhoneUtil, then refreshes the tick icon and the code button's selected state. onClick
 * validates the fields in order and shows only the first failing tip. The RegisterView callback
 * phoneCodeDownTimer runs a shared 60-second CountDownTimer, which onDestroy cancels.
 */
package com.selralio.hycha.login.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.selralio.hycha.R
import com.selralio.hycha.base.MvpUtilActivity
import com.selralio.hycha.login.presenter.RegisterPresenter
import com.selralio.hycha.login.view.RegisterView
import com.selralio.hycha.util.CheckUtil
import com.selralio.hycha.util.PhoneUtil
import com.selralio.hycha.util.UltimateBarUtils
import com.selralio.hycha.util.kotlin.gone
import com.selralio.hycha.util.kotlin.hidePassword
import com.selralio.hycha.util.kotlin.isShowPassword
import com.selralio.hycha.util.kotlin.showPassword
import com.selralio.hycha.util.kotlin.visible
import com.selralio.hycha.view.edittext.CellPhoneNumberEditText

/**
 * 注册页面
 */
class RegisterActivity : MvpUtilActivity<RegisterPresenter>(), RegisterView, View.OnClickListener {

    /**
     * Hands the presenter this activity as its RegisterView.
     */
    override fun createPresenter(): RegisterPresenter = RegisterPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBarUtils.statusBarLightMode(this)
        setContentView(R.layout.activity_register)

        initData()

        initView()
        initListener()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from writing to views of a destroyed activity;
        // clearing the field lets phoneCodeDownTimer build a new timer.
        mDownTimer?.let {
            it.cancel()
            mDownTimer = null
        }
    }

    /**
     * Validity comes from getPhoneText(), with spaces stripped; the parameter only gates null and
     * length. The tick icon shows only when the length is at least 11 and isMobileNO passes, and
     * is hidden otherwise.
     */
    private fun checkPhone(phone: CharSequence? = getPhoneText()): Boolean {
        var isFit = false

        if (phone != null) {
            isFit = CheckUtil.isMobileNO(getPhoneText())
            if (phone.length >= 11) {
                if (isFit) {
                    findViewById<ImageView>(R.id.ivPhoneTip)?.visible()
                    return isFit
                } else
                    findViewById<ImageView>(R.id.ivPhoneTip)?.gone()
            } else
                findViewById<ImageView>(R.id.ivPhoneTip)?.gone()
        }


        return isFit
    }

    /**
     * 获取输入电话号码的文本
     */
    private fun getPhoneText(): String = findViewById<CellPhoneNumberEditText>(R.id.etPhone)
        ?.editableText?.toString()?.trim()?.replace(" ", "") ?: ""

    /**
     * 获取密码
     */
    private fun getPasswordText(): String =
        findViewById<EditText>(R.id.etPassword)?.editableText?.toString()?.trim() ?: ""

    /**
     * 获取验证码
     */
    private fun getPhoneCode(): String =
        findViewById<EditText>(R.id.etPhoneCode)?.editableText?.toString()?.trim() ?: ""


    private fun inputPhoneListener() {
        val phoneUtil = PhoneUtil()
        findViewById<CellPhoneNumberEditText>(R.id.etPhone).also {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int, //起始光标
                    before: Int,//转化前大小
                    count: Int //转化后大小
                ) {
                    // This key listener is reinstalled on every change and returns false, so no
                    // key is consumed.
                    it.setOnKeyListener { v, keyCode, event ->
                        return@setOnKeyListener false
                    }
                    // Inside the anonymous object, this is the TextWatcher, not the activity;
                    // PhoneUtil gets the change range, the field and the watcher.
                    phoneUtil.formatPhoneNumber(s, start, before, count, it, this)
                    // Runs after formatting, so both checks read the current text with spaces
                    // removed.
                    checkPhone()   //1.判断输入的是不是手机号
                    judgeCode()    //2.判断是否可以获取验证码
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
        }
    }

    /**
     * Selection only changes how the button looks; onClick still revalidates before requesting a
     * code.
     */
    private fun judgeCode() {
        findViewById<TextView>(R.id.tvGetPhoneCode).apply {
            this.isSelected = CheckUtil.isMobileNO(getPhoneText())
        }
    }

    /**
     * Each tap flips the password field between shown and hidden and swaps the eye icon to match;
     * the unvisible icon means hidden.
     */
    private fun inputPasswordListener() {
        findViewById<RelativeLayout>(R.id.rlPasswordEye)?.also {
            it.setOnClickListener {
                if (findViewById<EditText>(R.id.etPassword).isShowPassword()) {
                    findViewById<EditText>(R.id.etPassword).hidePassword()
                    findViewById<ImageView>(R.id.ivRegisterPwdEye).setImageResource(R.mipmap.unvisible)
                } else {
                    findViewById<EditText>(R.id.etPassword).showPassword()
                    findViewById<ImageView>(R.id.ivRegisterPwdEye).setImageResource(R.mipmap.icon_visible)
                }
            }
        }
    }


    private fun initData(){
    }


    private fun initView() {
        UltimateBarUtils.statusBarLightMode(this)
        // Top padding equal to the status bar height keeps the title row below the status bar.
        findViewById<LinearLayout>(R.id.title_layout)?.setPadding(
            0, getStatusBarHeight(), 0, 0
        )
        findViewById<TextView>(R.id.tvRegisterTitle)?.text =
            StringUtils.getString(R.string.register_an_account)
        findViewById<TextView>(R.id.btnRegister)?.text = StringUtils.getString(R.string.register)
        passwordInputHint()
    }

    private fun passwordInputHint() {
        // The text is 21 characters long; the span indices below depend on it, so edit them
        // together.
        val builder = SpannableString("请设置密码 (最少8位，数字+字母大小写)")
        val bigSize = AbsoluteSizeSpan(SizeUtils.dp2px(16F))
        val smallSize = AbsoluteSizeSpan(SizeUtils.dp2px(13F))
        // Characters 0 to 4, the leading prompt, use 16dp and characters 5 to 20 use 13dp; the
        // spans only style the hint.
        builder.setSpan(bigSize, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(smallSize, 5, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<EditText>(R.id.etPassword)?.hint = builder
    }


    /**
     * Both the code button and the register button use the activity as listener, so their handling
     * lives in onClick.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.title_back)?.setOnClickListener {
            finish()
        }

        // 输入电话号码监听
        inputPhoneListener()
        //密码输入框监听
        inputPasswordListener()

        // 获取验证码
        findViewById<RelativeLayout>(R.id.rlGetPhoneCode)?.setOnClickListener(this)

        // 注册
        findViewById<TextView>(R.id.btnRegister)?.setOnClickListener(this)
    }

    private fun loadData(){

    }


    //倒计时
    private var mDownTimer: CountDownTimer? = null

    /**
     * 开启验证码倒计时
     */
    override fun phoneCodeDownTimer() {
        // The timer is built once and reused; start() restarts it from 60 seconds at one tick per
        // second.
        if (mDownTimer == null) {
            mDownTimer = object : CountDownTimer(1000 * 60, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.tvGetPhoneCode)?.text =
                        millisUntilFinished.div(1000).toString() + "s"
                    // Disabling the container on every tick blocks a second code request while the
                    // countdown runs.
                    findViewById<RelativeLayout>(R.id.rlGetPhoneCode)?.isEnabled = false
                }

                override fun onFinish() {
                    findViewById<TextView>(R.id.tvGetPhoneCode)?.text =
                        getString(R.string.recapture)
                    // The button is re-enabled only after the full minute, now showing the
                    // recapture text.
                    findViewById<RelativeLayout>(R.id.rlGetPhoneCode)?.isEnabled = true
                }
            }
        }
        mDownTimer?.start()
    }

    /**
     * 失败回调
     */
    override fun getMessageFail(message: String?) {
        // A null message shows no toast.
        message?.let { toastShow(it) }
    }

    //onclick事件处理
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlGetPhoneCode -> {
                // An empty number and an invalid number get different tips; the tip is hidden only
                // once the number passes.
                if (getPhoneText().isEmpty()) {
                    findViewById<TextView>(R.id.tvPhoneTip).visible()
                    findViewById<TextView>(R.id.tvPhoneTip).text = "请输入手机号"
                    return
                }
                if (!CheckUtil.isMobileNO(getPhoneText())) {
                    findViewById<TextView>(R.id.tvPhoneTip).visible()
                    findViewById<TextView>(R.id.tvPhoneTip).text = "请输入正确的手机号"
                    return
                }
                findViewById<TextView>(R.id.tvPhoneTip).gone()
                mvpPresenter.getPhoneCode(getPhoneText())
            }
            // Checks run in order (phone, then password, then code), and each one returns at its
            // first failure, so only one tip group changes per tap.
            R.id.btnRegister -> {
                if (getPhoneText().isEmpty()) {
                    findViewById<TextView>(R.id.tvPhoneTip).visible()
                    findViewById<TextView>(R.id.tvPhoneTip).text = "请输入手机号"
                    return
                }
                if (!CheckUtil.isMobileNO(getPhoneText())) {
                    findViewById<TextView>(R.id.tvPhoneTip).visible()
                    findViewById<TextView>(R.id.tvPhoneTip).text = "请输入正确的手机号"
                    return
                }
                findViewById<TextView>(R.id.tvPhoneTip).gone()
                if (getPasswordText().isEmpty()) {
                    findViewById<TextView>(R.id.tv_pass_tips).visible()
                    findViewById<TextView>(R.id.tv_pass_tips).text = "请输入密码"
                    return
                }
                // The password must be 8 to 16 characters long and pass the presenter's
                // isPassword; either failure shows the same tip.
                if (getPasswordText().length !in 8..16 || !mvpPresenter.isPassword(getPasswordText())) {
                    findViewById<TextView>(R.id.tv_pass_tips).visible()
                    findViewById<TextView>(R.id.tv_pass_tips).text = "密码必须为8位以上数字字母大小写"
                    return
                }
                findViewById<TextView>(R.id.tv_pass_tips).gone()
                if (getPhoneCode().isEmpty()) {
                    findViewById<TextView>(R.id.tv_code_tips).visible()
                    findViewById<TextView>(R.id.tv_code_tips).text = "请输入验证码"
                    return
                }
                // The empty case has already returned, so this range rejects lengths 1 to 5. For
                // example, "12345" is rejected, while "123456" and "1234567" both pass.
                if (getPhoneCode().length in 0..5) {
                    findViewById<TextView>(R.id.tv_code_tips).visible()
                    findViewById<TextView>(R.id.tv_code_tips).text = "请输入6位验证码"
                    return
                }
                findViewById<TextView>(R.id.tv_code_tips).gone()
                // Sends the phone number with spaces removed, plus the trimmed password and code.
                mvpPresenter.register(getPhoneText(), getPasswordText(), getPhoneCode())
            }
            else -> {

            }
        }
    }

}
