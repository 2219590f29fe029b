/*
 * Drives the feedback flow end to end against the local server. The test submits feedback, adds a
 * reply on the server side, and then checks that the reply reaches the records list and the reply
 * screen. Opening the reply marks it read on the server.
 */
package com.prilanor.dev.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.FanKuiHuiFuActivity;
import com.prilanor.dev.activitys.FanKuiJiLuActivity;
import com.prilanor.dev.activitys.MyFanKuiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends AccountTestBase {

    @Test
    public void sendsFeedbackAndReadsTheReply() {
        String uid = signIn(newPhone());
        Activity a = Robolectric.buildActivity(MyFanKuiActivity.class, new Intent().putExtra("code", "-1")).setup().get();
        // Submitting an empty form is rejected on the device, so the toast is there at once and
        // needs no wait.
        click(a, R.id.fankui_submit);
        assertEquals("请填写反馈内容", toast());
        type(a, R.id.fankui_content, "听力题的音频加载慢");
        click(a, R.id.fankui_submit);
        // A real submission goes over the network, so the test polls until the thanks toast shows.
        waitFor(() -> "感谢您的反馈".equals(toast()));
        // The reply is written straight into the server's store, so the records screen has a reply
        // to show when it loads.
        AccountApi.replyFeedback(server, server.store.find("feedbacks", "uid", uid).get("id").getAsString(), "已优化，感谢反馈");

        click(a, R.id.fankui_records);
        Activity records = next(a, FanKuiJiLuActivity.class);
        ListView list = records.findViewById(R.id.datalist);
        // The list's adapter only appears once the records reply arrives; exactly one row is
        // expected for this fresh account.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("听力题的音频加载慢"));
        // The server-side reply makes the row's tv_red view visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_red).getVisibility());
        row.performClick();
        Activity reply = next(records, FanKuiHuiFuActivity.class);
        ListView replies = reply.findViewById(R.id.datalist);
        waitFor(() -> replies.getAdapter() != null);
        assertTrue(texts(replies.getAdapter().getView(0, null, replies)).contains("已优化，感谢反馈"));
        // Opening the reply screen sets the feedback's unread count on the server back to 0.
        assertEquals(0, server.store.find("feedbacks", "uid", uid).get("unread").getAsInt());
    }
}
