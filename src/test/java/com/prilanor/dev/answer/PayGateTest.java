/*
 * Opens paid paper 2 and pages to its sixth question, where the pay dialog appears after five free
 * ones. With no coins, the dialog offers a top-up and a video. Closing it by video does not unlock
 * the paper: the dialog returns on the next visit, and exit closes the screen. With 30 coins, the
 * exchange buys the paper, and a reopened paper lets the sixth question be shown and collected.
 */
package com.prilanor.dev.answer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.activitys.shuati.ShuaTiFragment;

import org.junit.Test;

import stubserver.AnswerApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pay gate (job 8): past the free questions of a paid paper the pay dialog shows; no coins and no ad unlock it. */
public class PayGateTest extends AnswerTestBase {

    /** Opens paper 2 and moves to its sixth question; returns that paper's page. */
    private static View sixthQuestion() {
        PaperActivity activity = open(PaperActivity.class, new Intent().putExtra("kid", "2").putExtra("isdo", 0)).get();
        until(() -> find(fragment(activity, ShuaTiFragment.class), "“rojo”") != null);
        View page = fragment(activity, ShuaTiFragment.class);
        ViewPager pager = page.findViewById(R.id.ViewPager);
        pager.setCurrentItem(4);
        until(() -> find(page, "“perro”") != null);
        // The fifth question (index 4) must not raise the dialog, so the gate falls between it and
        // the sixth.
        assertFalse(dialogText().contains("免费题目已刷完"));
        pager.setCurrentItem(5);
        return page;
    }

    @Test
    public void paidPaperStaysLockedWithoutPurchase() {
        JsonObject me = signIn(0);
        View page = sixthQuestion();
        until(() -> dialogText().contains("免费题目已刷完"));
        assertTrue(dialogText().contains("您拥有0金币"));
        assertTrue(dialogText().contains("金币不足，去充值"));

        click(dialogView(), "看视频免费刷题");
        until(() -> !dialogText().contains("免费题目已刷完"));
        ViewPager pager = page.findViewById(R.id.ViewPager);
        // Paging away and back makes the gate check the sixth question again.
        pager.setCurrentItem(4);
        pager.setCurrentItem(5);
        until(() -> dialogText().contains("免费题目已刷完"));
        // Nothing was recorded as bought, so the video only closed the dialog.
        assertFalse(AnswerApi.bought(server.store, me.get("id").getAsString(), "2"));
        click(dialogView(), "退出");
        assertTrue(((Activity) page.getContext()).isFinishing());
    }

    @Test
    public void coinsBuyThePaper() {
        JsonObject me = signIn(30);
        sixthQuestion();
        until(() -> dialogText().contains("金币兑换"));
        click(dialogView(), "金币兑换");
        until(() -> AnswerApi.bought(server.store, me.get("id").getAsString(), "2"));
        // me is the same object the stub server stores, so its gold shows that all 30 coins were
        // spent.
        assertEquals("0", me.get("gold").getAsString());

        View page = sixthQuestion();
        until(() -> find(page, "“sol”") != null);
        page.findViewById(R.id.llCollect).performClick();
        until(() -> record("collected_questions", me, "206") != null);
        assertFalse(dialogText().contains("免费题目已刷完"));
    }
}
