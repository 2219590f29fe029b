/*
 * Fills a signed-in account's inbox through the server's store and opens the message-kinds screen.
 * The test then opens each kind's own list. The rows and open helpers rebuild adapter rows to read
 * their texts or click them.
 */
package com.prilanor.dev.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.FmSystemMessageActivity;
import com.prilanor.dev.activitys.MessToSeeActivity;
import com.prilanor.dev.activitys.MessToSeelListActivity;
import com.prilanor.dev.activitys.WordBackListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AccountTestBase {

    /**
     * Joins the visible texts of every adapter row, each inflated fresh with no recycled view.
     * ExpandableListView is a ListView, so this also reads its flattened group rows.
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    /**
     * Clicks every row whose texts contain the given text, using a freshly built row view. Two
     * matching rows would mean two clicks.
     */
    private static void open(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
    }

    @Test
    public void messageKindsOpenTheirLists() {
        String uid = signIn(newPhone());
        AccountApi.addMessage(server.store, uid, 5, "单词小助手", "", "hablar 的释义已更正", "释义有误");
        AccountApi.addMessage(server.store, uid, 9, "学习小组", "", "欢迎加入西语学习圈", "我想加入");
        Activity a = Robolectric.buildActivity(MessToSeeActivity.class).setup().get();
        ListView list = a.findViewById(R.id.datalistview);
        waitFor(() -> list.getAdapter() != null);
        // Only two messages were added, but the screen lists three kinds, including the system
        // notices.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(rows(list).contains("单词反馈") && rows(list).contains("系统通知"));

        open(list, "圈子消息");
        Activity circle = next(a, MessToSeelListActivity.class);
        ExpandableListView replies = circle.findViewById(R.id.datalistview);
        waitFor(() -> replies.getExpandableListAdapter() != null);
        assertTrue(rows(replies).contains("欢迎加入西语学习圈") && rows(replies).contains("我想加入"));

        open(list, "单词反馈");
        // Here only the intent is checked, so it is taken directly instead of building the screen
        // with next.
        Intent words = shadowOf(a).getNextStartedActivity();
        assertEquals(WordBackListActivity.class.getName(), words.getComponent().getClassName());
        // The word-feedback list receives 5 as its type, the same kind number the first message
        // was stored with.
        assertEquals(5, words.getIntExtra("type", 0));

        open(list, "系统通知");
        Activity notices = next(a, FmSystemMessageActivity.class);
        ListView noticeList = notices.findViewById(R.id.datalistview);
        waitFor(() -> noticeList.getAdapter() != null);
        // The test never added this notice, so it comes from the server's own data.
        assertTrue(rows(noticeList).contains("新版上线"));
    }
}
