/*
 * Seeds a handed-in test whose answer to question 101 is está, then opens paper 1 in its answered
 * view and works the explanation page. It checks the verdict and explanation text, collecting to
 * the server, the image viewer, the long-press translation popup and the recording controls on a
 * later page. The last test reaches a page through the topic screen instead. It checks that
 * collecting after visiting a group's child stores the single question's id. Waiting goes through
 * until, which advances the main looper clock so server replies and delayed posts arrive.
 */
package com.prilanor.dev.answer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.ImageListActivity;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.activitys.PaperForTypeActivity;
import com.prilanor.dev.activitys.shuati.AnalysisFragment;
import com.prilanor.dev.activitys.shuati.ShuaTiTextFragment;
import com.prilanor.dev.views.paper.v2.views.PaperAudioView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Analysis (job 4): explanations of the handed-in answers, images, translation, collecting, the recording. */
public class AnalysisTest extends AnswerTestBase {

    /**
     * Seeds the handed-in answers before the activity starts, so they exist when the page loads.
     * Returns the text fragment's view once question 101's prompt is shown.
     */
    private static View analysis(JsonObject me) {
        ReportTest.handedIn(me, "1", "12.50%", "101", "está");
        Activity a = open(PaperActivity.class, new Intent().putExtra("kid", "1").putExtra("isdo", "1").putExtra("type", 1)
                .putExtra("viewPostion", 1)).get();
        until(() -> find(fragment(a, ShuaTiTextFragment.class), "usted") != null);
        return fragment(a, ShuaTiTextFragment.class);
    }

    @Test
    public void explanationImageTranslationAndCollect() throws Exception {
        JsonObject me = signIn(0);
        View page = analysis(me);
        View question = questionPage(page, "usted");
        // está is judged right for 101 (see JudgingTest), so the seeded answer yields the
        // right-answer verdict and its explanation.
        assertTrue(texts(question).contains("回答正确"));
        assertTrue(texts(question).contains("主语 usted 用第三人称单数 está。"));

        page.findViewById(R.id.llCollect).performClick();
        until(() -> texts(page).contains("已收藏"));
        // The label alone does not prove the save; the server section must also hold a record for
        // this account and qid 101.
        assertNotNull(record("collected_questions", me, "101"));

        ViewGroup images = question.findViewById(R.id.paperTitle_questionImageList);
        until(() -> images.getChildCount() > 0);
        images.getChildAt(0).performClick();
        // next builds the activity that the page's host started from its recorded intent, since
        // Robolectric only records the start.
        Activity viewer = next((Activity) page.getContext());
        assertTrue(viewer instanceof ImageListActivity);
        assertTrue(texts(viewer).contains("1/1"));

        // The long press must open a popup; pressing its translate entry is expected to end in the
        // failure dialog with this stub server.
        find(question, "usted").performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        click(popup.getContentView(), "翻译");
        until(() -> dialogText().contains("翻译失败"));
    }

    @Test
    public void recordingPlaysSkipsLoopsAndChangesSpeed() {
        // Registers a 20000 ms duration with no preparation delay for the recording URL, so the
        // shadow player can prepare it and the position checks below stay inside the track.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/files/answer_listen.wav"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        View page = analysis(signIn(0));
        ((ViewPager) page.findViewById(R.id.ViewPager)).setCurrentItem(3);
        until(() -> questionPage(page, "Qué hora") != null);
        // Two seconds of looper time run any delayed work on the page before the audio view is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View audio = questionPage(page, "Qué hora").findViewById(R.id.paperRadio_audio);
        // as on a device, prepare() on a prepared player throws (PaperAudioView catches it)
        shadowOf(PaperAudioView.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        audio.findViewById(R.id.ivPlay).performClick();
        until(() -> PaperAudioView.mediaPlayer.isPlaying());
        audio.findViewById(R.id.addFive).performClick();
        // The position is polled while until advances the clock, so it moves with playback as well
        // as with the skip.
        until(() -> PaperAudioView.mediaPlayer.getCurrentPosition() >= 15000);
        audio.findViewById(R.id.subFive).performClick();
        until(() -> PaperAudioView.mediaPlayer.getCurrentPosition() < 2000);
        audio.findViewById(R.id.ivXun).performClick();
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        audio.findViewById(R.id.ivPlay).performClick();
        // The second play press leaves the shared static player null, and the speed press below is
        // checked in that state.
        assertNull(PaperAudioView.mediaPlayer);
        audio.findViewById(R.id.tvQuack).performClick();
        assertTrue(texts(audio).contains("X1.2"));
    }

    @Test
    public void topicAnalysisCollectsASingleAfterAGroupChild() {
        JsonObject me = signIn(0);
        Activity a = open(PaperForTypeActivity.class, new Intent().putExtra("type", "").putExtra("tit_type", "").putExtra("tit_thr", "")).get();
        // Waits for a counter ending in /16, the total the topic screen shows for this fixture.
        until(() -> find(fragment(a, AnalysisFragment.class), "/16") != null);
        View page = fragment(a, AnalysisFragment.class);
        ViewPager pager = page.findViewById(R.id.ViewPager);
        pager.setCurrentItem(2);
        until(() -> questionPage(page, "María") != null);
        ((ViewPager) questionPage(page, "María").findViewById(R.id.paperCloze_questionViewPager)).setCurrentItem(1);
        pager.setCurrentItem(1);
        page.findViewById(R.id.llCollect).performClick();
        until(() -> record("collected_questions", me, "102") != null);
        until(() -> texts(page).contains("已收藏"));
    }
}
