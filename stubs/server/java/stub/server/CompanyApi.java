// Server stand-in (stubs/server): a stand-in for the app's backend, for running/testing the app here.
// CompanyApi: a user's companies (list, choose, change, add, leave), company details and the
// certification review (decided at once), personnel (seats, add, remove) and authorisation codes.
package stub.server;

import stub.server.Store.*;
import stub.server.StubServer.Req;

import java.util.*;

import static stub.server.StubServer.fail;
import static stub.server.Store.*;

final class CompanyApi {
    private CompanyApi() { }

    /** The certification form's required items, in the order the reason lists them: field, name. */
    static final String[][] REQUIRED = {{"licenceName", "营业执照名称"}, {"name", "对外名称"}, {"nature", "企业性质"},
            {"mainIndustry", "主营行业"}, {"scale", "企业规模"}, {"companyAddress", "企业地址"}, {"contactWay", "联系电话"},
            {"contact", "联系人"}, {"licenceImg", "营业执照照片"}, {"idCardImg", "法人身份证照片"}};

    static void register(StubServer s) {
        Store st = s.store;
        s.route("/company/getCompanyList", true, r -> list(st, r.user));
        s.route("/user/choseCompany", true, r -> { choose(r); return list(st, r.user); });
        s.route("/company/changeCompany", true, r -> { choose(r); r.msg = "更换成功"; return null; });
        s.route("/company/companyInfo", true, r -> {
            Company c = st.company(r.num("companyId", -1));
            if (c == null || !c.members.contains(r.user.id)) throw fail("您不是该企业成员");
            return map("id", String.valueOf(c.id), "name", c.name, "nature", c.nature, "scale", c.scale, "mainIndustry", c.mainIndustry,
                    "licenceName", c.licenceName, "licenceImg", c.licenceImg, "vipStatus", vipStatus(c),
                    "maturityTime", date(c.memberEndTime), "companyAddress", c.companyAddress, "contact", c.contact,
                    "contactWay", c.contactWay, "verifiedStatus", c.verifiedStatus, "authorizationCode", c.authorizationCode,
                    "headImgUrl", c.headImgUrl, "idCardImg", c.idCardImg, "rejectionReason", c.rejectionReason);
        });
        s.route("/company/updateCompanyInfo", true, r -> {
            Company c = st.company(r.num("id", -1));
            if (c == null || !c.members.contains(r.user.id)) throw fail("您不是该企业成员");
            if (c.ownerUserId != r.user.id) throw fail("只有企业管理员可以修改企业信息");
            if (c.verifiedStatus == 2) throw fail("企业信息审核中，请勿重复提交");
            fill(c, r);
            review(s, c, r);
            return null;
        });
        s.route("/company/addCompany", true, r -> {
            Company c = new Company();
            c.id = st.nextId(); c.ownerUserId = r.user.id; c.members.add(r.user.id);
            fill(c, r);
            st.companies.put(c.id, c);
            r.user.lastChoseCompany = null;   // more than one company now: the next enterprise login offers the chooser
            review(s, c, r);
            return null;
        });
        s.route("/company/leaveCompany", true, r -> {
            Company c = st.current(r.user, false);
            if (c == null) throw fail("您还没有加入企业");
            if (c.ownerUserId == r.user.id) throw fail("您是该企业的管理员，不能退出");
            c.members.remove(r.user.id);
            if (Objects.equals(r.user.lastChoseCompany, c.id)) r.user.lastChoseCompany = null;
            int left = st.companiesOf(r.user).size();
            st.current(r.user, true);   // none left: a blank company of their own, as on a first login
            if (left == 0) r.user.lastChoseCompany = r.user.currentCompanyId;
            r.msg = "已退出企业";
            return left;
        });
        s.route("/company/companyUserList", true, r -> {
            Company c = owned(r);
            List<Object> l = new ArrayList<>();
            for (int id : c.members) if (id != c.ownerUserId) l.add(AccountApi.personnel(st.users.get(id)));
            return l;
        });
        s.route("/company/addCompanyUser", true, r -> {
            Company c = owned(r);
            if (c.verifiedStatus != 1) throw fail("请先完成企业认证");
            if (vipStatus(c) != 1) throw fail("请先开通会员");
            User u = null;
            try { u = st.users.get(Integer.parseInt(r.str("userId"))); } catch (NumberFormatException ignored) { }
            if (u == null || u.deleted) throw fail("用户不存在");
            if (c.members.contains(u.id)) throw fail("该用户已是企业成员");
            if (c.peopleNum - c.members.size() <= 0) throw fail("可添加人数不足，请增加会员人数");
            c.members.add(u.id);
            u.lastChoseCompany = null;   // more than one company now: the next enterprise login offers the chooser
            r.msg = "添加成功";
            return null;
        });
        s.route("/company/delCompanyUser", true, r -> {
            Company c = owned(r);
            int id = r.num("userId", -1);
            if (id == c.ownerUserId) throw fail("不能删除企业管理员");
            if (!c.members.remove(id)) throw fail("该用户不是企业成员");
            User u = st.users.get(id);
            if (u != null && Objects.equals(u.lastChoseCompany, c.id)) u.lastChoseCompany = null;
            r.msg = "删除成功";
            return null;
        });
        s.route("/company/getPeopleNum", true, r -> {   // seats include the owner
            Company c = owned(r);
            return String.valueOf(vipStatus(c) == 1 ? Math.max(0, c.peopleNum - c.members.size()) : 0);
        });
        s.route("/company/checkAuthCode", true, r -> {
            Company c = st.companyByCode(r.str("authCode"));
            if (c == null) throw fail("授权码无效");
            return map("id", c.id, "name", c.name, "licenceName", c.licenceName, "licenceImg", c.licenceImg);
        });
    }

