/*
 * Seeds handed-in results on paper 3 for three accounts, each with a question time of 95, and
 * opens paper 3 as the last account. The paper screen goes straight to the report, which shows
 * figures drawn from all three results. The answer card then opens a question in the answered
 * view, and the retest button starts a fresh test.
 */
package com.prilanor.dev.answer;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.activitys.TextReportActivity;
import com.prilanor.dev.box.question.Question;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report (job 3): a handed-in paper opens on its report, with the figures over every account's test. */
public class ReportTest extends AnswerTestBase {

    /** A test handed in by the account (the answers as question id, answer pairs). */
    static void handedIn(JsonObject account, String paper, String acc, String... answers) {
        JsonObject a = new JsonObject();
        // Arguments are taken in pairs, question id then answer, so callers pass an even count.
        for (int i = 0; i < answers.length; i += 2) a.addProperty(answers[i], answers[i + 1]);
        seed("test_results", account, "paper", paper, "acc", acc, "questiontime", "95").add("answers", a);
    }

    @Test
    public void reportShowsFiguresCardAndLeadsOn() throws Exception {
        handedIn(signIn(0), "3", "100.00%");
        handedIn(signIn(0), "3", "25.00%");
        JsonObject me = signIn(0);
        handedIn(me, "3", "50.00%", "301", "桌子", "302", "水");
        PaperActivity paper = open(PaperActivity.class, new Intent().putExtra("kid", "3").putExtra("isdo", 0)).get();
        until(() -> shadowOf(paper).peekNextStartedActivity() != null);
        Activity report = next(paper);
        assertTrue(report instanceof TextReportActivity);
        until(() -> texts(report).contains("单项选择"));
        String shown = texts(report);
        // 58.33% is the mean of 100, 25 and 50; 50.00% is this account's own score, 100.00% the
        // best, and 95 the seeded time.
        for (String figure : new String[]{"50.00%", "100.00%", "58.33%", "33.33%", "95"}) assertTrue(figure, shown.contains(figure));

        click(report.findViewById(R.id.recyclerview), "2");
        Intent item = shadowOf(report).getNextStartedActivity();
        assertEquals(PaperActivity.class.getName(), item.getComponent().getClassName());
        // Card item 2 maps to bigIndex 1, a zero-based index, and is opened with isdo "1".
        assertEquals(1, item.getIntExtra("bigIndex", -1));
        assertEquals("1", item.getStringExtra("isdo"));

        report.findViewById(R.id.tvText).performClick();
        assertTrue(dialogText().contains("再次测试"));
        click(dialogView(), "确定");
        Intent retest = shadowOf(report).getNextStartedActivity();
        assertEquals(2, retest.getIntExtra("type", -1));
        assertEquals("0", retest.getStringExtra("isdo"));

        // a matching-lines question (type 26) on the card: right when each left item is joined to its own right item
        JSONObject line = new JSONObject().put("type", 26).put("answer", "uno|dos").put("right", "1|2");
        // put changes the same JSONObject, so the second Question sees doanswer replaced by the
        // swapped order and is judged wrong.
        assertEquals(1, ((TextReportActivity) report).getType(new Question(line.put("doanswer", "1|2"))));
        assertEquals(2, ((TextReportActivity) report).getType(new Question(line.put("doanswer", "2|1"))));
    }
}
