// Server stand-in (stubs/server): a stand-in for the app's backend, for running/testing the app here.
// Store: the in-memory state (users, sessions, SMS codes, companies, reports, orders, ...), the seed
// catalogue read from seed.json, and the helpers the handlers share. Every request runs under this
// object's lock, so nothing here is synchronised on its own.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

import static stub.server.StubServer.fail;

final class Store {
    static final long DAY = 86_400_000L;
    static final SecureRandom RND = new SecureRandom();

    // ---- entities ----
    static final class User {
        int id; String phone; String pwHash, payPwHash;
        String nickName = "", birthday = "", headImgUrl = "", area = "", email = "", industry = "", position = "", wechatId = "";
        int gender; int pushType = 1; int verifiedStatus;           // 0 none, 1 passed, 2 in review, 3 rejected
        String realName, idCardNum;                                 // set by the identity check
        Integer currentCompanyId, lastChoseCompany;
        boolean deleted; long deletedAt, loginPwdOkUntil, payPwdOkUntil;   // a deleted account holds its phone 7 days
        final Map<Integer, String> bindings = new TreeMap<>();      // third-party type -> external id
    }
    static final class Session { String token; int userId; int loginType; long expires; boolean revoked; }
    static final class SmsCode { String code; long expires, sentAt; int attempts; boolean consumed; }
    static final class Company {
        int id, ownerUserId; String name = "", licenceName = "", nature = "", mainIndustry = "", scale = "",
                companyAddress = "", contact = "", contactWay = "", headImgUrl = "", licenceImg = "", idCardImg = "",
                companyMaterial = "", authorizationCode = "", rejectionReason = "";
        int verifiedStatus; double coinBalance; Integer memberPlanId; int peopleNum; long memberEndTime; int savePrice;
        final LinkedHashSet<Integer> members = new LinkedHashSet<>();
    }
    static final class Report {
        int id; String idCardNum, name, phone, birthday, socialYear, constellation, marryState; int gender, creditScore;
        final LinkedHashMap<String, Integer> counters = new LinkedHashMap<>();
        int dutyCrimeCount, selectCount, seeCount; final List<String> selectList = new ArrayList<>();
        int riskCount() { int n = 0; for (int v : counters.values()) n += v; return n; }
    }
    static final class Auth {
        int id, companyId, reportId; String phone, idCard, idCardName, source, rejectionReason = "";
        int status = 2, checkStatus, ifUrge = 1, urgingStatus; long createTime, startTime, stopTime, rejectionTime, lastUrgeAt;
    }
    static final class Purchase { Integer companyId, userId; int reportId; long stopTime; }
    static final class View { int reportId, companyId, viewNum; long lastSeeTime; }
    static final class Order {
        int id, orderType, payType, userId; Integer companyId; String orderCode; boolean paid, deleted;
        double payMoney; double coins; int personNum, mid, pid, authId, reportId, payVipYears, saving;
        String mStatus, renewType, userName = "", userIdCardNum = "", phone = "", transactionId = "";
        long createTime, payTime;
    }
    static final class Consume {
        int id, orderId, goodsType, payType, type; Integer companyId; int userId;
        double orderMoney, orderCoin; long payTime; String transactionId;
    }
    static final class Plan { int id, gearDay, gearPrice, originalPrice, gearMoney, gearOriginalPrice, recommendStatus; String gearName; }
    static final class Pkg { int id, packagePrice, investMoney, presentMoney; }
    static final class News { int id, readCount; String newsTitle, newsTime, newsSource, headImg, detailImg; }

    // ---- seed ----
    final JsonObject config, version, ad;
    final List<Plan> plans; final List<Pkg> packages; final List<News> news;

    // ---- state ----
    int seq = 1000;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, SmsCode> codes = new HashMap<>();               // phone|codeType
    final Map<String, String[]> certCodes = new HashMap<>();          // certCode -> {type, externalId, expires}
    final Map<Integer, Company> companies = new LinkedHashMap<>();
    final Map<Integer, Report> reports = new LinkedHashMap<>();
    final Map<Integer, Auth> auths = new LinkedHashMap<>();
    final List<Purchase> purchases = new ArrayList<>();
    final Map<String, View> views = new LinkedHashMap<>();             // reportId|companyId
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<Consume> consumes = new ArrayList<>();
    final Map<String, Integer> bizIds = new HashMap<>();               // identity check BizId -> userId
    final Map<String, String[]> identities = new HashMap<>();          // phone -> {name, idCard} known to the identity service
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final List<String> mails = new ArrayList<>();

