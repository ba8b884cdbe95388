package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.event.WhetherToCloseEvent;
import com.selralio.hycha.mine.presenter.UpdatePasswordPresenter;
import com.selralio.hycha.mine.view.UpdatePasswordView;
import com.selralio.hycha.util.MD5Util;
import com.selralio.hycha.util.UltimateBarUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置新密码（原密码已在 PasswordVerificationActivity 验证过）。
 * type 1 修改登录密码（8-16 位，数字+字母），type 2 修改支付密码（6 位数字）。
 */
public class UpdatePasswordActivity extends MvpUtilActivity<UpdatePasswordPresenter> implements UpdatePasswordView {

    /**
     * 1修改登录密码,2修改支付密码
     */
    private int type;
    private String strOldPassword;
    private EditText et_new_password;
    private EditText et_repeat_password;
    private TextView tv_tips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_update_password);
        Intent intent = getIntent();
        // Defaults to 1 (login password) when the extra is missing. Any value other than 1 is
        // handled as the pay password.
        type = intent.getIntExtra("type", 1);
        // This can be null. The "same as old password" check then never fails.
        strOldPassword = intent.getStringExtra("strOldPassword");
        initView();
    }

    private void initView() {
        LinearLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        ((TextView) findViewById(R.id.title_name)).setText(type == 1 ? "修改密码" : "修改支付密码");
        findViewById(R.id.image_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_new_password = findViewById(R.id.et_new_password);
        et_repeat_password = findViewById(R.id.et_repeat_password);
        tv_tips = findViewById(R.id.tv_tips);
        if (type == 1) {
            et_new_password.setHint("请输入新密码 (8-16位，数字+字母)");
            et_repeat_password.setHint("请再次输入新密码");
            for (EditText editText : new EditText[]{et_new_password, et_repeat_password}) {
                // 先设密码输入类型（隐藏明文），再限定可输入的字符
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Characters outside password_rule cannot be typed. The 16-character cap matches
                // the upper end of the 8-16 rule.
                editText.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.password_rule)));
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            }
        } else {
            et_new_password.setHint("请输入新的6位数字支付密码");
            et_repeat_password.setHint("请再次输入新的支付密码");
            for (EditText editText : new EditText[]{et_new_password, et_repeat_password}) {
                // Numeric password keyboard, capped at 6 digits to match the pay password rule.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            }
        }
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String password = et_new_password.getText().toString().trim();
        String repeat = et_repeat_password.getText().toString().trim();
        String error = null;
        if (TextUtils.isEmpty(password)) {
            error = type == 1 ? "请输入新密码" : "请输入新的支付密码";
        } else if (type == 1 && !password.matches("^(?=.*\\d)(?=.*[a-zA-Z])[\\s\\S]{8,16}$")) {
            error = getString(R.string.password_tips);
        } else if (type != 1 && !password.matches("\\d{6}")) {
            error = "支付密码必须为6位数字";
        } else if (password.equals(strOldPassword)) {
            error = "新密码不能与原密码相同";
        } else if (!password.equals(repeat)) {
            error = "两次输入的密码不一致";
        }
        if (error != null) {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(error);
            return;
        }
        tv_tips.setVisibility(View.GONE);
        // Hashed the same way as in SetUpPayPasswordActivity: the same salt is appended before
        // MD5.
        String hash = MD5Util.md5Decode32(password + "YOUR_PASSWORD_SALT");
        if (type == 1) {
            mvpPresenter.updatePassword(hash);
        } else {
            // 成功后 presenter 提示"支付密码修改成功"并关闭本页
            mvpPresenter.updatePayPassword(hash, MD5Util.md5Decode32(repeat + "YOUR_PASSWORD_SALT"));
        }
    }

    @Override
    public UpdatePasswordPresenter createPresenter() {
        return new UpdatePasswordPresenter(this, this);
    }

    @Override
    public void updatePassword(BaseBean<String> baseBean) {
        // Only code 200 counts as success. Any other code shows the server message and keeps the
        // page open.
        if (baseBean.getCode() == 200) {
            toastShow("密码修改成功");
            // 通知还开着的原密码验证页一起关闭
            EventBus.getDefault().post(new WhetherToCloseEvent(true));
            finish();
        } else {
            toastShowCenter(baseBean.getMsg());
        }
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }
}
