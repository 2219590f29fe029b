/*
 * Sets community interest tags for a signed-in account. Opening the tags screen starts the
 * language picker, whose result the test hands back by hand. The test then checks, in order, the
 * sex, level and tag rules, and reads what the server and local storage saved. A second test backs
 * out of both screens.
 */
package com.prilanor.dev.account;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BiaoqianActivity;
import com.prilanor.dev.activitys.ShequBiaoqianLanguageActivity;
import com.prilanor.dev.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TagsTest extends AccountTestBase {

    /**
     * Clicks the child at index in a tag flow layout, the same as a finger tap on that tag.
     */
    private static void tap(Activity a, int layout, int index) {
        ((ViewGroup) a.findViewById(layout)).getChildAt(index).performClick();
    }

    @Test
    public void interestTagsNeedSexLevelAndOneToThreeTags() {
        String uid = signIn(newPhone());
        Activity a = Robolectric.buildActivity(BiaoqianActivity.class, new Intent().putExtra("type", "0")).setup().get();
        // The tags screen starts the language picker by itself once it opens.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ShequBiaoqianLanguageActivity.class.getName(), pick.getComponent().getClassName());
        Activity languages = Robolectric.buildActivity(ShequBiaoqianLanguageActivity.class, pick).setup().get();
        item(languages.findViewById(R.id.recyclerView), 0).performClick();
        // The picker's result code and intent are fed back to the tags screen under the same
        // intent, as the system would deliver them.
        shadowOf(a).receiveResult(pick, shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());

        // Validation runs in order: sex, then level, then tags. Each toast names the first gap
        // left.
        click(a, R.id.tvIssue);
        assertEquals("请选择性别", toast());
        tap(a, R.id.tagFlowLayoutSex, 0);
        click(a, R.id.tvIssue);
        assertEquals("请选择等级", toast());
        tap(a, R.id.tagFlowLayoutLv, 1);
        click(a, R.id.tvIssue);
        assertEquals("请选择关注内容", toast());
        // Four tags are tapped; the fourth is refused with the limit toast and stays unselected.
        for (int i = 0; i < 4; i++) {
            tap(a, R.id.tagFlowLayout, i);
        }
        assertEquals("关注内容最多可选3个~", toast());
        assertFalse(((ViewGroup) a.findViewById(R.id.tagFlowLayout)).getChildAt(3).isSelected());
        click(a, R.id.tvIssue);
        waitFor(a::isFinishing);

        JsonObject set = account(uid).getAsJsonObject("subjectset");
        // Tapping sex index 0 saves 1, and level index 1 saves A1.
        assertEquals("1", set.get("sex").getAsString());
        assertEquals("A1", set.get("languagelevel").getAsString());
        // Only the first three tags tapped are saved, in tap order.
        assertEquals("[\"专四\",\"专八\",\"DELE\"]", set.get("interesttag").toString());
        // The chosen subject is also kept locally, and reads 1 here.
        assertEquals("1", SpUtil.getSubjectId());
    }

    /**
     * Sends a key down and then a key up, as the hardware back key does, so the screen's own back
     * handling runs.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backLeavesTheLanguageListAndTheTags() {
        signIn(newPhone());
        Activity a = Robolectric.buildActivity(BiaoqianActivity.class, new Intent().putExtra("type", "0")).setup().get();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Activity languages = Robolectric.buildActivity(ShequBiaoqianLanguageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Back on the picker finishes it, and back on the tags screen finishes that one too.
        back(languages);
        assertTrue(languages.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }
}
