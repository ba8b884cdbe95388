package com.selralio.hycha;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralio.hycha.base.AppManager;
import com.selralio.hycha.base.BaseActivity;
import com.selralio.hycha.base.BaseApplication;
import com.selralio.hycha.bean.AdvertisingBean;
import com.selralio.hycha.constant.TabKey;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.event.MainTabEvent;
import com.selralio.hycha.homepage.HomePageActivity;
import com.selralio.hycha.homepage.HomePagePersonActivity;
import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.mine.NewMineActivity;
import com.selralio.hycha.report.PersonalReportActivity;
import com.selralio.hycha.report.ReportActivity;
import com.selralio.hycha.uploadinformation.UploadInformationActivity;
import com.selralio.hycha.util.SharePrefsHelper;
import com.selralio.hycha.valrovo.ValroVoActivity;
import com.selralio.hycha.versionupdate.AppUpdateDialog;
import com.selralio.hycha.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部五个标签（TabKey 顺序），每个标签页是一个 Activity，由 LocalActivityManager 启动，
 * 其窗口内容放进 fl_main_content，切换后仍保留（各标签页同时存活）。企业用户与个人用户的首页、报告页不同。
 * 收到 MainTabEvent 时隐藏/显示底部栏；带 advertisingBean 启动时打开广告的 contentUrl。
 */
public class MainActivity extends ActivityGroup implements View.OnClickListener {

    /** 个人用户（登录类型 2），其余按企业用户处理 */
    private static final int USER_TYPE_PERSONAL = 2;

    private FrameLayout flContent;
    private LinearLayout llTabBar;
    /**
     * Indexed by TabKey.ordinal(). Every key needs a view assigned in onCreate, because the
     * listener loop and switchTab use each slot.
     */
    private final TextView[] tabViews = new TextView[TabKey.values().length];
    /**
     * Null until the first switchTab, so the first call is never skipped.
     */
    private TabKey currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This page is an ActivityGroup, not a BaseActivity, so it sets the current Activity and
        // its stack entry itself.
        BaseActivity.mActivity = this;
        AppManager.getAppManager().addActivity(this);

        // log_in is what the splash screen reads: it follows whether a login is stored.
        SharePrefsHelper sharePrefsHelper = new SharePrefsHelper();
        if (TextUtils.isEmpty(UserManager.getAccessToken())) {
            sharePrefsHelper.putBoolean("log_in", false);
            // Without a token the page finishes before setContentView and register(), so none of
            // the setup below runs.
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
            return;
        }
        sharePrefsHelper.putBoolean("log_in", true);
        // Reaching this page means the user accepted the agreement when logging in.
        BaseApplication.instances.initialize();

        setContentView(R.layout.activity_main);
        flContent = findViewById(R.id.fl_main_content);
        llTabBar = findViewById(R.id.ll_tab_bar);
        tabViews[TabKey.HOMEPAGE.ordinal()] = findViewById(R.id.tab_home);
        tabViews[TabKey.INDUSTRY_NEWS.ordinal()] = findViewById(R.id.tab_news);
        tabViews[TabKey.UPLOAD_INFORMATION.ordinal()] = findViewById(R.id.tab_upload);
        tabViews[TabKey.REPORT.ordinal()] = findViewById(R.id.tab_report);
        tabViews[TabKey.MINE.ordinal()] = findViewById(R.id.tab_mine);
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        // Registered after llTabBar is found, because mainTabEvent uses it.
        EventBus.getDefault().register(this);

        // Needs flContent and tabViews set above. The home tab is the first one shown.
        switchTab(TabKey.HOMEPAGE);
        // Opened after the first tab, so the web page starts on top of this page.
        openAdvertising(getIntent());
        // Silent update check: a dialog shows only when an upgrade is needed.
        new AppUpdateDialog(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.mActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Guarded because the no-token path finishes without ever registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 开屏广告被点击：在 H5 页打开广告链接
     */
    private void openAdvertising(Intent intent) {
        AdvertisingBean advertisingBean = (AdvertisingBean) intent.getSerializableExtra("advertisingBean");
        if (advertisingBean != null && !TextUtils.isEmpty(advertisingBean.getContentUrl())) {
            WebActivity.startMe(this, advertisingBean.getBannerName(), advertisingBean.getContentUrl());
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by identity against the stored tab views. A click from any other view is
        // ignored.
        for (TabKey key : TabKey.values()) {
            if (tabViews[key.ordinal()] == v) {
                switchTab(key);
                return;
            }
        }
    }

    /**
     * 标签页对应的 Activity
     */
    private Class<? extends Activity> tabActivity(TabKey key) {
        // Read on every switch, so the class follows the user type stored at that moment.
        boolean personal = UserManager.getUserType() == USER_TYPE_PERSONAL;
        switch (key) {
            case HOMEPAGE:
                return personal ? HomePagePersonActivity.class : HomePageActivity.class;
            case INDUSTRY_NEWS:
                return ValroVoActivity.class;
            case UPLOAD_INFORMATION:
                return UploadInformationActivity.class;
            case REPORT:
                return personal ? PersonalReportActivity.class : ReportActivity.class;
            case MINE:
            // MINE and any key not listed above open the mine page.
            default:
                return NewMineActivity.class;
        }
    }

    /**
     * 显示某个标签页：首次进入时创建该 Activity，之后复用
     */
    public void switchTab(TabKey key) {
        // Tapping the tab already shown does nothing.
        if (key == currentTab) {
            return;
        }
        currentTab = key;
        // The tab's id is key.name(). The Activity already started under that id is reused, so a
        // tab keeps its state between switches.
        Window window = getLocalActivityManager().startActivity(key.name(), new Intent(this, tabActivity(key)));
        View decorView = window.getDecorView();
        // A View can have only one parent, so the decor view is detached from any earlier
        // container before it is added.
        if (decorView.getParent() instanceof ViewGroup) {
            ((ViewGroup) decorView.getParent()).removeView(decorView);
        }
        // Only the current tab's window stays in the container. The other tabs stay alive but
        // detached.
        flContent.removeAllViews();
        decorView.setVisibility(View.VISIBLE);
        flContent.addView(decorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (TabKey k : TabKey.values()) {
            tabViews[k.ordinal()].setSelected(k == key);
            tabViews[k.ordinal()].setTextColor(getResources().getColor(k == key ? R.color.color_theme : R.color.color_light_black));
        }
    }

    /**
     * 列表滚动时隐藏/显示底部标签栏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainTabEvent(MainTabEvent event) {
        // The subscription runs on the main thread, so the view can be changed directly.
        llTabBar.setVisibility(event.isHide() ? View.GONE : View.VISIBLE);
    }
}
