/*
 * Entry screen for the pay password with set, forgot and change actions. Each action reads the
 * ifSet flag of the stored user: 1 means a pay password exists. Setting opens the success page if
 * one exists, otherwise the setup page; forgot and change open their flows with type 2 only when
 * one exists, otherwise a dialog offers to go to setup.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mine.listeners.PayPasswordCloseListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.CurrencyDialog;
import com.selralio.hycha.login.activity.ForgetPasswordActivity;
import com.selralio.hycha.mine.presenter.PayPasswordPresenter;
import com.selralio.hycha.mine.view.PayPasswordView;
import com.selralio.hycha.util.UltimateBarUtils;

/**
 * 支付密码设置页面
 * */
public class PayPasswordActivity extends MvpUtilActivity<PayPasswordPresenter> implements PayPasswordView, View.OnClickListener {
    private TextView title_name,tv_set,tv_forget,tv_modify;
    /**
     * Created on first use in showTips and reused afterwards.
     */
    private CurrencyDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_pay_password);
        initView();
    }

    private void initView() {
        LinearLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0,getStatusBarHeight(),0,0);
        title_name = findViewById(R.id.title_name);
        title_name.setText("支付密码");
        findViewById(R.id.image_flash).setOnClickListener(new PayPasswordCloseListener(this));

        tv_set = findViewById(R.id.tv_set);
        tv_forget = findViewById(R.id.tv_forget);
        tv_modify = findViewById(R.id.tv_modify);

        tv_set.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_modify.setOnClickListener(this);
    }


    @Override
    public PayPasswordPresenter createPresenter() {
        return new PayPasswordPresenter(this);
    }

    @Override
    public void getMessageFail(String msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_set:
                // ifSet is read from the stored user on each click, so it reflects whatever that
                // stored user holds at the time of the click.
                if (UserManager.getUserBean().getUserInfo().getIfSet()==1){
                    startActivity(new Intent(this, PasswordSucceededActivity.class));
                }else {
                    startActivity(new Intent(this, SetUpPayPasswordActivity.class));
                }
                break;
            case R.id.tv_forget:
                if (UserManager.getUserBean().getUserInfo().getIfSet()==1){
                    // Type 2 selects the pay password in the forgot-password flow.
                    startActivity(new Intent(this, ForgetPasswordActivity.class).putExtra("type",2));
                }else {
                    showTips();
                }
                break;
            case R.id.tv_modify:
                if (UserManager.getUserBean().getUserInfo().getIfSet()==1){
                    // Type 2 makes the verification screen check the current pay password with
                    // 6-digit numeric input.
                    startActivity(new Intent(this, PasswordVerificationActivity.class).putExtra("type",2));
                }else {
                    showTips();
                }
                break;
        }
    }

    private void showTips(){
        if (dialog==null){
            dialog = new CurrencyDialog(this, "您还没有设置支付密码，请前往设置", "去设置", "取消");
            dialog.setListener(new CurrencyDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI() {
                    // The dialog's listener opens the pay password setup screen.
                    startActivity(new Intent(PayPasswordActivity.this, SetUpPayPasswordActivity.class));
                }
            });
        }
        dialog.show();
    }
}
