package com.prilanor.dev.start;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.FirstActivity;
import com.prilanor.dev.activitys.GetTeachActivity;
import com.prilanor.dev.activitys.LaunchActivity;
import com.prilanor.dev.activitys.LodingAdvActivity;
import com.prilanor.dev.activitys.MainActivity;
import com.prilanor.dev.activitys.MainLodingActivity;
import com.prilanor.dev.handlers.SystemHandle;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.TimeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the server's own splash ad, its tap, the routes of a first start, and the return from the background. */
public class ColdStartTest extends StartTestBase {

    private static void notFirstStart() {
        Application app = RuntimeEnvironment.getApplication();
        SystemHandle.isFirst(app);
        SpUtil.setLanguageId("1");
    }

    /** The splash showing the own ad; frames run only as the test moves the clock (the splash animates forever). */
    private MainLodingActivity splashWithAd() {
        notFirstStart();
        ShadowChoreographer.setPaused(true);
        MainLodingActivity a = start(MainLodingActivity.class);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(a).contains("跳过");
        });
        return a;
    }

    /** The own ad shows its title and counts down (3, 2, 1 "跳过"), then the main screen opens. */
    @Test
    public void ownAdCountsDownThenMainOpens() {
        MainLodingActivity a = splashWithAd();
        assertTrue(texts(a).contains("点击前往" + str(item("splash_ads", "open", "1"), "title")));
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 40 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            for (String t : texts(a).split("\n")) if (t.endsWith("跳过") && !seen.contains(t)) seen.add(t);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(Arrays.asList("3跳过", "2跳过", "1跳过"), seen);
        assertEquals(0, next(a, MainActivity.class).getIntExtra("tabPostion", -1));
        assertTrue(a.isFinishing());
    }

    /** Tapping the ad counts a click on the server and opens the screen of the ad's type (32: the guide). */
    @Test
    public void adTapIsCountedAndOpensItsScreen() {
        JsonObject ad = item("splash_ads", "open", "1");
        int clicks = Integer.parseInt(str(ad, "clicks"));
        MainLodingActivity a = splashWithAd();
        a.findViewById(R.id.cl_view).performClick();
        assertEquals(1, next(a, GetTeachActivity.class).getIntExtra("from", 0));
        waitFor(() -> Integer.parseInt(str(ad, "clicks")) == clicks + 1);
    }

    /** Without an own ad, or with the ad SDK's splash (which has no ad here), the main screen opens at once. */
    @Test
    public void withoutOwnAdMainOpensAtOnce() {
        notFirstStart();
        JsonObject ad = item("splash_ads", "open", "1"), sdk = item("switches", "name", "other_advertising_open");
        try {
            ad.addProperty("open", "0");
            next(start(MainLodingActivity.class), MainActivity.class);
            ad.addProperty("open", "1");
            sdk.addProperty("value", "1");
            next(start(MainLodingActivity.class), MainActivity.class);
            assertEquals(1, SpUtil.getadvertisingopen());
        } finally {
            ad.addProperty("open", "1");
            sdk.addProperty("value", "0");
        }
    }

    /** First start: the welcome page, then the guide; later, without a language yet, the guide directly. */
    @Test
    public void firstStartAndMissingLanguageLeadToTheGuide() {
        MainLodingActivity first = start(MainLodingActivity.class);
        next(first, FirstActivity.class);
        assertTrue(first.isFinishing());
        FirstActivity welcome = start(FirstActivity.class);
        click(welcome, "立即体验");
        next(welcome, LaunchActivity.class);
        next(start(MainLodingActivity.class), LaunchActivity.class);
    }

    /** Back from the background after more than 5 s with the ad switch on: the ad page, which has no ad and closes. */
    @Test
    public void returnFromBackgroundShowsTheAdPageWhichCarriesOn() {
        SpUtil.setisFirst(false);
        SpUtil.setadvertisingopen(1);
        ActivityController<FirstActivity> c = open(FirstActivity.class, null);
        c.pause().stop();
        SpUtil.setBackstageTimeDialog(TimeUtils.date2String(new Date(System.currentTimeMillis() - 60000)));
        c.restart().resume();
        next(c.get(), LodingAdvActivity.class);
        LodingAdvActivity ad = start(LodingAdvActivity.class);
        waitFor(ad::isFinishing);
    }
}
