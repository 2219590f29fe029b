/*
 * Answers only the first question of paper 1 in test mode and hands the paper in. The hand-in
 * button first asks for confirmation because questions are left unanswered. Confirming sends a
 * result to the server and starts the report, which shows the same accuracy while the paper screen
 * finishes.
 */
package com.prilanor.dev.answer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.activitys.TextReportActivity;
import com.prilanor.dev.activitys.shuati.ShuaTiTextFragment;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mock test (job 2): handing in with questions left asks first, sends the score the app counts and opens the report. */
public class HandInTest extends AnswerTestBase {

    @Test
    public void handInSendsScoreAndOpensReport() throws Exception {
        JsonObject me = signIn(0);
        PaperActivity activity = open(PaperActivity.class, new Intent().putExtra("kid", "1").putExtra("isdo", 0).putExtra("viewPostion", 1)).get();
        until(() -> find(fragment(activity, ShuaTiTextFragment.class), "A. está") != null);
        View page = fragment(activity, ShuaTiTextFragment.class);
        click(page, "A. está");
        assertTrue(texts(page).contains("交卷"));

        page.findViewById(R.id.tvReport).performClick();
        assertTrue(dialogText().contains("还有题目未作答"));
        click(dialogView(), "确定");
        // Waits for both the server record and the started report, since either can arrive first.
        until(() -> item("test_results", me, "paper", "1") != null && shadowOf(activity).peekNextStartedActivity() != null);
        JsonObject result = item("test_results", me, "paper", "1");
        // One right answer out of the paper's eight questions gives 1/8 = 12.50%.
        assertEquals("12.50%", Store.str(result, "acc"));
        assertEquals("está", Store.str(result.getAsJsonObject("answers"), "101"));

        Activity report = next(activity);
        assertTrue(report instanceof TextReportActivity);
        assertTrue(texts(report).contains("12.50%"));
        assertTrue(activity.isFinishing());
    }
}
