/*
 * Walks one topic-practice session through to its resume. The first screen is awaited until its
 * exercise page shows the question counter, then the picker jumps to page 2 and the screen is torn
 * down so that it leaves a record. A second screen, opened with the same extras from topic(),
 * finds that record and offers to resume.
 */
package com.prilanor.dev.answer;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperForTypeActivity;
import com.prilanor.dev.activitys.shuati.ExerciseFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topic practice (job 5): the bank's single-choice questions in pages, the page picker, the record saved on leaving and the offer to resume. */
public class TopicPracticeTest extends AnswerTestBase {

    private static Intent topic() {
        return new Intent().putExtra("type", "1").putExtra("tit_type", "1").putExtra("tit_thr", "");
    }

    @Test
    public void pagesPickerRecordAndResume() {
        JsonObject me = signIn(0);
        ActivityController<PaperForTypeActivity> first = open(PaperForTypeActivity.class, topic());
        until(() -> find(fragment(first.get(), ExerciseFragment.class), "/11") != null);
        View page = fragment(first.get(), ExerciseFragment.class);
        assertTrue(texts(page).contains("“rojo”的意思是？"));

        page.findViewById(R.id.llDialog).performClick();
        // The picker's last entry reads page 3 holding question 11 alone, matching the 11
        // questions the counter reported.
        assertTrue(dialogText().contains("第3页  11-11题"));
        click(dialogView(), "第2页");
        until(() -> find(page, "“perro”的意思是？") != null);

        first.pause().stop().destroy();
        // The record appears only after the teardown and reaches the server asynchronously, so it
        // is waited for; it keeps page 2, the picker's choice, not the first page.
        until(() -> item("do_records", me, "dotype", "1") != null);
        assertEquals("2", Store.str(item("do_records", me, "dotype", "1"), "page"));
        assertEquals("205", Store.str(item("do_records", me, "dotype", "1"), "qid"));

        PaperForTypeActivity again = open(PaperForTypeActivity.class, topic()).get();
        until(() -> dialogText().contains("检测到上次刷题记录"));
        // Confirming must land on page 2's question, not on the first page's.
        click(dialogView(), "确定");
        until(() -> find(fragment(again, ExerciseFragment.class), "“perro”的意思是？") != null);
    }
}
