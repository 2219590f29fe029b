// Local stand-in of the app's server: study material packages, my materials, tutor, invitations and gifts; a new
// invite goes out as "pushmsg" {msg} on the invitation push (socket.io).
package stubserver;

import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Data: "packages" (files, price, gold, isvip, days of validity), "package_owned" ({uid, pid, way "free"|"buy"|"gold",
 * endtime}, 0 = no end), "gifts" (StartApi's, plus products {contentid, contentname, contenttype, days}),
 * StartApi's "gift_applies" ({id, uid, giftpackid, applystatus, opentime, audittime, isread}), "tutors",
 * "invite_task", "invites" ({uid, name, portrait, registertime, status, award}) and "invite_prizes"
 * ({uid, task_image, task_title, prize_type, prize_id, time}).
 */
public class MaterialApi {
    private static SocketIOServer push;

    static void register(LocalServer s) {
        startPush();
        s.on("GetNoFreeFitPackage", req -> packages(req, true));
        s.on("GetFreeFitPackage", req -> packages(req, false));
        s.on("packageList", MaterialApi::packageFiles);
        s.on("packetApplication", req -> {
            JsonObject a = req.user(), p = pack(req);
            if (!free(p)) throw new Reply("10002", "该资料包需购买后学习");
            if (owns(req.store, Store.str(a, "id"), p)) throw new Reply("10002", "您已领取该资料包");
            own(req.store, Store.str(a, "id"), Store.str(p, "id"), "free");
            throw new Reply("10000", "领取成功");
        });
        s.on("goldpayPackageBack", req -> {
            JsonObject a = req.user(), p = pack(req);
            if (!"1".equals(Store.str(p, "setgold"))) throw new Reply("10002", "该资料包不支持金币兑换");
            if (owns(req.store, Store.str(a, "id"), p)) throw new Reply("10002", "您已拥有该资料包");
            int gold = Integer.parseInt(Store.str(a, "gold")), need = Integer.parseInt(Store.str(p, "gold"));
            if (gold < need) throw new Reply("10002", "金币不足");
            a.addProperty("gold", String.valueOf(gold - need));
            own(req.store, Store.str(a, "id"), Store.str(p, "id"), "gold");
            throw new Reply("10000", "兑换成功");
        });
        s.on("backbuyinformation", req -> owned(req, false));
        s.on("packetIdListApplication", req -> owned(req, true));
        s.on("backBankVipInfo", req -> {
            JsonObject v = new JsonObject();
            v.addProperty("bankviplimi", Store.str(req.user(), "vip_end"));
            JsonArray out = new JsonArray();
            out.add(v);
            return out;
        });
        s.on("selUserGoldBanknew", MaterialApi::goldBanks);
        s.on("getSTBDExclusiveCustomer", req -> {
            req.user();
            JsonArray all = req.store.list("tutors");
            JsonObject t = req.store.find("tutors", "lid", req.str("lid"));
            if (t == null && all.isEmpty()) throw new Reply("10002", "暂无专属助教");
            return pick(t == null ? all.get(0).getAsJsonObject() : t, "images", "account");
        });
        s.on("missioninviter", MaterialApi::inviter);
        s.on("getInvitationToRegisterMyPrize", req -> {
            String uid = Store.str(req.user(), "id");
            JsonArray list = new JsonArray();
            for (JsonObject p : newestFirst(req.store.list("invite_prizes"))) {
                if (!uid.equals(Store.str(p, "uid"))) continue;
                JsonObject r = pick(p, "task_image", "task_title", "prize_id");
                r.addProperty("prize_type", p.get("prize_type").getAsInt());
                r.addProperty("create_time", date(p, "yyyy-MM-dd HH:mm"));
                list.add(r);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
        s.on("getInvitationToRegisterPrizeList", req -> {
            req.user();
            JsonArray all = new JsonArray();
            for (JsonObject p : newestFirst(req.store.list("invite_prizes"))) {
                JsonObject a = req.store.find("accounts", "id", Store.str(p, "uid"));
                JsonObject r = pick(a, "name", "portrait");
                r.addProperty("task_title", Store.str(p, "task_title"));
                all.add(r);
            }
            int page = Math.max(1, req.num("page", 1));
            JsonObject d = new JsonObject();
            d.addProperty("page", page);
            d.addProperty("pagesum", Math.max(1, (all.size() + 9) / 10));
            d.add("list", Store.page(all, page, 10));
            return d;
        });
        s.on("getMyGiftpacksAll", req -> {
            String uid = Store.str(req.user(), "id");
            JsonArray out = new JsonArray();
            for (JsonObject c : newestFirst(req.store.list("gift_applies"))) {
                if (!uid.equals(Store.str(c, "uid")) || !"1".equals(Store.str(c, "applystatus")) && !"3".equals(Store.str(c, "applystatus")))
                    continue;
                JsonObject g = req.store.find("gifts", "id", Store.str(c, "giftpackid"));
                JsonObject r = pick(c, "id", "applystatus", "audittime");
                r.addProperty("giftpacksname", Store.str(g, "name"));
                r.addProperty("customeraccount", Store.str(g, "customeraccount"));
                r.addProperty("customerimages", Store.str(g, "customerimages"));
                r.addProperty("isread", "1".equals(Store.str(c, "isread")) ? 1 : 0);
                out.add(r);
            }
            return out;
        });
        s.on("getMyGiftpacksProduct", req -> {
            JsonObject c = claim(req), g = req.store.find("gifts", "id", Store.str(c, "giftpackid"));
            JsonArray out = new JsonArray();
            for (JsonElement e : products(g)) {
                JsonObject p = e.getAsJsonObject(), r = pick(p, "contentid", "contentname");
                r.addProperty("giftpackname", Store.str(g, "name"));
                r.addProperty("contenttype", p.get("contenttype").getAsInt());
                long end = until(c.get("opentime").getAsLong(), Store.str(p, "days"));
                r.addProperty("endtime", end == 0 ? "永久" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(end * 1000)));
                out.add(r);
            }
            return out;
        });
        s.on("setMyGiftpacksRead", req -> {
            claim(req).addProperty("isread", 1);
            throw new Reply("10000", "成功");
        });
    }

    /** Free packages (no gold, price or VIP) or the others, of the asked language. */
    private static JsonArray packages(Req req, boolean paid) {
        String lan = req.str("lan");
        JsonArray out = new JsonArray();
        for (JsonElement e : req.store.list("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (!lan.isEmpty() && !"null".equals(lan) && !lan.equals(Store.str(p, "lan"))) continue;
            if (free(p) != paid) out.add(row(req.store, p));
        }
        return out;
    }

    /** A package as the lists show it; buynum counts the accounts that hold it. */
    /** A package as the lists show it, without its files. */
    static JsonObject row(Store store, JsonObject p) {
        JsonObject r = pick(p, "id", "name", "images", "pag", "sharetext", "setgold", "gold", "setprice", "price", "exptext");
        r.addProperty("num", String.valueOf(p.getAsJsonArray("files").size()));
        int holders = 0;
        for (JsonElement e : store.list("package_owned"))
            if (Store.str(p, "id").equals(Store.str(e.getAsJsonObject(), "pid"))) holders++;
        r.addProperty("buynum", String.valueOf(Integer.parseInt(Store.str(p, "buynum")) + holders));
        r.addProperty("isvip", p.get("isvip").getAsInt());
        return r;
    }

    /** The package and its files; a file's url only for an account that may read it. */
    private static JsonObject packageFiles(Req req) {
        JsonObject p = pack(req), a = req.account(), d = row(req.store, p);
        String uid = Store.str(a, "id");
        boolean vip = a != null && p.get("isvip").getAsInt() == 1 && a.get("vip_end").getAsLong() > now();
        boolean look = a != null && (vip || owns(req.store, uid, p));
        d.addProperty("free", free(p) ? 1 : 0);
        d.addProperty("look", look ? 1 : 0);
        d.addProperty("shareurl", "/files/share.html?pid=" + Store.str(p, "id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject(), r = pick(f, "id", "name");
            r.addProperty("url", look ? Store.str(f, "url") : "");
            list.add(r);
        }
        d.add("list", list);
        return d;
    }

    /** The account's packages (claimed free ones, or bought with money or gold) that have not expired. */
    private static JsonArray owned(Req req, boolean claimed) {
        String uid = Store.str(req.user(), "id");
        JsonArray out = new JsonArray();
        for (JsonElement e : req.store.list("package_owned")) {
            JsonObject o = e.getAsJsonObject();
            if (!uid.equals(Store.str(o, "uid")) || "free".equals(Store.str(o, "way")) != claimed || expired(o)) continue;
            JsonObject r = row(req.store, req.store.find("packages", "id", Store.str(o, "pid")));
            r.addProperty("endtime", Store.str(o, "endtime"));
            out.add(r);
        }
        return out;
    }

    /** Papers the account bought with coins (the question bank's "paper_purchases"), of the asked language. */
    private static JsonArray goldBanks(Req req) {
        String uid = Store.str(req.user(), "id"), lan = req.str("type");
        JsonArray out = new JsonArray();
        for (JsonElement e : req.store.list("paper_purchases")) {
            if (!uid.equals(Store.str(e.getAsJsonObject(), "uid"))) continue;
            JsonObject paper = req.store.find("papers", "id", Store.str(e.getAsJsonObject(), "paper"));
            JsonObject bank = paper == null ? null : req.store.find("question_banks", "id", Store.str(paper, "bank"));
            if (paper == null || !lan.isEmpty() && !"null".equals(lan) && !lan.equals(Store.str(bank, "langid"))) continue;
            out.add(pick(paper, "id", "name", "images", "num", "goldlimittime"));
        }
        return out;
    }

    private static JsonObject inviter(Req req) {
        String uid = Store.str(req.user(), "id");
        JsonObject task = req.store.list("invite_task").get(0).getAsJsonObject();
        JsonObject d = pick(task, "award", "inviterrules", "rules");
        JsonArray list = new JsonArray();
        int award = 0;
        for (JsonElement e : req.store.list("invites")) {
            JsonObject i = e.getAsJsonObject();
            if (!uid.equals(Store.str(i, "uid"))) continue;
            list.add(pick(i, "name", "portrait", "registertime", "status"));
            award += Integer.parseInt(Store.str(i, "award"));
        }
        d.addProperty("mcount", String.valueOf(list.size()));
        d.addProperty("maward", String.valueOf(award));
        d.addProperty("murl", Store.str(task, "murl") + "?uid=" + uid);
        d.add("list", list);
        return d;
    }

    private static synchronized void startPush() {
        if (push != null) return;
        push = TikuApi.pushServer();
        push.start();
    }

    /** The invitation push's address, the app's push setting (system property prilanor.push). */
    public static String pushUrl() {
        return "http://127.0.0.1:" + push.getConfiguration().getPort();
    }

    /** For tests only (not reachable over HTTP): records that the friend registered through the account's invite, with
     * the task's award, and pushes the news to every connected app. */
    public static void invitePush(LocalServer s, String uid, String name) {
        JsonObject i = new JsonObject();
        synchronized (s.store) {
            i.addProperty("uid", uid);
            i.addProperty("name", name);
            i.addProperty("portrait", "");
            i.addProperty("registertime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            i.addProperty("status", "已注册");
            i.addProperty("award", Store.str(s.store.list("invite_task").get(0).getAsJsonObject(), "award"));
            s.store.list("invites").add(i);
        }
        push.getBroadcastOperations().sendEvent("pushmsg", Map.of("msg", "好友" + name + "通过你的邀请注册成功，你获得" + Store.str(i, "award") + "金币"));
    }

    /** Records that the account holds the package, until its days of validity run out. */
    public static void own(Store store, String uid, String pid, String way) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("pid", pid);
        o.addProperty("way", way);
        o.addProperty("endtime", until(now(), Store.str(store.find("packages", "id", pid), "days")));
        store.list("package_owned").add(o);
    }

    /** Held through package_owned or through a delivered gift (applystatus "3") whose products hold it. */
    static boolean owns(Store store, String uid, JsonObject p) {
        String pid = Store.str(p, "id");
        for (JsonElement e : store.list("package_owned")) {
            JsonObject o = e.getAsJsonObject();
            if (uid.equals(Store.str(o, "uid")) && pid.equals(Store.str(o, "pid")) && !expired(o)) return true;
        }
        for (JsonElement e : store.list("gift_applies")) {
            JsonObject c = e.getAsJsonObject();
            if (!uid.equals(Store.str(c, "uid")) || !"3".equals(Store.str(c, "applystatus"))) continue;
            for (JsonElement x : products(store.find("gifts", "id", Store.str(c, "giftpackid")))) {
                JsonObject g = x.getAsJsonObject();
                long end = until(c.get("opentime").getAsLong(), Store.str(g, "days"));
                if (g.get("contenttype").getAsInt() == 6 && pid.equals(Store.str(g, "contentid")) && (end == 0 || end > now()))
                    return true;
            }
        }
        return false;
    }

    private static JsonArray products(JsonObject gift) {
        return gift != null && gift.has("products") ? gift.getAsJsonArray("products") : new JsonArray();
    }

    private static boolean free(JsonObject p) {
        return !"1".equals(Store.str(p, "setgold")) && !"1".equals(Store.str(p, "setprice")) && p.get("isvip").getAsInt() != 1;
    }

    private static JsonObject pack(Req req) {
        JsonObject p = req.store.find("packages", "id", req.str("did", "id", "gid"));
        if (p == null) throw new Reply("10002", "资料包不存在");
        return p;
    }

    private static JsonObject claim(Req req) {
        JsonObject c = req.store.find("gift_applies", "id", req.str("id"));
        if (c == null || !Store.str(req.user(), "id").equals(Store.str(c, "uid"))) throw new Reply("10002", "礼包不存在");
        return c;
    }

    private static boolean expired(JsonObject o) {
        long end = o.get("endtime").getAsLong();
        return end != 0 && end <= now();
    }

    private static long until(long from, String days) {
        int d = days.isEmpty() ? 0 : Integer.parseInt(days);
        return d == 0 ? 0 : from + d * 86400L;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(JsonObject o, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(o.get("time").getAsLong() * 1000));
    }

    private static java.util.List<JsonObject> newestFirst(JsonArray a) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : a) out.add(0, e.getAsJsonObject());
        return out;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject r = new JsonObject();
        for (String f : fields) r.addProperty(f, Store.str(from, f));
        return r;
    }
}
