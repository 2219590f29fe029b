// Local stand-in of the app's server: answering (a paper's questions, practice and test records with the report
// figures, topic practice, error book, collected questions, coins). Data file sections question_banks, papers,
// questions (rows of one "group" form one list entry); requests fill practice_answers, test_results, do_records,
// error_book and collected_questions (each item with the account's "uid").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class AnswerApi {
    /** Topic practice: more entries than this are paged. */
    static final int PAGE_SIZE = 5;

    static void register(LocalServer s) {
        s.on("backquestion2", req -> paper(req, q -> true));
        s.on("banktocolltitnew", req -> {
            String uid = uid(req.user());
            return paper(req, q -> find(req.store, "collected_questions", uid, Store.str(q, "id")) != null);
        });
        s.on("qbuserrecordlxsigle", AnswerApi::practise);
        s.on("qbuserrecordtest", AnswerApi::handIn);
        s.on("qbdorecord", req -> {
            JsonObject a = req.user();
            String dotype = req.str("dotype");
            String key = "1".equals(dotype) ? req.str("type") + "|" + req.str("three") + "|" + req.str("four") : req.str("qbid");
            saveRecord(req.store, uid(a), dotype, key, req.str("qid"), req.str("page"));
            return null;
        });
        s.on("typetobanktwoformalnew", AnswerApi::byType);
        s.on("typetotitnew", AnswerApi::errorBook);
        s.on("saveerrortit", req -> {
            String uid = uid(req.user()), tid = req.str("tid");
            if (question(req.store, tid) == null) throw new Reply("10002", "题目不存在");
            JsonObject e = find(req.store, "error_book", uid, tid);
            if ("0".equals(req.str("iserror"))) {
                if (e != null) req.store.list("error_book").remove(e);
                return null;
            }
            if (e == null) req.store.list("error_book").add(e = item(uid, tid));
            e.addProperty("answer", req.str("answer"));
            e.addProperty("time", System.currentTimeMillis());
            return null;
        });
        s.on("titcoll", req -> {
            String uid = uid(req.user()), tid = req.str("tid");
            JsonObject q = question(req.store, tid);
            if (q == null) throw new Reply("10002", "题目不存在");
            JsonObject c = find(req.store, "collected_questions", uid, tid);
            if ("1".equals(req.str("iscoll")) && c == null) {
                c = item(uid, tid);
                c.addProperty("paper", Store.str(q, "paper"));
                req.store.list("collected_questions").add(c);
            } else if (!"1".equals(req.str("iscoll")) && c != null) {
                req.store.list("collected_questions").remove(c);
            }
            throw new Reply("10000", "1".equals(req.str("iscoll")) ? "收藏成功" : "已取消收藏");
        });
        s.on("selUserGold", req -> {
            JsonObject d = new JsonObject();
            d.addProperty("gold", Store.str(req.user(), "gold"));
            return d;
        });
    }

    /** A paper's head (price, free, VIP, records, report figures) and its questions that pass the filter. */
    private static JsonObject paper(Req req, Predicate<JsonObject> filter) {
        JsonObject paper = req.store.find("papers", "id", req.str("kid"));
        if (paper == null) throw new Reply("10002", "试卷不存在");
        JsonObject a = req.account();
        String uid = uid(a), pid = Store.str(paper, "id");
        JsonObject d = new JsonObject();
        for (String f : new String[]{"id", "name", "goldnum", "goldlimittime"}) d.addProperty(f, Store.str(paper, f));
        boolean free = "1".equals(Store.str(paper, "free")) || bought(req.store, uid, pid);
        d.addProperty("free", free ? "1" : "0");
        // limi "1": no limit on the number of questions (an open bank, or a paper free or bought for the account)
        d.addProperty("limi", free || "1".equals(Store.str(paper, "limi")) ? "1" : "0");
        d.addProperty("viplook", a != null && a.get("vip_end").getAsLong() > System.currentTimeMillis() / 1000 ? "1" : "0");
        JsonObject test = findBy(req.store, "test_results", uid, "paper", pid);
        d.addProperty("isdo", test == null ? "0" : "1");
        d.addProperty("isdolx", findBy(req.store, "practice_answers", uid, "paper", pid) == null ? "0" : "1");
        d.add("dorecord", record(req.store, uid, "0", pid));
        d.add("doresult", result(req.store, test, pid));
        JsonArray list = groups(req.store, uid, rowsOf(req.store, pid), filter);
        int count = 0;
        for (JsonElement g : list) count += g.getAsJsonArray().size();
        d.addProperty("listcount", String.valueOf(count));
        d.add("list", list);
        return d;
    }

    /** One practice answer per question (content: [{id, answer}]); the last one is where to resume. */
    private static JsonElement practise(Req req) {
        String uid = uid(req.user()), paper = req.str("qbid"), last = "";
        for (JsonElement e : JsonParser.parseString(req.str("content")).getAsJsonArray()) {
            String qid = Store.str(e.getAsJsonObject(), "id"), answer = Store.str(e.getAsJsonObject(), "answer");
            JsonObject p = find(req.store, "practice_answers", uid, qid);
            if (p == null) {
                req.store.list("practice_answers").add(p = item(uid, qid));
                p.addProperty("paper", paper);
            }
            p.addProperty("answer", answer);
            last = qid;
        }
        if (!last.isEmpty()) saveRecord(req.store, uid, "0", paper, last, "1");
        return null;
    }

    /** A handed-in test replaces the account's earlier one for the paper; the server counts acc (the app's as acc_sent). */
    private static JsonElement handIn(Req req) {
        String uid = uid(req.user()), paper = req.str("qid");
        if (req.store.find("papers", "id", paper) == null) throw new Reply("10002", "试卷不存在");
        JsonObject answers = new JsonObject();
        for (JsonElement e : JsonParser.parseString(req.str("content")).getAsJsonArray())
            answers.addProperty(Store.str(e.getAsJsonObject(), "id"), Store.str(e.getAsJsonObject(), "answer"));
        JsonObject old = findBy(req.store, "test_results", uid, "paper", paper);
        if (old != null) req.store.list("test_results").remove(old);
        JsonObject t = new JsonObject();
        t.addProperty("uid", uid);
        t.addProperty("paper", paper);
        t.addProperty("acc", score(rowsOf(req.store, paper), answers));
        t.addProperty("acc_sent", req.str("acc"));
        t.addProperty("questiontime", req.str("questiontime"));
        t.add("answers", answers);
        t.addProperty("time", System.currentTimeMillis());
        req.store.list("test_results").add(t);
        return null;
    }

    /** Topic practice: the bank's (type) questions of one question type (tittype) and language (thr), PAGE_SIZE entries a page. */
    private static JsonElement byType(Req req) {
        String uid = uid(req.account()), bank = req.str("type"), qtype = req.str("tittype"), lang = req.str("thr");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.store.list("questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject paper = req.store.find("papers", "id", Store.str(q, "paper"));
            if (paper != null && (bank.isEmpty() || bank.equals(Store.str(paper, "bank")))
                    && (qtype.isEmpty() || qtype.equals(Store.str(q, "type"))) && (lang.isEmpty() || lang.equals(Store.str(q, "langid")))) rows.add(q);
        }
        JsonArray all = groups(req.store, uid, rows, q -> true);
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        boolean paged = all.size() > PAGE_SIZE;
        int page = paged ? Math.min(Math.max(req.num("page", 1), 1), pages) : 1;
        JsonArray select = new JsonArray();
        for (int p = 1; paged && p <= pages; p++) {
            JsonObject sp = new JsonObject();
            sp.addProperty("page", p);
            sp.addProperty("start", (p - 1) * PAGE_SIZE + 1);
            sp.addProperty("end", Math.min(p * PAGE_SIZE, all.size()));
            select.add(sp);
        }
        JsonObject d = new JsonObject();
        d.addProperty("qstatus", paged ? "0" : "1");
        d.addProperty("count", String.valueOf(all.size()));
        d.addProperty("pagenum", String.valueOf(pages));
        d.addProperty("currentpage", String.valueOf(page));
        d.add("selectpage", select);
        d.add("dorecord", record(req.store, uid, "1", bank + "|" + qtype + "|" + lang));
        d.add("list", paged ? Store.page(all, page, PAGE_SIZE) : all);
        return d;
    }

    /** The account's wrongly answered questions of one question type (all types when type is empty). */
    private static JsonElement errorBook(Req req) {
        String uid = uid(req.user()), qtype = req.str("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.store.list("questions")) {
            JsonObject q = e.getAsJsonObject();
            if ((qtype.isEmpty() || qtype.equals(Store.str(q, "type"))) && find(req.store, "error_book", uid, Store.str(q, "id")) != null)
                rows.add(q);
        }
        return groups(req.store, uid, rows, q -> true);
    }

    /** Consecutive rows of one group form an entry; the first row shown carries the group's article and audio. */
    private static JsonArray groups(Store store, String uid, List<JsonObject> rows, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        JsonArray cur = null;
        JsonObject head = null;
        String key = null;
        int index = 0;
        for (JsonObject q : rows) {
            String k = Store.str(q, "paper") + "/" + Store.str(q, "group");
            if (!k.equals(key)) {
                key = k;
                head = null;
                for (JsonElement e : store.list("questions"))
                    if (head == null && k.equals(Store.str(e.getAsJsonObject(), "paper") + "/" + Store.str(e.getAsJsonObject(), "group"))) head = e.getAsJsonObject();
                cur = null;
            }
            if (!filter.test(q)) continue;
            JsonObject v = view(store, uid, q, index++);
            if (cur == null) {
                out.add(cur = new JsonArray());
                for (String f : new String[]{"article", "videourl"})
                    if (Store.str(v, f).isEmpty()) v.addProperty(f, Store.str(head, f));
            }
            cur.add(v);
        }
        return out;
    }

    /** A question as the app reads it, with the account's answers, collection and comment count. */
    private static JsonObject view(Store store, String uid, JsonObject q, int index) {
        String id = Store.str(q, "id");
        JsonObject v = q.deepCopy();
        v.remove("group");
        v.remove("paper");
        JsonObject paper = store.find("papers", "id", Store.str(q, "paper"));
        v.addProperty("qbid", Store.str(q, "paper"));
        v.addProperty("qbname", Store.str(paper, "name"));
        v.addProperty("index", index);
        JsonObject lx = find(store, "practice_answers", uid, id);
        v.addProperty("doanswerlx", Store.str(lx, "answer"));
        JsonObject test = findBy(store, "test_results", uid, "paper", Store.str(q, "paper"));
        v.addProperty("doanswer", test == null ? "" : Store.str(test.getAsJsonObject("answers"), id));
        v.addProperty("iscoll", find(store, "collected_questions", uid, id) == null ? "0" : "1");
        int comments = 0;
        for (JsonElement e : store.list("comments")) if (id.equals(Store.str(e.getAsJsonObject(), "tid"))) comments++;
        v.addProperty("conmmentnum", comments);
        return v;
    }

    /** The test's accuracy (number text), the best and average of every account's test on the paper, the
     * time and the share of those tests with a lower accuracy. */
    private static JsonObject result(Store store, JsonObject test, String paper) {
        double mine = test == null ? 0 : acc(test), max = 0, sum = 0;
        int n = 0, lower = 0;
        for (JsonElement e : store.list("test_results")) {
            JsonObject t = e.getAsJsonObject();
            if (!paper.equals(Store.str(t, "paper"))) continue;
            double x = acc(t);
            max = Math.max(max, x);
            sum += x;
            n++;
            if (x < mine) lower++;
        }
        JsonObject r = new JsonObject();
        r.addProperty("acc", fmt(mine));
        r.addProperty("accmax", fmt(max));
        r.addProperty("accavg", fmt(n == 0 ? 0 : sum / n));
        r.addProperty("questiontime", test == null ? "0" : Store.str(test, "questiontime"));
        r.addProperty("questionbeat", fmt(n == 0 ? 0 : 100.0 * lower / n));
        return r;
    }

    /** Right answers per judged question of the paper, as the app formats its acc ("12.50%"). */
    private static String score(List<JsonObject> rows, JsonObject answers) {
        int judged = 0, right = 0;
        for (JsonObject q : rows) {
            Boolean r = judge(q, Store.str(answers, Store.str(q, "id")));
            if (r == null) continue;
            judged++;
            if (r) right++;
        }
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(judged == 0 ? 0 : right * 100f / judged) + "%";
    }

    /** The app's Question.isTrue (LineQuestion's for type 26); null for a subjective question (Question.isNoSpeak). */
    private static Boolean judge(JsonObject q, String answer) {
        List<String> options = split(Store.str(q, "answer")), rights = split(Store.str(q, "right"));
        rights.remove("");
        boolean choice = options.stream().anyMatch(o -> !o.isEmpty());
        if (!choice && (rights.isEmpty() || "翻译题".equals(Store.str(q, "questiontype")))) return null;
        if ("26".equals(Store.str(q, "type"))) return !answer.isEmpty() && split(answer).equals(rights);
        if (answer.trim().isEmpty() || rights.isEmpty()) return false;
        if (!choice) return rights.stream().anyMatch(r -> r.trim().equalsIgnoreCase(answer.trim()));
        if (rights.size() > 1) return split(answer).size() == rights.size() && new HashSet<>(split(answer)).equals(new HashSet<>(rights));
        return rights.get(0).equals(answer);
    }

    private static List<String> split(String text) {
        return new ArrayList<>(Arrays.asList(text.split("\\|")));
    }

    private static double acc(JsonObject test) {
        try {
            return Double.parseDouble(Store.str(test, "acc").replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double x) {
        return String.format(Locale.ROOT, "%.2f", x);
    }

    private static JsonObject record(Store store, String uid, String dotype, String key) {
        JsonObject r = null;
        for (JsonElement e : store.list("do_records")) {
            JsonObject x = e.getAsJsonObject();
            if (uid.equals(Store.str(x, "uid")) && dotype.equals(Store.str(x, "dotype")) && key.equals(Store.str(x, "key"))) r = x;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", r == null ? 0 : r.get("id").getAsInt());
        out.addProperty("qid", Store.str(r, "qid"));
        out.addProperty("page", r == null ? "1" : Store.str(r, "page"));
        return out;
    }

    private static void saveRecord(Store store, String uid, String dotype, String key, String qid, String page) {
        JsonArray all = store.list("do_records");
        for (JsonElement e : all) {
            JsonObject x = e.getAsJsonObject();
            if (uid.equals(Store.str(x, "uid")) && dotype.equals(Store.str(x, "dotype")) && key.equals(Store.str(x, "key"))) {
                x.addProperty("qid", qid);
                x.addProperty("page", page.isEmpty() ? "1" : page);
                return;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId("do_records"));
        r.addProperty("uid", uid);
        r.addProperty("dotype", dotype);
        r.addProperty("key", key);
        r.addProperty("qid", qid);
        r.addProperty("page", page.isEmpty() ? "1" : page);
        all.add(r);
    }

    /** Coins bought the paper for the account (the question bank module's purchases). */
    public static boolean bought(Store store, String uid, String paper) {
        for (JsonElement e : store.list("paper_purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (uid.equals(Store.str(p, "uid")) && paper.equals(Store.str(p, "paper"))) return true;
        }
        return false;
    }

    private static List<JsonObject> rowsOf(Store store, String paper) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("questions"))
            if (paper.equals(Store.str(e.getAsJsonObject(), "paper"))) rows.add(e.getAsJsonObject());
        return rows;
    }

    private static JsonObject question(Store store, String id) {
        return store.find("questions", "id", id);
    }

    private static JsonObject find(Store store, String section, String uid, String qid) {
        return findBy(store, section, uid, "qid", qid);
    }

    private static JsonObject findBy(Store store, String section, String uid, String field, String value) {
        if (uid.isEmpty()) return null;
        for (JsonElement e : store.list(section)) {
            JsonObject x = e.getAsJsonObject();
            if (uid.equals(Store.str(x, "uid")) && value.equals(Store.str(x, field))) return x;
        }
        return null;
    }

    private static JsonObject item(String uid, String qid) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("qid", qid);
        return o;
    }

    private static String uid(JsonObject account) {
        return account == null ? "" : Store.str(account, "id");
    }
}
