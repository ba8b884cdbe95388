/*
 * Runs the first step of resetting a password: it takes a phone number, asks the presenter to send
 * a verification code, and checks the entered code before moving on. The "type" extra picks the
 * flow, and the flow decides which scene value is sent with the code request and which presenter
 * call checks the code. When the presenter reports success through forgetPassword, it opens
 * SetNewPasswordActivity with the phone and code. It stays registered on EventBus so it can close
 * itself once that next page posts a ClosePage event.
 */
package com.selralio.hycha.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.strings.StringUtils2;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.event.ClosePage;
import com.selralio.hycha.login.presenter.ForgetPasswordPresenter;
import com.selralio.hycha.login.view.ForgetPasswordView;
import com.selralio.hycha.util.CheckUtil;
import com.selralio.hycha.util.PhoneUtil;
import com.selralio.hycha.util.ToastUtil;
import com.selralio.hycha.util.UltimateBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordActivity extends MvpUtilActivity<ForgetPasswordPresenter> implements ForgetPasswordView, View.OnClickListener {

    private EditText etTelephone;
    private EditText etCode;
    private TextView ivIsVisible;
    private TextView tvLogin;
    /**
     * Formatter that receives every edit to the phone field.
     */
    private PhoneUtil phoneUtil;

    /**
     * Sixty-second resend lock on the get-code button, started only after a successful code
     * request.
     */
    private CountDownTimer countDownTimer;
    /**
     * Flow selector read from the "type" extra: 1 means the login-password flow, any other value
     * means the pay-password flow.
     */
    private int type;
    /**
     * Phone number with spaces removed, refreshed on every click and later passed on to
     * SetNewPasswordActivity.
     */
    private String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_forget_password);
        Intent intent = getIntent();
        // Defaults to 1, so an intent without the extra opens the login-password flow.
        type = intent.getIntExtra("type", 1);
        initView();
        // Must be created before any code request can succeed, because getCode starts this timer.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left, for example 59000 ms gives "59s", and keeps the
                // button disabled so no second request can start mid-countdown.
                ivIsVisible.setText(millisUntilFinished / 1000 + "s");
                ivIsVisible.setEnabled(false);
            }

            @Override
            public void onFinish() {
                ivIsVisible.setText(getString(R.string.recapture));
                ivIsVisible.setEnabled(true);
            }
        };
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so closePage can run only while the page
        // exists.
        EventBus.getDefault().register(this);
        FrameLayout l_head = findViewById(R.id.l_head);
        // Pushes the header below the status bar, because statusBarLightMode lets content sit
        // under it.
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        findViewById(R.id.image_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_name)).setText(type == 1 ? "" : "忘记支付密码");
        etTelephone = findViewById(R.id.et_telephone);
        etCode = findViewById(R.id.etCode);
        ivIsVisible = findViewById(R.id.iv_is_visible);
        tvLogin = findViewById(R.id.tv_login);
        ivIsVisible.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        phoneUtil = new PhoneUtil();
        //电话输入处理
        etTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etTelephone.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        return false;
                    }
                });
                //交给工具类做处理
                phoneUtil.formatPhoneNumber(s, start, before, count, etTelephone, this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void judgeCode() {
        String completePhone = etTelephone.getText().toString().trim().replaceAll(" +", "");
        if (CheckUtil.isMobileNO(completePhone)) {
            ivIsVisible.setSelected(true);
        } else {
            ivIsVisible.setSelected(false);
        }
    }

    /**
     * 关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(ClosePage closePage) {
        // Only an event carrying true closes the page; SetNewPasswordActivity posts true after a
        // successful reset.
        if (closePage.isClosePage()) {
            finish();
        }
    }

    @Override
    public ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this);
    }


    @Override
    public void getCode(BaseBean<String> baseBean) {
        String msg = baseBean.getMsg();
        // Only code 200 starts the countdown and swaps the server message for a fixed success
        // text; any other code shows the server message as it is.
        if (baseBean.getCode() == 200) {
            countDownTimer.start();
            msg = "验证码发送成功";
        }
        ToastUtil.showToastCenter(msg);
    }

    @Override
    public void getMessageFail(String error) {
        toastShowCenter(error);
    }

    @Override
    public void onClick(View v) {
        // Removes every run of spaces, so a formatted entry such as "123 4567 8901" becomes
        // "12345678901" before it is validated.
        phone = etTelephone.getText().toString().trim().replaceAll(" +", "");
        switch (v.getId()) {
            case R.id.iv_is_visible:
                if (TextUtils.isEmpty(phone)) {
                    toastShow("请输入手机号");
                } else if (!CheckUtil.isMobileNO(phone)) {
                    toastShow("请输入正确的手机号");
                } else {
                    // Scene "4" is used for the login-password flow and "3" for the pay-password
                    // flow.
                    if (type == 1) {
                        mvpPresenter.getCode(phone, "4");
                    } else {
                        mvpPresenter.getCode(phone, "3");
                    }
                }
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(phone)) {
                    toastShow("请输入手机号");
                } else if (!CheckUtil.isMobileNO(phone)) {
                    toastShow("请输入正确的手机号");
                } else {
                    String code = StringUtils2.getTrimmedEditText(etCode);
                    if (TextUtils.isEmpty(code)) {
                        toastShow("请输入验证码");
                    } else if (code.length() < 6) {
                        toastShow("请输入6位验证码");
                    } else {
                        if (type == 1) {
                            // The login flow checks the code through forgetPassword with an empty
                            // password, and a 200 reply to that call opens the next page.
                            mvpPresenter.forgetPassword(StringUtils2.getTrimmedEditText(etCode), "4", "", phone);
                        } else {
                            mvpPresenter.codeCheck(phone, code);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void forgetPassword(BaseBean<String> baseBean) {
        if (baseBean.getCode() == 200) {
            Intent intent = new Intent(this, SetNewPasswordActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("telPhone", phone);
            intent.putExtra("code", etCode.getText().toString().trim());
            startActivity(intent);
        } else {
            toastShow(baseBean.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks no longer touch the views of the destroyed page.
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }
}
