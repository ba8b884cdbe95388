// Server stand-in (stubs/server): a stand-in for the app's backend, for running/testing the app here.
// AccountApi: start-up data (ad, version), SMS codes, uploads, registration and logins (code,
// password, third party), sessions, profile, login and pay passwords, push setting, account
// deletion and the real-identity check.
package stub.server;

import stub.server.Store.*;
import stub.server.StubServer.Req;

import java.util.*;

import static stub.server.StubServer.fail;
import static stub.server.Store.*;

final class AccountApi {
    private AccountApi() { }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("/openScreenApp/get", false, r -> {
            if (st.ad == null) return null;   // AdvertisingBean: the seed's fields, with its image and link as absolute URLs
            com.google.gson.JsonObject m = st.ad.deepCopy();
            m.addProperty("route", r.url("/images/" + m.remove("image").getAsString()));
            if (m.get("contentUrl").getAsString().startsWith("/")) m.addProperty("contentUrl", r.url(m.get("contentUrl").getAsString()));
            return m;
        });
        s.route("/common/sendingData", false, r -> {
            int code = r.num("logicalVersion", 0);
            boolean upToDate = code >= st.version.get("versionCode").getAsInt();
            return map("data", map("flag", upToDate, "versionNum", st.version.get("versionNum").getAsString(),
                    "releaseUrl", r.url("/download/" + PayApi.apkName(st)),
                    "publishContent", st.version.get("publishContent").getAsString(), "state", st.version.get("state").getAsInt()));
        });
        s.route("/common/phoneVerifyCode", false, r -> {
            String phone = r.str("phoneNumber"), type = r.str("codeType");
            if (!isPhone(phone)) throw fail("请输入正确的手机号");
            if (!type.matches("[1-4]")) throw fail("验证码类型错误");
            User u = st.userByPhone(phone);
            if ((type.equals("3") || type.equals("4")) && u == null) throw fail("该手机号未注册");
            if (type.equals("3") && r.user != null && !r.user.phone.equals(phone)) throw fail("请使用本账号绑定的手机号");
            st.sendCode(phone, type);
            r.msg = "验证码已发送";
            return null;
        });
        s.route("/common/codeCheck", false, r -> {
            String phone = r.str("phoneNumber"), type = r.str("codeType");
            st.checkCode(phone, type, r.str("code"), false);
            User u = st.userByPhone(phone);
            if (type.equals("3") && u != null) u.payPwdOkUntil = now() + 10 * 60_000L;
            return null;
        });
        s.route("/common/uploadImage", true, r -> {
            if (r.files.isEmpty() || r.files.get(0).data.length == 0) throw fail("未收到上传的文件");
            if (r.files.get(0).data.length > 20 << 20) throw fail("文件过大");
            return s.storeFile(r.files.get(0));
        });
        s.route("/common/AppCodeCheck", true, r -> { r.msg = "人脸核验请使用实名认证"; return null; });

