/*
 * Follows one gift from the list to its package. A granted, unread gift record is added for the
 * account, and the list shows it with its red dot. Tapping it opens the detail screen and marks
 * the gift read on the server, so a fresh list hides the dot. The detail screen is started from
 * the very intent the list fired, and its package item leads to a package screen with no buy
 * button.
 */
package com.prilanor.dev.material;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.MyGiftActivity;
import com.prilanor.dev.activitys.MyGiftDetialActivity;
import com.prilanor.dev.activitys.PackegListActivity;
import com.prilanor.dev.dialog.DialogApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My gifts: the unread dot goes once a gift is opened; a granted gift's items and the package it gives. */
public class GiftTest extends MaterialTestBase {

    @Test
    public void aGiftIsReadOnceAndItsItemsOpen() {
        JsonObject a = signIn();
        // isread goes in as the number 0, and audittime is the text the list row shows under the
        // title.
        JsonObject gift = add("gift_applies", "id", "m" + Store.str(a, "id"), "uid", Store.str(a, "id"), "giftpackid", "1",
                "applystatus", "3", "opentime", System.currentTimeMillis() / 1000, "audittime", "2024-05-01 10:00", "isread", 0);
        MyGiftActivity gifts = start(MyGiftActivity.class, new Intent());
        waitFor(() -> texts(gifts).contains("新人学习礼包\n2024-05-01 10:00"));
        assertTrue(gifts.findViewById(R.id.ivRed).isShown());
        click(gifts.getWindow().getDecorView(), "新人学习礼包");
        Intent open = next(gifts);
        assertEquals(MyGiftDetialActivity.class.getName(), open.getComponent().getClassName());
        // Marking read reaches the server asynchronously, and only a new screen reloads the list,
        // so the dot is checked on a second one.
        waitFor(() -> "1".equals(Store.str(gift, "isread")));
        MyGiftActivity again = start(MyGiftActivity.class, new Intent());
        waitFor(() -> texts(again).contains("新人学习礼包"));
        assertFalse(again.findViewById(R.id.ivRed).isShown());

        MyGiftDetialActivity detail = start(MyGiftDetialActivity.class, open);
        waitFor(() -> texts(detail).contains("DELE B1 真题精讲"));
        assertTrue(texts(detail).contains("资料包有效期："));
        // One item only raises a DialogApp, while the package item opens a package screen.
        click(detail.getWindow().getDecorView(), "西语发音录播课");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogApp);
        click(detail.getWindow().getDecorView(), "DELE B1 真题精讲");
        PackegListActivity pack = start(PackegListActivity.class, next(detail));
        waitFor(() -> texts(pack).contains("2019年真题"));
        assertFalse(texts(pack).contains("立即购买"));
    }
}
