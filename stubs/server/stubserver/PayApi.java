// Local stand-in of the app's server: VIP plans and their state, orders (VIP, gold, course, material package) paid from
// the balance or left unpaid for Alipay and WeChat, coupons, the balance records, auto renewal, the bonus and its
// withdrawals. Data file sections vip_plans, gold_plans, courses, pay_texts (reads packages); requests fill orders,
// money_records, renew_signs, draws. Only a test's own Java call (credit, giveCoupon, Store.markPaid on "orders" by
// "indent") adds money, a coupon or a payment; an order marked paid takes effect at the account's next request here
// (a package bought goes to MaterialApi's package_owned).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class PayApi {

    static void register(LocalServer s) {
        on(s, "selectbalance", req -> new JsonPrimitive(Store.str(user(req), "money")));
        on(s, "getQuestionBankVipRenewalBuyData", PayApi::vipData);
        on(s, "balanceBuyBankVip", req -> balanceBuy(req, "vip", req.str("gid")));
        on(s, "balanceBuyBank", req -> balanceBuy(req, "gold", req.str("gid")));
        on(s, "buyClassBalance", req -> balanceBuy(req, "course", req.str("cid")));
        on(s, "balanceBuyPackage", req -> balanceBuy(req, "package", req.str("gid")));
        on(s, "alipayBankVip", req -> order(req, "vip", req.str("bid"), false));
        on(s, "wxpaybankvip", req -> order(req, "vip", req.str("cid"), true));
        on(s, "alipaygoldbalance", req -> order(req, "gold", req.str("gid"), false));
        on(s, "wxPayBalanceGold", req -> order(req, "gold", req.str("gid"), true));
        on(s, "alipaybalance", req -> order(req, "course", req.str("sid"), false));
        on(s, "wxpaybalance", req -> order(req, "course", req.str("cid"), true));
        on(s, "alipayPackage", req -> order(req, "package", req.str("gid"), false));
        on(s, "wxpayPackage", req -> order(req, "package", req.str("gid"), true));
        on(s, "andpayali", req -> req.str("gid").isEmpty() ? order(req, "course", req.str("sid"), false) : order(req, "package", req.str("gid"), false));
        on(s, "wxpay", req -> req.str("gid").isEmpty() ? order(req, "course", req.str("cid"), true) : order(req, "package", req.str("gid"), true));
        on(s, "coupon", req -> coupons(req.store, id(user(req))));
        on(s, "packageorder", req -> {
            String uid = id(user(req));
            JsonObject d = new JsonObject();
            d.addProperty("price", money(price("package", thing(req.store, "package", req.str("pid")))));
            d.add("couponlist", coupons(req.store, uid));
            return d;
        });
        on(s, "moneyrecord", req -> {
            String uid = id(user(req));
            JsonObject d = new JsonObject();
            d.add("iOS", new JsonArray());
            d.add("PC", mine(req.store, "money_records", uid));
            return d;
        });
        on(s, "questionbankVipRenewalAlipayUserAgreementPageSign", PayApi::sign);
        on(s, "questionbankVipRenewalAlipayUserAgreementUnsign", req -> unsign(req, "auto_renew", "agreement_no"));
        on(s, "readingContentVipAlipayUserAgreementUnsign", req -> unsign(req, "reading_auto_renew", "reading_agreement_no"));
        on(s, "getrankingmoney", PayApi::bonus);
        on(s, "drawcash", req -> {
            JsonObject a = user(req), b = bonus(req);
            double rest = num(Store.str(b, "not_draw_money"));
            if (req.str("openid").isEmpty()) throw new Reply("10002", "请先绑定微信");
            if (rest <= num(Store.str(b, "draw_limit"))) throw new Reply("10002", "您的提现金额未达到提现标准");
            JsonObject d = new JsonObject();
            d.addProperty("uid", id(a));
            d.addProperty("money", money(rest));
            d.addProperty("openid", req.str("openid"));
            d.addProperty("name", req.str("name"));
            d.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
            d.addProperty("status", "0");
            req.store.list("draws").add(d);
            throw new Reply("10000", "提现申请已提交");
        });
    }

    /** For tests only (not reachable over HTTP): tops up the balance and records it in the account's bills. */
    public static void credit(Store store, String uid, double amount) {
        synchronized (store) {
            store.credit(uid, amount);
            record(store, uid, amount, "余额充值");
        }
    }

    /** For tests only (not reachable over HTTP): gives the account a coupon of this value; returns its id. */
    public static String giveCoupon(Store store, String uid, double value, LocalDate expires) {
        synchronized (store) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(store.nextId("coupons")));
            c.addProperty("uid", uid);
            c.addProperty("couponvalue", money(value));
            c.addProperty("expdate", expires.toString());
            c.addProperty("used", 0);
            store.list("coupons").add(c);
            return Store.str(c, "id");
        }
    }

    private static void on(LocalServer s, String name, Api api) {
        s.on(name, req -> {
            JsonObject a = req.store.account(req.str("key", "yhkey"), req.str("token"));
            if (a != null) settle(req.store, a);
            return api.handle(req);
        });
    }

    private static JsonObject user(Req req) {
        JsonObject a = req.store.account(req.str("key", "yhkey"), req.str("token"));
        if (a == null) throw new Reply("10016", "登录已失效，请重新登录");
        return a;
    }

    private static JsonElement vipData(Req req) {
        JsonObject a = user(req), d = new JsonObject(), texts = texts(req.store);
        long end = a.get("vip_end").getAsLong();
        boolean renew = "1".equals(Store.str(a, "auto_renew"));
        d.addProperty("end_time", end);
        d.addProperty("is_end", end > 0 && end <= System.currentTimeMillis() / 1000 ? 1 : 0);
        d.addProperty("auto_renew_status", renew ? 1 : 0);
        d.addProperty("auto_renew_type", renew ? 2 : 0);
        d.addProperty("auto_renew_expires_date", renew ? end : 0);
        d.addProperty("external_agreement_no", Store.str(a, "agreement_no"));
        for (String f : new String[]{"payment_agreement", "membership_agreement", "automatic_renewal_agreement"})
            d.addProperty(f, Store.str(texts, f));
        d.add("list", req.store.list("vip_plans"));
        return d;
    }

    /** Pays the whole price (less the coupon) from the balance, or refuses when the balance is too low. */
    private static JsonElement balanceBuy(Req req, String kind, String item) {
        JsonObject a = user(req), o = newOrder(req, a, kind, item, "balance");
        if (num(Store.str(o, "due")) > 0) throw new Reply("10002", "余额不足");
        o.addProperty("paid", 1);
        req.store.list("orders").add(o);
        apply(req.store, a, o);
        throw new Reply("10000", "购买成功", new JsonPrimitive("购买成功"));
    }

    /** An unpaid Alipay or WeChat order for what is left after the coupon and, with paychange 1, the balance. */
    private static JsonElement order(Req req, String kind, String item, boolean wechat) {
        JsonObject a = user(req), o = newOrder(req, a, kind, item, wechat ? "wechat" : "alipay");
        req.store.list("orders").add(o);
        JsonObject d = new JsonObject();
        d.addProperty("indent", Store.str(o, "indent"));
        d.addProperty("price", Store.str(o, "due"));
        if (wechat) {
            // WeChat Pay gives the prepay id from its own unified order call and the partner id is
            // the merchant's number, but in this stub the partner id is the fixed "local", the
            // prepay id is only "wx" plus the order's indent, and no WeChat order is ever created.
            d.addProperty("partnerid", "local");
            d.addProperty("prepayid", "wx" + Store.str(o, "indent"));
            d.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        }
        return d;
    }

    private static JsonObject newOrder(Req req, JsonObject a, String kind, String item, String way) {
        JsonObject thing = thing(req.store, kind, item), coupon = null;
        String cid = req.str("couponid");
        if (!cid.isEmpty() && !"0".equals(cid)) {
            coupon = req.store.find("coupons", "id", cid);
            if (coupon == null || !usable(coupon, id(a))) throw new Reply("10002", "优惠券不可用");
        }
        double price = price(kind, thing), off = coupon == null ? 0 : Math.min(price, num(Store.str(coupon, "couponvalue")));
        boolean useBalance = "balance".equals(way) || "1".equals(req.str("paychange"));
        double balance = useBalance ? Math.min(num(Store.str(a, "money")), price - off) : 0;
        JsonObject o = new JsonObject();
        int id = req.store.nextId("orders");
        o.addProperty("id", String.valueOf(id));
        o.addProperty("indent", String.format(Locale.ROOT, "PAY%08d", id));
        o.addProperty("uid", id(a));
        o.addProperty("kind", kind);
        o.addProperty("item", item);
        o.addProperty("name", Store.str(thing, Store.str(thing, "name").isEmpty() ? "title" : "name") + ("vip".equals(kind) ? "题库会员" : ""));
        o.addProperty("price", money(price));
        o.addProperty("coupon", coupon == null ? "" : cid);
        o.addProperty("coupon_value", money(off));
        o.addProperty("balance", money(balance));
        o.addProperty("due", money(price - off - balance));
        o.addProperty("way", way);
        o.addProperty("paid", 0);
        o.addProperty("applied", 0);
        o.addProperty("time", System.currentTimeMillis() / 1000);
        return o;
    }

    /** Applies the account's orders that were paid but have not taken effect yet. */
    private static void settle(Store store, JsonObject a) {
        for (JsonElement e : mine(store, "orders", id(a))) {
            JsonObject o = e.getAsJsonObject();
            if ("1".equals(Store.str(o, "paid")) && !"1".equals(Store.str(o, "applied"))) apply(store, a, o);
        }
    }

    private static void apply(Store store, JsonObject a, JsonObject o) {
        double balance = num(Store.str(o, "balance"));
        if (balance > 0) {
            a.addProperty("money", money(num(Store.str(a, "money")) - balance));
            record(store, id(a), balance, "余额购买" + Store.str(o, "name") + "扣除");
        }
        if (!Store.str(o, "coupon").isEmpty()) store.find("coupons", "id", Store.str(o, "coupon")).addProperty("used", 1);
        JsonObject thing = thing(store, Store.str(o, "kind"), Store.str(o, "item"));
        if ("vip".equals(Store.str(o, "kind"))) {
            long now = System.currentTimeMillis() / 1000;
            a.addProperty("vip_end", Math.max(now, a.get("vip_end").getAsLong()) + 86400L * (long) num(Store.str(thing, "days")));
        } else if ("gold".equals(Store.str(o, "kind"))) {
            a.addProperty("gold", String.valueOf((long) (num(Store.str(a, "gold")) + num(Store.str(thing, "gold")))));
        } else if ("package".equals(Store.str(o, "kind"))) {
            MaterialApi.own(store, id(a), Store.str(o, "item"), "buy");
        }
        o.addProperty("applied", 1);
    }

    /** What an order kind sells: a VIP plan, a gold plan, a course or a material package. */
    private static JsonObject thing(Store store, String kind, String id) {
        String section = "vip".equals(kind) ? "vip_plans" : "gold".equals(kind) ? "gold_plans" : "course".equals(kind) ? "courses" : "packages";
        JsonObject o = store.find(section, "id", id);
        if (o == null) throw new Reply("10002", "商品不存在");
        return o;
    }

    /** A renewal plan with preferential "1" sells at its renewal price, as the app shows it. */
    private static double price(String kind, JsonObject thing) {
        if ("vip".equals(kind) && "1".equals(Store.str(thing, "renewal_open")) && "1".equals(Store.str(thing, "preferential")))
            return num(Store.str(thing, "renewal"));
        return num(Store.str(thing, "price"));
    }

    private static boolean usable(JsonObject c, String uid) {
        return uid.equals(Store.str(c, "uid")) && !"1".equals(Store.str(c, "used"))
                && !LocalDate.parse(Store.str(c, "expdate")).isBefore(LocalDate.now());
    }

    private static JsonArray coupons(Store store, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("coupons")) {
            JsonObject c = e.getAsJsonObject(), v = new JsonObject();
            if (!usable(c, uid)) continue;
            for (String f : new String[]{"id", "couponvalue", "expdate"}) v.addProperty(f, Store.str(c, f));
            out.add(v);
        }
        return out;
    }

    private static JsonElement sign(Req req) {
        JsonObject a = user(req), plan = thing(req.store, "vip", req.str("vip_id"));
        if (!"1".equals(Store.str(plan, "renewal_open"))) throw new Reply("10002", "该会员不支持自动续费");
        JsonObject sign = new JsonObject();
        sign.addProperty("no", "AG" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        sign.addProperty("uid", id(a));
        sign.addProperty("vip_id", Store.str(plan, "id"));
        sign.addProperty("signed", 0);
        req.store.list("renew_signs").add(sign);
        JsonObject d = new JsonObject();
        d.addProperty("pageRedirectionData", "external_agreement_no=" + Store.str(sign, "no") + "&single_amount=" + Store.str(plan, "renewal"));
        return d;
    }

    private static JsonElement unsign(Req req, String renewField, String noField) {
        JsonObject a = user(req);
        String no = req.str("external_agreement_no");
        if (!"1".equals(Store.str(a, renewField)) || no.isEmpty() || !no.equals(Store.str(a, noField)))
            throw new Reply("10002", "未找到该续费协议");
        a.addProperty(renewField, "0");
        throw new Reply("10000", "自动续费已关闭");
    }

    /** The bonus: total won (the account's lucky_money), what is not drawn yet, the limit, rules and withdrawals. */
    private static JsonObject bonus(Req req) {
        JsonObject a = user(req), texts = texts(req.store), d = new JsonObject();
        JsonArray draws = mine(req.store, "draws", id(a));
        double total = num(Store.str(a, "lucky_money")), drawn = 0;
        for (JsonElement e : draws) drawn += num(Store.str(e.getAsJsonObject(), "money"));
        d.addProperty("not_draw_money", money(total - drawn));
        d.addProperty("sum_lucky_money", money(total));
        d.addProperty("draw_limit", Store.str(texts, "draw_limit"));
        d.addProperty("draw_desc", Store.str(texts, "draw_desc"));
        d.add("draw_list", draws.isEmpty() ? JsonNull.INSTANCE : draws);
        return d;
    }

    private static void record(Store store, String uid, double amount, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        r.addProperty("type", "2");
        r.addProperty("price", money(amount));
        r.addProperty("content", content);
        store.list("money_records").add(r);
    }

    private static JsonArray mine(Store store, String section, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list(section)) if (uid.equals(Store.str(e.getAsJsonObject(), "uid"))) out.add(e);
        return out;
    }

    private static JsonObject texts(Store store) {
        JsonArray t = store.list("pay_texts");
        return t.isEmpty() ? new JsonObject() : t.get(0).getAsJsonObject();
    }

    private static String id(JsonObject a) {
        return Store.str(a, "id");
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", Math.max(0, d) + 1e-9);
    }
}
