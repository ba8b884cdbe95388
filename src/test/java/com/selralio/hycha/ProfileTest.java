package com.selralio.hycha;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.selralio.hycha.mine.activity.BusinessLicenseActivity;
import com.selralio.hycha.mine.activity.DataSourcesActivity;
import com.selralio.hycha.mine.activity.NewCorporateInformationActivity;
import com.selralio.hycha.mine.activity.PersonalInfoActivity;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stub.device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal profile, updates, about and push, sharing, company address. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** A new company user on the Mine tab. */
    static Phone mine(String number) {
        // Each call gives the company user a fresh account, so one test's data never meets
        // another's.
        return Backend.logIn(Backend.toLogin(), number).tap("tab_mine");
    }

    /** Mine → 退出登录 → 确定: the login choice (its privacy consent accepted). */
    static Phone logOut(Phone phone) {
        // The second 确定 is tapped only when a dialog is still open after logging out, the privacy
        // consent of the login choice.
        phone.tap("tvOut").tap("tex_ok");
        if (phone.dialog() != null) {
            phone.tap("tex_ok");
        }
        return phone;
    }

    /** A new user who logs in again as a person, on the profile screen with camera and storage allowed. */
    private static Phone profile() {
        String number = Backend.newNumber();
        // Logging back in through 个人 makes llCorporateInformation open PersonalInfoActivity; a
        // company user gets NewCorporateInformationActivity instead, as the last test shows.
        Phone phone = logOut(mine(number)).tap("tv_personal");
        Backend.logIn(phone, number).tap("tab_mine").tap("llCorporateInformation");
        assertTrue(phone.top() instanceof PersonalInfoActivity);
        // Reading the news here means the toasts the checks below look at come only from later
        // taps.
        phone.news();
        return phone;
    }

    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static void saveSays(Phone phone, String toast) {
        phone.tap("tv_save");
        assertEquals("toast: " + toast, last(phone.news()));
    }

    static String last(List<String> news) {
        // An empty list gives null, so a missing toast fails assertEquals with both values shown
        // rather than throwing.
        return news.isEmpty() ? null : news.get(news.size() - 1);
    }

    private static Phone edit(Phone phone, String row, String value) {
        return phone.tap(row).type("ed_content", value).tap("tv_save");
    }

    @Test
    public void profileAsksForEachMissingFieldThenSaves() {
        Phone phone = profile();
        saveSays(phone, "请上传头像");
        // The first saveSays only passes with no avatar, so the picture has to come before
        // anything else.
        phone.tap("fPat").tap("tex_10");   // album
        saveSays(phone, "请输入行业");      // name and phone come from the account
        edit(phone, "l_industry", "互联网");
        saveSays(phone, "请输入职位");
        edit(phone, "l_position", "产品经理");
        saveSays(phone, "请选择性别");
        phone.tap("l_sex").pick(0);
        saveSays(phone, "请选择生日");
        phone.tap("l_birthday").tap("tv_determine");
        saveSays(phone, "请输入联系地址");
        edit(phone, "l_address", "北京市海淀区");
        saveSays(phone, "请输入微信");
        edit(phone, "lWeChat", "hycha_wx");
        saveSays(phone, "请输入邮箱");
        edit(phone, "l_mailbox", "me@example.com");
        saveSays(phone, "提交成功");
        assertTrue(phone.top() instanceof MainActivity);
        // opened again, it shows what the server kept
        phone.tap("llCorporateInformation");
        // Sex and birthday are the pickers' defaults, pick(0) and the date confirmed unchanged, so
        // this line depends on those defaults staying 男 and 1992-01-01.
        assertEquals("互联网 产品经理 男 1992-01-01 北京市海淀区 hycha_wx me@example.com",
                String.join(" ", text(phone, "tv_industry"), text(phone, "tv_position"), text(phone, "tv_sex"),
                        text(phone, "tv_birthday"), text(phone, "tv_address"), text(phone, "tvWeChat"), text(phone, "tv_mailbox")));
    }

    @Test
    public void profileSavesWhenItsLoadFailed() {
        String number = Backend.newNumber();
        Phone phone = Backend.logIn(logOut(mine(number)).tap("tv_personal"), number).tap("tab_mine");
        // Only the profile load fails; name and number then stay empty and have to be typed by
        // hand below, unlike in the test above.
        Backend.failing("/user/getUserInfo", () -> phone.tap("llCorporateInformation"));
        phone.tap("fPat").tap("tex_10").tap("l_sex").pick(0).tap("l_birthday").tap("tv_determine");
        for (String row : new String[]{"l_name", "l_industry", "l_position", "l_address", "lWeChat"}) {
            edit(phone, row, "李四");
        }
        edit(edit(phone, "l_number", number), "l_mailbox", "me@example.com");
        saveSays(phone, "提交成功");
    }

    @Test
    public void profileEditorChecksEmailAndPhone() {
        Phone phone = profile();
        phone.tap("l_mailbox").type("ed_content", "me@example").tap("tv_save");
        assertEquals("toast: 邮箱格式不正确", last(phone.news()));
        // A single space counts as empty, not as a malformed address.
        phone.type("ed_content", " ").tap("tv_save");
        assertEquals("toast: 请输入邮箱", last(phone.news()));
        // back() leaves the mailbox editor still open with its error before the number row is
        // opened.
        phone.back().tap("l_number").type("ed_content", "1234567890").tap("tv_save");
        assertEquals("toast: 手机号格式不正确", last(phone.news()));
        phone.type("ed_content", "13912345678").tap("tv_save");
        assertEquals("13912345678", text(phone, "tv_number"));
    }

    @Test
    public void checkForUpdatesDownloadsTheNewVersion() {
        Phone phone = mine(Backend.newNumber()).tap("检查更新");
        assertEquals("V 1.0.0", text(phone, "tv_edition"));
        phone.tap("tv_edition");
        assertEquals("V1.1.0", text(phone, "tv_lv"));
        phone.tap("tv_upgrade_now");
        // The file is named after the offered version, so this path changes whenever the server's
        // version name does.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "1.1.0-jobsearch.apk");
        assertTrue(apk.length() > 0);
        assertNull(phone.dialog());
        List<String> news = phone.news();
        assertTrue(news.toString(), news.stream().anyMatch(s -> s.contains("handed to another app") && s.contains("archive")));   // the installer
    }

    @Test
    public void updateNotNeededOrForced() {
        // setVersion returns the values it replaced; the finally block puts them back so later
        // tests still see an update on offer.
        int[] seed = Backend.server().setVersion(1, 1);   // the app's own versionCode
        try {
            Phone phone = mine(Backend.newNumber()).tap("检查更新").tap("tv_edition");
            assertNull(phone.dialog());
            assertEquals("toast: 当前已是最新版本", last(phone.news()));
            Backend.server().setVersion(2, 3);
            // A forced update has no tv_next_update, and back does not close it.
            phone.launch();   // started again: the silent check shows a forced update at once
            if (phone.find("tvJumpOver") != null) {
                phone.tap("tvJumpOver");
            }
            assertNotNull(phone.dialog());
            assertNull(phone.find("tv_next_update"));
            phone.back();
            assertNotNull(phone.dialog());
        } finally {
            Backend.server().setVersion(seed[0], seed[1]);
        }
    }

    @Test
    public void aboutKeepsThePushSettingOnTheServer() {
        Phone phone = mine(Backend.newNumber()).tap("关于应用");
        // Push starts on; the second visit to 关于应用 reads the setting again, so the unchecked
        // switch shows the server kept it.
        assertTrue(((Checkable) phone.find("sw_push")).isChecked());
        phone.tap("sw_push").tap("image_flash").tap("关于应用");
        assertFalse(((Checkable) phone.find("sw_push")).isChecked());
        phone.tap("tv_data_sources");
        assertTrue(phone.top() instanceof DataSourcesActivity);
        phone.tap("iv_back").tap("tv_business_license");
        assertTrue(phone.top() instanceof BusinessLicenseActivity);
    }

    @Test
    public void shareTheAppNeedsTheTargetApp() {
        Phone phone = mine(Backend.newNumber());
        // Clears earlier news so the empty check below covers only the QQ share.
        phone.news();
        phone.tap("分享APP").tap("ll_share_option_qq");   // the QQ stand-in completes the share
        assertNull(phone.dialog());
        assertTrue(phone.news().isEmpty());
        // Without the WeChat package the share stops at the toast and the dialog stays open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mm");
        phone.tap("分享APP").tap("ll_share_option_wx");
        assertEquals("toast: 您还未安装微信客户端", last(phone.news()));
        assertNotNull(phone.dialog());
    }

    @Test
    public void companyAddressEditorFillsTheCompanyForm() {
        Phone phone = mine(Backend.newNumber()).tap("llCorporateInformation");
        assertTrue(phone.top() instanceof NewCorporateInformationActivity);
        phone.tap("l_address").type("etCompanyAddress", "北京市海淀区中关村大街1号").tap("title_right");
        assertEquals("北京市海淀区中关村大街1号", text(phone, "tv_address"));
    }
}
