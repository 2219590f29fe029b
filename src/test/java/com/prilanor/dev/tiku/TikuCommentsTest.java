/*
 * Tests the comments under a question's analysis, with PaperCommentsView set as the content of a
 * plain FragmentActivity. show() fills host and list, and rows() and mine() depend on it being
 * called first. Comments stay on the stub server for the whole run, so each test uses its own
 * question and counts what is already there. Actions are checked both in the list and in the
 * server store.
 */
package com.prilanor.dev.tiku;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilanor.dev.Bean.BackqbnotesBean;
import com.prilanor.dev.Bean.NumEvent;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.shuati.CommentDetailsListActivity;
import com.prilanor.dev.adapters.BackqbnotesAdapter;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.views.paper.v2.views.PaperCommentsView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;

import stubserver.Store;
import stubserver.TikuApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Comments under a question's analysis (PaperCommentsView). */
public class TikuCommentsTest extends TikuBase {
    /**
     * A fresh host for each test instance, so views from one test never share a window with
     * another.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Set by show() to the view's RecyclerView; rows() reads its adapter and mine() stops climbing
     * at it.
     */
    private RecyclerView list;

    /** Pages of 10 join into one list, most liked first (热门) or latest first (最新); the badge gets the count. */
    @Test
    public void commentsArePagedHotOrNew() throws Exception {
        JsonObject a = signIn(), q = question(0);
        // Top-level comments already on this question, which the list will also show.
        int before = count(q, true);
        // Twelve new comments need more than one page of 10; the third gets one like so the 热门
        // order puts it first.
        for (int i = 1; i <= 12; i++) {
            JsonObject c = TikuApi.comment(server.store, a, Store.str(q, "id"), "", "评论" + i);
            if (i == 3) c.getAsJsonArray("likes").add("0");
        }
        show(q);
        // All pages joined: the earlier comments plus the 12 new ones.
        waitFor(() -> rows().size() == before + 12);
        assertEquals("评论3", rows().get(0).getConten());
        // A set of ids the same size as the list shows that no row came twice from overlapping
        // pages.
        HashSet<String> ids = new HashSet<>();
        for (BackqbnotesBean.DataBean.ComBean c : rows()) ids.add(c.getId());
        assertEquals(before + 12, ids.size());
        // The sticky badge count includes replies, so it is compared with count(q, false).
        assertEquals(count(q, false), EventBus.getDefault().getStickyEvent(NumEvent.class).getNum());
        click(host.getWindow().getDecorView(), "最新");
        // In latest-first order, "评论12", the last one created, heads the list, which must still
        // hold every row.
        waitFor(() -> rows().size() == before + 12 && rows().get(0).getConten().equals("评论12"));
    }

    /** Reply (HuiFuDialog), like and delete reach the server and show; a reply opens the comment's details. */
    @Test
    public void replyLikeAndDeleteOwnComment() throws Exception {
        JsonObject a = signIn(), q = question(1);
        JsonObject mine = TikuApi.comment(server.store, a, Store.str(q, "id"), "", "我的评论");
        show(q);
        waitFor(() -> texts(host).contains("我的评论"));
        // Clicking inside mine()'s row hits that comment's own 回复, not another row's.
        click(mine(), "回复");
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.inputDialog_ET)).setText("同意");
        click(reply.getWindow().getDecorView(), "发送");
        // The reply shows under the comment as the user's name, a full-width colon, then the text.
        waitFor(() -> texts(host).contains(Store.str(a, "name") + "：同意"));
        // The server stores the reply with the comment's id as its parent.
        assertEquals(Store.str(mine, "id"), Store.str(item("comments", "conten", "同意"), "parent"));

        click(mine(), "赞 0");
        waitFor(() -> texts(host).contains("已赞 1"));
        // The like is stored on the comment as the liking user's id.
        assertEquals(Store.str(a, "id"), mine.getAsJsonArray("likes").get(0).getAsString());

        // Clicking the reply line starts the comment's details screen, identified by c_id.
        click(mine(), Store.str(a, "name") + "：同意");
        Intent details = next(host);
        assertEquals(Store.str(mine, "id"), details.getStringExtra("c_id"));
        CommentDetailsListActivity thread = start(CommentDetailsListActivity.class, details);
        waitFor(() -> texts(thread).contains("我的评论\n" + Store.str(a, "name") + "：同意"));

        click(mine(), "删除");
        // Deleting asks for confirmation; 确定 in the newest dialog confirms.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> !texts(host).contains("我的评论"));
        // The comment is gone from the server as well as the list.
        assertNull(server.store.find("comments", "id", Store.str(mine, "id")));
    }

    private void show(JsonObject q) throws Exception {
        PaperCommentsView view = new PaperCommentsView(host);
        host.setContentView(view);
        // The question is rebuilt from the server's JSON; the listener given to initQuestion does
        // nothing.
        view.initQuestion(new Question(new JSONObject(q.toString())), comment -> { });
        list = view.findViewById(R.id.recyclerview);
    }

    /** The row of "我的评论" in the list. */
    private View mine() {
        // Climbs from the text to its ancestor that is a direct child of the list, which is the
        // comment's row.
        View v = find(host.getWindow().getDecorView(), "我的评论");
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    private List<BackqbnotesBean.DataBean.ComBean> rows() {
        // The adapter's data is the joined list of rows loaded so far.
        return ((BackqbnotesAdapter) list.getAdapter()).getData();
    }

    /** Comments on the question already on the server (top-level ones only, or with replies). */
    private static int count(JsonObject q, boolean topOnly) {
        // Counts comments whose tid is the question's id; with topOnly, only those with an empty
        // parent. For example, 2 comments and 1 reply give 2, or 3 without topOnly.
        int n = 0;
        for (JsonElement e : server.store.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.str(c, "tid").equals(Store.str(q, "id")) && (!topOnly || Store.str(c, "parent").isEmpty())) n++;
        }
        return n;
    }

    /** A question of language 1 (each test its own, as comments stay on the server for the run). */
    private static JsonObject question(int index) {
        for (JsonElement e : server.store.list("questions")) {
            // Post-decrement picks the index-th match: for index 1, the first match sees 1 and
            // moves on, and the second sees 0 and is returned.
            if ("1".equals(Store.str(e.getAsJsonObject(), "langid")) && index-- == 0) return e.getAsJsonObject();
        }
        throw new AssertionError("no question");
    }
}
