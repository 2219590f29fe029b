// Local stand-in of the app's server: the account area (profile extras, interest tags, messages, feedback, daily sign-in, punch classes, assistants).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class AccountApi {
    static void register(LocalServer s) {
        s.on("getkefuphone", req -> obj("synopsis", Store.str(config(req), "synopsis")));
        s.on("getstatementpromptinfo", req -> {
            JsonObject d = obj("regurl", Store.str(config(req), "regurl"));
            d.addProperty("securl", Store.str(config(req), "securl"));
            return d;
        });
        s.on("getInvitationToRegisterContent", req -> {
            req.user();
            return config(req).get("invitation").deepCopy();
        });
        s.on("checkindexsubjectset", AccountApi::subjectSet);
        s.on("setindexsubject", AccountApi::saveSubjectSet);
        s.on("gettinewslist", AccountApi::newsList);
        s.on("getnewsinfo", AccountApi::newsInfo);
        s.on("gettinewsnum", req -> {
            JsonObject a = req.user();
            long feedback = mine(req.store.list("feedbacks"), a).stream().filter(f -> f.get("unread").getAsInt() > 0).count();
            JsonObject d = obj("newsnum", String.valueOf(unread(req.store, a)));
            d.addProperty("feebacknum", String.valueOf(feedback));
            return d;
        });
        s.on("postmemberfeedback", req -> {
            JsonObject a = req.user();
            String content = req.str("content", "conten").trim();
            if (content.isEmpty()) throw new Reply("10002", "请填写反馈内容");
            JsonObject f = obj("id", String.valueOf(req.store.nextId("feedbacks")));
            f.addProperty("uid", Store.str(a, "id"));
            f.addProperty("content", content);
            f.addProperty("contact", req.str("contact", "phone"));
            f.addProperty("time", String.valueOf(now()));
            f.add("sub", new JsonArray());
            f.addProperty("unread", 0);
            req.store.list("feedbacks").add(f);
            throw new Reply("10000", "提交成功");
        });
        s.on("memberfeedbacklist", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : mine(req.store.list("feedbacks"), req.user())) {
                JsonObject r = obj("id", Store.str(f, "id"));
                r.addProperty("content", Store.str(f, "content"));
                r.addProperty("time", Store.str(f, "time"));
                r.addProperty("noreadnum", f.get("unread").getAsInt() > 0 ? "1" : "0");
                out.add(r);
            }
            return out;
        });
        s.on("memberfeedbackinfo", req -> {
            JsonObject f = req.store.find("feedbacks", "id", req.str("id"));
            if (f == null || !Store.str(f, "uid").equals(Store.str(req.user(), "id"))) throw new Reply("10002", "反馈不存在");
            f.addProperty("unread", 0);
            JsonObject d = obj("content", Store.str(f, "content"));
            d.addProperty("time", Store.str(f, "time"));
            d.add("sub", f.get("sub").deepCopy());
            return d;
        });
        s.on("qdsignin", AccountApi::signInToday);
        s.on("duibanologin", req -> new JsonPrimitive(Store.str(config(req), "shopurl") + "?uid=" + Store.str(req.user(), "id")));
        s.on("getPunchClassOrderList", req -> {
            JsonObject a = req.user();
            JsonArray all = new JsonArray();
            for (JsonObject o : mine(req.store.list("punch_orders"), a)) {
                JsonObject c = req.store.find("punch_classes", "id", Store.str(o, "classid"));
                if (Store.str(o, "paid").equals("1") && c != null) all.add(c.deepCopy());
            }
            int page = Math.max(1, req.num("page", 1));
            JsonObject d = obj("list", Store.page(all, page, 10));
            d.addProperty("page", page);
            d.addProperty("pagesum", Math.max(1, (all.size() + 9) / 10));
            return d;
        });
        s.on("getpunchorderdata", req -> {
            req.user();
            return punchClass(req).deepCopy();
        });
        s.on("postpunchorder", req -> {
            JsonObject c = punchClass(req);
            JsonObject o = obj("id", String.valueOf(req.store.nextId("punch_orders")));
            o.addProperty("uid", Store.str(req.user(), "id"));
            o.addProperty("classid", Store.str(c, "id"));
            o.addProperty("price", Store.str(c, "price"));
            o.addProperty("paytype", req.str("paytype"));
            // Orders are saved unpaid, and no route here takes or confirms a payment, unlike the
            // app's server; paid orders come only from buyPunchClass, and getPunchClassOrderList
            // lists paid ones only.
            o.addProperty("paid", 0);
            o.addProperty("time", String.valueOf(now()));
            req.store.list("punch_orders").add(o);
            return obj("orderid", Store.str(o, "id"));
        });
        s.on("savePunchClassClockinFile", req -> saveRecording(req, "card"));
        s.on("savePunchClassQuestionAnswerFile", req -> saveRecording(req, "answer"));
        s.on("getCustomerInfo", req -> {
            req.user();
            JsonObject k = req.store.find("assistants", "id", req.str("id"));
            if (k == null) throw new Reply("10002", "暂无专属助教");
            JsonObject d = obj("images", Store.str(k, "images"));
            d.addProperty("account", Store.str(k, "account"));
            return d;
        });
        s.on("get_share_code", req -> {
            JsonObject a = req.user();
            if (Store.str(a, "sharecode").isEmpty()) a.addProperty("sharecode", "ST" + Long.toString(1000 + Long.parseLong(Store.str(a, "id")) * 7919, 36).toUpperCase());
            return new JsonPrimitive(Store.str(a, "sharecode"));
        });
    }

    /** A message to the user (type as the messages screen lists them: 3 note reply, 4 question feedback, 5 word feedback...). */
    public static void addMessage(Store store, String uid, int type, String username, String portrait, String content, String mine) {
        JsonObject m = obj("uid", uid);
        m.addProperty("type", type);
        m.addProperty("username", username);
        m.addProperty("portrait", portrait);
        m.addProperty("content", content);
        m.addProperty("time", String.valueOf(now()));
        m.addProperty("read", false);
        JsonArray sub = new JsonArray();
        if (mine != null) sub.add(obj("content", mine));
        m.add("sub", sub);
        synchronized (store) {
            store.list("messages").add(m);
        }
    }

    /** For tests only (not reachable over HTTP): the service staff answers a feedback. */
    public static void replyFeedback(LocalServer s, String id, String text) {
        synchronized (s.store) {
            JsonObject f = s.store.find("feedbacks", "id", id);
            f.getAsJsonArray("sub").add(obj("content", text));
            f.addProperty("unread", f.get("unread").getAsInt() + 1);
        }
    }

    /** For tests only (not reachable over HTTP): the user has bought the punch class (a paid order). */
    public static void buyPunchClass(LocalServer s, String uid, String classId) {
        synchronized (s.store) {
            JsonObject o = obj("id", String.valueOf(s.store.nextId("punch_orders")));
            o.addProperty("uid", uid);
            o.addProperty("classid", classId);
            o.addProperty("paid", 1);
            s.store.list("punch_orders").add(o);
        }
    }

    private static JsonElement subjectSet(Req req) {
        JsonObject a = req.user(), cfg = config(req), set = subjects(a);
        JsonArray list = new JsonArray();
        for (JsonElement e : req.store.list("tag_subjects")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            boolean on = Store.str(x, "id").equals(Store.str(set, "selectsubjectid"));
            x.addProperty("isselected", on ? "1" : "0");
            x.addProperty("select", on);
            list.add(x);
        }
        JsonObject d = set.deepCopy();
        d.add("sexlist", cfg.get("sexlist").deepCopy());
        d.add("list", list);
        return obj("subjectdata", d);
    }

    /** Sex (optional, kept when absent), a subject, one of its levels and 1 to 3 of its tags. */
    private static JsonElement saveSubjectSet(Req req) {
        JsonObject a = req.user(), set = subjects(a);
        JsonObject subject = req.store.find("tag_subjects", "id", req.str("subjectid"));
        if (subject == null) throw new Reply("10002", "请选择语种");
        String sex = req.str("sex");
        if (!sex.isEmpty() && !texts(config(req).getAsJsonArray("sexlist"), "id").contains(sex)) throw new Reply("10002", "请选择性别");
        if (!texts(subject.getAsJsonArray("level"), null).contains(req.str("languagelevel"))) throw new Reply("10002", "请选择等级");
        JsonElement tags = req.params.get("interesttag");
        if (tags == null || !tags.isJsonArray() || tags.getAsJsonArray().isEmpty()) throw new Reply("10002", "请选择关注内容");
        if (tags.getAsJsonArray().size() > 3) throw new Reply("10002", "关注内容最多可选3个~");
        if (!texts(subject.getAsJsonArray("tags"), null).containsAll(texts(tags.getAsJsonArray(), null)))
            throw new Reply("10002", "关注内容不存在");
        if (!sex.isEmpty()) set.addProperty("sex", sex);
        set.addProperty("selectsubjectid", Store.str(subject, "id"));
        set.addProperty("languagelevel", req.str("languagelevel"));
        set.add("interesttag", tags.deepCopy());
        throw new Reply("10000", "保存成功");
    }

    private static JsonObject subjects(JsonObject a) {
        if (!a.has("subjectset")) {
            JsonObject set = obj("sex", "");
            set.addProperty("selectsubjectid", "");
            set.addProperty("languagelevel", "");
            set.add("interesttag", new JsonArray());
            a.add("subjectset", set);
        }
        return a.getAsJsonObject("subjectset");
    }

    /** One row per kind of message: the latest one and how many are unread; system notices are kind 7. */
    private static JsonElement newsList(Req req) {
        JsonObject a = req.user();
        Map<Integer, JsonObject> rows = new TreeMap<>();
        for (JsonObject m : mine(req.store.list("messages"), a)) {
            JsonObject row = rows.computeIfAbsent(m.get("type").getAsInt(), t -> m.deepCopy());
            row.addProperty("not_read", (row.has("not_read") ? row.get("not_read").getAsInt() : 0) + (m.get("read").getAsBoolean() ? 0 : 1));
        }
        List<JsonObject> notices = notices(req.store);
        if (!notices.isEmpty()) {
            JsonObject row = notice(notices.get(0));
            row.addProperty("type", 7);
            row.addProperty("not_read", unreadNotices(req.store, a));
            rows.put(7, row);
        }
        JsonArray out = new JsonArray();
        rows.values().stream().sorted(Comparator.comparingLong((JsonObject r) -> Long.parseLong(Store.str(r, "time"))).reversed())
                .forEach(r -> {
                    JsonObject o = obj("type", r.get("type").getAsInt());
                    for (String f : new String[]{"username", "content", "time", "not_read"}) o.addProperty(f, Store.str(r, f));
                    out.add(o);
                });
        return out;
    }

    /** The messages of one kind, newest first; reading them marks them read. */
    private static JsonElement newsInfo(Req req) {
        JsonObject a = req.user();
        JsonArray out = new JsonArray();
        if (req.num("type", 0) == 7) {
            notices(req.store).forEach(n -> out.add(notice(n)));
            a.addProperty("notices_read", now());
            return out;
        }
        for (JsonObject m : mine(req.store.list("messages"), a)) {
            if (m.get("type").getAsInt() != req.num("type", 0)) continue;
            m.addProperty("read", true);
            JsonObject o = obj("username", Store.str(m, "username"));
            for (String f : new String[]{"portrait", "content", "time"}) o.addProperty(f, Store.str(m, f));
            o.add("sub", m.get("sub").deepCopy());
            out.add(o);
        }
        return out;
    }

    private static int unread(Store store, JsonObject a) {
        int n = unreadNotices(store, a);
        for (JsonObject m : mine(store.list("messages"), a)) if (!m.get("read").getAsBoolean()) n++;
        return n;
    }

    private static int unreadNotices(Store store, JsonObject a) {
        long read = a.has("notices_read") ? a.get("notices_read").getAsLong() : 0;
        return (int) notices(store).stream().filter(n -> Long.parseLong(Store.str(n, "time")) > read).count();
    }

    private static List<JsonObject> notices(Store store) {
        return StreamSupport.stream(store.list("notices").spliterator(), false).map(JsonElement::getAsJsonObject)
                .sorted(Comparator.comparingLong((JsonObject n) -> Long.parseLong(Store.str(n, "time"))).reversed()).collect(Collectors.toList());
    }

    private static JsonObject notice(JsonObject n) {
        JsonObject o = obj("username", "系统通知");
        o.addProperty("portrait", "");
        o.addProperty("content", Store.str(n, "content"));
        o.addProperty("time", Store.str(n, "time"));
        o.add("sub", new JsonArray());
        return o;
    }

    /** Opening the task centre signs in for today once: the day's gold from the cycle of goldlist, days counted up. */
    private static JsonElement signInToday(Req req) {
        JsonObject a = req.user(), cfg = config(req);
        JsonArray golds = cfg.getAsJsonArray("goldlist");
        String today = LocalDate.now().toString();
        boolean signed = today.equals(Store.str(a, "signdate"));
        int days = a.has("signindays") ? a.get("signindays").getAsInt() : 0;
        if (!signed) {
            days++;
            a.addProperty("signindays", days);
            a.addProperty("signdate", today);
            a.addProperty("gold", String.valueOf(Integer.parseInt(Store.str(a, "gold")) + golds.get((days - 1) % golds.size()).getAsInt()));
        }
        JsonArray faces = new JsonArray();
        int count = 0;
        for (JsonElement e : req.store.list("accounts")) {
            if (!today.equals(Store.str(e.getAsJsonObject(), "signdate"))) continue;
            if (count++ < 5) faces.add(Store.str(e.getAsJsonObject(), "portrait"));
        }
        JsonObject d = obj("signinstatus", signed ? "1" : "0");
        d.addProperty("mygolds", Store.str(a, "gold"));
        d.addProperty("signindays", days);
        d.addProperty("tgold", golds.get((Math.max(days, 1) - 1) % golds.size()).getAsString());
        d.addProperty("infoallc", String.valueOf(count));
        d.add("goldlist", golds.deepCopy());
        d.add("infoallp", faces);
        d.add("missiondata", cfg.get("missions").deepCopy());
        return d;
    }

    private static JsonObject punchClass(Req req) {
        JsonObject c = req.store.find("punch_classes", "id", req.str("classid", "id"));
        if (c == null) throw new Reply("10002", "课程不存在");
        return c;
    }

    private static JsonElement saveRecording(Req req, String kind) {
        JsonObject a = req.user();
        byte[] audio = req.files.get("file");
        if (audio == null || audio.length == 0) throw new Reply("10002", "未收到录音文件");
        JsonObject r = obj("id", "rec" + req.store.nextId("recordings"));
        r.addProperty("uid", Store.str(a, "id"));
        r.addProperty("productid", req.str("productid"));
        r.addProperty("kind", kind);
        r.addProperty("audio", Base64.getEncoder().encodeToString(audio));
        req.store.list("recordings").add(r);
        return r.get("id");
    }

    private static JsonObject config(Req req) {
        return req.store.list("account_config").get(0).getAsJsonObject();
    }

    private static List<JsonObject> mine(JsonArray items, JsonObject a) {
        String uid = Store.str(a, "id");
        return StreamSupport.stream(items.spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(o -> uid.equals(Store.str(o, "uid")))
                .sorted(Comparator.comparingLong((JsonObject o) -> Long.parseLong(Store.str(o, "time").isEmpty() ? "0" : Store.str(o, "time"))).reversed())
                .collect(Collectors.toList());
    }

    private static List<String> texts(JsonArray items, String field) {
        return StreamSupport.stream(items.spliterator(), false)
                .map(e -> field == null ? e.getAsString() : Store.str(e.getAsJsonObject(), field)).collect(Collectors.toList());
    }

    private static JsonObject obj(String name, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(name, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(name, (Number) value);
        else o.addProperty(name, String.valueOf(value));
        return o;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
