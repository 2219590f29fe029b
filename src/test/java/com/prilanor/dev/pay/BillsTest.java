/*
 * Checks the bills screen. One 30.00 spending record about two months back is added straight to
 * the store and the account is credited 50. The screen must then show a balance of 50.00 and both
 * records under their month headers, newest month first.
 */
package com.prilanor.dev.pay;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.ZhangDanXiangQIngActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.PayApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Balance and bills (job 4): the balance and the balance records grouped by month, newest first. */
public class BillsTest extends PayTestBase {

    @Test
    public void billsByMonth() {
        JsonObject me = signIn();
        // 62 days is longer than any month, so the spending always falls in a month before the
        // current one.
        long earlier = System.currentTimeMillis() / 1000 - 62 * 86400L;
        JsonObject spent = new JsonObject();
        spent.addProperty("uid", uid(me));
        spent.addProperty("time", String.valueOf(earlier));
        spent.addProperty("type", "2");
        spent.addProperty("price", "30.00");
        spent.addProperty("content", "余额购买月度题库会员扣除");
        synchronized (server.store) {
            server.store.list("money_records").add(spent);
        }
        PayApi.credit(server.store, uid(me), 50);

        ZhangDanXiangQIngActivity bills = open(ZhangDanXiangQIngActivity.class, new Intent());
        until(() -> texts(bills).contains("-30.00") && text(bills, R.id.yue).equals("50.00"));
        String t = texts(bills);
        SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月");
        int now = t.indexOf(month.format(new Date())), plus = t.indexOf("+50.00");
        int before = t.indexOf(month.format(new Date(earlier * 1000))), minus = t.indexOf("-30.00");
        // The order must be this month's header, the +50.00 credit, the earlier month's header,
        // then the -30.00 spending.
        assertTrue(now >= 0 && now < plus && plus < before && before < minus);
        assertTrue(t.contains("余额充值"));
        assertEquals(-1, t.indexOf("暂无账单"));
    }
}
