/*
 * Seeds error-book records for an account and opens the error book on them. In the exercise view,
 * a right answer brings up a dialog whose commit removes that question. The delete button then
 * removes the one left and closes the screen once none remain. In the analysis view, delete
 * removes the cloze child being shown before the group's other child, and the counter shrinks each
 * time.
 */
package com.prilanor.dev.answer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperForQuestionErrorInTypeActivity;
import com.prilanor.dev.activitys.shuati.AnalysisErrorFragment;
import com.prilanor.dev.activitys.shuati.ExerciseErrorFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Error book (job 6): a right answer offers to take the question out, delete takes the next one out. */
public class ErrorBookTest extends AnswerTestBase {

    @Test
    public void rightAnswerOffersRemovalAndDeleteRemoves() {
        JsonObject me = signIn(0);
        seed("error_book", me, "qid", "201");
        seed("error_book", me, "qid", "202");
        PaperForQuestionErrorInTypeActivity book = open(PaperForQuestionErrorInTypeActivity.class, new Intent().putExtra("type", "1")).get();
        until(() -> find(fragment(book, ExerciseErrorFragment.class), "/2") != null);
        View page = fragment(book, ExerciseErrorFragment.class);

        // 红色 is the right choice for the rojo question, which is what makes the removal offer
        // appear.
        click(questionPage(page, "“rojo”"), "红色");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.messageDialog_commitBox).performClick();
        until(() -> record("error_book", me, "201") == null);
        // With 201 gone the counter drops from /2 to /1.
        until(() -> find(page, "/1") != null);

        page.findViewById(R.id.llDetial).performClick();
        until(() -> record("error_book", me, "202") == null);
        // Deleting the last record finishes the activity, and 201 stays removed.
        assertTrue(book.isFinishing());
        assertNull(record("error_book", me, "201"));
    }

    @Test
    public void analysisDeletesAChildThenItsPage() {
        JsonObject me = signIn(0);
        for (String qid : new String[]{"103", "104", "201"}) seed("error_book", me, "qid", qid);
        PaperForQuestionErrorInTypeActivity book = open(PaperForQuestionErrorInTypeActivity.class, new Intent().putExtra("type", "")).get();
        book.findViewById(R.id.tvOnline).performClick();
        until(() -> find(fragment(book, AnalysisErrorFragment.class), "/3") != null);
        View page = fragment(book, AnalysisErrorFragment.class);
        TextView number = page.findViewById(R.id.paper_indexText2);
        ((ViewPager) questionPage(page, "María").findViewById(R.id.paperCloze_questionViewPager)).setCurrentItem(1);
        // The index reading 2 shows that the inner child is current, and the next delete removes
        // that child, 104.
        until(() -> "2".equals(number.getText().toString()));

        page.findViewById(R.id.llDetial).performClick();
        until(() -> record("error_book", me, "104") == null && find(page, "/2") != null);
        page.findViewById(R.id.llDetial).performClick();
        until(() -> record("error_book", me, "103") == null && find(page, "/1") != null);
        // Once both children are gone, only 201 remains, on the rojo page.
        assertNotNull(questionPage(page, "“rojo”"));
    }
}
