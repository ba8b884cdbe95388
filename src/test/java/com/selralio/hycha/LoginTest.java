package com.selralio.hycha;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.homepage.HomePagePersonActivity;
import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.login.activity.AgreementActivity;
import com.selralio.hycha.login.activity.BindingActivity;
import com.selralio.hycha.login.activity.ChangePhoneNumberActivity;
import com.selralio.hycha.login.activity.ChooseCompanyActivity;
import com.selralio.hycha.login.activity.ChooseMethodActivity;
import com.selralio.hycha.login.activity.SetNewPasswordActivity;
import com.selralio.hycha.util.SharePrefsHelper;
import com.selralio.hycha.web.WebActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.device.Phone;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account type, logins, agreement, third-party logins and bindings, company choice, register, reset, expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * All tests share the one server Backend starts.
     */
    static final StubServer SERVER = Backend.server();

    /** Register screen from the login screen: a code of type 1 from the server; back on the login screen. */
    static Phone register(Phone phone, String number, String password) {
        // rlGetPhoneCode sends the register code, which is then read from the server as type "1".
        phone.tap("tv_register").type("etPhone", number).tap("rlGetPhoneCode").type("etPassword", password);
        return phone.type("etPhoneCode", SERVER.lastSmsCode(number, "1")).tap("btnRegister");
    }

    /** Password login on the login screen, agreement ticked. */
    static Phone passwordLogin(Phone phone, String number, String password) {
        // tv_type selected means password mode. A tap toggles it, so it is tapped only when not
        // selected.
        if (!phone.find("tv_type").isSelected()) {
            phone.tap("tv_type");
        }
        phone.type("etTelephone", number).type("etPassword", password);
        if (!phone.find("iv_agreement").isSelected()) {
            phone.tap("iv_agreement");
        }
        return phone.tap("tvLogin");
    }

    /** Mine -> 退出登录 -> 确定: the account-type screen, privacy accepted, enterprise chosen. */
    static Phone logOutToLogin(Phone phone) {
        phone.tap("tab_mine").tap("tvOut").tap("确定");
        assertTrue(phone.top() instanceof ChooseMethodActivity);
        // 同意 accepts the privacy notice, and tv_enterprise picks the enterprise account.
        return phone.tap("同意").tap("tv_enterprise");
    }

    static boolean toasted(Phone phone, String text) {
        return phone.news().contains("toast: " + text);
    }

    @Test
    public void afterLogoutPrivacyAndPersonalAccount() {
        String number = Backend.newNumber();
        Phone phone = Backend.logIn(Backend.toLogin(), number);
        phone.tap("tab_mine").tap("tvOut").tap("确定");
        assertTrue(phone.top() instanceof ChooseMethodActivity);
        assertNotNull(phone.find("隐私声明"));
        phone.tap("同意").tap("tv_personal");
        // Accepting stores privacy_popup, so the notice is not asked again.
        assertTrue(new SharePrefsHelper().getBoolean("privacy_popup", false));
        Backend.logIn(phone, number);
        assertTrue(phone.top() instanceof MainActivity);
        // A personal account's HOMEPAGE tab is the person variant of the home page.
        assertTrue(((MainActivity) phone.top()).getLocalActivityManager().getActivity("HOMEPAGE") instanceof HomePagePersonActivity);
    }

    @Test
    public void logInByCode() {
        Phone phone = Backend.logIn(Backend.toLogin(), Backend.newNumber());
        assertTrue(toasted(phone, "登录成功"));
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(new SharePrefsHelper().getBoolean("log_in", false));
    }

    @Test
    public void untickedAgreementOpensAgreementWhichTicksIt() {
        String number = Backend.newNumber();
        Phone phone = Backend.toLogin().type("etTelephone", number).tap("tv_code");
        // Logging in with the agreement unticked opens the agreement screen instead.
        phone.type("ed_code", SERVER.lastSmsCode(number, "2")).tap("tvLogin");
        assertTrue(phone.top() instanceof AgreementActivity);
        // the highlighted agreement title is a link to the agreement
        TextView text = (TextView) phone.find("tvUserAgreement");
        // The title must hold exactly one link.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The click is made on the span directly, and settle runs what it queued.
        links[0].onClick(text);
        phone.settle();
        assertTrue(phone.top() instanceof WebActivity);
        // tv_yes returns to login and ticks the agreement.
        phone.back().tap("tv_yes");
        assertTrue(phone.top() instanceof NewLoginActivity);
        assertTrue(phone.find("iv_agreement").isSelected());
        // The code is still in the field, so login goes through without sending another.
        phone.tap("tvLogin");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void weChatAnswerOfUnknownAccountAsksToBindPhone() throws Exception {
        Phone phone = Backend.toLogin();
        // Weibo: the SDK's own web sign-in page, as this phone's Weibo app doesn't offer the SDK's sign-in service
        phone.tap("ivWeibo");
        assertEquals("com.sina.weibo.sdk.web.WebActivity", phone.top().getClass().getName());
        phone.back().tap("ivWechat");
        // The WeChat tap hands the request to another app and does not open a screen here.
        assertTrue(phone.news().stream().anyMatch(n -> n.startsWith("[phone] handed to another app")));
        // WeChat answers the SendAuth request to wxapi.WXEntryActivity, as the WeChat app does
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A new code each time makes the server treat it as an unknown account.
        resp.code = "wx-" + Backend.newNumber();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=wx";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        phone.settle();
        // An unknown WeChat account must bind a phone first.
        assertTrue(phone.top() instanceof BindingActivity);
        assertEquals("绑定手机号", ((TextView) phone.find("tvRegisterTitle")).getText().toString());
    }

    @Test
    public void qqAccountBoundToPhoneLogsInAgain() {
        String number = Backend.newNumber();
        Phone phone = Backend.toLogin().tap("ivQq");
        assertTrue(phone.top() instanceof BindingActivity);
        // Binding with a password and a type "1" code registers the number.
        phone.type("etPhone", number).type("etPassword", "abc12345").tap("rlGetPhoneCode");
        phone.type("etPhoneCode", SERVER.lastSmsCode(number, "1")).tap("btnRegister");
        assertTrue(phone.top() instanceof MainActivity);
        phone.back();
        // Nothing is left under the main screen, so back leaves the app.
        assertNull("no login screen left under the main screen", phone.top());
        phone.launch().tap("tvJumpOver");
        // The QQ account is now bound, so logging in with it goes straight to main.
        logOutToLogin(phone).tap("ivQq");
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(number, UserManager.getTelPhone());
    }

    @Test
    public void chooseBetweenTwoCompanies() throws Exception {
        String number = Backend.newNumber();
        Phone phone = Backend.logIn(Backend.toLogin(), number);
        // A second company is added through the server directly, using the logged-in token.
        new OkHttpClient().newCall(new Request.Builder().url(SERVER.baseUrl() + "/company/addCompany")
                .header("token", UserManager.getAccessToken()).post(new FormBody.Builder().add("name", "第二公司").build()).build())
                .execute().close();
        Backend.logIn(logOutToLogin(phone), number);
        assertTrue(phone.top() instanceof ChooseCompanyActivity);
        // A height above 0 shows the tiles were laid out, not just created.
        assertTrue("the company tiles show", phone.find("l_item").getHeight() > 0);
        phone.tap("tvLogin");
        // tvLogin does nothing until a company is chosen.
        assertTrue("nothing chosen yet", phone.top() instanceof ChooseCompanyActivity);
        phone.tap("第二公司").tap("tvLogin");
        assertTrue(phone.top() instanceof MainActivity);
        phone.tap("tab_mine");   // Mine reloads the current company into the stored user; unverified, it shows 企业<id>
        assertEquals("第二公司", UserManager.getCompanyInfo().getName());
        assertEquals("企业" + UserManager.getCompanyID(), ((TextView) phone.find("tvCompanyName")).getText().toString());
    }

    @Test
    public void registerThenLogInWithPassword() {
        String number = Backend.newNumber();
        Phone phone = register(Backend.toLogin(), number, "abc12345");
        assertTrue(toasted(phone, "注册成功"));
        assertTrue(phone.top() instanceof NewLoginActivity);
        passwordLogin(phone, number, "abc12345");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() {
        String number = Backend.newNumber();
        Phone phone = register(Backend.toLogin(), number, "abc12345");
        phone.tap("tv_forget").type("et_telephone", number).tap("iv_is_visible");
        // Code type "4" is the reset code.
        phone.type("etCode", SERVER.lastSmsCode(number, "4")).tap("tv_login");
        assertTrue(phone.top() instanceof SetNewPasswordActivity);
        EditText field = (EditText) phone.find("et_password");
        assertTrue("masked", field.getTransformationMethod() instanceof PasswordTransformationMethod);
        // DigitsKeyListener limits which characters can be typed.
        assertTrue("letters and digits only", field.getKeyListener() instanceof DigitsKeyListener);
        phone.type("et_password", "new12345").tap("tv_login");
        assertTrue(toasted(phone, "密码修改成功"));
        assertTrue(phone.top() instanceof NewLoginActivity);
        // The old password must be refused after the reset.
        passwordLogin(phone, number, "abc12345");
        assertTrue(toasted(phone, "密码错误"));
        passwordLogin(phone, number, "new12345");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void bindAndUnbindQqFromAccountSettings() throws Exception {
        Phone phone = Backend.logIn(Backend.toLogin(), Backend.newNumber());
        phone.tap("tab_mine").tap("关于应用").tap("tv_three_party");
        assertTrue(phone.top() instanceof ChangePhoneNumberActivity);
        assertEquals("手机号登录", ((TextView) phone.find("tvType")).getText().toString());
        RecyclerView list = (RecyclerView) phone.find("re_three");
        // The third row is taken as QQ. Reordering the rows breaks this test.
        assertEquals(3, list.getChildCount());
        View qq = list.getChildAt(2).findViewById(R.id.checkBox);
        assertFalse(qq.isSelected());
        qq.performClick();
        phone.settle();
        // The row is looked up again after settle, as the list may have rebound its rows.
        qq = ((RecyclerView) phone.find("re_three")).getChildAt(2).findViewById(R.id.checkBox);
        assertTrue(qq.isSelected());
        qq.performClick();
        phone.settle();
        // Unbinding asks for confirmation before it takes effect.
        assertNotNull(phone.dialog());
        phone.tap("tv_determine");
        assertFalse(((RecyclerView) phone.find("re_three")).getChildAt(2).findViewById(R.id.checkBox).isSelected());
    }

    @Test
    public void droppedTokenShowsReloginDialog() {
        String number = Backend.newNumber();
        Phone phone = Backend.logIn(Backend.toLogin(), number);
        // The server drops the tokens, so the next request reveals the expiry.
        SERVER.dropTokens(number);
        phone.tap("tab_mine");
        assertNotNull(phone.find("登录已过期，请重新登录"));
        phone.tap("去登录");
        assertTrue(phone.top() instanceof NewLoginActivity);
        // A null token and an empty token both count as logged out.
        assertEquals("", UserManager.getAccessToken() == null ? "" : UserManager.getAccessToken());
    }
}
