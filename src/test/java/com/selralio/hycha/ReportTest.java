package com.selralio.hycha;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.dialog.AuthorizationDialog;
import com.selralio.hycha.dialog.CurrencyDialog;
import com.selralio.hycha.dialog.EnterpriseCertificationDialog;
import com.selralio.hycha.dialog.PhoneVerificationDialog;
import com.selralio.hycha.dialog.ReasonsRejectionDialog;
import com.selralio.hycha.dialog.UrgeDialog;
import com.selralio.hycha.dialog.WaitingForAuthorizationDialog;
import com.selralio.hycha.login.NewLoginActivity;
import com.selralio.hycha.mine.activity.AuthorizationSucceededActiviy;
import com.selralio.hycha.mine.activity.AuthorizedDaysActivity;
import com.selralio.hycha.mine.activity.MemberActivity;
import com.selralio.hycha.pay.activity.CheckoutActivity;
import com.selralio.hycha.report.activity.BrowsingHistoryActivity;
import com.selralio.hycha.report.activity.TalentDetailsActivity;
import com.selralio.hycha.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company asks a person for leave to see their credit report, the person answers; the person's own report. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    // ---- the users' steps ----

    /** A new company user (registered by SMS login), certified by the server stand-in's review with images it holds. */
    private static Phone company(String number) {
        // The SMS login creates the company; certify then marks it as reviewed so the home search
        // is allowed.
        return certify(Backend.logIn(Backend.toLogin(), number), number);
    }

    private static Phone certify(Phone phone, String number) {
        String img = Backend.server().baseUrl() + "/images/news1.png";
        // This goes straight to the server with the app's own token and company id, so the app has
        // to be logged in as this company first.
        String answer = call("/company/updateCompanyInfo", "id", UserManager.getCompanyID(), "licenceName", "企业" + number + "有限公司", "name", "企业" + number,
                "nature", "民营企业", "mainIndustry", "信息技术", "scale", "50人以下", "companyAddress", "北京市",
                "contactWay", "01012345678", "contact", "张经理", "licenceImg", img, "idCardImg", img);
        // The screen is added to the message so a failed review shows where the app stood.
        assertTrue(answer + phone.show(), answer.contains("\"code\":200"));
        return phone.tap("tab_mine").tap("tab_home");   // Mine reloads the company
    }

    /** A new personal user: the login screen opened as ChooseMethodActivity's 个人 opens it (loginType 2). */
    private static Phone person(String number) {
        Phone phone = Backend.toLogin();
        // Skips the chooser and opens the login with the extra its 个人 button sends; settle lets
        // the screen come up before logIn types into it.
        phone.top().startActivity(new Intent(phone.top(), NewLoginActivity.class).putExtra("loginType", 2));
        phone.settle();
        return Backend.logIn(phone, number);
    }

    /** Mine → 退出登录 → the chooser (privacy consent first) → 个人 / 企业 → SMS login. */
    private static Phone switchTo(Phone phone, String number, boolean personal) {
        phone.tap("tab_mine").tap("tvOut").tap("tex_ok");
        // After 退出登录 a privacy consent may come up first; it is accepted only when shown.
        if (phone.dialog() != null) {
            phone.tap("tex_ok");
        }
        return Backend.logIn(phone.tap(personal ? "tv_personal" : "tv_enterprise"), number);
    }

    /** Home: name, ID number, 查询, the person's mobile, 发送. */
    private static Phone ask(Phone phone, String name, String idCard, String mobile) {
        return phone.tap("tab_home").type("ed_name", name).type("ed_id", idCard).tap("tv_search").type("ed_phone", mobile).tap("tvSend");
    }

    /** The person grants the first pending request on the report tab. */
    private static Phone grant(Phone phone) {
        return phone.tap("tab_report").tap("去授权").tap("tvAgree");
    }

    /** A certified company asks a new person, who logs in (个人) and grants; then the company logs in again, on its report tab. */
    private static Phone granted(String boss, String number) {
        Phone phone = ask(company(boss), "王五", newIdCard(), number);
        // back() closes what the grant leaves open so the next tab tap reaches the main screen.
        grant(switchTo(phone, number, true)).back();
        return switchTo(phone, boss, false).tap("tab_report");
    }

    /** The search key of the keyboard in the list's name field. */
    private static Phone search(Phone phone, String name) {
        EditText field = (EditText) phone.type("ed_name", name).find("ed_name");
        // Only the keyboard's search action starts the query, so typing alone does not filter the
        // list; settle lets the answer arrive.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.settle();
        return phone;
    }

    /** The person passes the identity check on the home tab (the identity service finds name and ID behind the phone). */
    private static Phone verify(Phone phone, String number, String name, String idCard) {
        // The identity answer for this phone is set before the tap, so the check finds this name
        // and ID.
        Backend.server().setIdentity(number, name, idCard);
        return phone.tap("tab_home").tap("tvCertification");
    }

    /** Checkout by Alipay leaves an unpaid order; the test confirms the payment and the user starts the app again. */
    private static Phone payAndReopen(Phone phone, String number) {
        phone.tap("l_zfb").tap("tv_payment");
        Backend.server().markOrderPaid(Backend.server().lastOrderNo(number));
        phone.launch();
        // After launch a screen with tvJumpOver may come first; it is skipped only when shown.
        if (phone.find("tvJumpOver") != null) {
            phone.tap("tvJumpOver");
        }
        return phone;
    }

    // ---- helpers ----

    private static int ids;

    /** A valid 18-digit ID number that no test of this run used. */
    private static String newIdCard() {
        // Adding ++ids * 7 keeps the ID numbers of one run from repeating even when the phone
        // number's digits do.
        int v = Integer.parseInt(Backend.newNumber().substring(6)) + ++ids * 7;
        // 17 digits: year 1940–1989, month 1–12, day always 01, then a 3-digit sequence. With v =
        // 1234 this gives 1974, 01, 002, so 11010119740101002.
        String id17 = String.format("110101%04d%02d01%03d", 1940 + v % 50, 1 + v / 50 % 12, v / 600 % 1000);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id17.charAt(i) - '0') * w[i];
        }
        // Standard 18-digit ID check: the weighted digit sum mod 11 picks the last character from
        // this table, which can be X.
        return id17 + "10X98765432".charAt(sum % 11);
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static int items(Phone phone, String id) {
        return ((RecyclerView) phone.find(id)).getAdapter().getItemCount();
    }

    /** A form POST (or GET when there are no fields) to the server stand-in, with the logged-in user's token. */
    private static String call(String path, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : Backend.server().baseUrl() + path).openConnection();
            c.setRequestProperty("token", UserManager.getAccessToken());
            if (kv.length > 0) {
                StringBuilder form = new StringBuilder();
                for (int i = 0; i < kv.length; i += 2) {
                    form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
                }
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws on a 4xx or 5xx status, so such an answer ends the test
            // with an IllegalStateException, not a body.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- one test per job ----

    @Test
    public void companyAsksAPersonForLeave() {
        String id = newIdCard();
        Phone phone = ask(company(Backend.newNumber()), "李四", id, Backend.newNumber());
        assertEquals("该查询信息通过底部导航“报告”栏\n目进行查看。", text(phone, "tv_content"));
        // tv_but closes the notice and clears the search form for the next ask.
        assertEquals("", text(phone.tap("tv_but"), "ed_id"));
        phone.tap("tab_report");
        assertEquals("李四", text(phone, "tv_name"));
        assertEquals("催授权", text(phone, "btn_look"));
    }

    @Test
    public void openVipFromHomeOnlyOnceCertified() {
        String number = Backend.newNumber();
        Phone phone = Backend.logIn(Backend.toLogin(), number);
        // Before certification both 开通VIP and 查询 stop at the certification dialog; back closes it.
        assertTrue(phone.tap("tvOpenVip").dialog() instanceof EnterpriseCertificationDialog);
        phone.back().type("ed_name", "李四").type("ed_id", newIdCard()).tap("tv_search");
        assertTrue(phone.dialog() instanceof EnterpriseCertificationDialog);
        phone.back();
        certify(phone, number).tap("tvOpenVip");
        assertTrue(phone.top() instanceof MemberActivity);
    }

    @Test
    public void personPassesTheIdentityCheck() {
        String number = Backend.newNumber(), id = newIdCard();
        Phone phone = person(number);
        assertNotNull(phone.find("tvCertification"));
        verify(phone, number, "王五", id);
        assertNull(phone.find("tvCertification"));
        assertEquals("王五", text(phone, "tv_name"));
        assertEquals(1, UserManager.getVerifiedStatus());
        // Even a personal user has a company made at login, named 企业 plus digits.
        assertTrue(text(phone.tap("tab_mine"), "tvCompanyName").matches("企业\\d+"));   // Mine needs a company for a person too
    }

    @Test
    public void personSeesOwnSummaryAndBuysIt() {
        String number = Backend.newNumber(), id = newIdCard();
        Phone phone = verify(person(number), number, "王五", id);
        // The expected birthday takes year and month from the ID and day 01, which holds only
        // because newIdCard always writes 01 as the day.
        assertEquals("生于：" + id.substring(6, 10) + "-" + id.substring(10, 12) + "-01", text(phone, "tv_birthday"));
        assertEquals("0", text(phone, "tv_number"));
        assertEquals("0", text(phone, "tv_risk"));
        assertNull(phone.find("l_paid"));
        phone.tap("购买19.90元");
        assertTrue(phone.top() instanceof CheckoutActivity);
        // The payment is confirmed on the server and the app restarted; the paid state shows only
        // after the reload.
        payAndReopen(phone, number);
        assertNotNull(phone.find("l_paid"));
        assertTrue(text(phone, "tv_endTime").startsWith("有效时间：20"));
        phone.tap("tv_look");
        assertTrue(phone.top() instanceof TalentDetailsActivity);
        assertEquals("查看报告", text(phone, "btnReport"));
    }

    @Test
    public void personSharesReportByACompanysCode() {
        String boss = Backend.newNumber(), number = Backend.newNumber(), id = newIdCard();
        Phone phone = company(boss);
        // The code is read while the company is logged in; after the switch UserManager holds the
        // person.
        String code = UserManager.getCompanyInfo().getAuthorizationCode();
        verify(switchTo(phone, number, true), number, "王五", id);
        phone.tap("tv_pay");
        payAndReopen(phone, number).tap("tv_share").type("edAuthorize", code).tap("tvAuthorization");
        assertTrue(phone.top() instanceof AuthorizedDaysActivity);
        assertEquals("授权企业" + boss + "有限公司查看您的信用报告", text(phone, "tv_title"));
        assertEquals("3天", text(phone, "tv_three"));
        phone.tap("tvAgree");
        assertTrue(phone.top() instanceof AuthorizationSucceededActiviy);
        assertEquals("您的个人信用报告已成功授权给企业" + boss, text(phone, "tv_content"));
    }

    @Test
    public void personMailsReport() {
        String number = Backend.newNumber();
        Phone phone = verify(person(number), number, "王五", newIdCard());
        payAndReopen(phone.tap("tv_pay"), number).tap("tv_download").type("etEmail", "wang").tap("tvAuthorization");
        // An address without a domain is refused and the dialog stays, so the next typing goes
        // into the same field.
        assertNotNull(phone.dialog());   // a wrong address keeps the dialog open
        phone.type("etEmail", "wang@example.com").tap("tvAuthorization");
        // The newest of the server's sent mails is checked, so earlier mails in the run do not
        // matter.
        String mail = Backend.server().sentMails().get(Backend.server().sentMails().size() - 1);
        assertTrue(mail, mail.startsWith("Mail to wang@example.com: 《王五的个人信用报告》"));
    }

    @Test
    public void companyListsRequestsByStateWithSearchAndPaging() {
        Phone phone = company(Backend.newNumber());
        // Eleven requests are one more than the first page holds, which makes paging needed.
        for (int i = 0; i < 11; i++) {   // what the home search sends, eleven times
            call("/reportAuth/company/add", "phone", Backend.newNumber(), "idCard", newIdCard(), "idCardName", "张" + i);
        }
        phone.tap("tab_report");
        assertEquals(10, items(phone, "rv_list"));
        // true loads the next page; its failure must still stop the spinner.
        Backend.failing("/reportAuth/company/list", () -> assertFalse(Backend.spinning(phone.refresh("srl_refresh", true), "srl_refresh")));
        // After the failure the same page is asked for again, so the eleventh row now arrives
        // instead of being skipped.
        assertEquals(11, items(phone.refresh("srl_refresh", true), "rv_list"));   // the failed page is asked again
        assertEquals("张10", text(search(phone, "张10"), "tv_name"));
        assertEquals(1, items(phone, "rv_list"));
        // Clearing the search and switching to l_already leaves no row, since nobody has granted
        // yet.
        assertNull(search(phone, "").tap("l_already").find("tv_name"));
    }

    @Test
    public void companyUrgesOneThenMany() {
        Phone phone = company(Backend.newNumber());
        for (int i = 0; i < 3; i++) {
            call("/reportAuth/company/add", "phone", Backend.newNumber(), "idCard", newIdCard(), "idCardName", "张" + i);
        }
        phone.tap("tab_report").tap("张2").tap("btn_look");
        assertEquals(phone.top().getString(R.string.authorize_tips_one), text(phone, "tv_content"));
        // Urging the same request a second time gives the waiting dialog instead of sending again.
        assertTrue(phone.tap("tv_but").tap("btn_look").dialog() instanceof WaitingForAuthorizationDialog);   // urging twice
        phone.back().tap("tv_edit").tap("iv_all").tap("tv_urge");
        assertTrue(phone.dialog() instanceof CurrencyDialog);
        phone.tap("tv_yes");
        assertEquals(phone.top().getString(R.string.authorize_tips_three), text(phone, "tv_content"));
        // All three pending requests must carry urgingStatus 1 after the bulk urge.
        assertTrue(call("/reportAuth/company/list?status=2&pageNum=1&pageSize=10").matches("(?s)(.*\"urgingStatus\":1){3}.*"));
    }

    @Test
    public void companySeesWhyARequestWasRefused() {
        String boss = Backend.newNumber(), number = Backend.newNumber();
        Phone phone = switchTo(ask(company(boss), "王五", newIdCard(), number), number, true);
        phone.tap("tab_report").tap("去授权").tap("tvRefuse");
        assertTrue(phone.dialog() instanceof AuthorizationDialog);
        phone.tap("tvAgree");
        assertNull(phone.find("去授权"));
        switchTo(phone, boss, false).tap("tab_report").tap("l_refuse").tap("拒绝原因");
        assertTrue(phone.dialog() instanceof ReasonsRejectionDialog);
        assertEquals("用户拒绝授权", text(phone, "tv_content"));
    }

    /** Details and buying the full report, then who viewed it. */
    @Test
    public void companyOpensDetailsBuysReportAndSeesWhoViewedIt() {
        String boss = Backend.newNumber();
        // granted leaves the company on its report tab with one granted request.
        Phone phone = granted(boss, Backend.newNumber()).tap("l_already").tap("查看");
        assertTrue(phone.top() instanceof TalentDetailsActivity);
        // Before the report is bought the name is masked to the family name.
        assertEquals("王*", text(phone, "tv_name"));
        phone.tap("购买报告19.90（会员价9.90元）");
        assertTrue(phone.top() instanceof CheckoutActivity);
        payAndReopen(phone, boss).tap("tab_report").tap("l_already").tap("查看").tap("查看报告");
        String url = shadowOf((WebView) phone.find("web_view")).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Backend.server().baseUrl() + "/reportDetail?token="));
        // The report page is fetched with the token in its URL, the way the web view loads it.
        assertTrue(call(url).contains("<td>王五</td>"));   // the page as the web view loads it
        phone.back().tap("l_history");
        assertTrue(phone.top() instanceof BrowsingHistoryActivity);
        assertEquals("企业" + boss, text(phone, "tv_title"));
        assertTrue(text(phone, "tv_num").contains("共查看该报告1次"));
        // A failed load of the view records must still stop the spinner.
        Backend.failing("/person/getViewRecord", () -> assertFalse(Backend.spinning(phone.refresh("refreshLayout", false), "refreshLayout")));
    }

    @Test
    public void personSeesIncomingRequests() {
        String boss = Backend.newNumber(), number = Backend.newNumber();
        Phone phone = switchTo(ask(company(boss), "王五", newIdCard(), number), number, true).tap("tab_report");
        assertEquals("企业" + boss, text(phone, "tv_name"));
        assertEquals("去授权", text(phone, "tv_authorize"));
        assertNull(search(phone, "别家").find("tv_name"));
        assertNull(search(phone, "").tap("l_already").find("tv_name"));
    }

    @Test
    public void personGrantsARequest() {
        String boss = Backend.newNumber(), number = Backend.newNumber();
        Phone phone = switchTo(ask(company(boss), "王五", newIdCard(), number), number, true).tap("tab_report").tap("去授权");
        assertEquals("企业" + boss + "申请查看您的个人信用报告是否授权？", text(phone, "tv_title"));
        assertEquals("3天", text(phone, "tv_three"));
        phone.tap("tvAgree");
        assertEquals("您的个人信用报告已成功授权给企业" + boss, text(phone, "tv_content"));
        phone.back().tap("l_already");
        assertEquals("未查看", text(phone, "tv_look"));
    }

    // ---- rules ----

    @Test
    public void aPersonsFailedLoadsEndTheSpinnerAndLeaveTheBuyButtonInert() {
        String number = Backend.newNumber();
        Phone phone = person(number);
        // Without the report the buy button does nothing, so the tap leaves MainActivity on top.
        Backend.failing("/person/personReport", () -> verify(phone, number, "王五", newIdCard()).tap("tv_pay"));   // no report came
        assertTrue(phone.top() instanceof MainActivity);
        Backend.failing("/reportAuth/person/list", () -> assertFalse(Backend.spinning(phone.tap("tab_report").refresh("srl_refresh", false), "srl_refresh")));
    }

    @Test
    public void askingChecksNameIdCardPhoneAndRepeatsButReachesAPersonWithoutAccount() {
        String number = Backend.newNumber(), id = newIdCard();
        Phone phone = company(Backend.newNumber());
        // Without a name the search never reaches the phone dialog.
        assertFalse(phone.type("ed_id", id).tap("tv_search").dialog() instanceof PhoneVerificationDialog);   // no name
        // The check character is swapped for one that always differs from it, so only the checksum
        // is wrong.
        String wrong = id.substring(0, 17) + (id.charAt(17) == '0' ? '1' : '0');
        assertFalse(phone.type("ed_name", "李四").type("ed_id", wrong).tap("tv_search").dialog() instanceof PhoneVerificationDialog);
        // This 15-digit ID passes the app's checks but the server turns it down, as the next
        // comment says; 1234 is not a mobile number.
        phone.type("ed_id", "110101900307123").tap("tv_search").type("ed_phone", "1234").tap("tvSend");
        assertTrue(phone.dialog() instanceof PhoneVerificationDialog);   // no mobile number
        phone.type("ed_phone", number).tap("tvSend");   // a 15-digit number: the server wants 18 digits
        ask(phone, "李四", id, number).tap("tv_but");
        // Asking for the same person twice does not open the urge dialog.
        assertFalse(ask(phone, "李四", id, number).dialog() instanceof UrgeDialog);   // already asked
        // The repeated ask made no second request.
        assertTrue(call("/reportAuth/company/list?status=2&pageNum=1&pageSize=10").contains("\"total\":1,"));
        // A request made to a number with no account reaches that person once they register.
        switchTo(phone, number, true).tap("tab_report");   // the person registers only now
        assertNotNull(phone.find("去授权"));
    }

    @Test
    public void onlyThePersonAskedGrantsAndOnlyOnce() {
        String boss = Backend.newNumber(), number = Backend.newNumber(), other = Backend.newNumber();
        Phone phone = ask(company(boss), "王五", newIdCard(), number);
        // A new company has only this one request, so the first id is the one just sent.
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(call("/reportAuth/company/list?status=2&pageNum=1&pageSize=10"));
        assertTrue(m.find());
        assertNull(switchTo(phone, other, true).tap("tab_report").find("去授权"));
        // The call carries the other person's token, so the request is unknown to that person.
        assertTrue(call("/reportAuth/person/agreeAuth", "id", m.group(1), "day", "3").contains("授权申请不存在"));
        switchTo(phone, number, true).tap("tab_report").tap("去授权").tap("tvRefuse").tap("tvAgree");
        // After the refusal, agreeing to the same request is turned down as already handled.
        assertTrue(call("/reportAuth/person/agreeAuth", "id", m.group(1), "day", "3").contains("该申请已处理"));
    }
}
