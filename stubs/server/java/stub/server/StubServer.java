// Server stand-in (stubs/server): a stand-in for the app's backend, for running/testing the app here.
// StubServer: HTTP on 127.0.0.1 (JDK httpserver), the parameter bag (query, urlencoded form,
// multipart form-data text parts, JSON body, RSA-encrypted bodies), the {code,msg,data}
// envelope, `token` sessions, served files, and the Java API that tests call.
//
// Test API (all thread-safe):
//   start(port) / stop() / baseUrl()          run it in-process (seed: -Dstub.server.seed or stubs/server/seed.json)
//   lastSmsCode(phone, codeType)              last SMS code sent for that phone and type, or null
//   sentMails()                               the mails it "sent" (one text per mail)
//   lastOrderNo(phone)                        order code of that user's newest order, or null
//   setCoins(phone, coins)                    TEST ONLY: coin balance of the user's current company
//   setVip(phone, planId, seats, days)        TEST ONLY: membership of the user's current company
//   markOrderPaid(orderNo)                    TEST ONLY: the payment provider confirms that order
//   setIdentity(phone, realName, idCardNum)   TEST ONLY: who the identity service finds behind that phone
//   dropTokens(phone)                         TEST ONLY: revokes every session of that user
//   setVersion(versionCode, state)            TEST ONLY: the latest app version's code and state (1 normal, 3 forced); returns the old {code, state}
// Billing (Alipay / WeChat) never marks anything paid by itself: only markOrderPaid does.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    interface Handler { Object handle(Req r) throws Exception; }
    record Route(boolean auth, Handler h) { }
    static final class Upload { String name, filename, type; byte[] data; }
    /** A failed request: becomes {code, msg, data:null}. */
    static final class Fail extends RuntimeException { private static final long serialVersionUID = 1L; final int code; Fail(int code, String msg) { super(msg); this.code = code; } }
    static Fail fail(String msg) { return new Fail(-1, msg); }

    /** One request: its parameter bag, uploads and session. Handlers return the envelope's data. */
    static final class Req {
        final StubServer server; final Store st; final Map<String, String> p; final List<Upload> files;
        Store.Session session; Store.User user; String msg = "success";
        Req(StubServer server, Map<String, String> p, List<Upload> files) { this.server = server; this.st = server.store; this.p = p; this.files = files; }
        String str(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { String v = str(k); return !v.isEmpty() && !v.equals("null"); }
        String need(String k, String what) { if (!has(k)) throw fail("请填写" + what); return str(k); }
        int num(String k, int def) { try { return has(k) ? Integer.parseInt(str(k)) : def; } catch (NumberFormatException e) { throw fail("参数" + k + "格式错误"); } }
        String url(String path) { return server.baseUrl() + path; }
        boolean enterprise() { return session != null && session.loginType == 1; }
    }

    static final Set<String> RSA_PATHS = Set.of("/login/phonePasswordLogin", "/user/checkPassword", "/user/updatePassword",
            "/user/updatePayPassword", "/user/checkPayPassword");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store; final File dir; final PrivateKey rsaKey;
    final Map<String, Route> routes = new HashMap<>();
    private HttpServer http; private ExecutorService pool; private int port;
    private final boolean log = Boolean.getBoolean("stub.server.log");
    private final Set<String> down = Collections.synchronizedSet(new HashSet<>());

    private StubServer(File seed) throws Exception {
        dir = seed.getAbsoluteFile().getParentFile();
        store = new Store(Files.readString(seed.toPath()));
        StringBuilder key = new StringBuilder();
        for (String l : Files.readAllLines(new File(dir, "rsa-private.txt").toPath())) if (!l.startsWith("#")) key.append(l.trim());
        rsaKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key.toString())));
        AccountApi.register(this); CompanyApi.register(this); ReportApi.register(this); PayApi.register(this);
    }

    void route(String path, boolean auth, Handler h) { routes.put(path, new Route(auth, h)); }

    /** Starts the stand-in on 127.0.0.1:port with a background thread pool. */
    public static StubServer start(int port) {
        try {
            String seed = System.getProperty("stub.server.seed", "stubs/server/seed.json");
            StubServer s = new StubServer(new File(seed));
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
            s.pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::serve);
            s.http.start();
            s.port = s.http.getAddress().getPort();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start on port " + port + ": " + e, e);
        }
    }

    public void stop() { http.stop(0); pool.shutdownNow(); }
    public String baseUrl() { return "http://127.0.0.1:" + port; }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Server stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------- Java API for tests ----------------
    public String lastSmsCode(String phone, String codeType) {
        synchronized (store) { Store.SmsCode c = store.codes.get(phone + "|" + codeType); return c == null ? null : c.code; }
    }
    public List<String> sentMails() { synchronized (store) { return new ArrayList<>(store.mails); } }
    public String lastOrderNo(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone); String last = null;
            for (Store.Order o : store.orders.values()) if (u != null && o.userId == u.id) last = o.orderCode;
            return last;
        }
    }
    public void setCoins(String phone, double coins) { synchronized (store) { testCompany(phone).coinBalance = coins; } }
    public void setVip(String phone, int planId, int seats, int days) {
        synchronized (store) {
            Store.Company c = testCompany(phone);
            if (store.plan(planId) == null) throw new IllegalArgumentException("no plan " + planId);
            c.memberPlanId = planId; c.peopleNum = seats; c.memberEndTime = Store.now() + days * Store.DAY;
        }
    }
    public void markOrderPaid(String orderNo) {
        synchronized (store) {
            for (Store.Order o : store.orders.values())
                if (o.orderCode.equals(orderNo)) { if (!o.paid) PayApi.settle(store, o); return; }
            throw new IllegalArgumentException("no order " + orderNo);
        }
    }
    public void setIdentity(String phone, String realName, String idCardNum) {
        synchronized (store) { store.identities.put(phone, new String[]{realName, idCardNum.toUpperCase()}); }
    }
    public void dropTokens(String phone) {
        synchronized (store) { Store.User u = store.userByPhone(phone); if (u != null) store.revokeAll(u, null); }
    }
    public int[] setVersion(int versionCode, int state) {
        synchronized (store) {
            int[] old = {store.version.get("versionCode").getAsInt(), store.version.get("state").getAsInt()};
            store.version.addProperty("versionCode", versionCode); store.version.addProperty("state", state);
            return old;
        }
    }
    /** Adds n articles titled title1 … titleN, older than the seed's; gives the count before, for dropNews. */
    public int addNews(String title, int n) {
        synchronized (store) {
            int before = store.news.size();
            for (int i = 1; i <= n; i++) {
                Store.News a = new Store.News();
                a.id = 1000 + before + i; a.newsTitle = title + i; a.newsTime = "2024-01-01"; a.newsSource = "信用中国";
                a.headImg = "news1.png"; a.detailImg = "news1-detail.png";
                store.news.add(a);
            }
            return before;
        }
    }
    public void dropNews(int from) { synchronized (store) { store.news.subList(from, store.news.size()).clear(); } }
    /** While on, every request to this path answers HTTP 500 (a failed request, as on a network fault). */
    public void failPath(String path, boolean on) { if (on) down.add(path); else down.remove(path); }
    private Store.Company testCompany(String phone) {
        Store.User u = store.userByPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return store.current(u, true);
    }

    // ---------------- HTTP ----------------
    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/") || path.startsWith("/files/") || path.startsWith("/download/")) { serveFile(ex, path); return; }
            if (path.startsWith("/h5/") || path.equals("/reportDetail")) {
                Map<String, String> q = new LinkedHashMap<>(); parseForm(ex.getRequestURI().getRawQuery(), q);
                String html; synchronized (store) { html = ReportApi.h5Page(this, path, q); }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); return;
            }
            Route route = routes.get(path);
            if (down.contains(path)) { send(ex, 500, "text/plain", "down".getBytes(StandardCharsets.UTF_8)); return; }
            if (route == null) { send(ex, 404, "application/json; charset=utf-8", json(404, "not found: " + path, null)); return; }
            Map<String, String> params = new LinkedHashMap<>(); List<Upload> files = new ArrayList<>();
            byte[] reply;
            try {
                readParams(ex, path, params, files);
                reply = call(route, new Req(this, params, files), ex.getRequestHeaders().getFirst("token"));
            } catch (Fail f) {
                reply = json(f.code, f.getMessage(), null);
            }
            if (log) System.out.println("[stub-server] " + ex.getRequestMethod() + " " + path + " " + params.keySet() + " -> " + new String(reply, StandardCharsets.UTF_8));
            send(ex, 200, "application/json; charset=utf-8", reply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] call(Route route, Req r, String token) {
        synchronized (store) {
            r.session = store.session(token);
            r.user = r.session == null ? null : store.users.get(r.session.userId);
            if (route.auth() && r.user == null) return json(10018, "请登录", null);
            try {
                Object data = route.h().handle(r);
                return json(200, r.msg, data);
            } catch (Fail f) {
                return json(f.code, f.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                return json(-1, "服务器错误：" + e, null);
            }
        }
    }

    static byte[] json(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>(); m.put("code", code); m.put("msg", msg); m.put("data", data);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data = null; String type = "application/octet-stream"; String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/images/") && name.matches("[\\w.-]+")) {
            File f = new File(dir, "images/" + name);
            if (f.isFile()) { data = Files.readAllBytes(f.toPath()); type = name.endsWith(".png") ? "image/png" : "image/jpeg"; }
        } else if (path.startsWith("/files/")) {
            synchronized (store) { data = store.files.get(name); type = store.fileTypes.getOrDefault(name, type); }
        } else if (path.equals("/download/" + PayApi.apkName(store))) {
            data = ("Placeholder APK of version " + store.version.get("versionNum").getAsString()
                    + " served by the server stand-in (stubs/server); installing it is the phone's part.\n").getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.android.package-archive";
        }
        if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, data);
    }

    /** Stores an uploaded file and returns its absolute URL. */
    String storeFile(Upload u) {
        String ext = u.filename != null && u.filename.matches(".*\\.[A-Za-z0-9]{1,5}") ? u.filename.substring(u.filename.lastIndexOf('.')).toLowerCase() : ".png";
        String name = Store.hex(Store.randomBytes(8)) + ext;
        store.files.put(name, u.data);
        store.fileTypes.put(name, u.type != null && !u.type.isEmpty() ? u.type : ext.equals(".jpg") || ext.equals(".jpeg") ? "image/jpeg" : "image/png");
        return baseUrl() + "/files/" + name;
    }
    /** True when the URL names an image this server holds (an upload or a seed image). */
    boolean holdsImage(String url) {
        if (url == null || !url.startsWith(baseUrl() + "/")) return false;
        String path = url.substring(baseUrl().length());
        if (path.startsWith("/files/")) return store.files.containsKey(path.substring(7));
        return path.startsWith("/images/") && path.substring(8).matches("[\\w.-]+") && new File(dir, path.substring(1)).isFile();
    }

    // ---------------- parameter bag ----------------
    private void readParams(HttpExchange ex, String path, Map<String, String> p, List<Upload> files) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = "";
        for (String h : ex.getRequestHeaders().getOrDefault("Content-Type", List.of()))
            if (ct.isEmpty() || ct.startsWith("application/json")) ct = h;   // the first non-JSON type wins
        String text = new String(body, StandardCharsets.UTF_8).trim();
        boolean rsa = RSA_PATHS.contains(path);
        String cipher = p.remove("rsaEncryption");
        if (body.length > 0) {
            if (ct.toLowerCase().startsWith("multipart/form-data") || ct.isEmpty() && text.startsWith("--")) parseMultipart(body, ct, p, files);
            else if (text.startsWith("{")) parseJson(text, p, false);
            else if (rsa && text.matches("[A-Za-z0-9+/=\\s]+") && decrypt(text, p)) cipher = null;
            else parseForm(text, p);
        }
        if (rsa && cipher != null && !decrypt(cipher, p)) throw fail("加密参数无法解密");
    }

    private static void parseForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(dec(k), dec(v));
        }
    }
    private static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }
    private static void parseJson(String text, Map<String, String> p, boolean urlEncodedValues) {
        JsonElement e;
        try { e = GSON.fromJson(text, JsonElement.class); } catch (Exception x) { throw fail("请求体不是有效的JSON"); }
        if (e == null || !e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
            if (en.getKey().equals("commonData") || en.getValue().isJsonNull()) continue;
            String v = en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString();
            p.put(en.getKey(), urlEncodedValues ? dec(v) : v);
        }
    }
    /** RSA/ECB/PKCS1Padding, 128-byte blocks of one Base64 text; the plaintext is the JSON of the form fields. */
    private boolean decrypt(String base64, Map<String, String> p) {
        try {
            byte[] in = Base64.getMimeDecoder().decode(base64.trim());
            if (in.length == 0 || in.length % 128 != 0) return false;
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding"); c.init(Cipher.DECRYPT_MODE, rsaKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += 128) out.write(c.doFinal(in, i, 128));
            parseJson(out.toString(StandardCharsets.UTF_8), p, false);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    private static void parseMultipart(byte[] body, String ct, Map<String, String> p, List<Upload> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1), boundary = null;   // Latin-1 keeps the bytes as chars
        for (String part : ct.split(";")) if (part.trim().toLowerCase().startsWith("boundary=")) boundary = part.trim().substring(9).replace("\"", "");
        if (boundary == null) boundary = all.substring(all.indexOf("--") + 2, Math.max(all.indexOf("--") + 2, all.indexOf("\r\n")));
        for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || part.startsWith("--")) continue;
            String headers = part.substring(0, h), name = attr(headers, "name"), filename = attr(headers, "filename"), type = null;
            byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            for (String line : headers.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim().toLowerCase();
            if (filename == null && name != null && (type == null || type.startsWith("text/") || type.contains("json") || type.contains("urlencoded")))
                p.put(name, new String(data, StandardCharsets.UTF_8));
            else { Upload u = new Upload(); u.name = name; u.filename = filename; u.type = type; u.data = data; files.add(u); }
        }
    }
    private static String attr(String headers, String key) {
        for (String line : headers.split("\r\n"))
            if (line.toLowerCase().startsWith("content-disposition:"))
                for (String part : line.split(";"))
                    if (part.trim().toLowerCase().startsWith(key + "=")) return new String(part.trim().substring(key.length() + 1).replace("\"", "")
                            .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        return null;
    }
}
