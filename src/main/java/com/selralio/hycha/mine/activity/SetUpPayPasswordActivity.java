package com.selralio.hycha.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mine.listeners.SetUpPayPasswordCloseListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.mine.presenter.SetUpPayPasswordPresenter;
import com.selralio.hycha.mine.view.SetUpPayPasswordView;
import com.selralio.hycha.util.MD5Util;
import com.selralio.hycha.util.StringUtils;
import com.selralio.hycha.util.UltimateBarUtils;

/**
 * 设置支付密码：验证码发到本人手机号，输入两遍 6 位数字密码；
 * 成功后由 presenter 记下已设置并打开设置成功页。
 */
public class SetUpPayPasswordActivity extends MvpUtilActivity<SetUpPayPasswordPresenter> implements SetUpPayPasswordView, View.OnClickListener {

    private EditText ed_code;
    private TextView tv_code;
    private EditText et_password;
    private EditText et_password_two;
    private TextView tv_tips;
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_set_up_pay_password);
        initView();
    }

    private void initView() {
        LinearLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        ((TextView) findViewById(R.id.title_name)).setText("设置支付密码");
        findViewById(R.id.image_flash).setOnClickListener(new SetUpPayPasswordCloseListener(this));
        // 只显示打码后的本人手机号，验证码发到这个号码
        ((TextView) findViewById(R.id.tv_phone)).setText(StringUtils.hintTelePhone(UserManager.getTelPhone()));
        ed_code = findViewById(R.id.ed_code);
        tv_code = findViewById(R.id.tv_code);
        et_password = findViewById(R.id.et_password);
        et_password_two = findViewById(R.id.et_password_two);
        tv_tips = findViewById(R.id.tv_tips);
        tv_code.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public SetUpPayPasswordPresenter createPresenter() {
        return new SetUpPayPasswordPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                // The code always goes to the logged-in user's own number, never to a number typed
                // on the page.
                mvpPresenter.getCode(UserManager.getTelPhone());
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String code = ed_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String passwordTwo = et_password_two.getText().toString().trim();
        String error = null;
        if (TextUtils.isEmpty(code)) {
            error = "请输入验证码";
        } else if (code.length() < 6) {
            error = "请输入6位验证码";
        } else if (!password.matches("\\d{6}")) {
            error = "请输入6位的数字支付密码";
        } else if (TextUtils.isEmpty(passwordTwo)) {
            error = "请再次输入6位的数字支付密码";
        } else if (!password.equals(passwordTwo)) {
            error = "两次输入的密码不一致";
        }
        if (error != null) {
            // Only the first failing check is shown, in this order: code, password, confirmation.
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(error);
            return;
        }
        tv_tips.setVisibility(View.GONE);
        // 首次设置：type 1，本人手机号 + 验证码（codeType 3）
        String userPayPassword = MD5Util.md5Decode32(password + "YOUR_PASSWORD_SALT");
        mvpPresenter.updatePayPassword("1", userPayPassword, UserManager.getTelPhone(), code, "3");
    }

    /**
     * 验证码已发送：60 秒后才能重新获取
     */
    @Override
    public void getCode() {
        // The timer is created once and reused for every later successful send.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates. For example, 59600 ms left shows "59s".
                    tv_code.setText(millisUntilFinished / 1000 + "s");
                    // The button stays disabled until onFinish, so another code cannot be
                    // requested during the 60 s.
                    tv_code.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    tv_code.setText(getString(R.string.recapture));
                    tv_code.setEnabled(true);
                }
            };
        }
        countDownTimer.start();
        toastShowCenter("验证码发送成功");
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep updating tv_code after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
