package com.selralio.hycha;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.login.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the login jobs rest on: phone format, password rule, 6-digit code, wrong password, unknown account. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private static String tip(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void loginChecksPhoneCodeAndAccount() {
        String number = Backend.newNumber();
        // The agreement is ticked first, so only the field checks can block login.
        Phone phone = Backend.toLogin().tap("iv_agreement");
        phone.tap("tvLogin");
        assertTrue(phone.news().contains("toast: 请输入手机号"));
        phone.type("etTelephone", "1391234").tap("tvLogin");
        assertTrue(phone.news().contains("toast: 请输入正确的手机号码"));
        // Sending a code checks the phone format too, before anything is sent.
        phone.tap("tv_code");
        assertTrue(phone.news().contains("toast: 请输入正确的手机号码"));
        phone.type("etTelephone", number).tap("tvLogin");
        assertTrue(phone.news().contains("toast: 请输入验证码"));
        // Five digits hit the 6-digit rule, not the wrong-code check.
        phone.type("ed_code", "12345").tap("tvLogin");
        assertTrue(phone.news().contains("toast: 请输入6位验证码"));
        phone.tap("tv_code");
        String code = Backend.server().lastSmsCode(number, "2");
        // Any code other than the one sent is wrong. 000001 is used only when the real code
        // happens to be 000000.
        phone.type("ed_code", code.equals("000000") ? "000001" : "000000").tap("tvLogin");
        assertTrue(phone.news().contains("toast: 验证码错误"));
        assertTrue(phone.top() instanceof NewLoginActivity);
        // password login: the field must be filled; an unknown number has no account
        phone.tap("tv_type").tap("tvLogin");
        assertTrue(phone.news().contains("toast: 请输入密码"));
        phone.type("etPassword", "abc12345").tap("tvLogin");
        assertTrue(phone.news().contains("toast: 账号不存在"));
        assertTrue(phone.top() instanceof NewLoginActivity);
    }

    @Test
    public void registerChecksPasswordRuleCodeAndTakenNumber() {
        String number = Backend.newNumber();
        // The number is registered first, so the register attempt below finds it taken.
        Phone phone = LoginTest.register(Backend.toLogin(), number, "abc12345");
        phone.tap("tv_register");
        assertTrue(phone.top() instanceof RegisterActivity);
        phone.tap("btnRegister");
        assertEquals("请输入手机号", tip(phone, "tvPhoneTip"));
        phone.type("etPhone", "2391234567").tap("btnRegister");
        assertEquals("请输入正确的手机号", tip(phone, "tvPhoneTip"));
        phone.type("etPhone", number);
        // Letters only, digits only, and 7 characters are each refused by the same rule.
        for (String bad : new String[]{"abcdefgh", "12345678", "abc1234"}) {
            phone.type("etPassword", bad).tap("btnRegister");
            // bad is the assertion message, so a failure names the password that slipped through.
            assertEquals(bad, "密码必须为8位以上数字字母大小写", tip(phone, "tv_pass_tips"));
        }
        // the eye shows the password and hides it again
        EditText password = (EditText) phone.type("etPassword", "abc12345").find("etPassword");
        phone.tap("rlPasswordEye");
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        phone.tap("rlPasswordEye");
        assertFalse(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        phone.tap("btnRegister");
        assertEquals("请输入验证码", tip(phone, "tv_code_tips"));
        phone.type("etPhoneCode", "12345").tap("btnRegister");
        assertEquals("请输入6位验证码", tip(phone, "tv_code_tips"));
        // Code type "1" is the register code.
        phone.tap("rlGetPhoneCode").type("etPhoneCode", Backend.server().lastSmsCode(number, "1")).tap("btnRegister");
        assertTrue(phone.news().contains("toast: 该手机号已注册"));
        assertTrue(phone.top() instanceof RegisterActivity);
    }
}
