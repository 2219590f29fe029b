/*
 * Drives the notes centre under Robolectric against a stub server, whose store each test seeds
 * with comments through TikuApi before the activity starts. Each test signs in, sets the language
 * with SpUtil, starts TikuBijiActivity and finds each list by fragment class and position with
 * list(). It then reads the rows the adapter has loaded through data(). waitFor polls while pages
 * arrive, and scrolling to a list's last row is what asks for the next page.
 */
package com.prilanor.dev.tiku;

import android.content.Intent;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilanor.dev.Bean.QbnoteringBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.activitys.TikuBijiActivity;
import com.prilanor.dev.adapters.TikuBijiMyAdapter;
import com.prilanor.dev.fragments.TikuBijiFragment;
import com.prilanor.dev.fragments.TikuBijiMyFragment;
import com.prilanor.dev.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;

import stubserver.Store;
import stubserver.TikuApi;

import static org.junit.Assert.assertEquals;

/** The notes centre (TikuBijiActivity): mine and the language's hot notes, 10 a page as a list reaches its end. */
public class TikuNotesTest extends TikuBase {

    /**
     * Twelve notes go on one language-1 question, and the two oldest get a like. "Mine" must page
     * 10 and then 12, the hot tab must reach every top-level note of the language exactly once,
     * and tapping a note's question line opens that question's paper.
     */
    @Test
    public void notesComeInPagesAndOpenTheirQuestion() throws Exception {
        // q ends as the last question in the store whose langid is "1".
        JsonObject a = signIn(), q = null;
        for (JsonElement e : server.store.list("questions")) {
            if ("1".equals(Store.str(e.getAsJsonObject(), "langid"))) q = e.getAsJsonObject();
        }
        for (int i = 1; i <= 12; i++) {
            JsonObject c = TikuApi.comment(server.store, a, Store.str(q, "id"), "", "笔记" + i);
            // Only notes 1 and 2 (i < 3) get a like, from account "0".
            if (i < 3) c.getAsJsonArray("likes").add("0");
        }
        // The hot tab lists the whole language, so the expected count covers every top-level
        // comment (empty parent) on any language-1 question, including comments the store already
        // held.
        int all = 0;
        for (JsonElement e : server.store.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.str(c, "parent").isEmpty() && "1".equals(Store.str(item("questions", "id", Store.str(c, "tid")), "langid"))) all++;
        }
        SpUtil.setLanguageId("1");
        TikuBijiActivity act = start(TikuBijiActivity.class, new Intent());

        RecyclerView mine = list(act.getSupportFragmentManager().getFragments(), TikuBijiMyFragment.class, 0);
        // A first page holds 10 rows, newest first, so note 12 heads it.
        waitFor(() -> data(mine).size() == 10);
        assertEquals("笔记12", data(mine).get(0).getConten());
        // Showing the last loaded row, index 9, asks for the next page, which brings the remaining
        // two.
        mine.scrollToPosition(9);
        waitFor(() -> data(mine).size() == 12);

        Fragment tabs = act.getSupportFragmentManager().getFragments().get(0);
        // The first top-level fragment holds the tabs, and its second child fragment (index 1) is
        // the hot list.
        RecyclerView hot = list(((TikuBijiFragment) tabs).getChildFragmentManager().getFragments(), Fragment.class, 1);
        // Copied into an effectively final local so the lambda can read it.
        int count = all;
        waitFor(() -> {
            // Each poll shows the current last row so another page is requested; Math.max keeps
            // the position at 0 while the list is empty.
            hot.scrollToPosition(Math.max(0, data(hot).size() - 1));
            return data(hot).size() >= count;
        });
        HashSet<String> ids = new HashSet<>();
        for (QbnoteringBean.DataBean.ComBean c : data(hot)) ids.add(c.getId());
        // Equal distinct-id and row counts mean no page was loaded twice or skipped.
        assertEquals(all, ids.size());
        assertEquals(all, data(hot).size());