        // ---- registration and logins ----
        s.route("/login/userRegister", false, r -> register(r, false));
        s.route("/login/register", false, r -> register(r, true));
        s.route("/login/userLogin", false, r -> codeLogin(r));
        s.route("/login/CodeLogin", false, r -> codeLogin(r));
        s.route("/login/phonePasswordLogin", false, r -> passwordLogin(r));
        s.route("/login/passwordLogin", false, r -> passwordLogin(r));
        s.route("/login/phoneCheck", false, r -> {
            String phone = phone(r);
            if (!isPhone(phone)) throw fail("请输入正确的手机号");
            return st.userByPhone(phone) != null ? "1" : "0";
        });
        s.route("/login/forgetPassword", false, r -> {
            String phone = r.str("telPhone"), pw = r.str("password");
            User u = st.userByPhone(phone);
            if (u == null) throw fail("该手机号未注册");
            if (pw.isEmpty()) { st.checkCode(phone, "4", r.str("code"), false); return null; }
            if (!Store.isMd5Hex(pw)) throw fail("密码格式错误");
            st.checkCode(phone, "4", r.str("code"), true);
            u.pwHash = hashSecret(pw);
            st.revokeAll(u, null);
            r.msg = "密码已重置";
            return null;
        });
        s.route("/login/other", false, r -> {
            int type = thirdType(r);
            String ext = externalId(r);
            User u = bound(st, type, ext);
            if (u != null) return login(r, u);
            String cert = hex(randomBytes(16));
            st.certCodes.put(cert, new String[]{String.valueOf(type), ext, String.valueOf(now() + 10 * 60_000L)});
            r.msg = "请绑定手机号";
            return map("certCode", cert);
        });
        s.route("/login/otherLoginBind", false, r -> {
            String[] pending = st.certCodes.get(r.str("certCode"));
            if (pending == null || Long.parseLong(pending[2]) < now()) throw fail("授权已失效，请重新登录");
            String phone = r.str("phoneNumber"), pw = r.str("password");
            if (!isPhone(phone)) throw fail("请输入正确的手机号");
            if (!Store.isMd5Hex(pw)) throw fail("请设置密码");
            int type = Integer.parseInt(pending[0]);
            if (bound(st, type, pending[1]) != null) throw fail("该第三方账号已绑定其他手机号");
            st.checkCode(phone, "1", r.str("phoneCode"), false);
            User u = st.userByPhone(phone);
            if (u != null && u.bindings.containsKey(type)) throw fail("该手机号已绑定其他" + thirdName(type) + "账号");
            if (u != null && u.pwHash != null && !checkSecret(u.pwHash, pw)) throw fail("密码错误");
            st.checkCode(phone, "1", r.str("phoneCode"), true);
            if (u == null) u = st.newUser(phone);
            if (u.pwHash == null) u.pwHash = hashSecret(pw);
            u.bindings.put(type, pending[1]);
            st.certCodes.remove(r.str("certCode"));
            return login(r, u);
        });
        s.route("/login/otherBindList", true, r -> bindList(r.user));
        s.route("/login/otherBind", true, r -> {
            int type = thirdType(r);
            String ext = externalId(r);
            User other = bound(st, type, ext);
            if (other == r.user) throw fail("已绑定该账号");
            if (other != null) throw fail("该" + thirdName(type) + "账号已绑定其他手机号");
            if (r.user.bindings.containsKey(type)) throw fail("已绑定" + thirdName(type) + "账号，请先解绑");
            r.user.bindings.put(type, ext);
            r.msg = "绑定成功";
            return null;
        });
        s.route("/login/otherBindCancel", true, r -> {
            int type = thirdType(r);
            if (r.user.bindings.remove(type) == null) throw fail("未绑定" + thirdName(type) + "账号");
            r.msg = "已解绑";
            return null;
        });
        s.route("/login/quit", true, r -> { r.session.revoked = true; return null; });
        s.route("/user/logout", true, r -> {
            User u = r.user;
            u.deleted = true; u.deletedAt = now(); st.revokeAll(u, null); u.bindings.clear();
            st.companies.values().removeIf(c -> c.ownerUserId == u.id);
            for (Company c : st.companies.values()) c.members.remove(u.id);
            r.msg = "账号已注销";
            return null;
        });
        s.route("/login/getPushType", true, r -> r.user.pushType);
        s.route("/login/setPushType", true, r -> {
            int t = r.num("type", -1);
            if (t != 0 && t != 1) throw fail("参数type错误");
            r.user.pushType = t;
            return t;
        });
        s.route("/login/replacePhoneNumber", true, r -> {
            String phone = r.str("newPhoneNumber");
            if (!isPhone(phone)) throw fail("请输入正确的手机号");
            if (st.userByPhone(phone) != null) throw fail("该手机号已注册");
            st.checkCode(phone, "1", r.str("code"), true);
            r.user.phone = phone;
            return null;
        });

