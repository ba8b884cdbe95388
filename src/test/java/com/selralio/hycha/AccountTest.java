package com.selralio.hycha;

import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.login.activity.ChooseMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Logging out, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void logOutThenLogInAgain() {
        String number = Backend.newNumber();
        Phone phone = ProfileTest.logOut(ProfileTest.mine(number));
        assertTrue(phone.top() instanceof ChooseMethodActivity);
        // After logout the stored token is the empty string, not null.
        assertEquals("", UserManager.getAccessToken());
        phone.tap("tv_enterprise");
        Backend.logIn(phone, number);
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void deletedAccountCanNoLongerLogIn() throws Exception {
        String number = Backend.newNumber();
        Phone phone = ProfileTest.mine(number).tap("关于应用").tap("tv_log_off").tap("tv_logout");
        String token = UserManager.getAccessToken();
        assertTrue(ProfileTest.text(phone, "tex_message").contains("被释放,再次登录将会创建一个新的账号"));
        phone.tap("确认注销");
        assertTrue(phone.top() instanceof ChooseMethodActivity);
        // The deleted account's old token is now refused by the server itself, with code 10018.
        assertTrue(getUserInfo(token).startsWith("{\"code\":10018"));
        // The chooser may or may not show a dialog here. It is closed only when present, so the
        // tap below reaches tv_enterprise.
        if (phone.dialog() != null) {
            phone.tap("tex_ok");
        }
        // The same number must now be refused: the login screen stays and a toast explains why.
        Backend.logIn(phone.tap("tv_enterprise"), number);
        assertTrue(phone.top() instanceof NewLoginActivity);
        assertTrue(ProfileTest.last(phone.news()).startsWith("toast: 该账号已注销"));
    }

    /** What the server answers the old session. */
    private static String getUserInfo(String token) throws Exception {
        // This goes straight over HTTP outside the app, so the answer shows the server's view of
        // the old token.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.server().baseUrl() + "/user/getUserInfo").openConnection();
        c.setRequestProperty("token", token);
        // getInputStream throws on an HTTP error status, so this only works while code 10018
        // arrives with a success status.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
