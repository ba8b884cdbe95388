// Server stand-in (stubs/server): a stand-in for the app's backend, for running/testing the app here.
// ReportApi: report authorisations between companies and persons (request, list, urge, agree,
// refuse, share), personal credit reports and their view records, the H5 report page and the
// static H5 pages, and the industry news.
package stub.server;

import stub.server.Store.*;
import stub.server.StubServer.Req;

import java.util.*;

import static stub.server.StubServer.fail;
import static stub.server.Store.*;

final class ReportApi {
    private ReportApi() { }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("/reportAuth/company/add", true, r -> {
            Company c = enterpriseCompany(r);
            if (c.verifiedStatus != 1) throw fail("请先认证企业");
            String phone = r.str("phone"), idCard = r.str("idCard").toUpperCase(), name = r.str("idCardName");
            if (!isPhone(phone)) throw fail("请输入正确的手机号");
            if (!isIdCard(idCard)) throw fail("请输入正确的身份证号");
            if (name.isEmpty()) throw fail("请输入姓名");
            for (Auth a : st.auths.values())
                if (a.companyId == c.id && a.status == 2 && a.idCard.equalsIgnoreCase(idCard)) throw fail("已发送过授权申请，请等待对方处理");
            Report rep = st.reportFor(idCard, name, phone);
            Auth a = new Auth();
            a.id = st.nextId(); a.companyId = c.id; a.reportId = rep.id; a.phone = phone; a.idCard = idCard; a.idCardName = name;
            a.source = "request"; a.createTime = now();
            st.auths.put(a.id, a);
            queried(rep, c);
            System.out.println("Notice SMS to " + phone + ": " + c.name + " 申请查看您的信用报告，请登录个人端处理。");
            r.msg = "已发送授权申请";
            return null;
        });
        s.route("/reportAuth/company/list", true, r -> {
            Company c = enterpriseCompany(r);
            int status = r.num("status", 2); String q = r.str("searchName");
            List<Object> l = new ArrayList<>();
            for (Auth a : newestFirst(st)) {
                refreshUrge(a);
                if (a.companyId != c.id || a.status != status || (!q.isEmpty() && !a.idCardName.contains(q))) continue;
                l.add(map("authorizationStatus", a.status, "checkStatus", a.checkStatus, "createTime", a.createTime, "id", a.id,
                        "idCard", maskId(a.idCard), "idCardName", a.idCardName, "ifUrge", a.ifUrge,
                        "rejectionReason", a.rejectionReason, "reportId", String.valueOf(a.reportId), "urgingStatus", a.urgingStatus));
            }
            return page(r.num("pageNum", 1), r.num("pageSize", 10), l);
        });
        s.route("/reportAuth/company/urgeAuth", true, r -> {
            Company c = enterpriseCompany(r);
            int urged = 0;
            for (String id : r.str("ids").split(",")) {
                for (Auth a : st.auths.values()) {
                    refreshUrge(a);
                    if (a.companyId != c.id || a.status != 2 || a.ifUrge != 1 || a.urgingStatus != 0) continue;
                    if (!id.trim().equals(String.valueOf(a.reportId))) continue;
                    a.urgingStatus = 1; a.ifUrge = 0; a.lastUrgeAt = now(); urged++;
                    System.out.println("Notice SMS to " + a.phone + ": " + c.name + " 提醒您处理信用报告授权申请。");
                }
            }
            r.msg = urged > 0 ? "已催促" + urged + "条" : "没有可催促的申请";
            return String.valueOf(urged);
        });
        s.route("/reportAuth/person/list", true, r -> {
            int status = r.num("status", 2); String q = r.str("searchName");
            List<Object> l = new ArrayList<>();
            for (Auth a : newestFirst(st)) {
                Company c = st.company(a.companyId);
                if (c == null || !addressedTo(a, r.user) || a.status != status || (!q.isEmpty() && !c.name.contains(q))) continue;
                l.add(map("authorizationStartTime", a.startTime, "authorizationStatus", a.status, "authorizationStopTime", a.stopTime,
                        "checkStatus", a.checkStatus, "companyHeadImg", c.headImgUrl, "companyName", c.name, "createTime", a.createTime,
                        "id", a.id, "rejectionReason", a.rejectionReason, "rejectionTime", a.rejectionTime));
            }
            return page(r.num("pageNum", 1), r.num("pageSize", 10), l);
        });
        s.route("/reportAuth/person/getReportTime", true, r -> st.cfg("authorizationDays"));
        s.route("/reportAuth/person/agreeAuth", true, r -> {
            Auth a = pendingFor(r);
            if (r.user.verifiedStatus == 1 && !a.idCard.equalsIgnoreCase(r.user.idCardNum)) throw fail("申请中的身份信息与您的实名信息不一致");
            grant(a, days(r));
            r.msg = "授权成功";
            return null;
        });
        s.route("/reportAuth/person/refuseAuth", true, r -> {
            Auth a = pendingFor(r);
            a.status = 3; a.rejectionTime = now(); a.rejectionReason = "用户拒绝授权";
            r.msg = "已拒绝";
            return null;
        });
        s.route("/reportAuth/person/shareReport", true, r -> {
            Report rep = verifiedReport(r);
            Company c = st.companyByCode(r.str("authorizationCode"));
            if (c == null) throw fail("授权码无效");
            int days = days(r);
            for (Auth a : st.auths.values())   // a pending request of that company, or a running authorisation: (re)start it
                if (a.companyId == c.id && addressedTo(a, r.user) && (a.status == 2 || (a.status == 1 && a.stopTime > now()))) {
                    grant(a, days); r.msg = "授权成功"; return null;
                }
            Auth a = new Auth();
            a.id = st.nextId(); a.companyId = c.id; a.reportId = rep.id; a.phone = r.user.phone; a.idCard = r.user.idCardNum;
            a.idCardName = r.user.realName; a.source = "share"; a.createTime = now(); a.ifUrge = 0;
            st.auths.put(a.id, a);
            grant(a, days);
            queried(rep, c);
            r.msg = "授权成功";
            return null;
        });
        s.route("/person/personReport", true, r -> ownReport(r));
        s.route("/person/downPersonReport", true, r -> {
            String mail = r.str("userEmail");
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("请输入正确的邮箱");
            Map<String, Object> rep = ownReport(r);
            if (!Integer.valueOf(1).equals(rep.get("buyStatus"))) throw fail("请先购买报告");
            Report full = st.ownReport(r.user);
            String text = "Mail to " + mail + ": 《" + full.name + "的个人信用报告》 风险 " + full.riskCount()
                    + " 项，社保 " + full.socialYear + "，被查询 " + full.selectCount + " 次。";
            st.mails.add(text);
            System.out.println(text);
            r.msg = "已发送到您的邮箱";
            return rep;
        });
        s.route("/person/personInfo", true, r -> {
            int id = r.num("id", -1);
            Report rep; Purchase bought; long stop;
            if (r.enterprise()) {
                Company c = enterpriseCompany(r);
                Auth a = st.auths.get(id);
                if (a == null || a.companyId != c.id || a.status != 1) throw fail("未获得该用户授权");
                if (a.stopTime < now()) throw fail("授权已过期");
                rep = st.reports.get(a.reportId);
                bought = st.purchase(c.id, null, rep.id);
                stop = bought != null ? bought.stopTime : a.stopTime;
            } else {
                rep = st.ownReport(r.user);
                if (rep == null || rep.id != id) throw fail("只能查看本人的报告");
                bought = st.purchase(null, r.user.id, rep.id);
                stop = bought != null ? bought.stopTime : 0;
            }
            Map<String, Object> m = new LinkedHashMap<>(rep.counters);
            m.put("dutyCrimeCount", rep.dutyCrimeCount); m.put("riskCount", rep.riskCount()); m.put("seeCount", rep.seeCount);
            m.put("reportMemberPrice", st.cfg("reportMemberPrice")); m.put("reportPrice", st.cfg("reportPrice"));
            m.put("socialYear", rep.socialYear); m.put("gender", rep.gender); m.put("id", id); m.put("buyStatus", bought != null ? 1 : 0);
            m.put("stopTime", stop); m.put("userName", maskName(rep.name)); m.put("birthday", rep.birthday.substring(0, 4) + "-**");
            m.put("IDCardNum", maskId(rep.idCardNum));
            return m;
        });
        s.route("/person/getViewRecord", true, r -> {
            Report rep;
            if (r.has("reportId")) {
                rep = st.reports.get(r.num("reportId", -1));
                if (rep == null || !maySee(r, rep)) throw fail("无权查看该报告的浏览记录");
            } else {
                rep = st.ownReport(r.user);
                if (rep == null) return List.of();
            }
            List<View> vs = new ArrayList<>();
            for (View v : st.views.values()) if (v.reportId == rep.id) vs.add(v);
            vs.sort((a, b) -> Long.compare(b.lastSeeTime, a.lastSeeTime));
            List<Object> l = new ArrayList<>();
            for (View v : vs) {
                Company c = st.company(v.companyId);
                l.add(map("companyName", c == null ? "" : c.name, "viewNum", v.viewNum, "lastSeeTime", v.lastSeeTime));
            }
            return l;
        });

