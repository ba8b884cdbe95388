// Server stand-in (stubs/server): a stand-in for the app's backend, for running/testing the app here.
// PayApi: membership plans, coin assets, /pay/orderPay (prices recomputed here), orders and their
// deletion, and consumption records. Coins move only through this ledger: a coin payment needs
// the pay password and the balance; only a recharge paid by Alipay/WeChat adds coins, and such a
// payment stays pending until a test calls StubServer.markOrderPaid (billing is an outside service).
package stub.server;

import stub.server.Store.*;
import stub.server.StubServer.Req;

import java.util.*;

import static stub.server.StubServer.fail;
import static stub.server.Store.*;

final class PayApi {
    private PayApi() { }

    static String apkName(Store st) { return "hycha-" + st.version.get("versionNum").getAsString() + ".apk"; }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("/member/list", true, r -> {
            Company c = st.current(r.user, r.enterprise());
            if (c == null) throw fail("您还没有加入企业");
            List<Object> plans = new ArrayList<>();
            for (Plan p : st.plans)
                plans.add(map("id", p.id, "gearName", p.gearName, "originalPrice", p.originalPrice, "gearOriginalPrice", p.gearOriginalPrice,
                        "gearPrice", p.gearPrice, "gearDay", p.gearDay, "gearMoney", p.gearMoney, "recommendStatus", p.recommendStatus));
            return map("companyId", c.id, "companyName", c.name, "companyImg", c.headImgUrl, "vipStatus", vipStatus(c),
                    "companyPeopleNum", c.peopleNum, "companyMember", c.memberPlanId == null ? 0 : c.memberPlanId,
                    "remainDay", remainDay(c), "memberEndTime", date(c.memberEndTime), "savePrice", c.savePrice, "memberList", plans);
        });
        s.route("/virtual/getAssets", true, r -> {
            Company c = st.current(r.user, r.enterprise());
            List<Object> l = new ArrayList<>();
            for (Pkg p : st.packages)
                l.add(map("id", p.id, "investMoney", p.investMoney, "packagePrice", p.packagePrice, "presentMoney", p.presentMoney));
            return map("accountBalance", c == null ? 0.0 : c.coinBalance, "packageList", l);
        });
        s.route("/pay/orderPay", true, r -> orderPay(r));
        s.route("/order/list", true, r -> {
            List<Object> l = new ArrayList<>();
            for (Order o : mine(r)) l.add(orderBean(o, true));
            return page(r.num("pageNum", 1), r.num("pageSize", 10), l);
        });
        s.route("/order/info", true, r -> {
            for (Order o : mine(r)) if (String.valueOf(o.id).equals(r.str("id"))) return orderBean(o, false);
            throw fail("订单不存在");
        });
        StubServer.Handler delete = r -> {
            String ids = r.has("ids") ? r.str("ids") : r.has("id") ? r.str("id") : r.str("orderIds");
            if (ids.isEmpty()) throw fail("请选择要删除的订单");
            List<Order> mine = mine(r); int n = 0;
            for (String id : ids.split(","))
                for (Order o : mine) if (String.valueOf(o.id).equals(id.trim())) { o.deleted = true; n++; }
            if (n == 0) throw fail("订单不存在");
            r.msg = "删除成功";
            return null;
        };
        s.route("/order/delete", true, delete);
        s.route("/order/deleteOrder", true, delete);
        s.route("/consume/getConsumeDetails", true, r -> {
            String type = r.str("type"), month = r.str("chooseDate");
            if (!month.isEmpty() && !month.matches("\\d{6}")) throw fail("日期格式错误");
            Company c = r.enterprise() ? st.current(r.user, true) : null;
            List<Consume> l = new ArrayList<>();
            for (Consume k : st.consumes) {
                boolean own = c != null ? Objects.equals(k.companyId, c.id) : k.companyId == null && k.userId == r.user.id;
                if (own && (type.isEmpty() || type.equals(String.valueOf(k.goodsType)))
                        && (month.isEmpty() || yyyyMM(k.payTime).compareTo(month) <= 0)) l.add(k);
            }
            Collections.reverse(l);
            int size = r.num("pageSize", 10), pageNum = r.num("pageNum", 1), from = (pageNum - 1) * size;
            List<Consume> part = from >= l.size() ? List.of() : l.subList(Math.max(0, from), Math.min(l.size(), from + size));
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Consume k : part) {
                String ym = yyyyMM(k.payTime);
                Map<String, Object> g = groups.computeIfAbsent(ym, x -> map("year", ym.substring(0, 4), "month", String.valueOf(Integer.parseInt(ym.substring(4))),
                        "expensesCoinCount", 0.0, "incomeCoinCount", 0.0, "expensesMoneyCount", 0.0, "incomeMoneyCount", 0.0, "list", new ArrayList<>()));
                if (k.payType == 4) g.put("expensesCoinCount", (Double) g.get("expensesCoinCount") + k.orderCoin);
                else g.put("expensesMoneyCount", (Double) g.get("expensesMoneyCount") + k.orderMoney);
                if (k.type == 2) g.put("incomeCoinCount", (Double) g.get("incomeCoinCount") + k.orderCoin);
                @SuppressWarnings("unchecked") List<Object> items = (List<Object>) g.get("list");
                items.add(map("id", k.id, "goodsType", k.goodsType, "payType", k.payType, "type", k.type, "orderMoney", k.orderMoney,
                        "orderCoin", k.orderCoin, "payTime", k.payTime, "transactionId", k.transactionId));
            }
            return map("currentPage", pageNum, "pageSize", size, "total", l.size(), "data", new ArrayList<>(groups.values()));
        });
    }

    private static String yyyyMM(long t) { return new java.text.SimpleDateFormat("yyyyMM").format(new Date(t)); }

    /** Orders the session may see: the current company's in an enterprise session, the user's own in a personal one. */
    private static List<Order> mine(Req r) {
        Company c = r.enterprise() ? r.st.current(r.user, true) : null;
        List<Order> l = new ArrayList<>();
        for (Order o : r.st.orders.values())
            if (!o.deleted && (c != null ? Objects.equals(o.companyId, c.id) : o.companyId == null && o.userId == r.user.id)) l.add(o);
        Collections.reverse(l);
        return l;
    }

    private static Map<String, Object> orderBean(Order o, boolean listItem) {
        Map<String, Object> m = map("id", o.id, "companyId", o.companyId == null ? "" : String.valueOf(o.companyId), "userId", o.userId,
                "orderId", o.id, "orderCode", o.orderCode, "money", (int) Math.round(o.payMoney), "payType", o.payType,
                "payMoney", money(o.payMoney), "createTime", dateTime(o.createTime), "payVipYears", o.payVipYears,
                "orderType", o.orderType, "coinCount", o.orderType == 3 ? String.valueOf((int) o.coins) : "0",
                "remark", o.paid ? "已支付" : "待支付", "userName", o.userName, "userIdCardNum", o.userIdCardNum, "phone", o.phone,
                "personNum", o.personNum);
        if (listItem) { m.put("disMoney", o.saving); m.put("num", 1); m.put("payTime", dateTime(o.payTime)); m.put("price", (int) Math.round(o.payMoney)); }
        return m;
    }

    private static Object orderPay(Req r) {
        Store st = r.st; User u = r.user;
        int orderType = r.num("orderType", 0), payType = r.num("payType", 0);
        if (orderType < 1 || orderType > 4) throw fail("订单类型错误");
        if (payType != 1 && payType != 2 && payType != 4) throw fail("不支持的支付方式");
        if (payType == 4 && orderType != 1 && orderType != 4) throw fail("该订单不支持慧眼币支付");
        if (r.has("userId") && !r.str("userId").equals(String.valueOf(u.id))) throw fail("用户信息不一致");
        double payMoney;
        try { payMoney = Double.parseDouble(r.str("payMoney")); } catch (NumberFormatException e) { throw fail("支付金额错误"); }

        Order o = new Order();
        o.orderType = orderType; o.payType = payType; o.userId = u.id; o.phone = u.phone;
        double price;
        if (orderType == 2) {
            Report rep = st.ownReport(u);
            if (rep == null) throw fail("请先完成实名认证");
            if (st.purchase(null, u.id, rep.id) != null) throw fail("您已购买该报告");
            price = Double.parseDouble(st.cfg("ownReportPrice"));
            o.reportId = rep.id; o.userName = rep.name; o.userIdCardNum = maskId(rep.idCardNum);
        } else {
            Company c = st.current(u, false);
            if (c == null) throw fail("您还没有加入企业");
            if (r.has("companyId") && !r.str("companyId").equals(String.valueOf(c.id))) throw fail("企业信息不一致，请重新选择企业");
            o.companyId = c.id;
            if (orderType == 1) price = vipPrice(r, c, o);
            else if (orderType == 3) {
                Pkg pkg = null;
                for (Pkg p : st.packages) if (String.valueOf(p.id).equals(r.str("pid"))) pkg = p;
                if (pkg == null) throw fail("充值套餐不存在");
                price = pkg.packagePrice; o.pid = pkg.id; o.coins = pkg.investMoney + pkg.presentMoney;
            } else {
                Auth a = st.auths.get(r.num("reportId", -1));
                if (a == null || a.companyId != c.id || a.status != 1) throw fail("未获得该用户授权");
                if (a.stopTime < now()) throw fail("授权已过期");
                if (st.purchase(c.id, null, a.reportId) != null) throw fail("已购买该报告");
                price = Double.parseDouble(vipStatus(c) == 1 ? st.cfg("reportMemberPrice") : st.cfg("reportPrice"));
                Report rep = st.reports.get(a.reportId);
                o.authId = a.id; o.reportId = rep.id; o.userName = rep.name; o.userIdCardNum = maskId(rep.idCardNum);
            }
        }
        if (Math.abs(price - payMoney) > 0.01) throw fail("支付金额有误，应付 " + money(price) + " 元");
        o.payMoney = price;

        if (payType == 4) {
            Company c = st.company(o.companyId);
            if (u.payPwHash == null) throw fail("请先设置支付密码");
            if (!checkSecret(u.payPwHash, r.str("userPayPassword"))) throw fail("支付密码错误");
            if (c.coinBalance + 1e-9 < price) throw fail("慧眼币余额不足");
            c.coinBalance -= price;
            add(st, o);
            settle(st, o);
            r.msg = "支付成功";
            return "ok";
        }
        add(st, o);
        System.out.println("Billing: order " + o.orderCode + " (" + (payType == 1 ? "WeChat Pay" : "Alipay") + ", ¥" + money(price)
                + ") waits for the payment provider; it stays unpaid here.");
        if (payType == 2)
            return StubServer.GSON.toJson(map("data", "app_id=stub-app&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.orderCode
                    + "&total_amount=" + money(price) + "&subject=hycha&sign_type=RSA2&sign=stub"));
        return StubServer.GSON.toJson(map("data", map("appId", "YOUR_WECHAT_APP_ID", "partnerId", "stub-partner", "prepayId", "wx" + o.orderCode,
                "nonceStr", hex(randomBytes(8)), "timeStamp", String.valueOf(now() / 1000), "sign", "stub")));
    }

    /** Price of a VIP order as the app computes it (gearPrice is per seat per day); records what the order will do. */
    private static double vipPrice(Req r, Company c, Order o) {
        Store st = r.st;
        if (c.verifiedStatus != 1) throw fail("请先认证企业");
        Plan p = st.plan(r.num("mid", -1)), cur = st.plan(c.memberPlanId);
        if (p == null) throw fail("套餐不存在");
        int persons = r.num("personNum", 0), vip = vipStatus(c);
        o.mid = p.id; o.mStatus = r.str("mStatus"); o.renewType = r.str("renewType");
        o.payVipYears = Math.max(1, Math.round(p.gearDay / 365f));
        double price, full;
        if (o.mStatus.equals("1")) {
            if (vip == 1) throw fail("您已是会员，请续费或升级");
            if (persons < 1) throw fail("请选择人数");
            price = (double) p.gearDay * p.gearPrice * persons; full = (double) p.gearDay * p.originalPrice * persons;
        } else if (o.mStatus.equals("2")) {
            if (cur == null) throw fail("您还不是会员");
            if (o.renewType.equals("3")) {
                if (p.id < cur.id) throw fail("不能续费更低的套餐");
                price = (double) p.gearDay * p.gearPrice * c.peopleNum; full = (double) p.gearDay * p.originalPrice * c.peopleNum;
                persons = c.peopleNum;
            } else if (o.renewType.equals("1")) {
                if (vip != 1) throw fail("会员已过期，请续费");
                if (p.id < cur.id) throw fail("不能降级套餐");
                if (persons < c.peopleNum) throw fail("人数不能少于当前人数");
                price = (double) p.gearDay * p.gearPrice * persons - (double) cur.gearDay * cur.gearPrice * c.peopleNum;
                full = (double) p.gearDay * p.originalPrice * persons - (double) cur.gearDay * cur.gearPrice * c.peopleNum;
                if (price <= 0) throw fail("升级金额必须大于0");
            } else if (o.renewType.equals("2")) {
                if (vip != 1) throw fail("会员已过期，请续费");
                if (p.id != cur.id) throw fail("增加人数只能使用当前套餐");
                if (persons < 1) throw fail("请选择人数");
                int days = remainDay(c);
                price = (double) cur.gearPrice * days * persons; full = (double) cur.originalPrice * days * persons;
            } else throw fail("续费类型错误");
        } else throw fail("参数mStatus错误");
        o.personNum = persons; o.saving = (int) Math.round(full - price);
        return price;
    }

    private static void add(Store st, Order o) {
        o.id = st.nextId(); o.createTime = now();
        o.orderCode = "HY" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createTime)) + o.id;
        st.orders.put(o.id, o);
    }

    /** The payment is confirmed: mark paid, apply what was bought, record the consumption. */
    static void settle(Store st, Order o) {
        long now = now();
        o.paid = true; o.payTime = now; o.transactionId = (o.payType == 4 ? "COIN" : o.payType == 1 ? "WX" : "ALI") + o.orderCode;
        Company c = st.company(o.companyId);
        int validity = st.cfgInt("purchaseValidityDays");
        switch (o.orderType) {
            case 1 -> {
                Plan p = st.plan(o.mid);
                if ("1".equals(o.mStatus)) { c.memberPlanId = p.id; c.peopleNum = o.personNum; c.memberEndTime = now + p.gearDay * Store.DAY; }
                else if ("3".equals(o.renewType)) { c.memberEndTime = Math.max(c.memberEndTime, now) + p.gearDay * Store.DAY; c.memberPlanId = p.id; }
                else if ("1".equals(o.renewType)) { c.memberPlanId = p.id; c.peopleNum = o.personNum; c.memberEndTime = now + p.gearDay * Store.DAY; }
                else if ("2".equals(o.renewType)) c.peopleNum += o.personNum;
                c.savePrice += Math.max(0, o.saving);
            }
            case 2 -> { Purchase p = new Purchase(); p.userId = o.userId; p.reportId = o.reportId; p.stopTime = now + validity * Store.DAY; st.purchases.add(p); }
            case 3 -> c.coinBalance += o.coins;
            case 4 -> { Purchase p = new Purchase(); p.companyId = o.companyId; p.reportId = o.reportId; p.stopTime = now + validity * Store.DAY; st.purchases.add(p); }
            default -> { }
        }
        Consume k = new Consume();
        k.id = st.nextId(); k.orderId = o.id; k.goodsType = o.orderType == 4 ? 2 : o.orderType; k.payType = o.payType;
        k.type = o.orderType == 3 ? 2 : 1; k.companyId = o.companyId; k.userId = o.userId; k.payTime = now; k.transactionId = o.transactionId;
        k.orderMoney = o.payType == 4 ? 0 : o.payMoney; k.orderCoin = o.payType == 4 ? o.payMoney : o.orderType == 3 ? o.coins : 0;
        st.consumes.add(k);
    }
}