        // ---- profile and passwords ----
        s.route("/user/getUserInfo", true, r -> {
            User u = r.user;
            Company c = st.current(u, true);   // Mine reads companyInfo for every user: a person gets a blank company too
            Map<String, Object> m = profile(u, c);
            m.put("age", age(u.birthday)); m.put("memberStatus", c != null && vipStatus(c) == 1 ? 1 : 0);
            m.put("wechatId", u.wechatId); m.put("realName", u.realName == null ? "" : maskName(u.realName));
            return m;
        });
        s.route("/user/update", true, r -> {
            User u = r.user;
            if (!r.str("id").equals(String.valueOf(u.id))) throw fail("只能修改自己的资料");
            if (r.has("telPhone") && !r.str("telPhone").equals(u.phone)) throw fail("手机号不能在此修改");
            if (r.has("gender") && !r.str("gender").matches("[12]")) throw fail("性别参数错误");
            if (r.has("birthday") && !r.str("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) throw fail("生日格式错误");
            if (r.has("email") && !r.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式错误");
            if (r.has("nickName")) u.nickName = r.str("nickName");
            if (r.has("gender")) u.gender = Integer.parseInt(r.str("gender"));
            if (r.has("birthday")) u.birthday = r.str("birthday");
            if (r.has("headImgUrl")) u.headImgUrl = r.str("headImgUrl");
            if (r.p.containsKey("area")) u.area = r.str("area");
            if (r.p.containsKey("email")) u.email = r.str("email");
            if (r.p.containsKey("industry")) u.industry = r.str("industry");
            if (r.p.containsKey("position")) u.position = r.str("position");
            if (r.p.containsKey("wechatId")) u.wechatId = r.str("wechatId");
            r.msg = "提交成功";
            return null;
        });
        s.route("/user/checkPassword", true, r -> {
            if (r.user.pwHash == null) throw fail("您还没有设置登录密码");
            if (!checkSecret(r.user.pwHash, r.str("password"))) throw new StubServer.Fail(10013, "密码错误");
            r.user.loginPwdOkUntil = now() + 10 * 60_000L;
            return null;
        });
        s.route("/user/updatePassword", true, r -> {
            String pw = r.str("newPassword");
            if (r.user.loginPwdOkUntil < now()) throw fail("请先验证原密码");
            if (!Store.isMd5Hex(pw)) throw fail("密码格式错误");
            r.user.pwHash = hashSecret(pw); r.user.loginPwdOkUntil = 0;
            st.revokeAll(r.user, r.session);
            r.msg = "密码修改成功";
            return null;
        });
        s.route("/user/checkPayPassword", true, r -> {
            if (r.user.payPwHash == null) throw fail("您还没有设置支付密码");
            if (!checkSecret(r.user.payPwHash, r.str("userPayPassword"))) throw new StubServer.Fail(10013, "支付密码错误");
            r.user.payPwdOkUntil = now() + 10 * 60_000L;
            return null;
        });
        s.route("/user/updatePayPassword", true, r -> {
            User u = r.user;
            String pw = r.str("userPayPassword"), type = r.str("type");
            if (!Store.isMd5Hex(pw)) throw fail("支付密码格式错误");
            if (type.equals("1")) {
                if (!r.str("codeType").equals("3")) throw fail("验证码类型错误");
                if (!r.str("phone").equals(u.phone)) throw fail("请使用本账号绑定的手机号");
                st.checkCode(u.phone, "3", r.str("code"), true);
            } else if (type.equals("2")) {
                if (u.payPwdOkUntil < now()) throw fail("请先验证原支付密码或短信验证码");
                u.payPwdOkUntil = 0;
            } else throw fail("参数type错误");
            u.payPwHash = hashSecret(pw);
            r.msg = "支付密码设置成功";
            return null;
        });
        s.route("/user/getUserList", true, r -> {
            Company c = st.current(r.user, false);
            if (c == null || c.ownerUserId != r.user.id) throw fail("只有企业管理员可以添加人员");
            User u = st.userByPhone(r.str("phone"));
            if (u == null) { r.msg = "用户不存在"; return null; }
            return personnel(u);
        });

        // ---- real-identity check (Alibaba RP stand-in) ----
        s.route("/idCardCheck/RPManualToken", true, r -> {
            if (r.user.verifiedStatus == 1) throw fail("您已完成实名认证");
            String biz = UUID.randomUUID().toString();
            st.bizIds.put(biz, r.user.id);
            return map("BizId", biz, "verifyToken", "stub-" + hex(randomBytes(12)));
        });
        s.route("/idCardCheck/RPManualVerifyResult", true, r -> {
            Integer owner = st.bizIds.get(r.str("BizId"));
            if (owner == null || owner != r.user.id) throw fail("认证流水号无效");
            st.bizIds.remove(r.str("BizId"));
            String[] who = identityOf(st, r.user);
            for (User o : st.users.values())
                if (o != r.user && !o.deleted && o.verifiedStatus == 1 && who[1].equalsIgnoreCase(o.idCardNum)) {
                    r.user.verifiedStatus = 3; throw fail("该身份已被其他账号认证");
                }
            User u = r.user;
            u.realName = who[0]; u.idCardNum = who[1]; u.verifiedStatus = 1;
            Report rep = st.reportFor(who[1], who[0], u.phone);
            u.gender = rep.gender; u.birthday = rep.birthday;
            r.msg = "认证成功";
            return null;
        });
    }

    // ---- helpers ----
    private static String phone(Req r) { return r.has("phoneNumber") ? r.str("phoneNumber") : r.str("telPhone"); }

    private static Object register(Req r, boolean thenLogin) {
        Store st = r.st;
        String phone = phone(r), pw = r.str("password");
        String code = r.has("phoneCode") ? r.str("phoneCode") : r.str("code");
        if (!isPhone(phone)) throw fail("请输入正确的手机号");
        if (!Store.isMd5Hex(pw)) throw fail("密码格式错误");
        if (st.userByPhone(phone) != null) throw fail("该手机号已注册");
        st.checkCode(phone, "1", code, true);
        User u = st.newUser(phone);
        u.pwHash = hashSecret(pw);
        r.msg = "注册成功";
        return thenLogin ? login(r, u) : null;
    }

    private static Object codeLogin(Req r) {
        String phone = phone(r);
        if (!isPhone(phone)) throw fail("请输入正确的手机号");
        r.st.checkCode(phone, "2", r.has("phoneCode") ? r.str("phoneCode") : r.str("code"), true);
        User u = r.st.userByPhone(phone);
        if (u == null) u = r.st.newUser(phone);   // code login creates the account
        return login(r, u);
    }

    private static Object passwordLogin(Req r) {
        String phone = phone(r);
        User u = r.st.userByPhone(phone);
        if (u == null) throw fail("账号不存在");
        if (u.pwHash == null) throw fail("该账号未设置密码，请使用验证码登录");
        if (!checkSecret(u.pwHash, r.str("password"))) throw fail("密码错误");
        return login(r, u);
    }

    /** Issues a session and returns the UserBean. Enterprise logins always have a current company. */
    static Map<String, Object> login(Req r, User u) {
        int loginType = r.str("loginType").equals("2") ? 2 : 1;
        Store st = r.st;
        List<Company> mine = st.companiesOf(u);
        if (loginType == 1 && mine.isEmpty()) st.blankCompany(u);
        if (mine.size() == 1) u.lastChoseCompany = mine.get(0).id;
        if (u.lastChoseCompany != null && !mine.isEmpty() && mine.stream().noneMatch(c -> c.id == u.lastChoseCompany)) u.lastChoseCompany = null;
        Company c = st.current(u, false);
        Session s = st.newSession(u, loginType);
        r.session = s; r.user = u;
        Map<String, Object> info = profile(u, c);
        info.put("lastChoseCompany", u.lastChoseCompany); info.put("userType", loginType);
        r.msg = "登录成功";
        return map("accessToken", s.token, "certCode", null, "expiresIn", (s.expires - now()) / 1000,
                "refreshIn", 86400, "userInfo", info);
    }

    /** The fields UserBean.userInfo and PersonalInfoBean share. */
    private static Map<String, Object> profile(User u, Company c) {
        return map("area", u.area, "birthday", u.birthday, "companyInfo", c == null ? null : companyInfo(c, u), "email", u.email,
                "gender", u.gender == 0 ? null : u.gender, "headImgUrl", u.headImgUrl, "id", u.id, "ifSet", u.payPwHash == null ? 0 : 1, "industry", u.industry,
                "nickName", u.nickName, "owner", c != null && c.ownerUserId == u.id ? 1 : 0, "position", u.position,
                "telPhone", u.phone, "verifiedStatus", u.verifiedStatus);
    }

    static Map<String, Object> companyInfo(Company c, User u) {
        return map("id", c.id, "name", c.name, "nature", c.nature, "scale", c.scale, "mainIndustry", c.mainIndustry,
                "licenceName", c.licenceName, "companyMaterial", c.companyMaterial, "vipStatus", vipStatus(c),
                "maturityTime", date(c.memberEndTime), "companyAddress", c.companyAddress, "contact", c.contact,
                "contactWay", c.contactWay, "verifiedStatus", c.verifiedStatus, "authorizationCode", c.authorizationCode,
                "headImgUrl", c.headImgUrl, "coinBalance", c.coinBalance, "ifSet", u.payPwHash == null ? 0 : 1,
                "rejectionReason", c.rejectionReason);
    }

    static Map<String, Object> personnel(User u) {
        return map("age", age(u.birthday), "birthday", u.birthday, "gender", u.gender,
                "iDCardName", u.realName == null ? "" : u.realName, "id", String.valueOf(u.id), "telPhone", u.phone,
                "verifiedStatus", u.verifiedStatus);
    }

    /**
     * Who the identity service finds behind this account: set by a test, else the name and ID a company
     * asked about for this phone, else a person derived from the phone number (same phone, same person).
     */
    private static String[] identityOf(Store st, User u) {
        String[] known = st.identities.get(u.phone);
        if (known != null) return known;
        Auth last = null;
        for (Auth a : st.auths.values()) if (a.phone.equals(u.phone)) last = a;
        if (last != null) return new String[]{last.idCardName, last.idCard.toUpperCase()};
        Random g = new Random(u.phone.hashCode());
        String name = "王李张刘陈杨赵黄周吴".charAt(g.nextInt(10)) + "" + "伟芳娜敏静丽强磊军洋".charAt(g.nextInt(10));
        String id17 = String.format("110101%04d%02d%02d%03d", 1970 + g.nextInt(30), 1 + g.nextInt(12), 1 + g.nextInt(28), g.nextInt(1000));
        return new String[]{name, id17 + idCheckChar(id17)};
    }

    private static int thirdType(Req r) {
        String t = r.str("type");
        if (!t.matches("[123]")) throw fail("第三方类型错误");
        return Integer.parseInt(t);
    }
    private static String externalId(Req r) {
        String code = r.str("otherCode");
        if (code.isEmpty()) throw fail("第三方授权失败");
        return Store.sha256(code);   // the stand-in takes the token itself as the account's identity
    }
    private static String thirdName(int type) { return type == 1 ? "微信" : type == 2 ? "微博" : "QQ"; }
    private static User bound(Store st, int type, String ext) {
        for (User u : st.users.values()) if (!u.deleted && ext.equals(u.bindings.get(type))) return u;
        return null;
    }
    private static Map<String, Object> bindList(User u) {
        List<Object> l = new ArrayList<>();
        for (int t = 1; t <= 3; t++) l.add(map("type", t, "bindStatus", u.bindings.containsKey(t)));
        return map("data", l);
    }
}
