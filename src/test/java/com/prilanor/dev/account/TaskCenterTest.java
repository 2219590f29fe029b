/*
 * Drives the task-center screen with a freshly signed-in account. The first open of the day adds
 * five coins, and a reopen on the same day adds nothing. Backdating the stored sign-in date lets
 * the next open count a second day. The same run checks the first mission row, the reminder switch
 * and the link the shop button passes on.
 */
package com.prilanor.dev.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.TaskCenterActivity;
import com.prilanor.dev.activitys.WithdrawRuleActivity;
import com.prilanor.dev.handlers.SystemHandle;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TaskCenterTest extends AccountTestBase {

    /**
     * Builds and shows a new screen on each call, then waits until its sign-in count reads the
     * given number of days.
     */
    private static Activity open(int days) {
        Activity a = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        waitFor(() -> texts(a).contains("已累计签到" + days + "天"));
        return a;
    }

    @Test
    public void signsInOncePerDayWithMissionsReminderAndShop() {
        String uid = signIn(newPhone());
        Activity a = open(1);
        assertEquals("+5", ((TextView) a.findViewById(R.id.tv_add)).getText().toString());
        assertTrue(texts(item(a.findViewById(R.id.recycleview_list), 0)).contains("邀请好友"));
        click(a, R.id.setting_cutButton);
        assertTrue(SystemHandle.isOpenSigin(a));
        click(a, R.id.iv_shop);
        assertTrue(next(a, WithdrawRuleActivity.class).getIntent().getStringExtra("url").contains("/files/account_points_shop.html?uid="));

        assertEquals(View.GONE, open(1).findViewById(R.id.tv_add).getVisibility());
        assertEquals("5", account(uid).get("gold").getAsString());
        // Moving the account's sign-in date to yesterday is what lets the next open count day two
        // and raise the coins from 5 to 10.
        account(uid).addProperty("signdate", LocalDate.now().minusDays(1).toString());
        open(2);
        assertEquals("10", account(uid).get("gold").getAsString());
    }
}
