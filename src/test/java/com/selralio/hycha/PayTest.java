package com.selralio.hycha;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.mine.activity.AlreadyMemberActivity;
import com.selralio.hycha.mine.activity.AssetManagementActivity;
import com.selralio.hycha.mine.activity.BillDetailsActivity;
import com.selralio.hycha.mine.activity.ConsumerDetailsActivity;
import com.selralio.hycha.mine.activity.MemberActivity;
import com.selralio.hycha.mine.activity.OrderActivity;
import com.selralio.hycha.mine.activity.OrderDetailsActivity;
import com.selralio.hycha.mine.activity.UpdatePasswordActivity;
import com.selralio.hycha.pay.activity.CheckoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Membership, checkout, coins, recharge, consumption records and orders. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** A new company user whose company passed certification (sent as its form sends it), on the Mine tab. */
    static Phone certifiedOnMine(String number) throws Exception {
        // Logs in a fresh number first, then certifies it.
        return certifiedOnMine(number, Backend.logIn(Backend.toLogin(), number));
    }

    /**
     * Certifies over HTTP with the logged-in token and company id, so the phone must already be
     * logged in. The app's form screens are bypassed.
     */
    static Phone certifiedOnMine(String number, Phone phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = Backend.server().baseUrl(), token = UserManager.getAccessToken();
        FormBody.Builder form = new FormBody.Builder().add("id", UserManager.getCompanyID()).add("name", "慧眼测试").add("licenceName", "慧眼测试有限公司")
                .add("nature", "民营").add("mainIndustry", "软件").add("scale", "20-99人").add("companyAddress", "北京")
                .add("contactWay", "13800000000").add("contact", "张三").add("headImgUrl", "");
        for (String img : new String[]{"licenceImg", "idCardImg"}) {
            // Four bytes starting with the PNG signature are enough for the upload.
            RequestBody png = RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.png", png).build();
            String reply = http.newCall(new Request.Builder().url(base + "/common/uploadImage").header("token", token).post(body).build()).execute().body().string();
            // The upload reply's "data" string goes into the form under licenceImg or idCardImg.
            form.add(img, JsonParser.parseString(reply).getAsJsonObject().get("data").getAsString());
        }
        // Only the call's effect matters; close() releases the unread response.
        http.newCall(new Request.Builder().url(base + "/company/updateCompanyInfo").header("token", token).post(form.build()).build()).execute().close();
        // The Mine tab opens only after certification, so it loads the certified state.
        return phone.tap("tab_mine");
    }

    /** Sets the pay password in the open SetPaymentPasswordDialog with the SMS code the server sent. */
    static Phone setPayPassword(Phone phone, String number, String pin) {
        // The code is requested before it is read from the server, which only then holds it.
        phone.tap("tv_code").type("ed_code", Backend.server().lastSmsCode(number, "3"));
        return phone.type("etPassword", pin).type("et_password_two", pin).tap("tv_but");
    }

    /** The Alipay SDK answers on a thread of its own, which may end after the screen has settled. */
    static boolean toldNotPaid(Phone phone) throws InterruptedException {
        // Up to 30 × 500 ms = 15 s. settle() after each sleep runs the UI work the SDK thread
        // posted.
        for (int i = 0; i < 30; i++) {
            if (phone.news().contains("toast: 支付未完成")) {
                return true;
            }
            Thread.sleep(500);
            phone.settle();
        }
        return false;
    }

    /** Pulls (or loads more) on srl_refresh while the list's request fails: whether the indicator still runs. */
    static boolean spinsOnFailure(Phone phone, String path, boolean more) {
        // Only the refresh runs while failing; the indicator is checked afterwards.
        Backend.failing(path, () -> phone.refresh("srl_refresh", more));
        return Backend.spinning(phone, "srl_refresh");
    }

    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void newVipPlanTotalsAndAlipayStaysUnpaid() throws Exception {
        String number = Backend.newNumber();
        Phone phone = certifiedOnMine(number).tap("l_renew");
        assertTrue(phone.top() instanceof MemberActivity);
        // A height above zero means the tiles were laid out, not only inflated.
        assertTrue("the benefit tiles show", ((View) phone.find("裁判文书").getParent()).getHeight() > 0);
        // the recommended plan (专业版, 365 days at 2 per seat and day) for 10 seats
        assertNotNull(phone.find("¥7300.00"));
        assertEquals("已节省3650.00元", text(phone, "tv_save"));
        // 旗舰版 with 9 seats: 9855 = 9 × 365 × 3.
        phone.tap("旗舰版").tap("iv_less");
        assertNotNull(phone.find("¥9855.00"));
        phone.tap("tv_Pay");
        assertTrue(phone.top() instanceof CheckoutActivity);
        assertEquals("支付宝支付¥9855.00", text(phone, "tv_payment"));
        // Drains older messages, so toldNotPaid sees only this payment's toast.
        phone.news();
        phone.tap("tv_payment");
        // the served Alipay SDK finds no Alipay here: not paid, the checkout says so and stays
        assertNotNull(Backend.server().lastOrderNo(number));
        assertTrue(toldNotPaid(phone));
        assertTrue(phone.top() instanceof CheckoutActivity);
        phone.back().back();
        // An unpaid order opens no membership.
        assertEquals("请开通会员", text(phone, "tvDate"));
    }

    @Test
    public void renewUpgradeAndSeatsPriceFromTheCurrentPlan() throws Exception {
        String number = Backend.newNumber();
        Phone phone = Backend.logIn(Backend.toLogin(), number);
        Backend.server().setVip(number, 2, 10, 100);
        // the plans fail to load: the pages still turn, and nothing is payable
        certifiedOnMine(number, phone);
        // Swiping both pages while the plan list fails must not crash, and leaves nothing payable.
        Backend.failing("/member/list", () -> phone.tap("l_renew").swipe("viewPager2").swipe("viewPager2"));
        phone.news();
        assertTrue(phone.tap("tv_Pay").news().contains("toast: 所选套餐无需补差价，请选择其他套餐"));
        phone.back().tap("l_renew");
        assertTrue(phone.top() instanceof AlreadyMemberActivity);
        // renew: the chosen plan for the seats the company has; a plan below the current one can't be chosen
        assertNotNull(phone.find("¥7300.00"));
        phone.tap("基础版");
        // The price stays 7300.00: a plan below the current one is not taken.
        assertNotNull(phone.find("¥7300.00"));
        // upgrade: the new plan minus the current one; the same plan costs nothing and is refused
        phone.swipe("viewPager2");
        assertEquals("立即升级", text(phone, "tv_Pay"));
        phone.news();
        phone.tap("tv_Pay");
        assertTrue(phone.news().contains("toast: 所选套餐无需补差价，请选择其他套餐"));
        phone.tap("旗舰版").tap("iv_less");
        // iv_less leaves 10: seats cannot drop below what the company has.
        assertEquals("10", text(phone, "tv_num"));
        assertNotNull(phone.find("¥3650.00"));
        // seats: the days left at the current plan's price
        phone.swipe("viewPager2");
        assertNotNull(phone.find("¥2000.00"));
        phone.tap("tv_Pay");
        assertEquals("支付宝支付¥2000.00", text(phone, "tv_payment"));
    }

    @Test
    public void coinsNeedPayPasswordBalanceAndTheRightPassword() throws Exception {
        String number = Backend.newNumber();
        Phone phone = certifiedOnMine(number).tap("l_renew").tap("tv_Pay").tap("l_b");
        // A new account starts with zero coins.
        assertEquals("慧眼币（剩余:0.00币）", text(phone, "tv_b"));
        phone.tap("tv_payment");
        // no pay password yet: the set-password dialog, with its checks
        phone.tap("tv_but");
        assertEquals("请输入验证码", text(phone, "tv_code_tips"));
        assertEquals("请输入6位的数字支付密码", text(phone, "tv_pass_tips"));
        assertEquals("请再次输入6位的数字支付密码", text(phone, "tv_pass_two_tips"));
        // A 3-digit code and mismatched pins show both tips at once.
        phone.type("ed_code", "123").type("etPassword", "123456").type("et_password_two", "654321").tap("tv_but");
        assertEquals("请输入6位验证码", text(phone, "tv_code_tips"));
        assertEquals("密码不一致", text(phone, "tv_pass_two_tips"));
        phone.news();
        setPayPassword(phone, number, "123456");
        assertTrue(phone.news().contains("toast: 支付密码设置成功"));
        // The dialog closes after a successful save.
        assertNull(phone.dialog());
        phone.tap("tv_payment");
        assertTrue(phone.news().contains("toast: 余额不足,请充值"));
        // coins come from the ledger only: the test sets a balance, the checkout reads it again
        Backend.server().setCoins(number, 8000);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);   // a comma decimal separator
        // The finally restores the locale, so later tests keep the default separator.
        try {
            phone.tap("tv_go_b").back().tap("l_b").tap("tv_payment");
            phone.type("passwordEdt", "111111");
            assertTrue(phone.news().contains("toast: 支付密码错误"));
            // The wrong password must not appear in any log line.
            assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("111111")));
            phone.type("passwordEdt", "123456");
        } finally {
            Locale.setDefault(locale);
        }
        assertTrue(phone.top() instanceof OrderActivity);
        phone.back();
        // 8000.00 − 7300.00 = 700.00 coins left after paying the plan.
        assertEquals("700.00", text(phone, "tv_money"));
        assertEquals("年付", text(phone, "tvYearState"));
    }

    @Test
    public void rechargeNeedsAgreementAndPayPasswordAndAddsCoinsOnlyWhenPaid() throws Exception {
        String number = Backend.newNumber();
        Phone phone = certifiedOnMine(number).tap("tv_recharge");
        assertTrue(phone.top() instanceof AssetManagementActivity);
        assertEquals("0.00", text(phone, "tv_assets"));
        // The agreement starts selected; this tap clears it.
        phone.tap("iv_agreement").news();
        phone.tap("tv_recharge");
        assertTrue(phone.news().contains("toast: 请阅读并同意《慧眼币服务协议》"));
        phone.tap("iv_agreement").tap("tv_recharge");
        setPayPassword(phone, number, "135790");
        phone.tap("tv_recharge");
        assertTrue(phone.top() instanceof CheckoutActivity);
        // Coins cannot pay for coins, so a recharge checkout has no coin option.
        assertNull(phone.find("l_b"));
        phone.news();
        phone.tap("tv_payment");
        assertTrue(toldNotPaid(phone));
        // the payment provider confirms the order (a test's own call): then the coins arrive
        Backend.server().markOrderPaid(Backend.server().lastOrderNo(number));
        phone.back().back();
        // The balance changes only after the order is marked paid, not when the SDK returns.
        assertEquals("100.00", text(phone, "tv_money"));
        // the pay password set here is the one the other screens check
        phone.tap("支付密码").tap("tv_modify").type("etOldPassword", "135790").tap("tvNextStep");
        assertTrue(phone.top() instanceof UpdatePasswordActivity);
    }

    @Test
    public void consumptionRecordsFilterByTypeAndMonthAndOpenTheBill() throws Exception {
        String number = Backend.newNumber();
        Phone phone = certifiedOnMine(number).tap("tv_recharge").tap("tv_consume");
        assertTrue(phone.top() instanceof ConsumerDetailsActivity);
        assertNull(phone.find("支付宝"));
        phone.back().tap("tv_recharge");
        setPayPassword(phone, number, "135790").tap("tv_recharge").tap("tv_payment");
        Backend.server().markOrderPaid(Backend.server().lastOrderNo(number));
        phone.back().tap("tv_consume");
        assertNotNull(phone.find("支付宝"));
        // A recharge shows as a negative amount in the records.
        assertEquals("-100.00", text(phone, "tv_money"));
        assertFalse(spinsOnFailure(phone, "/consume/getConsumeDetails", true));
        // Filtering to 会员VIP hides the recharge row.
        phone.tap("ll_pay_details_type").tap("会员VIP").tap("btn_dialog_submit");
        assertEquals("会员VIP", text(phone, "tv_pay_details_type"));
        assertNull(phone.find("支付宝"));
        phone.tap("ll_pay_details_type").tap("慧眼币充值").tap("btn_dialog_submit");
        assertNotNull(phone.find("支付宝"));
        // this month and the months before it
        phone.tap("l_header_time").tap("tv_determine");
        assertNotNull(phone.find("支付宝"));
        phone.tap("支付宝");
        assertTrue(phone.top() instanceof BillDetailsActivity);
        assertEquals("慧眼币充值", text(phone, "tv_type"));
    }

    @Test
    public void ordersListDetailAndDelete() throws Exception {
        String number = Backend.newNumber();
        // Opening checkout and leaving it unpaid still leaves an order to list.
        Phone phone = certifiedOnMine(number).tap("l_renew").tap("tv_Pay").tap("tv_payment").back().back();
        phone.tap("我的订单");
        assertTrue(phone.top() instanceof OrderActivity);
        assertNotNull(phone.find("¥7300.00"));
        assertFalse(spinsOnFailure(phone, "/order/list", false));
        assertFalse(spinsOnFailure(phone, "/order/list", true));
        phone.tap("1年VIP会员服务");
        assertTrue(phone.top() instanceof OrderDetailsActivity);
        assertEquals(Backend.server().lastOrderNo(number), text(phone, "tvOrderNum"));
        // In edit mode, delete with nothing selected only gives a toast.
        phone.back().tap("tv_edit").news();
        phone.tap("tv_del");
        assertTrue(phone.news().contains("toast: 请选择要删除的订单"));
        phone.tap("1年VIP会员服务").tap("tv_del");
        assertNotNull(phone.find("是否删除订单?"));
        phone.tap("是");
        assertNull(phone.find("1年VIP会员服务"));
        phone.back().tap("我的订单");
        // Reopening the list checks the deletion reached the server, not only the view.
        assertNull(phone.find("1年VIP会员服务"));
    }
}
