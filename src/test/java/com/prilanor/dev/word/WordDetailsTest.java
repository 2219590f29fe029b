/*
 * Checks the word details screen and the three reply lists of WordBackListActivity against the
 * stub server. Tests seed feedback and notes straight into the store with add() or TikuApi. They
 * start the screens through WordTestBase, wait with until() for rendered text, and check the
 * server side through mine().
 */
package com.prilanor.dev.word;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.WordBackListActivity;
import com.prilanor.dev.activitys.newword.WrodAnalysisActivity;

import org.junit.Test;

import stubserver.Store;
import stubserver.TikuApi;

import static org.junit.Assert.assertEquals;

public class WordDetailsTest extends WordTestBase {

    @Test
    public void detailsByWordIdCollectTheWord() {
        String uid = signIn("1");
        // Word id "4" is the word libro, shown with its transcription, meaning and example.
        WrodAnalysisActivity a = start(WrodAnalysisActivity.class, new Intent().putExtra("WORD_ID", "4"));
        until(() -> texts(a).contains("libro\n[ˈliβɾo]\n释义\nn. 书\n例句\nLeo un libro. 我在读一本书。"));
        // Each press of iv_collect toggles the collection: the first adds one word_collect row for
        // the account, the second removes it.
        press(a.findViewById(R.id.iv_collect));
        until(() -> mine("word_collect", uid).size() == 1);
        press(a.findViewById(R.id.iv_collect));
        until(() -> mine("word_collect", uid).isEmpty());
    }

    @Test
    public void repliesToWordFeedbackNotesAndQuestionFeedbackAreListed() {
        String uid = signIn("1");
        // Seconds since the epoch, as addtime is kept.
        long now = System.currentTimeMillis() / 1000;
        // Each record carries a reply, so its row shows both the feedback and the reply.
        add("word_feedback", "uid", uid, "word", "2", "wid", "1", "content", "音标有误", "addtime", now, "reply", "已修正");
        add("question_feedback", "uid", uid, "pid", "1", "tid", "101", "content", "答案有误", "addtime", now, "reply", "已更正");
        // A bare account object with id "0" is enough for TikuApi to write its reply.
        JsonObject mate = new JsonObject();
        mate.addProperty("id", "0");
        mate.addProperty("name", "同学甲");
        JsonObject note = TikuApi.comment(server.store, server.store.find("accounts", "id", uid), "101", "", "我的笔记");
        // Passing the note's id as the parent makes this a reply to the account's note, and
        // replies are what the type 3 list shows.
        TikuApi.comment(server.store, mate, "101", Store.str(note, "id"), "写得好");
        WordBackListActivity words = start(WordBackListActivity.class, new Intent().putExtra("type", 5));
        until(() -> texts(words).contains("gracias\n我的反馈：音标有误\n回复：已修正"));
        press(find(words, "gracias"));
        // The row opens word details for the feedback's "word" field, "2".
        assertEquals("2", next(words).getStringExtra("WORD_ID"));
        WordBackListActivity questions = start(WordBackListActivity.class, new Intent().putExtra("type", 4));
        until(() -> texts(questions).contains("我的反馈：答案有误\n回复：已更正"));
        WordBackListActivity notes = start(WordBackListActivity.class, new Intent().putExtra("type", 3));
        until(() -> texts(notes).contains("同学甲\n写得好"));
    }

    @Test
    public void pullingReloadsTheFeedbackLists() {
        String uid = signIn("1");
        // add() turns the numeric addtime into the string "1".
        add("word_feedback", "uid", uid, "word", "2", "wid", "1", "content", "音标有误", "addtime", 1, "reply", "已修正");
        JsonObject asked = add("question_feedback", "uid", uid, "pid", "1", "tid", "101", "content", "答案有误", "addtime", 1, "reply", "已更正");
        WordBackListActivity words = start(WordBackListActivity.class, new Intent().putExtra("type", 5));
        until(() -> texts(words).contains("音标有误"));
        add("word_feedback", "uid", uid, "word", "3", "wid", "1", "content", "例句有误", "addtime", 2, "reply", "已补充");
        pull(words.findViewById(R.id.xrefreshview));
        until(() -> texts(words).contains("例句有误"));
        WordBackListActivity questions = start(WordBackListActivity.class, new Intent().putExtra("type", 4));
        until(() -> texts(questions).contains("答案有误"));
        // Removed under the store's lock, as every other store access in these tests is.
        synchronized (server.store) {
            server.store.list("question_feedback").remove(asked);
        }
        pull(questions.findViewById(R.id.xrefreshview));
        // A pull must also drop rows the server no longer has, not only add new ones.
        until(() -> !texts(questions).contains("答案有误"));
    }

    /**
     * Fields are name/value pairs: each name must be a String and each value is stored through
     * String.valueOf. An odd count throws on the missing value. Returns the stored object so a
     * test can remove it later.
     */
    static JsonObject add(String section, Object... fields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) o.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        synchronized (server.store) {
            server.store.list(section).add(o);
        }
        return o;
    }
}
