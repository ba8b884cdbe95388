package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.login.activity.ChangePhoneNumberActivity;
import com.selralio.hycha.mine.presenter.AboutTheApplicationPresenter;
import com.selralio.hycha.mine.view.AboutTheApplicationView;
import com.selralio.hycha.util.UltimateBarUtils;
import com.selralio.hycha.web.H5Manager;

/**
 * 关于应用：版本号、消息推送开关，以及数据来源、营业执照、用户协议、隐私政策、第三方账号绑定、注销账户入口
 */
public class AboutTheApplicationActivity extends MvpUtilActivity<AboutTheApplicationPresenter> implements AboutTheApplicationView, View.OnClickListener {

    private Switch sw_push;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_about_the_application);
        // initView must run before getPushType, so that sw_push exists when the presenter's result
        // comes back through getSwitch.
        initView();
        //获取推送状态
        mvpPresenter.getPushType();
    }

    private void initView() {
        LinearLayout l_head = findViewById(R.id.l_head);
        // Pads the header by the status bar height so the title sits below the status bar.
        l_head.setPadding(0, getStatusBarHeight(), 0, 0);
        ((TextView) findViewById(R.id.title_name)).setText("关于应用");
        findViewById(R.id.image_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 V" + AppUtils.getAppVersionName());

        sw_push = findViewById(R.id.sw_push);
        // 只响应用户点击；getPushType 回来时 setChecked 不会触发提交
        sw_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Switch toggles itself before its click listener runs, so isChecked is already
                // the new state here. "1" turns push on and "0" turns it off.
                mvpPresenter.setPushType(sw_push.isChecked() ? "1" : "0");
            }
        });

        findViewById(R.id.tv_data_sources).setOnClickListener(this);
        findViewById(R.id.tv_business_license).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_three_party).setOnClickListener(this);
        findViewById(R.id.tv_log_off).setOnClickListener(this);
    }

    @Override
    public AboutTheApplicationPresenter createPresenter() {
        return new AboutTheApplicationPresenter(this);
    }

    /**
     * The presenter sets the switch from the fetched push state through this. A setChecked made
     * there does not fire the click listener, so nothing is sent back.
     */
    @Override
    public Switch getSwitch() {
        return sw_push;
    }

    @Override
    public void getMessageFail(String msg) {
        toastShowCenter(msg);
    }

    @Override
    public void onClick(View v) {
        // Only the six views registered in initView reach this listener. Any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.tv_data_sources://数据来源
                startActivity(new Intent(this, DataSourcesActivity.class));
                break;
            case R.id.tv_business_license://营业执照
                startActivity(new Intent(this, BusinessLicenseActivity.class));
                break;
            case R.id.tv_user_agreement://用户协议
                H5Manager.getInstance().openUserServicesAgreementH5(this);
                break;
            case R.id.tv_privacy_policy://隐私政策
                H5Manager.getInstance().openPrivacyPolicyH5(this);
                break;
            case R.id.tv_three_party://第三方账号绑定
                startActivity(new Intent(this, ChangePhoneNumberActivity.class));
                break;
            case R.id.tv_log_off://注销账户
                startActivity(new Intent(this, LogOffActivity.class));
                break;
        }
    }
}
