/*
 * Tests that browse the question bank against the stub server's data. Screens are started with
 * intents, and each test waits until server-loaded text appears. It then clicks by text or fires
 * grid item clicks, and checks the intent that next() takes from the screen. The SpUtil first-page
 * flag decides whether a paper or topic goes through the PaperFirstActivity guide. Rows added to
 * the server store are written under its lock.
 */
package com.prilanor.dev.tiku;

import android.content.Intent;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.ClassificationQusetionGridV2Activity;
import com.prilanor.dev.activitys.CollectionPaperActivity;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.activitys.PaperCollectActivity;
import com.prilanor.dev.activitys.PaperFirstActivity;
import com.prilanor.dev.activitys.PaperForErrorBankActivity;
import com.prilanor.dev.activitys.PaperForQuestionErrorInTypeActivity;
import com.prilanor.dev.activitys.PaperForTypeActivity;
import com.prilanor.dev.activitys.PaperGridActivity;
import com.prilanor.dev.util.SpUtil;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class TikuBrowseTest extends TikuBase {

    /** A category lists its papers; the first one opened shows the guide once (跳过), then the paper. */
    @Test
    public void categoryPapersOpenAfterTheFirstRunGuide() {
        // Any free paper; its "bank" is passed as both ptype and ctype below.
        JsonObject paper = item("papers", "free", "1");
        PaperGridActivity grid = start(PaperGridActivity.class, new Intent()
                .putExtra("ptype", Store.str(paper, "bank")).putExtra("ctype", Store.str(paper, "bank")));
        waitFor(() -> texts(grid).contains(Store.str(paper, "name")));
        click(grid.getWindow().getDecorView(), Store.str(paper, "name"));
        // The started screens are not launched by Robolectric, so each intent is checked and then
        // started by hand.
        Intent guide = next(grid);
        assertEquals(PaperFirstActivity.class.getName(), guide.getComponent().getClassName());
        PaperFirstActivity first = start(PaperFirstActivity.class, guide);
        click(first.getWindow().getDecorView(), "跳过");
        Intent open = next(first);
        assertEquals(PaperActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Store.str(paper, "id"), open.getStringExtra("kid"));
        // Skipping the guide clears the first-page flag, so the second click on the same paper
        // below goes straight to PaperActivity.
        assertFalse(SpUtil.isFirstPage());
        click(grid.getWindow().getDecorView(), Store.str(paper, "name"));
        assertEquals(PaperActivity.class.getName(), next(grid).getComponent().getClassName());
    }

    /** 专项训练 lists the question types of the language's banks; a type opens its topic practice. */
    @Test
    public void topicTypesOpenTopicPractice() {
        // Clears the first-page flag so the type click goes straight to practice instead of the
        // guide.
        SpUtil.setFirstPage(false);
        // The question of language 1 comes first, and its paper is found through the question's
        // "paper" field.
        JsonObject q = item("questions", "langid", "1"), paper = item("papers", "id", Store.str(q, "paper"));
        ClassificationQusetionGridV2Activity types = start(ClassificationQusetionGridV2Activity.class, new Intent().putExtra("lanid", "1"));
        // Waiting for the question's chtype means the grid has loaded; the click at position 0 is
        // then expected to be that type.
        waitFor(() -> texts(types).contains(Store.str(q, "chtype")));
        ((GridView) types.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        Intent practice = next(types);
        assertEquals(PaperForTypeActivity.class.getName(), practice.getComponent().getClassName());
        // The practice gets the paper's bank under TYPE_KEY and the question's type under
        // TIT_TYPE_KEY.
        assertEquals(Store.str(paper, "bank"), practice.getStringExtra(PaperForTypeActivity.TYPE_KEY));
        assertEquals(Store.str(q, "type"), practice.getStringExtra(PaperForTypeActivity.TIT_TYPE_KEY));
    }

    /** The guide before a topic type hands on its title, and skipping on its last page opens the practice once. */
    @Test
    public void theGuideOpensTheTopicPracticeOnceWithItsTitle() throws Exception {
        ClassificationQusetionGridV2Activity types = start(ClassificationQusetionGridV2Activity.class, new Intent().putExtra("lanid", "1"));
        // Waits only until the grid has items, not for any particular text.
        waitFor(() -> ((GridView) types.findViewById(R.id.gridView)).getCount() > 0);
        ((GridView) types.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // The intent's class is not checked here; only that it carries a title, which must be
        // handed on unchanged.
        Intent guide = next(types);
        assertNotNull(guide.getStringExtra("title"));
        PaperFirstActivity first = start(PaperFirstActivity.class, guide);
        ((ViewPager) first.findViewById(R.id.first_dataView)).setCurrentItem(2);
        click(first.getWindow().getDecorView(), "跳过");
        Intent open = next(first);
        assertEquals(PaperForTypeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(guide.getStringExtra("title"), open.getStringExtra("title"));
        // Three and a half seconds of real time pass and the main looper runs, so any later timed
        // start would have been queued. next() returning null proves the practice was started only
        // once.
        Thread.sleep(3500);
        idle(100);
        assertNull(next(first));
    }

    /** 错题库 lists the types of the user's wrong questions, 收藏 the papers of the collected ones. */
    @Test
    public void errorBookAndCollectionListTheUsersQuestions() throws Exception {
        // The error book and collection are per user, so the new rows carry this account's id.
        String uid = Store.str(signIn(), "id");
        JsonObject q = item("questions", "langid", "1"), paper = item("papers", "id", Store.str(q, "paper"));
        JsonObject wrong = new JsonObject(), kept = new JsonObject();
        // Both rows point at the same question; only the collected one also names the paper.
        for (JsonObject o : new JsonObject[]{wrong, kept}) {
            o.addProperty("uid", uid);
            o.addProperty("qid", Store.str(q, "id"));
        }
        kept.addProperty("paper", Store.str(paper, "id"));
        synchronized (server.store) {
            server.store.list("error_book").add(wrong);
            server.store.list("collected_questions").add(kept);
        }
        PaperForErrorBankActivity errors = start(PaperForErrorBankActivity.class, new Intent());
        // The grid shows the type's chtype together with a count of one wrong question.
        waitFor(() -> texts(errors).contains(Store.str(q, "chtype") + "\n1道错题"));
        ((GridView) errors.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        Intent practice = next(errors);
        assertEquals(PaperForQuestionErrorInTypeActivity.class.getName(), practice.getComponent().getClassName());
        // The wrong-question practice is keyed by the question's type.
        assertEquals(Store.str(q, "type"), practice.getStringExtra(PaperForQuestionErrorInTypeActivity.TYPE_KEY));

        CollectionPaperActivity collected = start(CollectionPaperActivity.class, new Intent());
        // The collection lists the paper by name with one collected question.
        waitFor(() -> texts(collected).contains(Store.str(paper, "name") + "\n收藏1题"));
        click(collected.getWindow().getDecorView(), Store.str(paper, "name"));
        Intent open = next(collected);
        assertEquals(PaperCollectActivity.class.getName(), open.getComponent().getClassName());
        // The paper's id is passed under "kid", as for PaperActivity.
        assertEquals(Store.str(paper, "id"), open.getStringExtra("kid"));
    }
}
