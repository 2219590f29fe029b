// Local stand-in of the app's server: the question bank home (language, categories, icons, banners),
// paper and type lists, coin purchases, comments and notes on questions. Reads languages, question_banks, papers,
// questions, error_book, collected_questions, packages; keeps tiku_icons, tiku_banners, comments (replies carry the
// comment they answer in "parent" and their thread in "top"), paper_purchases; tiku_notices [{type, text}] go out on
// the notice push (socket.io): the latest as "initmsg" when an app connects and every 3 s, a new one as "pushmsg".
package stubserver;

import com.corundumstudio.socketio.ClientOperations;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class TikuApi {
    /** Comments and notes: top-level entries per page. */
    static final int PAGE_SIZE = 10;
    private static SocketIOServer push;

    static void register(LocalServer s) {
        startPush(s.store);
        s.on("newbacklanguage2", TikuApi::home);
        s.on("qbankAdvertisement", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : req.store.list("tiku_banners")) {
                String sid = Store.str(e.getAsJsonObject(), "subjectid");
                if (sid.isEmpty() || sid.equals(req.str("subjectid"))) out.add(e);
            }
            return out;
        });
        s.on("qbankAdvertisementClick", req -> {
            JsonObject b = req.store.find("tiku_banners", "id", req.str("id"));
            if (b == null) throw new Reply("10002", "广告不存在");
            b.addProperty("clicks", (b.has("clicks") ? b.get("clicks").getAsInt() : 0) + 1);
            return null;
        });
        s.on("qusetionbackformalnew", req -> {
            String bank = req.str("ctype", "ptype"), uid = uid(req.account());
            JsonArray out = new JsonArray();
            for (JsonElement e : req.store.list("papers")) {
                JsonObject p = e.getAsJsonObject(), v = new JsonObject();
                if (!bank.equals(Store.str(p, "bank"))) continue;
                for (String f : new String[]{"id", "name", "images", "num", "goldnum"}) v.addProperty(f, Store.str(p, f));
                boolean free = "1".equals(Store.str(p, "free")) || AnswerApi.bought(req.store, uid, Store.str(p, "id"));
                v.addProperty("free", free ? "1" : "0");
                out.add(v);
            }
            return out;
        });
        s.on("goldToTitleBank", req -> {
            JsonObject a = req.user(), p = req.store.find("papers", "id", req.str("kid"));
            if (p == null) throw new Reply("10002", "试卷不存在");
            String uid = uid(a);
            if ("1".equals(Store.str(p, "free")) || AnswerApi.bought(req.store, uid, Store.str(p, "id")))
                throw new Reply("10002", "该试卷已可使用");
            int price = (int) Double.parseDouble("0" + Store.str(p, "goldnum")), gold = (int) Double.parseDouble("0" + Store.str(a, "gold"));
            if (gold < price) throw new Reply("10002", "金币不足");
            a.addProperty("gold", String.valueOf(gold - price));
            JsonObject buy = new JsonObject();
            buy.addProperty("uid", uid);
            buy.addProperty("paper", Store.str(p, "id"));
            buy.addProperty("gold", price);
            buy.addProperty("time", System.currentTimeMillis() / 1000);
            req.store.list("paper_purchases").add(buy);
            throw new Reply("10000", "兑换成功");
        });
        s.on("backbanktype", req -> {
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonElement e : req.store.list("questions")) {
                JsonObject q = e.getAsJsonObject(), p = req.store.find("papers", "id", Store.str(q, "paper"));
                if (p == null || !Store.str(q, "langid").equals(req.str("lanid"))) continue;
                JsonObject bank = req.store.find("question_banks", "id", Store.str(p, "bank"));
                JsonObject t = count(types, Store.str(p, "bank") + "/" + Store.str(q, "type"), q);
                t.addProperty("bank", Store.str(p, "bank"));
                t.addProperty("bankname", Store.str(bank, "name"));
            }
            return array(types);
        });
        s.on("typetoerrtit", req -> {
            String uid = uid(req.user());
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonElement e : req.store.list("error_book")) {
                JsonObject q = req.store.find("questions", "id", Store.str(e.getAsJsonObject(), "qid"));
                if (q != null && uid.equals(Store.str(e.getAsJsonObject(), "uid"))) count(types, Store.str(q, "type"), q);
            }
            return array(types);
        });
        s.on("backcollbanksel", req -> {
            String uid = uid(req.user());
            Map<String, JsonObject> papers = new LinkedHashMap<>();
            for (JsonElement e : req.store.list("collected_questions")) {
                JsonObject c = e.getAsJsonObject(), p = req.store.find("papers", "id", Store.str(c, "paper"));
                JsonObject bank = p == null ? null : req.store.find("question_banks", "id", Store.str(p, "bank"));
                if (p == null || !uid.equals(Store.str(c, "uid"))
                        || !req.str("lan").isEmpty() && !req.str("lan").equals(Store.str(bank, "langid"))) continue;
                JsonObject v = papers.computeIfAbsent(Store.str(p, "id"), k -> {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"id", "name", "images"}) o.addProperty(f, Store.str(p, f));
                    o.addProperty("num", "0");
                    return o;
                });
                v.addProperty("num", String.valueOf(Integer.parseInt(Store.str(v, "num")) + 1));
            }
            return array(papers);
        });
        s.on("GetNewFitPackage", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : req.store.list("packages")) {
                JsonObject p = e.getAsJsonObject();
                if ("1".equals(Store.str(p, "hot")) && req.str("lan").equals(Store.str(p, "lan"))) out.add(MaterialApi.row(req.store, p));
            }
            return out;
        });
        s.on("backQbNotesNew", req -> {
            String tid = req.str("tid"), uid = uid(req.account());
            List<JsonObject> top = new ArrayList<>();
            int all = 0;
            for (JsonElement e : req.store.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (!tid.equals(Store.str(c, "tid"))) continue;
                all++;
                if (Store.str(c, "parent").isEmpty()) top.add(c);
            }
            JsonObject d = page(req, top, "0".equals(req.str("type")), c -> thread(req.store, c, uid, "sub_list"));
            d.addProperty("comlistcount", all);
            return d;
        });
        s.on("qbnotering", req -> {
            String uid = uid(req.user()), lang = req.str("language");
            List<JsonObject> top = new ArrayList<>();
            for (JsonElement e : req.store.list("comments")) {
                JsonObject c = e.getAsJsonObject(), q = req.store.find("questions", "id", Store.str(c, "tid"));
                if (q != null && Store.str(c, "parent").isEmpty() && (lang.isEmpty() || lang.equals(Store.str(q, "langid")))
                        && (!"2".equals(req.str("type")) || uid.equals(Store.str(c, "uid")))) top.add(c);
            }
            return page(req, top, "1".equals(req.str("showtype")), c -> {
                JsonObject v = thread(req.store, c, uid, "list"), q = req.store.find("questions", "id", Store.str(c, "tid"));
                v.addProperty("collectlistcount", v.getAsJsonArray("collectlist").size());
                v.addProperty("qbid", Store.str(q, "paper"));
                v.addProperty("title", Store.str(q, "name"));
                return v;
            });
        });
        s.on("backQbNotesDetails", req -> {
            JsonObject c = req.store.find("comments", "id", req.str("c_id"));
            if (c == null || !Store.str(c, "parent").isEmpty()) throw new Reply("10002", "评论不存在");
            return thread(req.store, c, uid(req.account()), "sub_list");
        });
        s.on("saveBankCommentNew", req -> {
            JsonObject c = comment(req.store, req.user(), req.str("tid"), req.str("fid"), req.str("conten"));
            JsonObject d = new JsonObject();
            for (String f : new String[]{"id", "uid", "name", "conten"}) d.addProperty(f, Store.str(c, f));
            d.addProperty("fid", Store.str(c, "parent"));
            return d;
        });
        s.on("bankcommentcollect", req -> {
            String uid = uid(req.user());
            JsonObject c = req.store.find("comments", "id", req.str("pid"));
            if (c == null) throw new Reply("10002", "评论不存在");
            JsonArray likes = c.getAsJsonArray("likes");
            likes.remove(new JsonPrimitive(uid));
            if (!"1".equals(req.str("iscollect"))) likes.add(uid);
            return null;
        });
        s.on("delqbnotering", req -> {
            String uid = uid(req.user());
            JsonObject c = req.store.find("comments", "id", req.str("id"));
            if (c == null) throw new Reply("10002", "笔记不存在");
            if (!uid.equals(Store.str(c, "uid"))) throw new Reply("10002", "只能删除自己的笔记");
            String id = Store.str(c, "id");
            req.store.list("comments").remove(c);
            for (int i = req.store.list("comments").size() - 1; i >= 0; i--) {
                JsonObject r = req.store.list("comments").get(i).getAsJsonObject();
                if (id.equals(Store.str(r, "top")) || id.equals(Store.str(r, "parent"))) req.store.list("comments").remove(i);
            }
            throw new Reply("10000", "删除成功");
        });
    }

    private static synchronized void startPush(Store store) {
        if (push != null) return;
        push = pushServer();
        push.addConnectListener(client -> sendLatest(store, client));
        push.start();
        // The app listens only once its home data has come, so the latest notice goes out again every few seconds.
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "notice-push");
            t.setDaemon(true);
            return t;
        }).scheduleWithFixedDelay(() -> sendLatest(store, push.getBroadcastOperations()), 3, 3, TimeUnit.SECONDS);
    }

    private static void sendLatest(Store store, ClientOperations to) {
        synchronized (store) {
            JsonArray notices = store.list("tiku_notices");
            if (!notices.isEmpty()) to.sendEvent("initmsg", message(notices.get(notices.size() - 1).getAsJsonObject()));
        }
    }

    /** A socket.io server (not yet started) on 127.0.0.1 at a free port. */
    static SocketIOServer pushServer() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            config.setPort(free.getLocalPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new SocketIOServer(config);
    }

    /** The notice push's address, the app's socket setting (system property prilanor.socket). */
    public static String pushUrl() {
        return "http://127.0.0.1:" + push.getConfiguration().getPort();
    }

    /** For tests only (not reachable over HTTP): the apps connected to the notice push. */
    public static int pushClients() {
        return push.getAllClients().size();
    }

    /** For tests only (not reachable over HTTP): keeps a new notice and pushes it to every connected app. */
    public static void notice(LocalServer s, String type, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("type", type);
        n.addProperty("text", text);
        synchronized (s.store) {
            s.store.list("tiku_notices").add(n);
        }
        push.getBroadcastOperations().sendEvent("pushmsg", message(n));
    }

    /** A notice as the app reads it: {type, msg: {text}}. */
    private static Map<String, Object> message(JsonObject n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", Store.str(n, "type"));
        m.put("msg", Map.of("text", Store.str(n, "text")));
        return m;
    }

    /** The home: the account's (or the asked) language, its question banks as categories, the icon grid, VIP. */
    private static JsonElement home(Req req) {
        JsonObject a = req.account(), lang = null;
        String lid = a != null && !Store.str(a, "langid").isEmpty() ? Store.str(a, "langid") : req.str("lid");
        for (JsonElement e : req.store.list("languages")) {
            JsonObject l = e.getAsJsonObject();
            if (lid.isEmpty() ? req.str("subjectid").isEmpty() || req.str("subjectid").equals(Store.str(l, "subjectid"))
                    : lid.equals(Store.str(l, "id"))) {
                lang = l;
                break;
            }
        }
        if (lang == null) throw new Reply("10002", "该语种暂无题库");
        JsonObject l = new JsonObject();
        for (String f : new String[]{"id", "name", "subjectid"}) l.addProperty(f, Store.str(lang, f));
        l.add("list", banks(req.store, Store.str(lang, "id"), ""));
        JsonObject d = new JsonObject();
        d.addProperty("viplook", a != null && a.get("vip_end").getAsLong() > System.currentTimeMillis() / 1000 ? 1 : 0);
        d.add("language", l);
        d.add("indexicon", req.store.list("tiku_icons"));
        return d;
    }

    private static JsonArray banks(Store store, String lang, String parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("question_banks")) {
            JsonObject b = e.getAsJsonObject(), v = new JsonObject();
            if (!lang.equals(Store.str(b, "langid")) || !parent.equals(Store.str(b, "parent"))) continue;
            v.addProperty("id", Store.str(b, "id"));
            v.addProperty("name", Store.str(b, "name"));
            v.addProperty("status", false);
            v.add("list", parent.isEmpty() ? banks(store, lang, Store.str(b, "id")) : new JsonArray());
            out.add(v);
        }
        return out;
    }

    /** Adds a comment on question tid, or a reply when fid names an existing comment; returns it. */
    public static JsonObject comment(Store store, JsonObject account, String tid, String fid, String text) {
        synchronized (store) {
            if (store.find("questions", "id", tid) == null) throw new Reply("10002", "题目不存在");
            if (text.trim().isEmpty()) throw new Reply("10002", "请输入内容");
            JsonObject to = store.find("comments", "id", fid), c = new JsonObject();
            c.addProperty("id", String.valueOf(store.nextId("comments")));
            c.addProperty("tid", tid);
            c.addProperty("uid", uid(account));
            c.addProperty("name", Store.str(account, "name"));
            c.addProperty("portrait", Store.str(account, "portrait"));
            c.addProperty("conten", text.trim());
            c.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            c.addProperty("parent", to == null ? "" : Store.str(to, "id"));
            c.addProperty("top", to == null ? "" : Store.str(to, "top").isEmpty() ? Store.str(to, "id") : Store.str(to, "top"));
            c.add("likes", new JsonArray());
            store.list("comments").add(c);
            return c;
        }
    }

    /** A top-level comment as the lists show it: its fid is itself (replies go to it), likes, replies (listField). */
    private static JsonObject thread(Store store, JsonObject c, String uid, String listField) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "tid", "uid", "name", "portrait", "conten", "addtime"}) v.addProperty(f, Store.str(c, f));
        v.addProperty("fid", Store.str(c, "id"));
        JsonArray likes = c.getAsJsonArray("likes"), portraits = new JsonArray(), replies = new JsonArray();
        v.addProperty("iscollect", likes.contains(new JsonPrimitive(uid)) ? 1 : 0);
        for (JsonElement l : likes) portraits.add(Store.str(store.find("accounts", "id", l.getAsString()), "portrait"));
        v.add("collectlist", portraits);
        for (JsonElement e : store.list("comments")) {
            JsonObject r = e.getAsJsonObject(), rv = new JsonObject();
            if (!Store.str(c, "id").equals(Store.str(r, "top"))) continue;
            for (String f : new String[]{"id", "uid", "name", "conten"}) rv.addProperty(f, Store.str(r, f));
            rv.addProperty("fid", Store.str(r, "parent"));
            JsonObject info = new JsonObject();
            info.addProperty("name", Store.str(store.find("comments", "id", Store.str(r, "parent")), "name"));
            rv.add("reply_info", info);
            replies.add(rv);
        }
        v.addProperty("sub_count", replies.size());
        v.add(listField, replies);
        return v;
    }

    /** One page of top-level comments, newest first or (hot) most liked first. */
    private static JsonObject page(Req req, List<JsonObject> top, boolean hot, Function<JsonObject, JsonObject> view) {
        top.sort((x, y) -> {
            int byLikes = hot ? y.getAsJsonArray("likes").size() - x.getAsJsonArray("likes").size() : 0;
            return byLikes != 0 ? byLikes : Integer.parseInt(Store.str(y, "id")) - Integer.parseInt(Store.str(x, "id"));
        });
        JsonArray all = new JsonArray();
        for (JsonObject c : top) all.add(view.apply(c));
        int page = Math.max(req.num("page", 1), 1);
        JsonObject d = new JsonObject();
        d.addProperty("comlistpagenum", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        d.addProperty("currentpage", page);
        d.add("com", Store.page(all, page, PAGE_SIZE));
        return d;
    }

    /** Counts question q in the entry of key (id = question type, name = its Chinese name, num). */
    private static JsonObject count(Map<String, JsonObject> types, String key, JsonObject q) {
        JsonObject t = types.computeIfAbsent(key, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(q, "type"));
            o.addProperty("name", Store.str(q, "chtype"));
            o.addProperty("num", 0);
            return o;
        });
        t.addProperty("num", t.get("num").getAsInt() + 1);
        return t;
    }

    private static JsonArray array(Map<String, JsonObject> m) {
        JsonArray out = new JsonArray();
        m.values().forEach(out::add);
        return out;
    }

    private static String uid(JsonObject account) {
        return account == null ? "" : Store.str(account, "id");
    }
}
