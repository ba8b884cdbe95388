/*
 * Static screen shown after a password change succeeds; it offers only ways to close it.
 */
package com.selralio.hycha.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.mine.listeners.PasswordSucceededCloseListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.util.UltimateBarUtils;

/**
 * 修改密码成功的页面
 * */
public class PasswordSucceededActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_password_succeeded);
        initView();
    }

    private void initView() {
        LinearLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0,getStatusBarHeight(),0,0);
        findViewById(R.id.image_flash).setOnClickListener(new PasswordSucceededCloseListener(this));
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute requires; it
     * closes the screen.
     */
    public void fanhui(View view) {
        finish();
    }
}
