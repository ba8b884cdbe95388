package com.selralio.hycha;

import android.text.method.DigitsKeyListener;
import android.widget.TextView;

import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.login.activity.ForgetPasswordActivity;
import com.selralio.hycha.login.activity.SetNewPasswordActivity;
import com.selralio.hycha.mine.activity.OrderActivity;
import com.selralio.hycha.mine.activity.PasswordSucceededActivity;
import com.selralio.hycha.mine.activity.PasswordVerificationActivity;
import com.selralio.hycha.mine.activity.PayPasswordActivity;
import com.selralio.hycha.mine.activity.SetUpPayPasswordActivity;
import com.selralio.hycha.mine.activity.UpdatePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.device.Phone;

import static com.selralio.hycha.PayTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The login password, the pay password: set, change, forgotten. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Switches to password login only when the password field is not shown. Taps the agreement
     * only while it is unselected, so the helper works from either state.
     */
    static Phone passwordLogIn(Phone phone, String number, String password) {
        if (phone.find("etPassword") == null) {
            phone.tap("tv_type");
        }
        phone.type("etTelephone", number).type("etPassword", password);
        if (!phone.find("iv_agreement").isSelected()) {
            phone.tap("iv_agreement");
        }
        return phone.tap("tvLogin");
    }

    @Test
    public void changeLoginPasswordThenLogInWithIt() {
        String number = Backend.newNumber();
        Phone phone = Backend.toLogin().tap("tv_register").type("etPhone", number).tap("rlGetPhoneCode");
        phone.type("etPhoneCode", Backend.server().lastSmsCode(number, "1")).type("etPassword", "abc12345").tap("btnRegister");
        passwordLogIn(phone, number, "abc12345").tap("tab_mine").tap("修改密码");
        assertTrue(phone.top() instanceof PasswordVerificationActivity);
        assertTrue("letters and digits only", ((TextView) phone.find("etOldPassword")).getKeyListener() instanceof DigitsKeyListener);
        // An empty old password gets its own message before any server check.
        phone.tap("tvNextStep");
        assertEquals("请输入原密码", text(phone, "tvWrongPassword"));
        phone.type("etOldPassword", "abc99999").tap("tvNextStep");
        assertEquals("密码错误", text(phone, "tvWrongPassword"));
        phone.type("etOldPassword", "abc12345").tap("tvNextStep");
        assertTrue(phone.top() instanceof UpdatePasswordActivity);
        // news() here drains earlier messages, so the check after submit sees only the submit's
        // toast.
        phone.type("et_new_password", "xyz98765").type("et_repeat_password", "xyz98765").news();
        phone.tap("tv_submit");
        assertTrue(phone.news().contains("toast: 密码修改成功"));
        // log out and back in: the old password no longer, the new one does
        phone.tap("tvOut").tap("确定");
        // The confirm dialog does not always appear, so it is tapped only when present.
        if (phone.find("tex_ok") != null) {
            phone.tap("tex_ok");
        }
        phone.tap("tv_enterprise");
        passwordLogIn(phone, number, "abc12345");
        // The rejected old password leaves the login screen on top.
        assertTrue(phone.top() instanceof NewLoginActivity);
        passwordLogIn(phone, number, "xyz98765");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void payPasswordSetChangeAndForgotten() throws Exception {
        String number = Backend.newNumber();
        Phone phone = PayTest.certifiedOnMine(number).tap("支付密码");
        assertTrue(phone.top() instanceof PayPasswordActivity);
        phone.tap("tv_modify");
        assertNotNull(phone.find("您还没有设置支付密码，请前往设置"));
        phone.tap("去设置");
        assertTrue(phone.top() instanceof SetUpPayPasswordActivity);
        phone.tap("tv_code").type("ed_code", Backend.server().lastSmsCode(number, "3"));
        phone.type("et_password", "111222").type("et_password_two", "111222").tap("tv_submit");
        assertTrue(phone.top() instanceof PasswordSucceededActivity);
        // change: the old pay password first
        phone.back().tap("tv_modify").type("etOldPassword", "999999").tap("tvNextStep");
        assertEquals("密码错误", text(phone, "tvWrongPassword"));
        phone.type("etOldPassword", "111222").tap("tvNextStep");
        phone.type("et_new_password", "333444").type("et_repeat_password", "333444").news();
        phone.tap("tv_submit");
        assertTrue(phone.news().contains("toast: 支付密码修改成功"));
        // forgotten: an SMS code to the own phone, then a new one
        phone.tap("tv_forget");
        assertTrue(phone.top() instanceof ForgetPasswordActivity);
        phone.type("et_telephone", number).tap("iv_is_visible").type("etCode", Backend.server().lastSmsCode(number, "3")).tap("tv_login");
        assertTrue(phone.top() instanceof SetNewPasswordActivity);
        // Five digits are refused: the pay password must be exactly six digits.
        phone.type("et_password", "12345").tap("tv_login");
        assertTrue(phone.news().contains("toast: 支付密码必须为6位数字"));
        phone.type("et_password", "555666").tap("tv_login");
        assertTrue(phone.news().contains("toast: 支付密码修改成功"));
        assertTrue(phone.top() instanceof PayPasswordActivity);
        // the reset pay password is the one the checkout takes
        Backend.server().setCoins(number, 8000);
        phone.back().tap("l_renew").tap("tv_Pay").tap("l_b").tap("tv_payment").type("passwordEdt", "555666");
        // Only the reset password completing the payment leads to the order list.
        assertTrue(phone.top() instanceof OrderActivity);
    }
}