        mine.scrollToPosition(0);
        // Row 0 needs a laid-out view before it can be clicked.
        waitFor(() -> mine.getLayoutManager().findViewByPosition(0) != null);
        // The row's question line reads "题目：" followed by the question name.
        click(mine.getLayoutManager().findViewByPosition(0), "题目：" + Store.str(q, "name"));
        Intent open = next(act);
        assertEquals(PaperActivity.class.getName(), open.getComponent().getClassName());
        // The note opens PaperActivity at its question: "kid" carries the question's paper and
        // "qbid" its id.
        assertEquals(Store.str(q, "paper"), open.getStringExtra("kid"));
        assertEquals(Store.str(q, "id"), open.getStringExtra("qbid"));
    }

    /** A next page that fails (offline) is asked for again when the list's end shows again, and comes whole. */
    @Test
    public void aFailedPageComesOnTheNextTry() throws Exception {
        JsonObject a = signIn(), q = item("questions", "langid", "1");
        for (int i = 1; i <= 12; i++) TikuApi.comment(server.store, a, Store.str(q, "id"), "", "笔记" + i);
        SpUtil.setLanguageId("1");
        TikuBijiActivity act = start(TikuBijiActivity.class, new Intent());
        RecyclerView mine = list(act.getSupportFragmentManager().getFragments(), TikuBijiMyFragment.class, 0);
        waitFor(() -> data(mine).size() == 10);

        // network(null) takes the device offline and returns the previous state, which is restored
        // after the failed attempt.
        NetworkInfo online = network(null);
        mine.scrollToPosition(9);
        // Lets the page request fail while offline.
        idle(500);
        network(online);
        // Moving away from the end (5, 0, 5) and back to row 9 makes the end show again, which
        // triggers the retry.
        for (int at : new int[]{5, 0, 5, 9}) {
            mine.scrollToPosition(at);
            idle(300);
        }
        // Exactly 12 rows, with the oldest note last at index 11, means the retried page came
        // whole and was not added twice.
        waitFor(() -> data(mine).size() == 12);
        assertEquals("笔记1", data(mine).get(11).getConten());
    }

    /** Re-created by the system (a rotation), the centre keeps its two tabs: newest first, and most liked first. */
    @Test
    public void recreatedTabsKeepTheirOrder() throws Exception {
        JsonObject a = signIn(), q = item("questions", "langid", "1");
        for (int i = 1; i <= 3; i++) {
            JsonObject c = TikuApi.comment(server.store, a, Store.str(q, "id"), "", "重建" + i);
            // Only note 1 gets likes, nine of them (k = 0..8), so it leads the hot tab while note
            // 3 leads the newest tab.
            for (int k = 0; i == 1 && k < 9; k++) c.getAsJsonArray("likes").add(String.valueOf(k));
        }
        SpUtil.setLanguageId("1");
        // Built through a controller so recreate() can be called; setup() takes the activity to
        // resumed.
        ActivityController<TikuBijiActivity> c = Robolectric.buildActivity(TikuBijiActivity.class, new Intent()).setup();
        // recreate() rebuilds the activity and restores its fragments from the saved state.
        c.recreate();
        // The fragments are looked up on the new instance, because the earlier ones belong to the
        // destroyed activity.
        Fragment tabs = c.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView newest = list(tabs.getChildFragmentManager().getFragments(), Fragment.class, 0);
        RecyclerView hot = list(tabs.getChildFragmentManager().getFragments(), Fragment.class, 1);
        waitFor(() -> data(newest).size() > 0 && data(hot).size() > 0);
        assertEquals("重建3", data(newest).get(0).getConten());
        assertEquals("重建1", data(hot).get(0).getConten());
        // Ends the activity this test built itself.
        c.pause().stop().destroy();
    }

    /**
     * Returns the list of the nth (0-based) fragment of the given class. Because of &&, nth-- runs
     * only for matching fragments, so other classes don't use up the count. With Fragment.class
     * and nth 1, it returns the second fragment of any kind. Throws an AssertionError when too few
     * fragments match.
     */
    private static RecyclerView list(List<Fragment> fragments, Class<?> cls, int nth) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f) && nth-- == 0) return f.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Both the "mine" and hot lists are read through TikuBijiMyAdapter, and the result is the
     * adapter's own data list.
     */
    private static List<QbnoteringBean.DataBean.ComBean> data(RecyclerView list) {
        return ((TikuBijiMyAdapter) list.getAdapter()).getData();
    }
}
