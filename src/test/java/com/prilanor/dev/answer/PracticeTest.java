/*
 * Practises paper 1. A wrong choice and a right typed answer are each saved to the server, but
 * only the wrong one goes into the error book. The answer card counts both, and reopening the
 * paper offers to resume where practice stopped.
 */
package com.prilanor.dev.answer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.activitys.shuati.ShuaTiFragment;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Practising a paper (job 1): judged answers go to the server, wrong ones into the error book, and the paper resumes. */
public class PracticeTest extends AnswerTestBase {

    private static Intent paper() {
        return new Intent().putExtra("kid", "1").putExtra("isdo", 0);
    }

    @Test
    public void answersAreJudgedSentAndResumed() {
        JsonObject me = signIn(0);
        PaperActivity activity = open(PaperActivity.class, paper()).get();
        until(() -> find(fragment(activity, ShuaTiFragment.class), "A. está") != null);
        View page = fragment(activity, ShuaTiFragment.class);
        assertTrue(texts(page).contains("/8"));

        // B. estás is wrong for 101, so the answer is saved and the question also lands in the
        // error book.
        click(page, "B. estás");
        until(() -> record("practice_answers", me, "101") != null && record("error_book", me, "101") != null);
        assertEquals("estás", Store.str(record("practice_answers", me, "101"), "answer"));
        assertTrue(texts(page).contains("回答错误"));

        ((ViewPager) page.findViewById(R.id.ViewPager)).setCurrentItem(1);
        until(() -> find(page, "你好") != null);
        View inputPage = questionPage(page, "你好");
        ((EditText) inputPage.findViewById(R.id.paperInput_edit)).setText("Hola");
        click(inputPage, "提交");
        until(() -> record("practice_answers", me, "102") != null);
        assertNull(record("error_book", me, "102"));

        page.findViewById(R.id.llDialog).performClick();
        // The card shows two done, one right (102) and one wrong (101).
        assertTrue(dialogText().contains("已做2题  答对1题  答错1题"));

        PaperActivity again = open(PaperActivity.class, paper()).get();
        until(() -> dialogText().contains("您上一次刷到这题呦~"));
        View resumed = fragment(again, ShuaTiFragment.class);
        TextView number = resumed.findViewById(R.id.paper_indexText2);
        // Before the dialog is answered, the page sits on question 2, the last one reached; after
        // 确定 the counter reads 1.
        assertEquals("2", number.getText().toString());
        click(dialogView(), "确定");
        until(() -> "1".equals(number.getText().toString()));
    }
}
