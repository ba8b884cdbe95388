/*
 * Entry screen where the user chooses enterprise or personal login. On creation, if an access
 * token is stored, it starts MainActivity and calls finish, but onCreate still goes on to set the
 * layout and run initView. On first use a privacy dialog is shown. Agreeing initialises the
 * application, stores the accepted flag and records the app version code; declining closes the
 * screen. The screen also closes when a ClosePage event arrives with its flag set.
 */
package com.selralio.hycha.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selralio.hycha.MainActivity;
import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.base.BaseApplication;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.NewCommonDialog;
import com.selralio.hycha.event.ClosePage;
import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.util.GetVersionNumUtil;
import com.selralio.hycha.util.SharePrefsHelper;
import com.selralio.hycha.util.UltimateBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseMethodActivity extends BaseActivity implements View.OnClickListener {

    private SharePrefsHelper sharePrefsHelper;
    private TextView tv_enterprise, tv_personal;
    private NewCommonDialog newCommonDialog;

    private void initView() {
        tv_enterprise = findViewById(R.id.tv_enterprise);
        tv_personal = findViewById(R.id.tv_personal);
        tv_enterprise.setOnClickListener(this);
        tv_personal.setOnClickListener(this);

        sharePrefsHelper = new SharePrefsHelper();
        // The flag defaults to false, so a fresh install always shows the dialog.
        boolean privacy_popup = sharePrefsHelper.getBoolean("privacy_popup", false);
        if (!privacy_popup) {
            newCommonDialog = new NewCommonDialog(this, new NewCommonDialog.PriorityListener() {
                @Override
                public void onAgree() {
                    // Application initialisation runs from here only when the flag was still
                    // unset, so it waits for the user to agree.
                    BaseApplication.instances.initialize();
                    sharePrefsHelper.putBoolean("privacy_popup", true);
                    int versionCode = GetVersionNumUtil.getVersionCode(ChooseMethodActivity.this);
                    // The version code is kept under "key", with -1 meaning nothing has been
                    // stored yet. Both branches write the current version, so afterwards the
                    // stored value equals it. For example, stored 5 and current 6 writes 6, while
                    // stored 6 and current 6 writes nothing.
                    int storedVersionCode = sharePrefsHelper.getInt("key", -1);
                    if (storedVersionCode == -1) {
                        sharePrefsHelper.putInt("key", versionCode);
                    } else if (storedVersionCode != versionCode) {
                        sharePrefsHelper.putInt("key", versionCode);
                    }
                    newCommonDialog.dismiss();
                }

                @Override
                public void onDisagree() {
                    // Declining leaves the flag false, so the dialog appears again on the next
                    // launch.
                    finish();
                }
            });
            newCommonDialog.show();
        } else {
            // Once the dialog has been accepted, the same version bookkeeping runs directly,
            // without initialisation.
            int versionCode = GetVersionNumUtil.getVersionCode(ChooseMethodActivity.this);
            int storedVersionCode = sharePrefsHelper.getInt("key", -1);
            if (storedVersionCode == -1) {
                sharePrefsHelper.putInt("key", versionCode);
            } else if (storedVersionCode != versionCode) {
                sharePrefsHelper.putInt("key", versionCode);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(ClosePage closePage) {
        // A ClosePage event with a false flag is ignored.
        if (closePage.isClosePage()) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // loginType is 1 for enterprise and 2 for personal; only these two views have this
        // listener, so one of the extras is always set.
        Intent intent = new Intent(ChooseMethodActivity.this, NewLoginActivity.class);
        switch (view.getId()) {
            case R.id.tv_enterprise:
                intent.putExtra("loginType", 1);
                break;
            case R.id.tv_personal:
                intent.putExtra("loginType", 2);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);

        // A stored access token counts as a signed-in user, so this screen is skipped.
        if (!TextUtils.isEmpty(UserManager.getAccessToken())) {
            startActivity(new Intent(ChooseMethodActivity.this, MainActivity.class));
            finish();
        }
        setContentView(R.layout.activity_choose_method);
        // Registered here so closePage can run, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
