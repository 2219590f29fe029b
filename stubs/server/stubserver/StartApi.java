// Local stand-in of the app's server: the start and the main shell (language list and choice, splash ad, switches,
// app version, gift packs). Data file sections:
//   subjects [{id, name}]: groups of study languages, in the order the language list shows them;
//   languages [{id, name, fid, subjectid}]: study languages, fid = the id of its group in subjects, subjectid = its
//     tag_subjects id (question_banks.langid names a language);
//   splash_ads [{id, type, title, staytime, adv_link, paramid, url, open, clicks}]: the first with open 1 is shown;
//   switches [{name, value}]: other_advertising_open (1 = the ad SDK's splash instead of ours), backquestionad
//     ("1" = question ads on), passversion ("1" = in store review, no ads);
//   app_versions [{versionnum, isforce, forceinfo, forceurl}]: the highest versionnum is offered;
//   gifts [{id, name, cover, details, happensecond, receivesecond, customerid, customeraccount, customerimages,
//     open}]: gift packs, offered in the main screen happensecond seconds after it opens.
// Requests fill each account's "langid" and gift_applies [{id, uid, giftpackid, customerid, applystatus, opentime,
// audittime, isread}] (applystatus "" opened, "0" given up, "1" applied, "3" granted; receivesecond counts from opentime).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartApi {

    static void register(LocalServer s) {
        s.on("newassortment", req -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : req.store.list("subjects")) {
                JsonObject subject = e.getAsJsonObject(), group = new JsonObject();
                JsonArray list = new JsonArray();
                for (JsonElement l : req.store.list("languages")) {
                    JsonObject lang = l.getAsJsonObject();
                    if (!Store.str(lang, "fid").equals(Store.str(subject, "id"))) continue;
                    JsonObject item = new JsonObject();
                    for (String f : new String[]{"id", "name", "fid"}) item.addProperty(f, Store.str(lang, f));
                    item.addProperty("status", false);
                    list.add(item);
                }
                if (list.isEmpty()) continue;
                group.addProperty("name", Store.str(subject, "name"));
                group.add("list", list);
                groups.add(group);
            }
            return groups;
        });
        s.on("asssortNew", req -> {
            JsonObject a = req.user();
            String id = languageId(req.params.get("conten"));
            if (req.store.find("languages", "id", id) == null) throw new Reply("10002", "语种不存在");
            a.addProperty("langid", id);
            JsonObject set = a.has("subjectset") ? a.getAsJsonObject("subjectset") : null, d = new JsonObject();
            d.addProperty("set_level_tag", Store.str(set, "languagelevel").isEmpty() ? 1 : 0);
            return d;
        });
        s.on("bootAdvertisement", req -> {
            JsonObject d = new JsonObject(), ad = null;
            for (JsonElement e : req.store.list("splash_ads"))
                if (ad == null && "1".equals(Store.str(e.getAsJsonObject(), "open"))) ad = e.getAsJsonObject();
            d.addProperty("id", ad == null ? 0 : Integer.parseInt(Store.str(ad, "id")));
            if (ad != null) {
                for (String f : new String[]{"type", "title", "adv_link"}) d.addProperty(f, Store.str(ad, f));
                d.addProperty("staytime", ad.get("staytime").getAsInt());
                JsonObject param = new JsonObject(), punch = new JsonObject();
                param.addProperty("paramid", Store.str(ad, "paramid"));
                punch.addProperty("url", Store.str(ad, "url"));
                d.add("param", param);
                d.add("punchclassparam", punch);
            }
            d.addProperty("other_advertising_open", "1".equals(flag(req.store, "other_advertising_open")) ? 1 : 0);
            return d;
        });
        s.on("bootAdvertisementClick", req -> {
            JsonObject ad = req.store.find("splash_ads", "id", req.str("id"));
            if (ad == null) throw new Reply("10002", "广告不存在");
            ad.addProperty("clicks", ad.has("clicks") ? ad.get("clicks").getAsInt() + 1 : 1);
            return null;
        });
        s.on("backquestionad", req -> switchReply(req.store, "backquestionad"));
        s.on("passversion", req -> switchReply(req.store, "passversion"));
        s.on("forceupdata2", req -> {
            JsonObject newest = null;
            for (JsonElement e : req.store.list("app_versions"))
                if (newest == null || version(e.getAsJsonObject()) > version(newest)) newest = e.getAsJsonObject();
            return newest == null ? null : newest.deepCopy();
        });
        s.on("getUserGiftpacks", req -> {
            JsonObject a = req.str("key").isEmpty() ? null : req.store.find("accounts", "key", req.str("key"));
            JsonObject d = new JsonObject();
            for (JsonElement e : req.store.list("gifts")) {
                JsonObject gift = e.getAsJsonObject();
                JsonObject apply = a == null ? null : apply(req.store, Store.str(a, "id"), Store.str(gift, "id"));
                if (!"1".equals(Store.str(gift, "open")) || (apply != null
                        && (!Store.str(apply, "applystatus").isEmpty() || remaining(gift, apply) <= 0))) continue;
                JsonObject data = new JsonObject();
                for (String f : new String[]{"id", "cover"}) data.addProperty(f, Store.str(gift, f));
                data.addProperty("happensecond", gift.get("happensecond").getAsLong());
                d.addProperty("status", "1");
                d.add("giftpacksdata", data);
                return d;
            }
            d.addProperty("status", "0");
            return d;
        });
        s.on("goGiftpacksApply", req -> {
            String uid = Store.str(req.user(), "id");
            JsonObject gift = gift(req), apply = openApply(req.store, uid, gift);
            int drawn = 0;
            for (JsonElement e : req.store.list("gift_applies")) {
                JsonObject o = e.getAsJsonObject();
                if (Store.str(o, "giftpackid").equals(Store.str(gift, "id")) && claimed(o)) drawn++;
            }
            JsonObject d = new JsonObject();
            for (String f : new String[]{"name", "details", "customerid", "customeraccount", "customerimages"})
                d.addProperty(f, Store.str(gift, f));
            d.addProperty("receivetime", String.valueOf(remaining(gift, apply)));
            d.addProperty("drawcount", String.valueOf(drawn));
            d.addProperty("applystatus", Store.str(apply, "applystatus"));
            return d;
        });
        s.on("setGiftpacksApply", req -> {
            String uid = Store.str(req.user(), "id"), status = req.str("applystatus");
            JsonObject gift = gift(req), apply = openApply(req.store, uid, gift);
            String was = Store.str(apply, "applystatus");
            if ("3".equals(was)) throw new Reply("10002", "已领取过该礼包");
            if ("1".equals(status)) {
                if (!"1".equals(was) && remaining(gift, apply) <= 0) throw new Reply("10002", "礼包已过期");
                apply.addProperty("customerid", req.str("customerid"));
                apply.addProperty("audittime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                apply.addProperty("isread", 0);
            } else if ("0".equals(status)) {
                if ("1".equals(was)) throw new Reply("10002", "已申请领取，请联系助教");
            } else {
                throw new Reply("10002", "参数错误");
            }
            apply.addProperty("applystatus", status);
            throw new Reply("10000", "1".equals(status) ? "领取成功" : "已放弃领取");
        });
    }

    /** The language id in SaveData's conten: a JSON list (or its text) of {id, name, fid}, or the id itself. */
    static String languageId(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonArray()) return e.getAsJsonArray().isEmpty() ? "" : languageId(e.getAsJsonArray().get(0));
        if (e.isJsonObject()) return Store.str(e.getAsJsonObject(), "id");
        String s = e.getAsString().trim();
        if (!s.startsWith("[") && !s.startsWith("{")) return s;
        try {
            return languageId(JsonParser.parseString(s));
        } catch (JsonParseException ex) {
            return "";
        }
    }

    private static String flag(Store store, String name) {
        JsonObject o = store.find("switches", "name", name);
        return o == null ? "0" : Store.str(o, "value");
    }

    private static JsonObject switchReply(Store store, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("backquestionad", flag(store, name));
        return d;
    }

    private static int version(JsonObject v) {
        return Integer.parseInt(Store.str(v, "versionnum"));
    }

    private static JsonObject gift(Req req) {
        JsonObject gift = req.store.find("gifts", "id", req.str("giftpackid"));
        if (gift == null) throw new Reply("10002", "礼包不存在");
        return gift;
    }

    private static JsonObject apply(Store store, String uid, String giftId) {
        for (JsonElement e : store.list("gift_applies")) {
            JsonObject o = e.getAsJsonObject();
            if (uid.equals(Store.str(o, "uid")) && giftId.equals(Store.str(o, "giftpackid"))) return o;
        }
        return null;
    }

    /** The account's record of this gift, made when the account first opens it (its claim window starts then). */
    private static JsonObject openApply(Store store, String uid, JsonObject gift) {
        JsonObject o = apply(store, uid, Store.str(gift, "id"));
        if (o != null) return o;
        o = new JsonObject();
        o.addProperty("id", String.valueOf(store.nextId("gift_applies")));
        o.addProperty("uid", uid);
        o.addProperty("giftpackid", Store.str(gift, "id"));
        o.addProperty("applystatus", "");
        o.addProperty("opentime", System.currentTimeMillis() / 1000);
        store.list("gift_applies").add(o);
        return o;
    }

    private static boolean claimed(JsonObject apply) {
        String status = Store.str(apply, "applystatus");
        return "1".equals(status) || "3".equals(status);
    }

    /** Seconds left to claim the gift. */
    private static long remaining(JsonObject gift, JsonObject apply) {
        long end = apply.get("opentime").getAsLong() + gift.get("receivesecond").getAsLong();
        return Math.max(0, end - System.currentTimeMillis() / 1000);
    }
}