        // ---- news ----
        s.route("/valroVo/getNewsList", false, r -> {
            String q = r.str("searchName");
            List<News> sorted = new ArrayList<>(st.news);
            sorted.sort((a, b) -> b.newsTime.compareTo(a.newsTime) != 0 ? b.newsTime.compareTo(a.newsTime) : b.id - a.id);
            List<Object> l = new ArrayList<>();
            for (News n : sorted)
                if (q.isEmpty() || n.newsTitle.contains(q))
                    l.add(map("id", String.valueOf(n.id), "newsTitle", n.newsTitle, "newsTime", n.newsTime,
                            "newsHeadImg", r.url("/images/" + n.headImg), "newsSource", n.newsSource, "readCount", String.valueOf(n.readCount)));
            return page(r.num("pageNum", 1), r.num("pageSize", 10), l);
        });
        s.route("/valroVo/getNewsInfo", false, r -> {
            for (News n : st.news)
                if (String.valueOf(n.id).equals(r.str("newsId"))) { n.readCount++; return r.url("/images/" + n.detailImg); }
            throw fail("资讯不存在");
        });
    }

    // ---- helpers ----
    private static Company enterpriseCompany(Req r) {
        Company c = r.st.current(r.user, r.enterprise());
        if (c == null || !r.enterprise()) throw fail("请使用企业账号登录");
        return c;
    }
    private static void queried(Report rep, Company c) { rep.selectCount++; if (!rep.selectList.contains(c.name)) rep.selectList.add(c.name); }
    private static List<Auth> newestFirst(Store st) {
        List<Auth> l = new ArrayList<>(st.auths.values());
        Collections.reverse(l);
        return l;
    }
    private static Auth pendingFor(Req r) {
        Auth a = r.st.auths.get(r.num("id", -1));
        if (a == null || !addressedTo(a, r.user)) throw fail("授权申请不存在");
        if (a.status != 2) throw fail("该申请已处理");
        return a;
    }
    private static int days(Req r) {
        int d = r.num("day", Integer.parseInt(r.st.cfg("authorizationDays")));
        if (d <= 0) throw fail("授权天数错误");
        return Math.min(d, r.st.cfgInt("maxAuthorizationDays"));
    }
    private static void grant(Auth a, int days) {
        a.status = 1; a.startTime = now(); a.stopTime = a.startTime + days * Store.DAY; a.urgingStatus = 0; a.ifUrge = 0;
    }
    private static Report verifiedReport(Req r) {
        Report rep = r.st.ownReport(r.user);
        if (rep == null) throw fail("请先完成实名认证");
        return rep;
    }
    private static Map<String, Object> ownReport(Req r) {
        Report rep = verifiedReport(r);
        Purchase p = r.st.purchase(null, r.user.id, rep.id);
        return map("age", age(rep.birthday), "birthday", rep.birthday, "buyPrice", r.st.cfg("ownReportPrice"),
                "buyStatus", p != null ? 1 : 0, "constellation", rep.constellation, "creditScore", rep.creditScore,
                "dutyCrimeCount", rep.dutyCrimeCount, "gender", rep.gender, "headImgUrl", r.user.headImgUrl, "id", String.valueOf(rep.id),
                "marryState", rep.marryState, "phoneNum", maskPhone(r.user.phone), "riskCount", rep.riskCount(),
                "selectCount", rep.selectCount, "selectList", new ArrayList<>(rep.selectList), "socialYear", rep.socialYear,
                "stopTime", p != null ? dateTime(p.stopTime) : "", "userName", rep.name, "iDCardNum", maskId(rep.idCardNum));
    }
    /** Enterprise: an unexpired authorisation of the current company for that report. Personal: their own report. */
    private static boolean maySee(Req r, Report rep) {
        if (!r.enterprise()) return r.st.ownReport(r.user) == rep;
        Company c = r.st.current(r.user, false);
        for (Auth a : r.st.auths.values())
            if (c != null && a.companyId == c.id && a.reportId == rep.id && a.status == 1 && a.stopTime > now()) return true;
        return false;
    }

    /** The H5 pages: /reportDetail?token=&reportId= (a bought report; records the company's view) and static /h5/* pages. */
    static String h5Page(StubServer s, String path, Map<String, String> q) {
        Store st = s.store;
        if (path.startsWith("/h5/")) {
            String name = path.substring(4);
            String title = name.contains("privacy") ? "隐私政策" : name.contains("agreement") || name.contains("service") ? "用户服务协议" : "关于慧眼查";
            return html(title, "<p>本页面由服务端替身提供，仅用于在此运行和测试应用。</p><p>" + title + "：我们仅在您授权后向企业展示您的信用报告。</p>");
        }
        Session ses = st.session(q.get("token"));
        if (ses == null) return html("请登录", "<p>登录已失效，请重新登录。</p>");
        User u = st.users.get(ses.userId);
        Req r = new Req(s, q, List.of()); r.session = ses; r.user = u;
        Report rep = null;
        try { rep = st.reports.get(Integer.parseInt(q.getOrDefault("reportId", ""))); } catch (NumberFormatException ignored) { }
        if (rep == null && ses.loginType == 2) rep = st.ownReport(u);
        if (rep == null || !maySee(r, rep)) return html("无权查看", "<p>未获得授权或授权已过期。</p>");
        Company c = ses.loginType == 1 ? st.current(u, false) : null;
        if (st.purchase(c == null ? null : c.id, c == null ? u.id : null, rep.id) == null) return html("未购买", "<p>请先购买该报告。</p>");
        if (c != null) {
            View v = st.views.computeIfAbsent(rep.id + "|" + c.id, k -> new View());
            v.reportId = rep.id; v.companyId = c.id; v.viewNum++; v.lastSeeTime = now(); rep.seeCount++;
            for (Auth a : st.auths.values()) if (a.companyId == c.id && a.reportId == rep.id && a.status == 1) a.checkStatus = 1;
        }
        StringBuilder b = new StringBuilder("<table>");
        b.append(row("姓名", rep.name)).append(row("身份证号", maskId(rep.idCardNum))).append(row("出生日期", rep.birthday))
                .append(row("社保年限", rep.socialYear)).append(row("婚姻状况", rep.marryState))
                .append(row("风险项", rep.riskCount())).append(row("职务犯罪", rep.dutyCrimeCount));
        for (Map.Entry<String, Integer> e : rep.counters.entrySet()) b.append(row(e.getKey(), e.getValue()));
        return html(rep.name + "的个人信用报告", b.append("</table>").toString());
    }
    private static String row(String k, Object v) { return "<tr><th>" + esc(k) + "</th><td>" + esc(String.valueOf(v)) + "</td></tr>"; }
    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }
}
