package com.selralio.hycha;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selralio.hycha.dialog.EnterpriseCertificationDialog;
import com.selralio.hycha.dialog.MyAuthorizationCodeDialog;
import com.selralio.hycha.dialog.SubmitSucessDialog;
import com.selralio.hycha.mine.activity.AddManagerActivity;
import com.selralio.hycha.mine.activity.EditInformationActivity;
import com.selralio.hycha.mine.activity.MemberActivity;
import com.selralio.hycha.mine.activity.NewCorporateInformationActivity;
import com.selralio.hycha.mine.activity.PersonnelManagementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

import stub.device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mine dashboard, company certification, my company, personnel, authorisation code. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    /** A new company user on the Mine tab. */
    private static Phone mine(String number) {
        // Each call runs the full first launch, guide and code login.
        return Backend.logIn(Backend.toLogin(), number).tap("tab_mine");
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static int items(Phone phone, String id) {
        return ((RecyclerView) phone.find(id)).getAdapter().getItemCount();
    }

    private static Phone edit(Phone phone, String row, String text) {
        return phone.tap(row).type("ed_content", text).tap("tv_save");
    }

    /** Fills the open certification form as a user does, pictures from the phone's gallery, and submits it. */
    private static Phone certify(Phone phone, String name) {
        // The company picture comes from the phone's gallery through tex_10, like the other
        // pictures below.
        phone.tap("flCorporatePicture").tap("tex_10");
        edit(phone, "l_license", name + "有限公司");
        edit(phone, "l_foreign", name);
        // The options are chosen by position in each list. Changing a list changes the value
        // chosen but not whether the form passes.
        phone.tap("l_nature").pick(2).tap("l_industry").pick(5).tap("l_scale").pick(1);
        // The address has its own screen and saves with title_right, not tv_save.
        phone.tap("l_address").type("etCompanyAddress", "北京市海淀区中关村大街1号").tap("title_right");
        // This must be a valid mobile number, or the edit screen stays open; see
        // contactPhoneMustBeAMobileNumber.
        edit(phone, "l_phone", "13800138000");
        edit(phone, "l_contacts", "张三");
        phone.tap("l_license_pic").tap("tex_10").tap("l_id_card").tap("tex_10");
        phone.tap("tvSubmit");
        // The server reviews the form at once, so success shows right after submitting.
        assertTrue(phone.dialog() instanceof SubmitSucessDialog);
        return phone;
    }

    /** Mine → company form → certified → back on Mine. */
    private static Phone certified(String number, String name) {
        Phone phone = certify(mine(number).tap("llCorporateInformation"), name);
        // tvIknow closes the success dialog, and back returns to Mine.
        return phone.tap("tvIknow").back();
    }

    /** Logs out on Mine and logs in again as another company user. */
    private static Phone switchUser(Phone phone, String number) {
        // The logout dialog is confirmed with tex_ok.
        phone.tap("tab_mine").tap("tvOut").tap("tex_ok");
        // find gives null when no such view is shown, so this second dialog is optional.
        if (phone.find("tex_ok") != null) {
            phone.tap("tex_ok");   // the privacy notice on the chooser
        }
        return Backend.logIn(phone.tap("tv_enterprise"), number);
    }

    @Test
    public void mineDashboardShowsCompanyVipAndCoins() {
        String number = Backend.newNumber();
        Phone phone = mine(number);
        // An uncertified company shows 企业 followed by digits.
        assertTrue(text(phone, "tvCompanyName").matches("企业\\d+"));
        assertEquals("请认证企业", text(phone, "tvDate"));
        assertTrue(phone.find("人员管理") != null);   // the owner's staff admin
        // recharge is for certified companies: the dialog leads to the form
        phone.tap("tv_recharge");
        assertTrue(phone.dialog() instanceof EnterpriseCertificationDialog);
        phone.tap("tv_yes");
        assertTrue(phone.top() instanceof NewCorporateInformationActivity);
        certify(phone, "星桥科技").tap("tvIknow").back();
        assertEquals("星桥科技", text(phone, "tvCompanyName"));
        assertEquals("未开通", text(phone, "tvYearState"));
        assertEquals("请开通会员", text(phone, "tvDate"));
        Backend.server().setVip(number, 2, 5, 30);
        // 12.5 coins must show with two decimals, as "12.50".
        Backend.server().setCoins(number, 12.5);
        phone.refresh("srl_refresh", false);
        assertEquals("年付", text(phone, "tvYearState"));
        assertTrue(text(phone, "tvDate").matches("\\d{4}-\\d{2}-\\d{2}到期"));
        assertEquals("12.50", text(phone, "tv_money"));
        assertFalse(PayTest.spinsOnFailure(phone, "/user/getUserInfo", false));
    }

    @Test
    public void certificationFormNeedsEveryFieldAndPictureThenCertifiesAndLocks() {
        Phone phone = mine(Backend.newNumber()).tap("llCorporateInformation");
        // An empty submit marks every missing field and opens no dialog.
        phone.tap("tvSubmit");
        for (String v : new String[]{"v_license", "v_foreign", "v_nature", "v_industry", "v_scale", "v_address", "v_phone", "v_contacts"}) {
            // Passing v as the message names the field that was not marked.
            assertTrue(v, phone.find(v).isSelected());
        }
        assertEquals("请上传营业执照", text(phone, "tv_license_camera"));
        assertEquals("请上传法人身份证", text(phone, "tv_id_card"));
        assertNull(phone.dialog());
        // the review decides at once: certified; the form locks after submitting
        certify(phone, "云帆数据");
        assertTrue(phone.dialog() instanceof SubmitSucessDialog);
        phone.tap("tvIknow");
        assertEquals("审核中", text(phone, "tvSubmit"));
        // After submitting, the button and the rows are disabled, so the form cannot be sent
        // twice.
        assertFalse(phone.find("tvSubmit").isEnabled());
        assertFalse(phone.find("l_license").isEnabled());
        // opened again, the form shows this company's saved data and pictures
        phone.back().tap("llCorporateInformation");
        assertEquals("云帆数据有限公司", text(phone, "tv_license"));
        assertEquals("13800138000", text(phone, "tv_phone"));
        phone.tap("l_license_pic");
        assertEquals("营业执照", text(phone, "tv_title"));
    }

    @Test
    public void contactPhoneMustBeAMobileNumber() {
        Phone phone = mine(Backend.newNumber()).tap("llCorporateInformation").tap("l_phone");
        // This reads and drops earlier messages, so the check after tv_save sees only this step's
        // toasts.
        phone.news();
        phone.tap("tv_save");
        assertTrue(phone.news().contains("toast: 请输入联系方式"));
        phone.type("ed_content", "12345").tap("tv_save");
        assertTrue(phone.news().contains("toast: 联系方式格式不正确"));
        // A rejected number keeps the edit screen open for another try.
        assertTrue(phone.top() instanceof EditInformationActivity);
        phone.type("ed_content", "13912345678").tap("tv_save");
        assertEquals("13912345678", text(phone, "tv_phone"));
    }

    @Test
    public void authorisationCodeIsShownAndCopied() {
        Phone phone = mine(Backend.newNumber());
        phone.tap("我的授权码");
        // Before certification, the authorisation code is hidden behind the certification dialog.
        assertTrue(phone.dialog() instanceof EnterpriseCertificationDialog);
        phone.back();
        certify(phone.tap("llCorporateInformation"), "鼎盛商贸").tap("tvIknow").back();
        phone.tap("我的授权码");
        assertTrue(phone.dialog() instanceof MyAuthorizationCodeDialog);
        String code = text(phone, "tvCode");
        // The code is exactly 8 upper-case letters or digits.
        assertTrue(code.matches("[A-Z0-9]{8}"));
        phone.news();
        phone.tap("tvCopy");
        assertTrue(phone.news().contains("toast: 复制成功"));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the code on screen.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void addsSecondCompanyAndSwitchesBetweenThem() {
        Phone phone = certified(Backend.newNumber(), "北辰物流");
        phone.tap("我的公司");
        assertEquals("北辰物流", text(phone, "tvFullName"));
        assertNull(phone.find("tvLeaveCompany"));   // the main account cannot leave its company
        phone.tap("tvMainAccount").tap("ivNewCompany");
        certify(phone, "南岭建材").tap("tvIknow").back().back();
        phone.tap("tvMainAccount");
        assertEquals(2, items(phone, "recyclerCompany"));
        // The search filters by part of the name, so 2 rows become 1.
        phone.type("etSerchCompany", "南岭");
        assertEquals(1, items(phone, "recyclerCompany"));
        phone.news();
        // After filtering only one 切换 is visible, so tapping by text hits the intended row.
        phone.tap("切换");
        assertTrue(phone.news().contains("toast: 更换成功"));
        assertEquals("南岭建材", text(phone, "tvCompanyName"));
        phone.tap("我的公司").tap("tvMainAccount").type("etSerchCompany", "北辰").tap("切换");
        assertEquals("北辰物流", text(phone, "tvCompanyName"));
    }

    @Test
    public void personnelAddsOnlyForVipCompanyFiltersAndDeletes() {
        // The staff number logs in first so that it exists when the owner adds it.
        String staff = Backend.newNumber(), owner = Backend.newNumber();
        Phone phone = switchUser(mine(staff), owner).tap("tab_mine");
        certify(phone.tap("llCorporateInformation"), "恒信咨询").tap("tvIknow").back();
        // not a member yet: adding staff leads to the membership page
        phone.tap("人员管理").tap("tv_add");
        assertTrue(phone.top() instanceof MemberActivity);
        phone.back().back();
        Backend.server().setVip(owner, 2, 3, 30);
        phone.refresh("srl_refresh", false).tap("人员管理").tap("tv_add");
        assertTrue(phone.top() instanceof AddManagerActivity);
        assertEquals("* 剩余可添加人数 2", text(phone, "tv_people"));
        phone.type("et_phone", Backend.newNumber()).tap("tv_add");
        // A number that never logged in cannot be added.
        assertTrue(phone.news().contains("toast: 该手机号尚未注册"));
        phone.type("et_phone", staff).tap("tv_add");
        assertTrue(phone.top() instanceof PersonnelManagementActivity);
        assertEquals(1, items(phone, "recycler"));
        assertEquals(staff, text(phone, "tv_number"));
        assertEquals("未认证", text(phone, "tv_name"));
        // The staff row shows 未认证 as its name, so "王" filters it out.
        phone.type("ed_name", "王");
        assertEquals(0, items(phone, "recycler"));
        // The filter is cleared before deleting, so the row is visible to tap.
        phone.type("ed_name", "");
        phone.tap("tv_del");
        assertEquals(0, items(phone, "recycler"));
        phone.back().tap("人员管理");
        // Reopening shows the deletion came from the server.
        assertEquals(0, items(phone, "recycler"));
    }

    @Test
    public void memberLeavesTheCompanyThatAddedThem() {
        String staff = Backend.newNumber(), owner = Backend.newNumber();
        Phone phone = switchUser(mine(staff), owner).tap("tab_mine");
        certify(phone.tap("llCorporateInformation"), "远航科技").tap("tvIknow").back();
        Backend.server().setVip(owner, 1, 3, 30);
        phone.refresh("srl_refresh", false).tap("人员管理").tap("tv_add").type("et_phone", staff).tap("tv_add").back();
        // two companies now: the login asks which one
        phone = switchUser(phone, staff).tap("远航科技").tap("tvLogin").tap("tab_mine");
        assertEquals("远航科技", text(phone, "tvCompanyName"));
        assertNull(phone.find("人员管理"));   // a member has no staff admin
        // tvNo cancels leaving, and the company stays.
        phone.tap("我的公司").tap("tvLeaveCompany").tap("tvNo");
        assertEquals("远航科技", text(phone, "tvFullName"));
        phone.tap("tvLeaveCompany").tap("tvYes");
        // After leaving, the user is back on their own uncertified company.
        assertTrue(text(phone, "tvCompanyName").matches("企业\\d+"));
        phone.tap("我的公司").tap("tvMainAccount");
        assertEquals(1, items(phone, "recyclerCompany"));
    }
}