    Store(String seedJson) {
        Gson g = new Gson();
        JsonObject s = g.fromJson(seedJson, JsonObject.class);
        config = s.getAsJsonObject("config");
        version = s.getAsJsonObject("version");
        ad = s.has("openScreenAd") && s.get("openScreenAd").isJsonObject() ? s.getAsJsonObject("openScreenAd") : null;
        plans = g.fromJson(s.get("memberPlans"), new TypeToken<List<Plan>>() { }.getType());
        packages = g.fromJson(s.get("rechargePackages"), new TypeToken<List<Pkg>>() { }.getType());
        news = g.fromJson(s.get("news"), new TypeToken<List<News>>() { }.getType());
        plans.sort(Comparator.comparingInt(p -> p.id));
    }

    String cfg(String k) { return config.get(k).getAsString(); }
    int cfgInt(String k) { return config.get(k).getAsInt(); }
    int nextId() { return ++seq; }
    static long now() { return System.currentTimeMillis(); }

    // ---- users, secrets, sessions ----
    User userByPhone(String phone) {
        for (User u : users.values()) if (!u.deleted && u.phone.equals(phone)) return u;
        return null;
    }

    User newUser(String phone) {
        for (User d : users.values())   // as the app's log-off text says: the phone is released 7 days after deletion
            if (d.deleted && d.phone.equals(phone) && d.deletedAt + 7 * DAY > now())
                throw fail("该账号已注销，手机号将于" + date(d.deletedAt + 7 * DAY) + "释放");
        User u = new User(); u.id = nextId(); u.phone = phone;
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.id, u); return u;
    }

    /** Stores a salted SHA-256 of what the client sent (the client already sends an MD5 hex). */
    static String hashSecret(String received) {
        byte[] salt = new byte[16]; RND.nextBytes(salt);
        String s = hex(salt); return s + ":" + sha256(s + received);
    }
    static boolean checkSecret(String stored, String received) {
        if (stored == null || received == null) return false;
        int i = stored.indexOf(':');
        return MessageDigest.isEqual(stored.substring(i + 1).getBytes(StandardCharsets.UTF_8),
                sha256(stored.substring(0, i) + received).getBytes(StandardCharsets.UTF_8));
    }
    static String sha256(String s) {
        try { return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }
    static String hex(byte[] b) { StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x)); return sb.toString(); }
    static boolean isMd5Hex(String s) { return s != null && s.matches("[0-9a-fA-F]{32}"); }
    static boolean isPhone(String s) { return s != null && s.matches("1\\d{10}"); }

    Session newSession(User u, int loginType) {
        Session s = new Session(); s.token = hex(randomBytes(24)); s.userId = u.id; s.loginType = loginType;
        s.expires = now() + cfgInt("tokenTtlDays") * DAY; sessions.put(s.token, s); return s;
    }
    Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.revoked || s.expires < now()) return null;
        User u = users.get(s.userId);
        return u == null || u.deleted ? null : s;
    }
    void revokeAll(User u, Session keep) { for (Session s : sessions.values()) if (s.userId == u.id && s != keep) s.revoked = true; }
    static byte[] randomBytes(int n) { byte[] b = new byte[n]; RND.nextBytes(b); return b; }

    // ---- SMS codes ----
    String sendCode(String phone, String type) {
        String key = phone + "|" + type; SmsCode old = codes.get(key);
        if (old != null && !old.consumed && now() - old.sentAt < cfgInt("smsResendSeconds") * 1000L)
            throw fail("验证码已发送，请稍后再试");
        SmsCode c = new SmsCode(); c.code = String.format("%06d", RND.nextInt(1_000_000)); c.sentAt = now();
        c.expires = c.sentAt + cfgInt("smsCodeTtlSeconds") * 1000L; codes.put(key, c);
        System.out.println("SMS to " + phone + " (type " + type + "): " + c.code);
        return c.code;
    }
    void checkCode(String phone, String type, String code, boolean consume) {
        SmsCode c = codes.get(phone + "|" + type);
        if (code == null || code.isEmpty()) throw fail("请输入验证码");
        if (c == null || c.consumed || c.expires < now() || c.attempts >= 5) throw fail("验证码已失效，请重新获取");
        if (!c.code.equals(code)) { c.attempts++; throw fail("验证码错误"); }
        if (consume) c.consumed = true;
    }

    // ---- companies ----
    Company company(Integer id) { return id == null ? null : companies.get(id); }
    List<Company> companiesOf(User u) {
        List<Company> l = new ArrayList<>();
        for (Company c : companies.values()) if (c.members.contains(u.id)) l.add(c);
        return l;
    }
    Company blankCompany(User u) {
        Company c = new Company(); c.id = nextId(); c.ownerUserId = u.id; c.members.add(u.id);
        companies.put(c.id, c); u.currentCompanyId = c.id; u.lastChoseCompany = c.id; return c;
    }
    /** The user's current company; falls back to the first membership, or (create) a new blank company. */
    Company current(User u, boolean create) {
        Company c = company(u.currentCompanyId);
        if (c != null && c.members.contains(u.id)) return c;
        List<Company> l = companiesOf(u);
        if (!l.isEmpty()) { u.currentCompanyId = l.get(0).id; return l.get(0); }
        u.currentCompanyId = null;
        return create ? blankCompany(u) : null;
    }
    static int vipStatus(Company c) { return c.memberEndTime == 0 ? 0 : c.memberEndTime > now() ? 1 : 2; }
    static int remainDay(Company c) { long l = c.memberEndTime - now(); return l <= 0 ? 0 : (int) ((l + DAY - 1) / DAY); }
    Plan plan(Integer id) { for (Plan p : plans) if (id != null && p.id == id) return p; return null; }
    Company companyByCode(String code) {
        for (Company c : companies.values())
            if (c.verifiedStatus == 1 && !c.authorizationCode.isEmpty() && c.authorizationCode.equalsIgnoreCase(code)) return c;
        return null;
    }
    String newAuthorizationCode() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder(); for (int i = 0; i < 8; i++) sb.append(abc.charAt(RND.nextInt(abc.length())));
            boolean used = false; for (Company c : companies.values()) used |= sb.toString().equals(c.authorizationCode);
            if (!used) return sb.toString();
        }
    }

    // ---- reports ----
    static final String[] COUNTERS = {"administrativePenalty", "courtAnnouncement", "courtSessionAnnouncement", "executedPerson",
            "failureInformation", "filingInformation", "finalCase", "judgmentDocument", "judicalList", "marketSurveillance",
            "serviceAnnouncement", "taxViolation"};

    Report reportByIdCard(String idCard) {
        for (Report r : reports.values()) if (r.idCardNum.equalsIgnoreCase(idCard)) return r;
        return null;
    }
    /**
     * Finds or makes the credit report of an ID number from what this server holds: birthday and gender read from the
     * number, the queries and views it records. The data provider (court, tax, market records) is not reachable here,
     * so it holds no records: their counts are 0 and social security, marriage and score stay unknown.
     */
    Report reportFor(String idCard, String name, String phone) {
        Report r = reportByIdCard(idCard);
        if (r != null) return r;
        r = new Report(); r.id = nextId(); r.idCardNum = idCard.toUpperCase(); r.name = name; r.phone = phone;
        r.birthday = idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
        r.gender = (idCard.charAt(16) - '0') % 2 == 1 ? 1 : 2;
        for (String k : COUNTERS) r.counters.put(k, 0);
        r.socialYear = "暂无记录"; r.marryState = "暂无记录";
        r.constellation = constellation(Integer.parseInt(idCard.substring(10, 12)), Integer.parseInt(idCard.substring(12, 14)));
        reports.put(r.id, r); return r;
    }
    static String constellation(int m, int d) {
        String[] n = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] edge = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return m < 1 || m > 12 ? "" : n[d < edge[m - 1] ? m - 1 : m];
    }
    static boolean isIdCard(String s) { return s != null && s.matches("\\d{17}[\\dXx]") && idCheckChar(s) == Character.toUpperCase(s.charAt(17)); }
    static char idCheckChar(String s) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2}; int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11);
    }
    /** True when this authorisation is addressed to the user (by phone, or by ID number once verified). */
    static boolean addressedTo(Auth a, User u) {
        return a.phone.equals(u.phone) || (u.verifiedStatus == 1 && u.idCardNum != null && u.idCardNum.equalsIgnoreCase(a.idCard));
    }
    Report ownReport(User u) { return u.verifiedStatus == 1 && u.idCardNum != null ? reportByIdCard(u.idCardNum) : null; }
    Purchase purchase(Integer companyId, Integer userId, int reportId) {
        for (Purchase p : purchases)
            if (p.reportId == reportId && p.stopTime > now() && Objects.equals(p.companyId, companyId) && Objects.equals(p.userId, userId)) return p;
        return null;
    }
    /** Urging may be repeated a day after the last urge. */
    static void refreshUrge(Auth a) {
        if (a.urgingStatus == 1 && a.status == 2 && now() - a.lastUrgeAt > DAY) { a.urgingStatus = 0; a.ifUrge = 1; }
    }

    // ---- formatting ----
    static String maskId(String id) { return id == null || id.length() < 8 ? "" : id.substring(0, 4) + "*".repeat(id.length() - 8) + id.substring(id.length() - 4); }
    static String maskName(String n) { return n == null || n.isEmpty() ? "" : n.charAt(0) + "*".repeat(n.length() - 1); }
    static String maskPhone(String p) { return p == null || p.length() != 11 ? "" : p.substring(0, 3) + "****" + p.substring(7); }
    static String date(long t) { return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }
    static String dateTime(long t) { return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }
    static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }
    static String age(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) return "";
        Calendar c = Calendar.getInstance(); int y = c.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        int md = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        if (md < Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10))) y--;
        return String.valueOf(y);
    }
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Map<String, Object> page(int pageNum, int pageSize, List<?> all) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        List<?> part = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + pageSize));
        return map("currentPage", pageNum, "pageSize", pageSize, "total", all.size(), "data", new ArrayList<>(part));
    }
}
