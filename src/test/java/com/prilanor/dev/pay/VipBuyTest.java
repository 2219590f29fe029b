/*
 * Opens the VIP purchase screen for a new account with a seeded balance and checks what the store
 * holds after each route. A full balance purchase moves vip_end and debits money, and a balance
 * spent in between is refused. Alipay with part balance leaves an unpaid order. The renewal plan
 * asks for the agreement before signing.
 */
package com.prilanor.dev.pay;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.VIPPayMeneyActivity;

import org.junit.Test;

import stubserver.PayApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buying the question-bank VIP (job 1): the plans and state, the price with balance, the balance and Alipay routes. */
public class VipBuyTest extends PayTestBase {

    private static VIPPayMeneyActivity openVip() {
        VIPPayMeneyActivity activity = open(VIPPayMeneyActivity.class, new Intent());
        // Waits until the plans have loaded and the selected plan shows 30.00, the price each
        // test's arithmetic starts from.
        until(() -> texts(activity).contains("月度") && text(activity, R.id.jine).equals("30.00"));
        return activity;
    }

    @Test
    public void creditedBalanceBuysAndMovesEndTime() {
        JsonObject me = signIn();
        PayApi.credit(server.store, uid(me), 100);
        VIPPayMeneyActivity activity = openVip();
        assertTrue(texts(activity).contains("未拥有会员"));
        assertEquals("100.00", text(activity, R.id.playOrder_confirm_balanceManey));

        activity.findViewById(R.id.playOrder_confirm_balanceButton).performClick();
        // A balance of 100 covers 30.00, leaving 0 to pay.
        assertEquals("0", text(activity, R.id.jine));
        activity.findViewById(R.id.linearLayout2).performClick();
        until(() -> dialogText().contains("开通成功"));

        // vip_end is in seconds; a monthly plan must land between 30 and 32 days ahead, and 100 −
        // 30 leaves 70.00.
        long end = Long.parseLong(field(me, "vip_end")), now = System.currentTimeMillis() / 1000;
        assertTrue(end > now + 30 * 86400L && end < now + 32 * 86400L);
        assertEquals("70.00", field(me, "money"));
        click(dialogView(), "我知道了");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void balanceSpentMeanwhileIsRefused() {
        JsonObject me = signIn();
        PayApi.credit(server.store, uid(me), 50);
        VIPPayMeneyActivity activity = openVip();
        // The screen has already shown 50, but the store drops to 10, below the 30.00 price, so
        // the server refuses: vip_end stays 0 and nothing more is debited.
        server.store.credit(uid(me), -40);

        activity.findViewById(R.id.playOrder_confirm_balanceButton).performClick();
        activity.findViewById(R.id.linearLayout2).performClick();
        until(() -> toast().equals("购买失败"));
        assertEquals("0", field(me, "vip_end"));
        assertEquals("10.00", field(me, "money"));
    }

    @Test
    public void alipayWithBalanceLeavesTheRestUnpaid() {
        JsonObject me = signIn();
        PayApi.credit(server.store, uid(me), 10);
        VIPPayMeneyActivity activity = openVip();

        activity.findViewById(R.id.playOrder_confirm_balanceButton).performClick();
        // 30 − 10 = 20.00 is left for Alipay.
        assertEquals("20.00", text(activity, R.id.jine));
        activity.findViewById(R.id.playOrder_confirm_zhifubaoLayout).performClick();
        activity.findViewById(R.id.linearLayout2).performClick();
        // The Alipay step fails in the test environment, leaving an alipay order due 20.00,
        // unpaid, with the balance of 10 untouched.
        until(() -> toast().equals("支付失败"));

        JsonObject order = lastOrder(me);
        assertEquals("alipay", field(order, "way"));
        assertEquals("20.00", field(order, "due"));
        assertEquals("0", field(order, "paid"));
        assertEquals("0", field(me, "vip_end"));
        assertEquals("10.00", field(me, "money"));
    }

    @Test
    public void renewalPlanAsksForTheAgreementAndSigning() {
        JsonObject me = signIn();
        VIPPayMeneyActivity activity = openVip();
        RecyclerView plans = activity.findViewById(R.id.recyclerView);
        // Scrolling binds the renewal plan's item first, since find skips views that are not
        // shown.
        plans.scrollToPosition(3);
        until(() -> find(plans, "连续包月") != null);
        plans.findContainingItemView(find(plans, "连续包月")).performClick();
        assertEquals("19.00", text(activity, R.id.jine));
        // The agreement checkbox shows for this plan.
        assertTrue(((CheckBox) activity.findViewById(R.id.check_box)).isShown());

        activity.findViewById(R.id.linearLayout2).performClick();
        assertTrue(dialogText().contains("《自动续费协议》"));
        click(dialogView(), "同意并开通");
        until(() -> toast().equals("未安装支付宝"));
        // The signing never completes, so no auto_renew value is stored for the account.
        assertEquals("", field(me, "auto_renew"));
    }
}