    private static List<Object> list(Store st, User u) {
        List<Object> l = new ArrayList<>();
        for (Company c : st.companiesOf(u))
            l.add(map("id", c.id, "name", c.name.isEmpty() ? "企业" + c.id : c.name, "headImgUrl", c.headImgUrl,
                    "verifiedStatus", c.verifiedStatus, "licenceName", c.licenceName));
        return l;
    }

    private static void choose(Req r) {
        Company c = r.st.company(r.num("companyId", -1));
        if (c == null || !c.members.contains(r.user.id)) throw fail("您不是该企业成员");
        r.user.currentCompanyId = c.id; r.user.lastChoseCompany = c.id;
    }

    private static Company owned(Req r) {
        Company c = r.st.current(r.user, false);
        if (c == null || c.ownerUserId != r.user.id) throw fail("只有企业管理员可以管理人员");
        return c;
    }

    private static void fill(Company c, Req r) {
        c.name = r.str("name"); c.headImgUrl = r.str("headImgUrl"); c.licenceName = r.str("licenceName"); c.nature = r.str("nature");
        c.mainIndustry = r.str("mainIndustry"); c.scale = r.str("scale"); c.companyAddress = r.str("companyAddress");
        c.contactWay = r.str("contactWay"); c.contact = r.str("contact"); c.idCardImg = r.str("idCardImg"); c.licenceImg = r.str("licenceImg");
    }

    /** The review decides at once: certified with an authorisation code, or refused with the missing items as the reason. */
    private static void review(StubServer s, Company c, Req r) {
        List<String> missing = new ArrayList<>();
        for (String[] f : REQUIRED) {
            String v = r.str(f[0]);
            boolean image = f[0].endsWith("Img");
            if (v.isEmpty() || v.equals("null") || (image && !s.holdsImage(v))) missing.add(f[1]);
        }
        if (!c.contactWay.isEmpty() && !c.contactWay.matches("[\\d-]{7,20}") && !missing.contains("联系电话")) missing.add("联系电话");
        if (missing.isEmpty()) {
            c.verifiedStatus = 1; c.rejectionReason = "";
            if (c.authorizationCode.isEmpty()) c.authorizationCode = s.store.newAuthorizationCode();
            r.msg = "认证已通过";
        } else {
            c.verifiedStatus = 3; c.rejectionReason = "缺少或无效：" + String.join("、", missing);
            r.msg = "认证未通过，" + c.rejectionReason;
        }
    }
}
