/*
 * Takes the new password as the second step after ForgetPasswordActivity, using the type, phone
 * and code that page passes in its intent. The type sets the input rules: type 1 allows 8 to 16
 * characters from the password_rule set and must pass the presenter's isPassword check, while any
 * other type needs exactly six digits. A valid password has a fixed suffix appended, goes through
 * MD5Util.md5Decode32, and is sent through the presenter. When forgetPassword reports success, it
 * posts ClosePage so the earlier page closes, then finishes itself.
 */
package com.selralio.hycha.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.strings.StringUtils2;

import com.blankj.utilcode.util.SizeUtils;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.event.ClosePage;
import com.selralio.hycha.login.presenter.SetNewPasswordPresenter;
import com.selralio.hycha.login.view.SetNewPasswordView;
import com.selralio.hycha.util.MD5Util;
import com.selralio.hycha.util.UltimateBarUtils;

import org.greenrobot.eventbus.EventBus;

public class SetNewPasswordActivity extends MvpUtilActivity<SetNewPasswordPresenter> implements SetNewPasswordView, View.OnClickListener {
    /**
     * Last submitted password, trimmed, before the suffix is added.
     */
    private String password;
    private EditText etPassword;
    private ImageView ivIsVisible;
    private TextView tvLogin;
    private int type;
    /**
     * Phone and code come from ForgetPasswordActivity and are sent again together with the new
     * password in the type 1 flow.
     */
    private String telPhone;
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_set_new_password);
        type = getIntent().getIntExtra("type", 1);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        telPhone = intent.getStringExtra("telPhone");
        code = intent.getStringExtra("code");
        FrameLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        findViewById(R.id.image_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_name)).setText(type == 1 ? "" : "忘记支付密码");
        etPassword = findViewById(R.id.et_password);
        ivIsVisible = findViewById(R.id.iv_is_visible);
        tvLogin = findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        if (type == 1) {
            // The hint is 22 characters long: the first 6 are sized at 16dp and characters 6 to 22
            // at 13dp, so changing the text means changing both span ranges or setSpan will fail.
            SpannableString spannableString = new SpannableString("请输入新密码 (最少8位，数字+字母大小写)");
            AbsoluteSizeSpan a1 = new AbsoluteSizeSpan(SizeUtils.dp2px(16));
            AbsoluteSizeSpan a2 = new AbsoluteSizeSpan(SizeUtils.dp2px(13));
            spannableString.setSpan(a1, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(a2, 6, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            etPassword.setHint(spannableString);
        } else {
            SpannableString spannableString = new SpannableString("请输入新的6位数字密码");
            etPassword.setHint(spannableString);
        }

        ivIsVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the password is shown: a selected toggle switches back to
                // masking, and an unselected one switches to plain text.
                etPassword.setTransformationMethod(ivIsVisible.isSelected() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                ivIsVisible.setSelected(!ivIsVisible.isSelected());
                // Moves the cursor back to the end of the text after the transformation is
                // swapped.
                etPassword.setSelection(etPassword.getText().length());
            }
        });
        if (type == 1) {
            // Limits the characters that can be typed to those listed in the password_rule string
            // resource.
            etPassword.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.password_rule)));
            // Raw type only, so the digits key listener above and the masking stay.
            etPassword.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            InputFilter[] filters = new InputFilter[]{
                    new InputFilter.LengthFilter(16),
            };
            etPassword.setFilters(filters);

        } else {
            // Numeric password input, so only digits are entered, and the filter below limits the
            // entry to six.
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            InputFilter[] filters = new InputFilter[]{
                    new InputFilter.LengthFilter(6),
            };
            etPassword.setFilters(filters);
        }
    }

    @Override
    public SetNewPasswordPresenter createPresenter() {
        return new SetNewPasswordPresenter(this);
    }


    @Override
    public void getMessageFail(String error) {
        toastShowCenter(error);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                password = StringUtils2.getTrimmedEditText(etPassword);
                if (TextUtils.isEmpty(password)) {
                    toastShow("请输入密码");
                    return;
                }
                if (type == 1) {
                    // Both checks apply in the type 1 flow: for example, "abc12345" passes the
                    // length check and then still depends on isPassword.
                    if (password.length() < 8 || !mvpPresenter.isPassword(password)) {
                        toastShow(getString(R.string.password_tips));
                        return;
                    }
                } else {
                    if (password.length() != 6) {
                        toastShow("支付密码必须为6位数字");
                        return;
                    }
                }
                // Both flows send only this transformed value and never the plain password.
                String hashedPassword = MD5Util.md5Decode32(password + "YOUR_PASSWORD_SALT");
                if (type == 1) {
                    mvpPresenter.forgetPassword(code, "4", hashedPassword, telPhone);
                } else {
                    // The pay-password flow sends the new value with scene "2" and does not pass
                    // the phone or the verification code.
                    mvpPresenter.updatePayPassword("2", hashedPassword, "", "", "");
                }
                break;
        }
    }

    @Override
    public void forgetPassword(BaseBean<String> baseBean) {
        // A 200 reply shows the flow's success text, tells ForgetPasswordActivity to close through
        // ClosePage, and then closes this page, so the user goes back past both pages.
        if (baseBean.getCode() == 200) {
            toastShow(type == 1 ? "密码修改成功" : "支付密码修改成功");
            EventBus.getDefault().post(new ClosePage(true));
            finish();
        } else {
            // Any other code keeps the page open and shows the server message, so the user can try
            // again.
            toastShowCenter(baseBean.getMsg());
        }
    }
}
