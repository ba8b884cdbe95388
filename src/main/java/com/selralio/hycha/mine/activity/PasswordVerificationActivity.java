/*
 * Asks for the current login or pay password before the user may change it. The entry is salted
 * and MD5-hashed, then checked by the presenter, and on success UpdatePasswordActivity opens with
 * the plaintext old password and this screen closes. The type extra selects login (1) or pay (2)
 * rules for the title, the input limits and the presenter call. A WhetherToCloseEvent on EventBus
 * can also close the screen.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.strings.StringUtils2;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.event.WhetherToCloseEvent;
import com.selralio.hycha.login.activity.ForgetPasswordActivity;
import com.selralio.hycha.mine.presenter.PasswordVerificationPresenter;
import com.selralio.hycha.mine.view.PasswordVerificationView;
import com.selralio.hycha.util.MD5Util;
import com.selralio.hycha.util.UltimateBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordVerificationActivity extends MvpUtilActivity<PasswordVerificationPresenter> implements PasswordVerificationView, View.OnClickListener {

    private TextView tvNextStep;
    //忘记密码
    private TextView tvForgetPassword;
    private EditText etOldPassword;
    private TextView tvWrongPassword;

    /**
     * 1修改登录密码,2修改支付密码
     */
    private int type;
    /**
     * Trimmed plaintext entry, kept so it can be handed to the update screen once the check
     * succeeds.
     */
    private String strOldPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.update_password_activity);
        Intent intent = getIntent();
        // A missing extra falls back to 1, the login password.
        type = intent.getIntExtra("type", 1);
        initView();
    }

    private void initView() {
        // Registration must happen before any WhetherToCloseEvent is posted, or
        // onLoginStateChangedEvent will not receive it.
        EventBus.getDefault().register(this);
        LinearLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        TextView tvTitle = findViewById(R.id.title_name);
        etOldPassword = findViewById(R.id.etOldPassword);
        tvForgetPassword = findViewById(R.id.tvForgetPassword);
        tvWrongPassword = findViewById(R.id.tvWrongPassword);
        tvTitle.setText(type==1? "修改密码":"修改支付密码");
        tvNextStep = findViewById(R.id.tvNextStep);
        findViewById(R.id.image_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNextStep.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides the previous error, so a stale message does not stay under
                // corrected input.
                tvWrongPassword.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (type==1){
            // Login passwords accept only the characters listed in the password_rule string
            // resource, up to 16 characters.
            etOldPassword.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.password_rule)));
            // Raw type only, so the digits key listener above stays.
            etOldPassword.setRawInputType(InputType.TYPE_CLASS_TEXT);
            etOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }else {
            // Pay passwords are numeric and capped at 6 digits.
            etOldPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            etOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
    }

    @Override
    public PasswordVerificationPresenter createPresenter() {
        return new PasswordVerificationPresenter(this);
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvForgetPassword:
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                // The type is forwarded so the forgot-password flow resets the same kind of
                // password.
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            case R.id.tvNextStep:
                strOldPassword = StringUtils2.getTrimmedEditText(etOldPassword);
                // Empty input, including input that was only spaces before trimming, shows the
                // error and sends nothing.
                if (TextUtils.isEmpty(strOldPassword)) {
                    tvWrongPassword.setVisibility(View.VISIBLE);
                    tvWrongPassword.setText("请输入原密码");
                    return;
                }
                // The server receives only a hash: the input with a fixed suffix appended, run
                // through MD5Util.md5Decode32.
                String saltedPassword = strOldPassword + "YOUR_PASSWORD_SALT";
                String password = MD5Util.md5Decode32(saltedPassword);

                // Login and pay passwords are checked by different presenter calls with the same
                // hash.
                if (type==1){
                    mvpPresenter.passwordVerification(password);
                }else {
                    mvpPresenter.checkPayPassword(password);
                }
                break;
        }

    }

    @Override
    public void passwordVerification(BaseBean<String> data) {
        if (data.getCode()==200){
            tvWrongPassword.setVisibility(View.GONE);
            Intent intent = new Intent(this, UpdatePasswordActivity.class);
            intent.putExtra("strOldPassword", strOldPassword);
            intent.putExtra("type", type);
            startActivity(intent);

            // Finishing means Back from the update screen skips this check.
            finish();
        }else {
            tvWrongPassword.setVisibility(View.VISIBLE);
            tvWrongPassword.setText("密码错误");
            tvWrongPassword.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChangedEvent(WhetherToCloseEvent whetherToCloseEvent) {
        // Only events whose flag is true close the screen; false events are ignored.
        if (whetherToCloseEvent.isWhether_to_close()){
            finish();
        }
    }
}
