/*
 * Drives the study screen through a day's queue of five new words, plus an extra plan started from
 * the home fragment. Tests answer through answer() and read the word with word(), waiting until
 * both the screen and the server's day record (today()) change. Undo, mastering, collecting and
 * feedback are checked against the store's records.
 */
package com.prilanor.dev.word;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.newword.WordStudyActivity;
import com.prilanor.dev.fragments.WordHomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WordStudyTest extends WordTestBase {

    static String word(Activity s) {
        return text(s, R.id.tvWord);
    }

    /** Shows the answer, then taps know, don't know or mastered (confirming its first-time dialog). */
    static void answer(Activity s, int button) {
        tap(s.findViewById(R.id.tvAnswer));
        tap(s.findViewById(button));
        if (button != R.id.tvKnow) pressDialog(R.id.tv_confirm);
    }

    @Test
    public void knowDontKnowMasteredAndUndoMoveTheQueue() {
        String uid = signIn("1");
        // TITLE_DATA names the book the account studies.
        WordStudyActivity s = start(WordStudyActivity.class, new Intent().putExtra("TITLE_DATA", "西班牙语入门词汇"));
        until(() -> "hola".equals(word(s)));
        // signIn plans 5 new words a day, and none is done yet.
        assertEquals("0/5", text(s, R.id.tvNum));
        answer(s, R.id.tvKnow);
        // A known word goes into the day record's done list at once.
        until(() -> "gracias".equals(word(s)) && today(uid).getAsJsonArray("done").equals(array("1")));
        // Undo brings hola back with its answer open, so tvKnow can be tapped without showing the
        // answer again.
        tap(s.findViewById(R.id.tvReturn));
        assertEquals("hola", word(s));
        assertEquals(View.VISIBLE, s.findViewById(R.id.rl_ex).getVisibility());
        tap(s.findViewById(R.id.tvKnow));
        until(() -> "gracias".equals(word(s)));
        answer(s, R.id.tvNoKnow);
        // A word not known goes into unknow.
        until(() -> "casa".equals(word(s)) && today(uid).getAsJsonArray("unknow").equals(array("2")));
        // Mastering casa sets mastered on its word_records entry.
        answer(s, R.id.tvOver);
        until(() -> "libro".equals(word(s)));
        JsonObject casa = server.store.find("word_records", "word", "3");
        assertTrue(casa.get("mastered").getAsBoolean());
        answer(s, R.id.tvKnow);
        // gracias, not known earlier, comes back after libro.
        until(() -> "gracias".equals(word(s)));
        answer(s, R.id.tvKnow);
        until(() -> "agua".equals(word(s)));
        // Four words are done, agua being the fifth.
        assertEquals("4/5", text(s, R.id.tvNum));
        tap(s.findViewById(R.id.tvAnswer));
        // agua's answer shows only its own meaning, not another word's example.
        assertTrue(texts(s).contains("n. 水") && !texts(s).contains("de nada 不客气"));
        answer(s, R.id.tvKnow);
        assertEquals("WordStudyOverActivity", screen(next(s)));
        // casa counts as done when mastered, and gracias only when finally known, giving the order
        // 1, 3, 4, 2, 5.
        assertEquals(array("1", "3", "4", "2", "5"), today(uid).getAsJsonArray("done"));
    }

    @Test
    public void undoAfterAReorderedQueueBringsBackTheWordKnownOnce() {
        signIn("1");
        WordStudyActivity s = start(WordStudyActivity.class, new Intent().putExtra("TITLE_DATA", "西班牙语入门词汇"));
        until(() -> "hola".equals(word(s)));
        answer(s, R.id.tvNoKnow);
        until(() -> "gracias".equals(word(s)));
        answer(s, R.id.tvKnow);
        until(() -> "casa".equals(word(s)));
        tap(s.findViewById(R.id.tvReturn));
        // hola, not known, isn't counted, so undoing gracias takes the count back to 0/5.
        assertEquals("gracias|0/5", word(s) + "|" + text(s, R.id.tvNum));
        // Undo is hidden once used.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.tvReturn).getVisibility());
    }

    @Test
    public void theAnswerShowsMeaningsAndTheWordCanBeCollectedAndReported() {
        String uid = signIn("1");
        WordStudyActivity s = start(WordStudyActivity.class, new Intent().putExtra("TITLE_DATA", "西班牙语入门词汇"));
        until(() -> "hola".equals(word(s)));
        // The day record's time must reach 10 while the screen stays open.
        until(() -> today(uid).get("time").getAsInt() >= 10);
        tap(s.findViewById(R.id.tvAnswer));
        until(() -> texts(s).contains("int. 你好") && texts(s).contains("¡Hola, María! 你好，玛丽亚！"));
        press(s.findViewById(R.id.iv_collect));
        // Collecting on this screen asks for a confirmation.
        pressDialog(R.id.tv_confirm);
        until(() -> mine("word_collect", uid).size() == 1);
        // The toolbar button opens the feedback dialog, whose text is set directly.
        tap(s.findViewById(R.id.title_toolButton));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_fankui)).setText("例句有误");
        pressDialog(R.id.tv_confirm);
        until(() -> mine("word_feedback", uid).size() == 1);
        JsonObject f = mine("word_feedback", uid).get(0);
        // The feedback is stored with its text and word id "1".
        assertEquals("例句有误|1", Store.str(f, "content") + "|" + Store.str(f, "word"));
    }

    @Test
    public void extraStudyAddsAnotherPlanOfNewWords() {
        String uid = signIn("1");
        WordHomeFragment home = new WordHomeFragment();
        FragmentActivity a = host(home);
        home.getData();
        until(() -> texts(home.getView()).contains("待新学"));
        synchronized (server.store) {
            // Copies the planned new words into done, so today's plan reads as complete; deepCopy
            // keeps the two fields from sharing one array.
            today(uid).add("done", today(uid).get("new").deepCopy());
        }
        // Reloads the fragment so it shows the finished plan.
        home.getData();
        until(() -> texts(home.getView()).contains("今日计划已完成\n已新学\n5\n"));
        tap(a.findViewById(R.id.tv_add_study));
        pressDialog(R.id.tv_confirm);
        Intent extra = next(a);
        // The extra-study intent carries dosage "1".
        assertEquals("1", extra.getStringExtra("dosage"));
        WordStudyActivity s = start(WordStudyActivity.class, extra);
        until(() -> "comer".equals(word(s)));
        // The extra plan goes on after the first five words, starting with comer, at 5 of 8.
        assertEquals("5/8", text(s, R.id.tvNum));
    }
}
