/*
 * Drives the word drills: the choice drill reached from WordCementActivity and the spelling drill
 * started directly with DRILL_TYPE 4. Each test seeds today's record with studied() and passes its
 * id as calendar_id with word_end "1". It answers by pressing options or letter tiles and ends on
 * FinishCementActivity, whose summary line is checked. Missed words are checked on the server
 * through mine("word_incorrect").
 */
package com.prilanor.dev.word;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.newword.FinishCementActivity;
import com.prilanor.dev.activitys.newword.WordCementActivity;
import com.prilanor.dev.activitys.newword.WordDrillAnswerActivity;
import com.prilanor.dev.activitys.newword.WrodAnalysisActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

public class WordDrillTest extends WordTestBase {

    /** The answer sounds (raw resources, which ExoPlayer cannot open here) fall back to MediaPlayer: 0.1 s long. */
    @Before
    public void soundsPlay() {
        // Every data source gets the same info, so no sound has to be registered one by one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The choice (right, or any other) among the drill's options. */
    static View option(WordDrillAnswerActivity d, String right, boolean pickRight) {
        // Only the list's attached children are scanned. With pickRight true it returns the option
        // whose text equals right; with false it returns the first option that differs. If none
        // fits, the assertion lists the options shown.
        ViewGroup list = d.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_choose);
            if (right.contentEquals(t.getText()) == pickRight) return t;
        }
        throw new AssertionError("no option in " + texts(list));
    }

    @Test
    public void choicesAreJudgedAndWrongWordsAreDrilledAgain() {
        String uid = signIn("1");
        // Words 1, 2 and 3 are planned and known.
        JsonObject day = studied(uid, new String[]{"1", "2", "3"}, new String[]{"1", "2", "3"}, new String[0]);
        WordCementActivity cement = start(WordCementActivity.class, new Intent()
                .putExtra("calendar_id", Store.str(day, "id")).putExtra("word_end", "1"));
        press(find(cement, "看词选义"));
        WordDrillAnswerActivity d = start(WordDrillAnswerActivity.class, next(cement));
        // The title reads position/total, here the first of 3.
        until(() -> "hola".equals(text(d, R.id.tv_word)) && "1/3".equals(text(d, R.id.title_titleText)));
        press(option(d, "int. 你好", true));
        until(() -> "gracias".equals(text(d, R.id.tv_word)) && "2/3".equals(text(d, R.id.title_titleText)));
        // A wrong pick opens that word's analysis screen.
        press(option(d, "int. 谢谢", false));
        WrodAnalysisActivity wrong = start(WrodAnalysisActivity.class, next(d));
        until(() -> find(wrong, "gracias") != null);
        // tv_next goes back to the drill, which goes on with the next word.
        press(wrong.findViewById(R.id.tv_next));
        until(() -> "casa".equals(text(d, R.id.tv_word)));
        press(option(d, "n. 房子；家", true));
        // The missed word gracias comes back after the round, and then once more in a one-word
        // round titled 1/1, before the drill ends.
        until(() -> "gracias".equals(text(d, R.id.tv_word)));
        press(option(d, "int. 谢谢", true));
        until(() -> "1/1".equals(text(d, R.id.title_titleText)) && "gracias".equals(text(d, R.id.tv_word)));
        press(option(d, "int. 谢谢", true));
        FinishCementActivity done = start(FinishCementActivity.class, next(d));
        // Three words were drilled and one was missed once.
        assertEquals("共练习 3 词，答错 1 词", text(done, R.id.tv_info));
        until(() -> mine("word_incorrect", uid).size() == 1);
        // The server keeps one incorrect record, for word "2".
        assertEquals("2", Store.str(mine("word_incorrect", uid).get(0), "word"));
    }

    @Test
    public void spellingIsJudgedByTheLettersChosen() {
        String uid = signIn("1");
        // Only word 1, hola, is planned.
        JsonObject day = studied(uid, new String[]{"1"}, new String[]{"1"}, new String[0]);
        WordDrillAnswerActivity d = start(WordDrillAnswerActivity.class, new Intent().putExtra("DRILL_TYPE", 4)
                .putExtra("calendar_id", Store.str(day, "id")).putExtra("word_end", "1"));
        // The spelling drill shows the meaning; letters pressed in the bottom list fill the top
        // slots in order.
        until(() -> "int. 你好".equals(text(d, R.id.tv_words_zh)));
        // find() presses the first visible tile carrying each letter.
        for (String letter : new String[]{"h", "o", "l", "a"}) press(find(d.findViewById(R.id.recyclerView), letter));
        // The top slots are joined with their line breaks removed.
        assertEquals("hola", texts(d.findViewById(R.id.recyclerView_top)).replace("\n", ""));
        // Filling the last slot ends the drill with no further tap.
        FinishCementActivity done = start(FinishCementActivity.class, next(d));
        assertEquals("共练习 1 词，答错 0 词", text(done, R.id.tv_info));
    }

    @Test
    public void aRepeatedLetterTakenBackFromItsSlotCanBeChosenAgain() {
        String uid = signIn("1");
        // Word 3, casa, has two a's, so one letter appears on two tiles.
        JsonObject day = studied(uid, new String[]{"3"}, new String[]{"3"}, new String[0]);
        WordDrillAnswerActivity d = start(WordDrillAnswerActivity.class, new Intent().putExtra("DRILL_TYPE", 4)
                .putExtra("calendar_id", Store.str(day, "id")).putExtra("word_end", "1"));
        until(() -> "n. 房子；家".equals(text(d, R.id.tv_words_zh)));
        ViewGroup bottom = d.findViewById(R.id.recyclerView);
        // Each tile holds one letter, so a letter's index in this string is its tile's child
        // index.
        String letters = texts(bottom).replace("\n", "");
        // Picks c, then the second a tile, which fills slot 1.
        press(bottom.getChildAt(letters.indexOf('c')));
        press(bottom.getChildAt(letters.lastIndexOf('a')));
        // Tapping the filled slot 1 gives that a back to its tile.
        tap(((ViewGroup) d.findViewById(R.id.recyclerView_top)).getChildAt(1));
        // Picking the other a, then s, then the returned a again spells casa, which shows the
        // returned tile can be chosen again.
        press(bottom.getChildAt(letters.indexOf('a')));
        press(bottom.getChildAt(letters.indexOf('s')));
        press(bottom.getChildAt(letters.lastIndexOf('a')));
        assertEquals("casa", texts(d.findViewById(R.id.recyclerView_top)).replace("\n", ""));
    }
}
