// Local stand-in of the app's server: vocabulary (word books, daily plan and study, summaries, drills, collected and
// wrong words, reports, word and question feedback, replies to notes). Data file sections word_books and words;
// requests fill word_users (book, plan, my books), word_records (per word: reviews, next review date, mastered),
// word_days (a day's new and review words, done, unknown), word_collect, word_incorrect, word_feedback and
// question_feedback (each item with the account's "uid"; a reply is written into the item's "reply"). Reads TikuApi's comments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordApi {
    static final int PAGE_SIZE = 10;
    /** Days until the next review after the 1st, 2nd, ... successful review. */
    static final int[] INTERVALS = {1, 2, 4, 7, 15, 30};
    /** How the notes (TikuApi's comments) write their addtime. */
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(LocalServer s) {
        s.on("getReciteWordsIndex", WordApi::index);
        s.on("getReciteWordsStudyList", WordApi::studyList);
        s.on("saveReciteWordsStudy", WordApi::study);
        s.on("saveReciteWordsCollect", req -> {
            String uid = uid(req), id = word(req, req.str("id")).get("id").getAsString();
            JsonObject c = find(req.store, "word_collect", uid, id);
            if (c != null) {
                req.store.list("word_collect").remove(c);
                throw new Reply("10000", "已取消收藏");
            }
            req.store.list("word_collect").add(item(uid, id));
            throw new Reply("10000", "收藏成功");
        });
        s.on("saveReciteWordsStudyTimeing", req -> {
            JsonObject day = today(req.store, uid(req), false);
            day.addProperty("time", day.get("time").getAsInt() + Math.max(0, req.num("time", 0)));
            return null;
        });
        s.on("getReciteWordsTodayFinish", req -> dayList(req, today(req.store, uid(req), false)));
        s.on("getReciteWordsDayReviewList", req -> dayList(req, findDay(req.store, uid(req), "dt", req.str("dt"))));
        s.on("getReciteWordsExerciseList", WordApi::exercises);
        s.on("saveReciteWordsExerciseIncorrect", req -> {
            String uid = uid(req);
            for (String id : req.str("id").split(",")) {
                if (id.isEmpty()) continue;
                word(req, id);
                JsonObject w = find(req.store, "word_incorrect", uid, id);
                if (w == null) req.store.list("word_incorrect").add(w = item(uid, id));
                w.addProperty("num", (w.has("num") ? w.get("num").getAsInt() : 0) + 1);
            }
            return null;
        });
        s.on("removeReciteWordsExerciseIncorrect", req -> {
            req.store.list("word_incorrect").remove(find(req.store, "word_incorrect", uid(req), req.str("id")));
            throw new Reply("10000", "已移除");
        });
        s.on("getReciteWordsIncorrectList", req -> wordPage(req, "word_incorrect"));
        s.on("getReciteWordsCollectList", req -> wordPage(req, "word_collect"));
        s.on("getReciteWordsInfo", req -> {
            JsonArray list = new JsonArray();
            list.add(view(req.store, uid(req), word(req, req.str("id"))));
            return page(req, list, null);
        });
        s.on("getReciteWordsLanguage", req -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement e : req.store.list("word_books")) {
                JsonObject b = e.getAsJsonObject();
                if (seen.contains(Store.str(b, "languagetype"))) continue;
                seen.add(Store.str(b, "languagetype"));
                JsonObject l = new JsonObject();
                l.addProperty("id", Store.str(b, "languagetype"));
                l.addProperty("name", Store.str(b, "language"));
                out.add(l);
            }
            return out;
        });
        s.on("getReciteWordsBookList", req -> {
            JsonObject u = user(req.store, uid(req));
            JsonArray out = new JsonArray();
            for (JsonElement e : req.store.list("word_books"))
                if (req.str("type").isEmpty() || req.str("type").equals(Store.str(e.getAsJsonObject(), "languagetype")))
                    out.add(book(req.store, u, e.getAsJsonObject()));
            return out;
        });
        s.on("getReciteWordsMyBooks", req -> {
            JsonObject u = user(req.store, uid(req));
            JsonArray out = new JsonArray();
            for (JsonElement id : u.getAsJsonArray("books")) {
                JsonObject v = book(req.store, u, req.store.find("word_books", "id", id.getAsString()));
                v.addProperty("mine", "1");
                out.add(v);
            }
            return out;
        });
        s.on("removeReciteWordsMyBooks", req -> {
            JsonObject u = user(req.store, uid(req));
            String id = bookOf(req).get("id").getAsString();
            if (id.equals(Store.str(u, "book_id"))) throw new Reply("10002", "正在学习的词书不能移除");
            u.getAsJsonArray("books").remove(new JsonPrimitive(id));
            throw new Reply("10000", "已移除");
        });
        s.on("setReciteWordsMyStudyBook", req -> {
            JsonObject u = user(req.store, uid(req));
            String id = bookOf(req).get("id").getAsString();
            u.addProperty("book_id", id);
            addOnce(u.getAsJsonArray("books"), id);
            throw new Reply("10000", "已切换词书");
        });
        s.on("getReciteWordsMemberPlan", req -> {
            JsonObject u = user(req.store, uid(req)), d = new JsonObject();
            JsonObject b = req.store.find("word_books", "id", Store.str(u, "book_id"));
            int total = b == null ? 0 : bookWords(req.store, Store.str(b, "id")).size();
            int studying = b == null ? 0 : studying(req.store, Store.str(u, "id"), Store.str(b, "id"));
            int num = u.get("day_num").getAsInt();
            d.addProperty("book_id", Store.str(u, "book_id"));
            d.addProperty("book_name", Store.str(b, "name"));
            d.addProperty("word_total", String.valueOf(total));
            d.addProperty("studying_count", String.valueOf(studying));
            d.addProperty("day_num", String.valueOf(num));
            d.addProperty("days", String.valueOf((total - studying + num - 1) / num));
            return d;
        });
        s.on("saveReciteWordsMemberDayWorkNum", req -> {
            int num = req.num("num", 0);
            if (num < 1 || num > 200) throw new Reply("10002", "每日新学单词数需在1到200之间");
            user(req.store, uid(req)).addProperty("day_num", num);
            throw new Reply("10000", "计划已保存");
        });
        s.on("getReciteWordsStudyChart", WordApi::chart);
        s.on("getReciteWordsMonthReport", WordApi::month);
        s.on("getReciteWordsDateReport", req -> report(req.store, uid(req), date(req.str("dt"))));
        s.on("getReciteWordsTodayReport", req -> report(req.store, uid(req), now()));
        s.on("postwordback", req -> {
            String uid = uid(req);
            JsonObject w = word(req, req.str("wordsubid"));
            if (req.str("content").trim().isEmpty()) throw new Reply("10002", "反馈内容不能为空");
            JsonObject f = item(uid, Store.str(w, "id"));
            f.addProperty("id", String.valueOf(req.store.nextId("word_feedback")));
            for (String k : new String[]{"wid", "content", "device", "phonetype"}) f.addProperty(k, req.str(k));
            f.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            f.addProperty("reply", "");
            req.store.list("word_feedback").add(f);
            throw new Reply("10000", "提交成功");
        });
        s.on("getwordbacknewsinfo", req -> {
            String uid = uid(req);
            JsonArray all = new JsonArray();
            for (JsonElement e : req.store.list("word_feedback")) {
                JsonObject f = e.getAsJsonObject();
                if (!uid.equals(Store.str(f, "uid")) || Store.str(f, "reply").isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("wordsubid", Store.str(f, "word"));
                o.addProperty("wordname", Store.str(req.store.find("words", "id", Store.str(f, "word")), "wordname"));
                o.addProperty("conten", Store.str(f, "content"));
                o.addProperty("reply", Store.str(f, "reply"));
                o.addProperty("addtime", Store.str(f, "addtime"));
                all.add(o);
            }
            return news(req, all);
        });
        s.on("feedback", req -> {
            String uid = uid(req);
            if (req.str("content").trim().isEmpty()) throw new Reply("10002", "反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("id", String.valueOf(req.store.nextId("question_feedback")));
            f.addProperty("uid", uid);
            for (String k : new String[]{"pid", "tid", "content", "device", "phonetype"}) f.addProperty(k, req.str(k));
            f.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            f.addProperty("reply", "");
            req.store.list("question_feedback").add(f);
            throw new Reply("10000", "提交成功");
        });
        s.on("getqbfeedbacknewsinfo", req -> {
            String uid = uid(req);
            JsonArray all = new JsonArray();
            for (JsonElement e : req.store.list("question_feedback")) {
                JsonObject f = e.getAsJsonObject(), o = new JsonObject();
                if (!uid.equals(Store.str(f, "uid")) || Store.str(f, "reply").isEmpty()) continue;
                o.addProperty("qbid", Store.str(f, "pid"));
                o.addProperty("tid", Store.str(f, "tid"));
                o.addProperty("conten", Store.str(f, "content"));
                o.addProperty("reply", Store.str(f, "reply"));
                o.addProperty("addtime", Store.str(f, "addtime"));
                all.add(o);
            }
            return news(req, all);
        });
        s.on("getqbnotenewsinfo", req -> {
            String uid = uid(req);
            JsonArray all = new JsonArray();
            for (JsonElement e : req.store.list("comments")) {
                JsonObject c = e.getAsJsonObject(), to = req.store.find("comments", "id", Store.str(c, "parent"));
                if (to == null || !uid.equals(Store.str(to, "uid")) || uid.equals(Store.str(c, "uid"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("qbid", Store.str(req.store.find("questions", "id", Store.str(c, "tid")), "paper"));
                for (String k : new String[]{"tid", "name", "portrait", "conten"}) o.addProperty(k, Store.str(c, k));
                o.addProperty("addtime", String.valueOf(LocalDateTime.parse(Store.str(c, "addtime"), MINUTES)
                        .atZone(ZoneId.systemDefault()).toEpochSecond()));
                all.add(o);
            }
            return news(req, all);
        });
    }

    // ---- study ----

    private static JsonElement index(Req req) {
        String uid = uid(req);
        JsonObject u = user(req.store, uid), d = new JsonObject();
        JsonObject b = req.store.find("word_books", "id", Store.str(u, "book_id"));
        d.addProperty("book_id", b == null ? "0" : Store.str(b, "id"));
        d.addProperty("book_name", Store.str(b, "name"));
        d.addProperty("word_total", String.valueOf(b == null ? 0 : bookWords(req.store, Store.str(b, "id")).size()));
        d.addProperty("studying_count", String.valueOf(b == null ? 0 : studying(req.store, uid, Store.str(b, "id"))));
        JsonObject day = b == null ? null : today(req.store, uid, true);
        int[] n = new int[4];
        if (day != null) {
            JsonArray done = day.getAsJsonArray("done");
            for (JsonElement e : day.getAsJsonArray("new")) n[done.contains(e) ? 2 : 0]++;
            for (JsonElement e : day.getAsJsonArray("review")) n[done.contains(e) ? 3 : 1]++;
        }
        d.addProperty("finish", n[2] + n[3] > 0 && n[0] + n[1] == 0 ? "1" : "0");
        d.addProperty("day_wait_study_new_count", String.valueOf(n[0]));
        d.addProperty("day_wait_review_count", String.valueOf(n[1]));
        d.addProperty("day_study_new_count", String.valueOf(n[2]));
        d.addProperty("day_review_count", String.valueOf(n[3]));
        return d;
    }

    /** Today's words not yet known; dosage "1" first adds another plan's worth of new words (extra study). */
    private static JsonElement studyList(Req req) {
        String uid = uid(req);
        JsonObject u = user(req.store, uid);
        if (req.store.find("word_books", "id", Store.str(u, "book_id")) == null) throw new Reply("10002", "请先选择词书");
        JsonObject day = today(req.store, uid, true);
        if ("1".equals(req.str("dosage"))) {
            day.addProperty("extra", true);
            for (String id : unlearned(req.store, uid, day, u.get("day_num").getAsInt())) day.getAsJsonArray("new").add(id);
        }
        JsonArray done = day.getAsJsonArray("done"), list = new JsonArray();
        for (String part : new String[]{"new", "review"})
            for (JsonElement e : day.getAsJsonArray(part)) {
                if (done.contains(e)) continue;
                JsonObject v = view(req.store, uid, req.store.find("words", "id", e.getAsString()));
                v.addProperty("is_review", "review".equals(part) ? "1" : "0");
                list.add(v);
            }
        JsonObject d = new JsonObject();
        d.addProperty("order_number", done.size());
        d.addProperty("count", day.getAsJsonArray("new").size() + day.getAsJsonArray("review").size());
        d.add("list", list);
        return d;
    }

    /** status 1 known, 2 not known (stays in today's list), 3 mastered (never scheduled again). */
    private static JsonElement study(Req req) {
        String uid = uid(req), id = req.str("id"), status = req.str("status");
        JsonObject day = today(req.store, uid, false);
        JsonArray done = day.getAsJsonArray("done"), unknow = day.getAsJsonArray("unknow");
        JsonObject w = req.store.find("words", "id", id);
        boolean review = day.getAsJsonArray("review").contains(new JsonPrimitive(id));
        if (w == null || !review && !day.getAsJsonArray("new").contains(new JsonPrimitive(id)))
            throw new Reply("10002", "该单词不在今日计划中");
        if (!"1".equals(status) && !"2".equals(status) && !"3".equals(status)) throw new Reply("10002", "学习状态有误");
        JsonObject r = find(req.store, "word_records", uid, id);
        if (r == null) {
            req.store.list("word_records").add(r = item(uid, id));
            r.addProperty("wid", Store.str(w, "wid"));
            r.addProperty("reviews", 0);
            r.addProperty("next", now().plusDays(1).toString());
            r.addProperty("mastered", false);
        }
        if ("2".equals(status)) {
            addOnce(unknow, id);
            return null;
        }
        addOnce(done, id);
        if ("3".equals(status)) r.addProperty("mastered", true);
        int reviews = unknow.contains(new JsonPrimitive(id)) ? 0 : review ? r.get("reviews").getAsInt() + 1 : 0;
        r.addProperty("reviews", reviews);
        r.addProperty("next", now().plusDays(reviews == 0 ? 1 : INTERVALS[Math.min(reviews, INTERVALS.length) - 1]).toString());
        return null;
    }

    /** The day's studied words (known or not), filtered by listtype1 (2 known, 3 unknown) and listtype2 (2 new, 3 review). */
    private static JsonElement dayList(Req req, JsonObject day) {
        String uid = uid(req);
        JsonArray all = new JsonArray();
        int[] n = new int[3];
        if (day != null) {
            JsonArray done = day.getAsJsonArray("done"), unknow = day.getAsJsonArray("unknow");
            String t1 = req.str("listtype1"), t2 = req.str("listtype2");
            for (String part : new String[]{"new", "review"})
                for (JsonElement e : day.getAsJsonArray(part)) {
                    boolean no = unknow.contains(e);
                    if (!no && !done.contains(e)) continue;
                    n[0]++;
                    n[no ? 2 : 1]++;
                    if ("2".equals(t1) && no || "3".equals(t1) && !no) continue;
                    if ("2".equals(t2) && !"new".equals(part) || "3".equals(t2) && !"review".equals(part)) continue;
                    all.add(view(req.store, uid, req.store.find("words", "id", e.getAsString())));
                }
        }
        JsonObject d = page(req, all, day);
        d.addProperty("day_study_count", n[0]);
        d.addProperty("day_know_count", n[1]);
        d.addProperty("day_unknow_count", n[2]);
        return d;
    }

    /** The drill of a day (calendar_id): end "2" only the day's unknown words; each word with its four exercises. */
    private static JsonElement exercises(Req req) {
        String uid = uid(req);
        JsonObject day = findDay(req.store, uid, "id", req.str("calendar_id"));
        if (day == null) throw new Reply("10002", "没有找到该日的学习记录");
        JsonArray unknow = day.getAsJsonArray("unknow"), out = new JsonArray();
        for (String part : new String[]{"new", "review"})
            for (JsonElement e : day.getAsJsonArray(part)) {
                if ("2".equals(req.str("end")) ? !unknow.contains(e) : !unknow.contains(e) && !day.getAsJsonArray("done").contains(e)) continue;
                JsonObject w = req.store.find("words", "id", e.getAsString()), v = view(req.store, uid, w);
                String name = Store.str(w, "wordname"), mean = meaning(w);
                JsonArray letters = new JsonArray();
                for (char c : name.toCharArray()) letters.add(String.valueOf(c));
                v.add("combination", letters);
                JsonArray ex = new JsonArray();
                ex.add(exercise(name, mean, options(req.store, w, true)));
                ex.add(exercise(mean, name, options(req.store, w, false)));
                ex.add(exercise("", mean, options(req.store, w, true)));
                List<String> shuffled = new ArrayList<>();
                for (JsonElement l : letters) shuffled.add(l.getAsString());
                Collections.shuffle(shuffled);
                ex.add(exercise(mean, name, shuffled));
                v.add("exercise", ex);
                out.add(v);
            }
        return out;
    }

    private static JsonObject exercise(String top, String right, List<String> bottom) {
        JsonObject o = new JsonObject();
        o.addProperty("top", top);
        o.addProperty("right", right);
        JsonArray b = new JsonArray();
        bottom.forEach(b::add);
        o.add("bottom", b);
        return o;
    }

    /** The right choice and up to three others of the same language, shuffled: meanings or word names. */
    private static List<String> options(Store store, JsonObject w, boolean meanings) {
        List<String> others = new ArrayList<>();
        for (JsonElement e : store.list("words")) {
            JsonObject o = e.getAsJsonObject();
            String s = meanings ? meaning(o) : Store.str(o, "wordname"), right = meanings ? meaning(w) : Store.str(w, "wordname");
            if (Store.str(o, "languagetype").equals(Store.str(w, "languagetype")) && !s.equals(right) && !others.contains(s)) others.add(s);
        }
        Collections.shuffle(others);
        List<String> out = new ArrayList<>(others.subList(0, Math.min(3, others.size())));
        out.add(meanings ? meaning(w) : Store.str(w, "wordname"));
        Collections.shuffle(out);
        return out;
    }

    private static String meaning(JsonObject w) {
        JsonArray a = w.getAsJsonArray("analysis");
        return a == null || a.isEmpty() ? "" : a.get(0).getAsString();
    }

    // ---- reports ----

    private static JsonElement chart(Req req) {
        String uid = uid(req);
        LocalDate start = date(req.str("dt")).with(DayOfWeek.MONDAY);
        JsonObject d = new JsonObject();
        d.addProperty("now_start", start.toString());
        d.addProperty("now_end", start.plusDays(6).toString());
        d.addProperty("last_start", start.minusDays(7).toString());
        d.addProperty("last_end", start.minusDays(1).toString());
        d.addProperty("next_start", start.plusDays(7).toString());
        d.addProperty("next_end", start.plusDays(13).toString());
        int total = 0;
        for (JsonElement e : req.store.list("word_records")) if (uid.equals(Store.str(e.getAsJsonObject(), "uid"))) total++;
        d.addProperty("words_total", String.valueOf(total));
        JsonArray list = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject day = findDay(req.store, uid, "dt", start.plusDays(i).toString()), o = new JsonObject();
            o.addProperty("date", start.plusDays(i).toString());
            o.addProperty("study_new_count", day == null ? 0 : count(day, "new", "done"));
            o.addProperty("review_count", day == null ? 0 : count(day, "review", "done"));
            list.add(o);
        }
        d.add("list", list);
        return d;
    }

    /** A month's calendar (weeks from Monday) with the days studied, and the report of dt (today by default). */
    private static JsonElement month(Req req) {
        String uid = uid(req), dt = req.str("dt");
        YearMonth ym;
        try {
            ym = dt.length() == 7 ? YearMonth.parse(dt) : YearMonth.from(date(dt));
        } catch (RuntimeException e) {
            throw new Reply("10002", "日期有误");
        }
        JsonObject d = report(req.store, uid, dt.length() != 7 ? date(dt) : ym.equals(YearMonth.from(now())) ? now() : ym.atDay(1));
        d.addProperty("month_cur", ym.toString());
        d.addProperty("month_pre", ym.minusMonths(1).toString());
        d.addProperty("month_next", ym.plusMonths(1).toString());
        JsonArray weeks = new JsonArray();
        for (LocalDate c = ym.atDay(1).with(DayOfWeek.MONDAY); !c.isAfter(ym.atEndOfMonth()); ) {
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++, c = c.plusDays(1)) {
                JsonObject o = new JsonObject(), r = findDay(req.store, uid, "dt", c.toString());
                o.addProperty("dt", c.toString());
                o.addProperty("day", String.valueOf(c.getDayOfMonth()));
                o.addProperty("month", String.valueOf(c.getMonthValue()));
                o.addProperty("year", String.valueOf(c.getYear()));
                o.addProperty("class", c.equals(now()) ? "today" : YearMonth.from(c).equals(ym) ? "" : "other");
                o.addProperty("study_action", r != null && r.getAsJsonArray("done").size() > 0 ? "1" : "0");
                week.add(o);
            }
            weeks.add(week);
        }
        d.add("list", weeks);
        return d;
    }

    private static JsonObject report(Store store, String uid, LocalDate dt) {
        JsonObject day = findDay(store, uid, "dt", dt.toString()), d = new JsonObject();
        int studied = 0, unknown = day == null ? 0 : day.getAsJsonArray("unknow").size();
        if (day != null)
            for (String part : new String[]{"new", "review"})
                for (JsonElement e : day.getAsJsonArray(part)) if (day.getAsJsonArray("done").contains(e) || day.getAsJsonArray("unknow").contains(e)) studied++;
        d.addProperty("dt_cur", dt.toString());
        d.addProperty("dt_cn_cur", dt.getMonthValue() + "月" + dt.getDayOfMonth() + "日");
        boolean finished = day != null && day.getAsJsonArray("done").size() > 0
                && day.getAsJsonArray("done").size() == day.getAsJsonArray("new").size() + day.getAsJsonArray("review").size();
        d.addProperty("finish", finished ? "1" : "0");
        d.addProperty("card_replacement", "0");
        d.addProperty("study_action", studied > 0 ? "1" : "0");
        d.addProperty("study_time", String.valueOf(day == null ? 0 : day.get("time").getAsInt() / 60));
        d.addProperty("day_study_new_count", String.valueOf(day == null ? 0 : count(day, "new", "done")));
        d.addProperty("day_review_count", String.valueOf(day == null ? 0 : count(day, "review", "done")));
        d.addProperty("day_know_count", String.valueOf(studied - unknown));
        d.addProperty("day_unknow_count", String.valueOf(unknown));
        d.addProperty("day_study_count", String.valueOf(studied));
        d.addProperty("day_know_percent", String.valueOf(studied == 0 ? 0 : (studied - unknown) * 100 / studied));
        d.addProperty("day_unknow_percent", String.valueOf(studied == 0 ? 0 : unknown * 100 / studied));
        d.addProperty("calendar_id", day == null ? "" : Store.str(day, "id"));
        return d;
    }

    // ---- helpers ----

    private static String uid(Req req) {
        return Store.str(req.user(), "id");
    }

    static LocalDate now() {
        return LocalDate.now(ZoneId.of("GMT+8"));
    }

    private static LocalDate date(String s) {
        try {
            return s.isEmpty() ? now() : LocalDate.parse(s);
        } catch (RuntimeException e) {
            throw new Reply("10002", "日期有误");
        }
    }

    /** The account's vocabulary settings: book_id, day_num (new words a day) and books (my books). */
    private static JsonObject user(Store store, String uid) {
        JsonObject u = store.find("word_users", "id", uid);
        if (u == null) {
            store.list("word_users").add(u = new JsonObject());
            u.addProperty("id", uid);
            u.addProperty("book_id", "");
            u.addProperty("day_num", 5);
            u.add("books", new JsonArray());
        }
        return u;
    }

    /** Today's plan: the day_num next new words of the book and the words due for review; rebuilt while none is done. */
    private static JsonObject today(Store store, String uid, boolean rebuild) {
        JsonObject day = findDay(store, uid, "dt", now().toString());
        if (day == null) {
            store.list("word_days").add(day = new JsonObject());
            day.addProperty("id", String.valueOf(store.nextId("word_days")));
            day.addProperty("uid", uid);
            day.addProperty("dt", now().toString());
            day.addProperty("time", 0);
            for (String k : new String[]{"new", "review", "done", "unknow"}) day.add(k, new JsonArray());
            rebuild = true;
        }
        if (!rebuild || day.getAsJsonArray("done").size() + day.getAsJsonArray("unknow").size() > 0 || day.has("extra")) return day;
        JsonObject u = user(store, uid);
        JsonArray fresh = new JsonArray(), due = new JsonArray();
        day.add("new", fresh);
        day.add("review", due);
        for (String id : unlearned(store, uid, day, u.get("day_num").getAsInt())) fresh.add(id);
        for (JsonElement e : store.list("word_records")) {
            JsonObject r = e.getAsJsonObject();
            if (uid.equals(Store.str(r, "uid")) && Store.str(u, "book_id").equals(Store.str(r, "wid")) && !r.get("mastered").getAsBoolean()
                    && !LocalDate.parse(Store.str(r, "next")).isAfter(now())) due.add(Store.str(r, "word"));
        }
        return day;
    }

    /** Up to n words of the account's book it has never studied and that are not in the day's lists. */
    private static List<String> unlearned(Store store, String uid, JsonObject day, int n) {
        List<String> out = new ArrayList<>();
        for (JsonObject w : bookWords(store, Store.str(user(store, uid), "book_id"))) {
            String id = Store.str(w, "id");
            JsonPrimitive p = new JsonPrimitive(id);
            if (out.size() < n && find(store, "word_records", uid, id) == null
                    && !day.getAsJsonArray("new").contains(p) && !day.getAsJsonArray("review").contains(p)) out.add(id);
        }
        return out;
    }

    private static JsonObject findDay(Store store, String uid, String field, String value) {
        for (JsonElement e : store.list("word_days"))
            if (uid.equals(Store.str(e.getAsJsonObject(), "uid")) && value.equals(Store.str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        return null;
    }

    private static int count(JsonObject day, String part, String in) {
        int n = 0;
        for (JsonElement e : day.getAsJsonArray(part)) if (day.getAsJsonArray(in).contains(e)) n++;
        return n;
    }

    private static List<JsonObject> bookWords(Store store, String book) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("words")) if (book.equals(Store.str(e.getAsJsonObject(), "wid"))) out.add(e.getAsJsonObject());
        return out;
    }

    private static int studying(Store store, String uid, String book) {
        int n = 0;
        for (JsonElement e : store.list("word_records"))
            if (uid.equals(Store.str(e.getAsJsonObject(), "uid")) && book.equals(Store.str(e.getAsJsonObject(), "wid"))) n++;
        return n;
    }

    private static JsonObject book(Store store, JsonObject u, JsonObject b) {
        JsonObject v = b.deepCopy();
        v.addProperty("word_total", String.valueOf(bookWords(store, Store.str(b, "id")).size()));
        v.addProperty("studying_count", String.valueOf(studying(store, Store.str(u, "id"), Store.str(b, "id"))));
        v.addProperty("current", Store.str(b, "id").equals(Store.str(u, "book_id")) ? "1" : "0");
        return v;
    }

    private static JsonObject bookOf(Req req) {
        JsonObject b = req.store.find("word_books", "id", req.str("book_id"));
        if (b == null) throw new Reply("10002", "词书不存在");
        return b;
    }

    private static JsonObject word(Req req, String id) {
        JsonObject w = req.store.find("words", "id", id);
        if (w == null) throw new Reply("10002", "单词不存在");
        return w;
    }

    /** The word as the app sees it, with the account's collect flag. */
    private static JsonObject view(Store store, String uid, JsonObject w) {
        JsonObject v = w.deepCopy();
        v.addProperty("collect", find(store, "word_collect", uid, Store.str(w, "id")) == null ? "0" : "1");
        return v;
    }

    /** The account's words of a section (collected, or wrong with their error count), newest first, one page of them. */
    private static JsonElement wordPage(Req req, String section) {
        String uid = uid(req);
        JsonArray all = new JsonArray();
        JsonArray items = req.store.list(section);
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonObject o = items.get(i).getAsJsonObject();
            if (!uid.equals(Store.str(o, "uid"))) continue;
            JsonObject v = view(req.store, uid, req.store.find("words", "id", Store.str(o, "word")));
            if (o.has("num")) v.addProperty("error_num", o.get("num").getAsInt());
            all.add(v);
        }
        return page(req, all, null);
    }

    private static JsonObject page(Req req, JsonArray all, JsonObject day) {
        JsonObject d = new JsonObject();
        d.addProperty("calendar_id", day == null ? "" : Store.str(day, "id"));
        d.addProperty("count", all.size());
        d.addProperty("pagesum", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        d.add("list", Store.page(all, req.num("page", 1), PAGE_SIZE));
        return d;
    }

    /** A message list page (pagenum, currentpage, list), newest first. */
    static JsonObject news(Req req, JsonArray all) {
        JsonArray rev = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) rev.add(all.get(i));
        int pages = Math.max(1, (rev.size() + PAGE_SIZE - 1) / PAGE_SIZE), page = Math.min(Math.max(req.num("page", 1), 1), pages);
        JsonObject d = new JsonObject();
        d.addProperty("pagenum", pages);
        d.addProperty("currentpage", page);
        d.add("list", Store.page(rev, page, PAGE_SIZE));
        return d;
    }

    private static JsonObject find(Store store, String section, String uid, String word) {
        for (JsonElement e : store.list(section))
            if (uid.equals(Store.str(e.getAsJsonObject(), "uid")) && word.equals(Store.str(e.getAsJsonObject(), "word"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject item(String uid, String word) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("word", word);
        return o;
    }

    private static void addOnce(JsonArray a, String id) {
        if (!a.contains(new JsonPrimitive(id))) a.add(id);
    }
}
