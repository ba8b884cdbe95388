/*
 * Shows a log-off confirmation screen whose back and confirm buttons delegate to listener objects
 * built with this activity. The presenter from createPresenter reports back through the LogOffView
 * callbacks. putLogout then clears the stored user and restarts the app at ChooseMethodActivity.
 */
package com.selralio.hycha.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.mine.listeners.LogOffCloseListener;
import app.mine.listeners.LogOffConfirmListener;

import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.login.activity.ChooseMethodActivity;
import com.selralio.hycha.mine.presenter.LogOffPresenter;
import com.selralio.hycha.mine.view.LogOffView;
import com.selralio.hycha.util.SharePrefsHelper;
import com.selralio.hycha.util.UltimateBarUtils;

public class LogOffActivity extends MvpUtilActivity<LogOffPresenter>  implements LogOffView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_log_off);
        initView();
    }

    private void initView() {
        LinearLayout l_head = findViewById(R.id.l_head);
        l_head.setPadding(0,getStatusBarHeight(),0,0);
        View image_flash = findViewById(R.id.image_flash);
        image_flash.setOnClickListener(new LogOffCloseListener(this));

        View tv_logout = findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(new LogOffConfirmListener(this));
    }

    @Override
    public LogOffPresenter createPresenter() {
        return new LogOffPresenter(this);
    }

    /**
     * Failures are ignored here: no message is shown and the screen stays open.
     */
    @Override
    public void getMessageFail(String msg) {

    }

    @Override
    public void putLogout() {
        // Overwrites the saved "user" entry with null before leaving the screen.
        SharePrefsHelper.setObjectToShare(mActivity, null, "user");
        Intent intent = new Intent(mActivity, ChooseMethodActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the current task, so Back from the
        // chooser cannot return to screens of the logged-out session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }
}
