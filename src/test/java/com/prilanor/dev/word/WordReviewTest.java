/*
 * Covers the day summary (WordStudyOverActivity) and the review of one day (WordLookBackActivity).
 * Each test seeds today's record with studied(), opens a screen, and waits for counts, filters and
 * the intents it starts. Dates come from LocalDate in GMT+8, matching the dt that studied()
 * writes.
 */
package com.prilanor.dev.word;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.newword.WordLookBackActivity;
import com.prilanor.dev.activitys.newword.WordStudyOverActivity;
import com.prilanor.dev.activitys.newword.WordStudyOverTaskActivity;
import com.prilanor.dev.activitys.newword.WrodAnalysisActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WordReviewTest extends WordTestBase {

    /**
     * Counts the adapter's items rather than the rows laid out on screen.
     */
    static int rows(android.app.Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void todaysCountsAndFilters() {
        String uid = signIn("1");
        // Word 4 is planned but neither known nor unknown, so only 3 words count as studied.
        studied(uid, new String[]{"1", "2", "3", "4"}, new String[]{"1", "3"}, new String[]{"2"});
        WordStudyOverActivity s = start(WordStudyOverActivity.class, new Intent());
        until(() -> "3词".equals(text(s, R.id.tv_all_num)));
        // Known, not known and listed, in that order.
        assertEquals("2词|1词|共3词", text(s, R.id.tv_know_num) + "|" + text(s, R.id.tv_unknow_num) + "|" + text(s, R.id.tv_word_listsize));
        // llNoKnow narrows the list to the word not known, gracias.
        press(s.findViewById(R.id.llNoKnow));
        until(() -> "共1词".equals(text(s, R.id.tv_word_listsize)) && find(s, "gracias") != null);
        assertNull(find(s, "hola"));
        // tvNewReview then leaves a single row, which isn't gracias.
        press(s.findViewById(R.id.tvNewReview));
        until(() -> rows(s) == 1 && find(s, "gracias") == null);
    }

    @Test
    public void theSummaryOpensAWordTheDayReportAndTheDrill() {
        String uid = signIn("1");
        // The day record's id is what the drill must receive.
        String day = studied(uid, new String[]{"1", "2"}, new String[]{"1", "2"}, new String[0]).get("id").getAsString();
        WordStudyOverActivity s = start(WordStudyOverActivity.class, new Intent());
        until(() -> find(s, "hola") != null);
        tap(find(s, "hola"));
        WrodAnalysisActivity word = start(WrodAnalysisActivity.class, next(s));
        assertTrue(texts(word).contains("hola\n[ˈola]\n释义\nint. 你好\n例句\n¡Hola, María! 你好，玛丽亚！"));
        press(s.findViewById(R.id.tvOver));
        WordStudyOverTaskActivity task = start(WordStudyOverTaskActivity.class, next(s));
        until(() -> text(task, R.id.tv_info).contains("新学 2 词，复习 0 词\n认识 2 词，不认识 0 词"));
        press(s.findViewById(R.id.tvStudy));
        Intent drill = next(s);
        // The drill receives the day's id as calendar_id and word_end "1".
        assertEquals("WordCementActivity|" + day + "|1", screen(drill) + "|" + drill.getStringExtra("calendar_id") + "|" + drill.getStringExtra("word_end"));
    }

    @Test
    public void theDayReviewCoversMeaningsOrWords() {
        String uid = signIn("1");
        studied(uid, new String[]{"1", "2"}, new String[]{"1"}, new String[]{"2"});
        // Today in GMT+8, the same form as the record's dt.
        String dt = LocalDate.now(ZoneId.of("GMT+8")).toString();
        WordLookBackActivity look = start(WordLookBackActivity.class, new Intent().putExtra("YEAR_MOTH_DAY", dt).putExtra("MOTH_DAY", "今天"));
        until(() -> find(look, "hola") != null && "共2词".equals(text(look, R.id.tv_word_listsize)));
        // Meanings stay hidden until the dialog switches the view.
        assertNull(find(look, "int. 你好"));
        press(look.findViewById(R.id.tv_block));
        // tv_look_word in the dialog shows meanings in place of the words.
        pressDialog(R.id.tv_look_word);
        until(() -> find(look, "int. 你好") != null && find(look, "hola") == null);
        press(look.findViewById(R.id.tv_wrong_word_test));
        // The wrong-word test passes word_end "2", where the summary's drill passes "1".
        assertEquals("2", next(look).getStringExtra("word_end"));
    }
}
