/*
 * Writes lucky_money on the account, opens the withdraw screen and waits until it shows that
 * amount. At 8.00 it checks the rules dialog and the refusal toast. At 25.50 the flow stops at
 * WeChat binding, which leaves no draw for the account. A second test opens the screen offline and
 * only taps, passing when nothing throws.
 */
package com.prilanor.dev.pay;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.TiXianActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawing the bonus (job 5): the amounts and rules; below the limit it is refused, above it WeChat is needed. */
public class WithdrawTest extends PayTestBase {

    private static TiXianActivity openWith(JsonObject me, String bonus) {
        synchronized (server.store) {
            // Written before the screen opens, so the screen's first load reads this value.
            me.addProperty("lucky_money", bonus);
        }
        TiXianActivity activity = open(TiXianActivity.class, new Intent());
        // The exact bonus text shows that the server's answer reached the screen.
        until(() -> text(activity, R.id.ketixianjine).equals(bonus));
        return activity;
    }

    @Test
    public void needsMoreThanTheLimitAndWeChat() {
        JsonObject me = signIn();
        TiXianActivity low = openWith(me, "8.00");
        assertEquals("8.00", text(low, R.id.zongjine));
        low.findViewById(R.id.tixianguizedialog).performClick();
        assertTrue(dialogText().contains("奖金满10元可提现"));
        click(dialogView(), "关闭");
        // 8.00 is below the 10 shown in the rules, so the tap is refused with a toast.
        low.findViewById(R.id.tixian).performClick();
        assertEquals("您的提现金额未达到提现标准", toast());

        TiXianActivity enough = openWith(me, "25.50");
        // 25.50 passes the limit, so the tap leads to the WeChat binding dialog instead.
        enough.findViewById(R.id.tixian).performClick();
        click(dialogView(), "绑定微信提现");
        assertEquals("您的设备未安装微信客户端", toast());
        assertEquals("25.50", text(enough, R.id.ketixianjine));
        synchronized (server.store) {
            // No withdrawal row exists for this account.
            assertTrue(server.store.list("draws").isEmpty() || server.store.find("draws", "uid", uid(me)) == null);
        }
    }

    /** Offline the amounts never come; tapping 提现 or the rules then does nothing. */
    @Test
    public void offlineTapsDoNotCrash() {
        signIn();
        network(null);
        TiXianActivity activity = open(TiXianActivity.class, new Intent());
        activity.findViewById(R.id.tixian).performClick();
        activity.findViewById(R.id.tixianguizedialog).performClick();
    }
}
