/*
 * Tests the gift pack against the store's open row in gifts and the account's row in gift_applies.
 * giftPage opens the pack page for that pack and waits for its name and claim count. status reads
 * the apply row's applystatus. The tests reach the page from the main screen's offer, then claim
 * the pack or give it up. Some edit the apply row directly to force an expired or granted state
 * before reopening the page.
 */
package com.prilanor.dev.start;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.GetBigGifActivity;
import com.prilanor.dev.activitys.HtmlActivity;
import com.prilanor.dev.activitys.MainActivity;
import com.prilanor.dev.dialog.DialogBigGif;
import com.prilanor.dev.dialog.DialogNotbigGif;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift pack: offered on the main screen after its delay, claimed through the assistant, or given up. */
public class GiftPackTest extends StartTestBase {

    private static JsonObject gift() {
        // Looked up on each call, so reads see the store's current row.
        return item("gifts", "open", "1");
    }

    private static String status(JsonObject account) {
        // item fails with an AssertionError when no row matches, which is turned into null here:
        // the account has no apply row.
        try {
            return str(item("gift_applies", "uid", str(account, "id")), "applystatus");
        } catch (AssertionError none) {
            return null;
        }
    }

    private HtmlActivity giftPage() {
        // open here yields a controller, and get() takes its activity.
        HtmlActivity page = open(HtmlActivity.class, new Intent().putExtra("giftpackid", str(gift(), "id"))).get();
        // The claim count text "人领取" shows that the page's data has loaded.
        waitFor(() -> texts(page).contains(str(gift(), "name")) && texts(page).contains("人领取"));
        return page;
    }

    /** The pack pops up after happensecond; its image opens the pack page; claiming opens the assistant's page. */
    @Test
    public void offeredPackIsClaimedThroughTheAssistant() throws Exception {
        JsonObject account = signIn();
        MainActivity main = start(MainActivity.class);
        dialog(DialogBigGif.class).findViewById(R.id.iv_image).performClick();
        // The pack page is identified by the giftpackid extra, which must be the open gift's id.
        assertEquals(str(gift(), "id"), next(main, HtmlActivity.class).getStringExtra("giftpackid"));

        HtmlActivity page = giftPage();
        waitFor(() -> texts(page).contains("剩余时间"));
        page.findViewById(R.id.tvlxzjlq).performClick();
        Intent assistant = next(page, GetBigGifActivity.class);
        // Claiming writes applystatus "1" to the store before the assistant page opens.
        assertEquals("1", status(account));
        assertEquals(str(gift(), "customeraccount"), assistant.getStringExtra("wxId"));

        GetBigGifActivity wx = open(GetBigGifActivity.class, assistant).get();
        assertTrue(texts(wx).contains("ID:" + str(account, "id")));
        click(wx, "复制");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the gift's customeraccount on the clipboard.
        assertEquals(str(gift(), "customeraccount"), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Re-created while the offer counts down (a rotation), the screen offers the pack once. */
    @Test
    public void aRecreatedMainScreenOffersThePackOnce() throws Exception {
        signIn();
        ActivityController<MainActivity> c = open(MainActivity.class, null);
        // The private bigGIfTiem field is read by reflection; once it is non-null the offer's
        // countdown is running, so the recreate happens mid-countdown.
        Field timer = MainActivity.class.getDeclaredField("bigGIfTiem");
        timer.setAccessible(true);
        waitFor(() -> {
            try {
                return timer.get(c.get()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        c.recreate();
        dialog(DialogBigGif.class);
        // Ten seconds lets any countdown left over from the first instance fire, yet exactly one
        // DialogBigGif may have been shown in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogBigGif).count());
    }

    /** Giving up is confirmed, stored as "0" and closes the page; a pack whose time ran out cannot be claimed. */
    @Test
    public void packCanBeGivenUpAndExpires() throws Exception {
        JsonObject account = signIn();
        HtmlActivity page = giftPage();
        click(page, "放弃福利");
        click(dialog(DialogNotbigGif.class), "确定放弃");
        waitFor(page::isFinishing);
        assertEquals("0", status(account));

        // A second account, since the first has given the pack up.
        JsonObject late = signIn();
        // Visiting the page creates this account's apply row, which the next lines edit.
        giftPage();
        synchronized (server.store) {
            // An opentime of 0 puts the start at the epoch, so the countdown has long run out.
            item("gift_applies", "uid", str(late, "id")).addProperty("opentime", 0);
        }
        HtmlActivity expired = giftPage();
        expired.findViewById(R.id.tvlxzjlq).performClick();
        assertEquals("已过期", ShadowToast.getTextOfLatestToast());
        // The expired claim leaves applystatus as it was, read here as empty.
        assertEquals("", status(late));
    }

    /** A pack already granted says so, and its countdown does not write over that. */
    @Test
    public void grantedPackKeepsItsStatus() throws Exception {
        JsonObject account = signIn();
        giftPage();
        synchronized (server.store) {
            // Status "3" marks the pack as already granted.
            item("gift_applies", "uid", str(account, "id")).addProperty("applystatus", "3");
        }
        HtmlActivity page = giftPage();
        // Two seconds let the countdown tick, yet the granted text must remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(texts(page).contains("已领取过该礼包"));
    }
}
