/*
 * Checks the my-materials screen, opened for tid 1 and lantype 1, against server records. It
 * covers packages owned by buying and by claiming, a paper bought with coins, and the message a
 * VIP gets instead of a bank list, plus the tutor screen's copy button.
 */
package com.prilanor.dev.material;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.GetTeachActivity;
import com.prilanor.dev.activitys.MyFileGridActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.MaterialApi;
import stubserver.Store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My materials (bought and claimed packages; VIP or coin-bought question banks) and the tutor. */
@Config(qualifiers = "w400dp-h2000dp")
public class MyMaterialsTest extends MaterialTestBase {

    private MyFileGridActivity open() {
        return start(MyFileGridActivity.class, new Intent().putExtra("tid", "1").putExtra("lantype", "1"));
    }

    @Test
    public void packagesHeldAndCoinBoughtPapersAreListed() {
        JsonObject a = signIn();
        // Package 4 is bought and package 1 claimed, under the store lock; paper 2 is the coin
        // purchase.
        synchronized (server.store) {
            MaterialApi.own(server.store, Store.str(a, "id"), "4", "buy");
            MaterialApi.own(server.store, Store.str(a, "id"), "1", "free");
        }
        add("paper_purchases", "uid", Store.str(a, "id"), "paper", "2");
        MyFileGridActivity mine = open();
        waitFor(() -> texts(mine).contains("专四阅读理解精选") && texts(mine).contains("西班牙语入门语法手册"));
        // Each ownership way gets its own label, and the bought package shows a permanent
        // validity.
        assertTrue(texts(mine).contains("已购买") && texts(mine).contains("已领取"));
        assertTrue(texts(mine).contains("有效期: 永久"));
        // The bank tab lists only the bought paper 2 with its 6 questions, not paper one.
        click(mine.getWindow().getDecorView(), "我的题库");
        waitFor(() -> texts(mine).contains("西班牙语专四模拟卷二\n共6题"));
        assertFalse(texts(mine).contains("西班牙语专四模拟卷一"));
    }

    @Test
    public void aVipNeedsNoCoinBoughtBanks() {
        JsonObject a = signIn();
        synchronized (server.store) {
            a.addProperty("vip_end", System.currentTimeMillis() / 1000 + 86400);
        }
        add("paper_purchases", "uid", Store.str(a, "id"), "paper", "2");
        MyFileGridActivity mine = open();
        // The tap waits until the private status field has loaded, so the tab sees the VIP state.
        waitFor(() -> ReflectionHelpers.getField(mine, "mStatusVo") != null);
        click(mine.getWindow().getDecorView(), "我的题库");
        assertTrue(texts(mine).contains("您已是会员啦！题目任刷哦！"));
        assertFalse(texts(mine).contains("西班牙语专四模拟卷二"));
    }

    @Test
    public void theTutorsAccountIsCopied() {
        signIn();
        GetTeachActivity teach = start(GetTeachActivity.class, new Intent());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The tap repeats on every poll, so a click before the account arrives costs nothing; the
        // wait ends once the clipboard holds the tutor's account.
        waitFor(() -> {
            teach.findViewById(R.id.rlCopy).performClick();
            return clip.getPrimaryClip() != null && "prilanor_tutor".contentEquals(clip.getPrimaryClip().getItemAt(0).getText());
        });
        assertTrue(texts(teach).contains("联系专属助教"));
    }
}
