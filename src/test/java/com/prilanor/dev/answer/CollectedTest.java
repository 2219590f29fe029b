/*
 * Seeds an account's collected-question records for paper 1 and opens the collection screen on
 * them. The first test checks that only the seeded questions are listed, and that pressing collect
 * again removes the server record. The second repeats the removal in the screen's other mode after
 * visiting a cloze group's child. The third checks that the answer card counts a saved answer as
 * soon as the screen loads.
 */
package com.prilanor.dev.answer;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperCollectActivity;
import com.prilanor.dev.activitys.shuati.ShuaTiCollectFragment;
import com.prilanor.dev.activitys.shuati.ShuaTiTextCollectFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Collected questions (job 7): a paper's collected questions only; taking one out of the collection. */
public class CollectedTest extends AnswerTestBase {

    @Test
    public void showsCollectedQuestionsOnly() {
        JsonObject me = signIn(0);
        // Questions 101 and 108 are the only collected ones, so the counter reads /2 and the 你好
        // prompt must stay absent.
        seed("collected_questions", me, "qid", "101", "paper", "1");
        seed("collected_questions", me, "qid", "108", "paper", "1");
        PaperCollectActivity activity = open(PaperCollectActivity.class, new Intent().putExtra("kid", "1").putExtra("isdo", "0").putExtra("goldneed", "0")).get();
        until(() -> find(fragment(activity, ShuaTiCollectFragment.class), "/2") != null);
        View page = fragment(activity, ShuaTiCollectFragment.class);
        assertTrue(texts(page).contains("usted"));
        assertFalse(texts(page).contains("你好"));
        assertTrue(texts(page).contains("已收藏"));

        // On a question that is already collected, the same button uncollects it, clearing both
        // the label and the server record.
        page.findViewById(R.id.llCollect).performClick();
        until(() -> !texts(page).contains("已收藏"));
        assertNull(record("collected_questions", me, "101"));
    }

    @Test
    public void collectAfterLeavingASubQuestionInTestMode() {
        JsonObject me = signIn(0);
        seed("collected_questions", me, "qid", "101", "paper", "1");
        seed("collected_questions", me, "qid", "103", "paper", "1");
        seed("collected_questions", me, "qid", "104", "paper", "1");
        PaperCollectActivity activity = open(PaperCollectActivity.class, new Intent().putExtra("kid", "1").putExtra("isdo", "0").putExtra("goldneed", "0")).get();
        // tvOnline switches the screen to the text collect fragment used below.
        activity.findViewById(R.id.tvOnline).performClick();
        until(() -> find(fragment(activity, ShuaTiTextCollectFragment.class), "/3") != null);
        View page = fragment(activity, ShuaTiTextCollectFragment.class);
        ViewPager pager = page.findViewById(R.id.ViewPager);
        pager.setCurrentItem(1);
        until(() -> find(page, "María vive en Madrid") != null);
        ((ViewPager) questionPage(page, "María vive en Madrid").findViewById(R.id.paperCloze_questionViewPager)).setCurrentItem(1);
        pager.setCurrentItem(0);
        until(() -> texts(page).contains("已收藏"));

        page.findViewById(R.id.llCollect).performClick();
        until(() -> record("collected_questions", me, "101") == null && !texts(page).contains("已收藏"));
    }

    @Test
    public void answerCardCountsSavedAnswersOnFirstLoad() {
        JsonObject me = signIn(0);
        seed("collected_questions", me, "qid", "101", "paper", "1");
        seed("practice_answers", me, "qid", "101", "paper", "1", "answer", "está");
        ReportTest.handedIn(me, "1", "12.50%", "101", "está");
        // The card must count the saved answer for 101 on first load, not only after an answer is
        // given on screen. That gives one done and one right, since está is right for 101.
        PaperCollectActivity activity = open(PaperCollectActivity.class, new Intent().putExtra("kid", "1").putExtra("isdo", "0").putExtra("goldneed", "0")).get();
        until(() -> find(fragment(activity, ShuaTiCollectFragment.class), "/1") != null);
        fragment(activity, ShuaTiCollectFragment.class).findViewById(R.id.llDialog).performClick();
        until(() -> dialogText().contains("已做1题  答对1题"));
    }
}
