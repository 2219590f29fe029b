/*
 * Drives the course order screen and the material-package order screen against the stub server's
 * store, then checks the orders, coupons, balances and ownership rows the store holds afterwards.
 * Each test signs in a fresh account, seeds it through PayApi, and opens the screen with id, money
 * and title extras. It then steps the main looper until the screen shows the server's data. The
 * WeChat and Alipay routes end without payment here, so their stored orders keep paid "0"; only
 * the full-balance route ends with the package owned.
 */
package com.prilanor.dev.pay;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PayCouponListActivity;
import com.prilanor.dev.activitys.PayZiLiaoBaoOrderActivity;
import com.prilanor.dev.activitys.PlayOrderActivity;

import org.junit.Test;

import java.time.LocalDate;

import stubserver.PayApi;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a course order and a material package (job 3): coupon, balance, WeChat and Alipay routes. */
public class OrderTest extends PayTestBase {

    @Test
    public void courseWithCouponByWeChatStaysUnpaid() {
        JsonObject me = signIn();
        // A 20 coupon that expires in a week, so it counts as usable; its returned id is kept to
        // match against the order and the coupons table later.
        String coupon = PayApi.giveCoupon(server.store, uid(me), 20, LocalDate.now().plusDays(7));
        PlayOrderActivity order = open(PlayOrderActivity.class, new Intent().putExtra("id", "1")
                .putExtra("money", "199.00").putExtra("title", "西班牙语专四冲刺课"));
        // Both texts are awaited so the coupon count and the new account's zero balance have both
        // arrived before the price is read.
        until(() -> text(order, R.id.playOrder_confirm_couponText).equals("1张可用")
                && text(order, R.id.playOrder_confirm_balanceManey).equals("¥0.00"));
        assertEquals("确定支付 ¥199.00", text(order, R.id.playOrder_confirm_topUpBtm));

        // Tapping the coupon row starts the coupon list. The test builds that activity itself from
        // the captured intent, picks the coupon, and passes the list's result code and intent back
        // to the order screen through receiveResult.
        order.findViewById(R.id.playOrder_confirm_couponLayouy).performClick();
        Intent request = shadowOf(order).getNextStartedActivity();
        Activity coupons = start(request);
        until(() -> find(coupons.getWindow().getDecorView(), "20.00") != null);
        coupons.findViewById(R.id.playOrder_confirm_zhifubaoRadio).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(order).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // 199.00 minus the 20 coupon gives 179.00.
        assertEquals("确定支付 ¥179.00", text(order, R.id.playOrder_confirm_topUpBtm));

        order.findViewById(R.id.playOrder_confirm_weixinLayout).performClick();
        order.findViewById(R.id.playOrder_confirm_button).performClick();
        until(() -> toast().equals("请先安装微信"));
        // The order is already stored with its due amount and coupon before the WeChat step fails,
        // yet it stays unpaid and the coupon's used flag stays "0".
        JsonObject paid = lastOrder(me);
        assertEquals("179.00", field(paid, "due"));
        assertEquals(coupon, field(paid, "coupon"));
        assertEquals("0", field(paid, "paid"));
        assertEquals("0", field(server.store.find("coupons", "id", coupon), "used"));
    }

    @Test
    public void packageBoughtWithCreditedBalance() {
        JsonObject me = signIn();
        // A balance of 5 against a price of 19.90 leaves 14.90, expected both on the button and in
        // shifujine.
        PayApi.credit(server.store, uid(me), 5);
        PayZiLiaoBaoOrderActivity order = open(PayZiLiaoBaoOrderActivity.class, new Intent().putExtra("id", "2")
                .putExtra("money", "19.90").putExtra("title", "DELE B1 真题精讲"));
        until(() -> text(order, R.id.playOrder_confirm_topUpBtm).equals("确定支付 ¥14.90"));
        assertEquals("14.90", text(order, R.id.shifujine));
        order.findViewById(R.id.playOrder_confirm_couponLayouy).performClick();
        // Only the class of the started screen is checked here; no coupon is picked.
        assertEquals(PayCouponListActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        order.findViewById(R.id.playOrder_confirm_zhifubaoLayout).performClick();
        order.findViewById(R.id.playOrder_confirm_topUpBtm).performClick();
        until(() -> lastOrder(me) != null);
        // The Alipay route stores a 14.90 order that stays unpaid, and the 5.00 balance is not
        // taken.
        assertEquals("14.90", field(lastOrder(me), "due"));
        assertEquals("0", field(lastOrder(me), "paid"));
        assertEquals("5.00", field(me, "money"));

        // 5 + 25 = 30 covers 19.90, so the button shows no amount, and paying leaves 30 − 19.90 =
        // 10.10.
        PayApi.credit(server.store, uid(me), 25);
        PayZiLiaoBaoOrderActivity again = open(PayZiLiaoBaoOrderActivity.class, new Intent().putExtra("id", "2")
                .putExtra("money", "19.90").putExtra("title", "DELE B1 真题精讲"));
        until(() -> text(again, R.id.playOrder_confirm_topUpBtm).equals("确定支付"));
        again.findViewById(R.id.playOrder_confirm_topUpBtm).performClick();
        until(again::isFinishing);
        assertEquals(PayZiLiaoBaoOrderActivity.Result_Code, shadowOf(again).getResultCode());
        assertEquals("10.10", field(me, "money"));
        assertTrue(owned(me, "2"));
    }

    private static boolean owned(JsonObject me, String pid) {
        // Iterates package_owned under the store's lock and matches on both uid and pid, so a
        // package owned by another account does not count.
        synchronized (server.store) {
            for (JsonElement e : server.store.list("package_owned"))
                if (uid(me).equals(Store.str(e.getAsJsonObject(), "uid")) && pid.equals(Store.str(e.getAsJsonObject(), "pid")))
                    return true;
        }
        return false;
    }
}
