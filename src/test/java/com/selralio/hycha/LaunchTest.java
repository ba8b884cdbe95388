package com.selralio.hycha;


import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralio.hycha.activity.NewWelcomePageActivity;
import com.selralio.hycha.activity.SplshActivity;
import com.selralio.hycha.constant.TabKey;
import com.selralio.hycha.homepage.HomePageActivity;
import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.mine.NewMineActivity;
import com.selralio.hycha.report.ReportActivity;
import com.selralio.hycha.uploadinformation.UploadInformationActivity;
import com.selralio.hycha.util.SharePrefsHelper;
import com.selralio.hycha.valrovo.ValroVoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Launch gate, first-run guide, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsGuideThenLogin() {
        // A fresh Phone starts with no guide flag, so the first run shows the guide.
        Phone phone = new Phone().launch();
        assertTrue(phone.top() instanceof NewWelcomePageActivity);
        phone.swipe("navigation_vp").swipe("navigation_vp").swipe("navigation_vp").tap("立即体验");
        assertTrue(phone.top() instanceof NewLoginActivity);
        assertNotNull(phone.find("etTelephone"));
        assertNotNull(phone.find("tvLogin"));
        // Finishing the guide stores guide_pages as "1". The next test presets the same value to
        // skip the guide.
        assertEquals("1", new SharePrefsHelper().getString("guide_pages", ""));
    }

    @Test
    public void guideDoneWithoutLoginOpensLogin() {
        // This is set before launch because the gate reads it at start.
        new SharePrefsHelper().putString("guide_pages", "1");
        Phone phone = new Phone().launch();
        assertTrue(phone.top() instanceof NewLoginActivity);
    }

    @Test
    public void loggedInUserPassesSplashToMainTabs() {
        Phone phone = Backend.logIn(Backend.toLogin(), Backend.newNumber());
        assertTrue(phone.top() instanceof MainActivity);
        // started again, the splash reads log_in and shows the open-screen ad from the server; 跳过 skips it
        phone.launch();
        assertTrue(phone.top() instanceof SplshActivity);
        // The check uses the suffix, so any text before 跳过 is allowed.
        assertTrue(((TextView) phone.find("tvJumpOver")).getText().toString().endsWith("跳过"));
        phone.tap("tvJumpOver");
        assertTrue(phone.top() instanceof MainActivity);
        MainActivity main = (MainActivity) phone.top();
        // tabs, ids and TabKey.values() must list the tabs in the same order. Index i links all
        // three.
        Class<?>[] tabs = {HomePageActivity.class, ValroVoActivity.class, UploadInformationActivity.class, ReportActivity.class, NewMineActivity.class};
        String[] ids = {"tab_home", "tab_news", "tab_upload", "tab_report", "tab_mine"};
        for (int i = 0; i < ids.length; i++) {
            phone.tap(ids[i]);
            // Each tab activity is registered under its TabKey name.
            Activity tab = main.getLocalActivityManager().getActivity(TabKey.values()[i].name());
            assertEquals(tabs[i], tab.getClass());
            // The shown tab's window must be the only content of fl_main_content, as its first
            // child.
            assertSame(tab.getWindow().getDecorView(), ((ViewGroup) phone.find("fl_main_content")).getChildAt(0));
        }
    }
}
