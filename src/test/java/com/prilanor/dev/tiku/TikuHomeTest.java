/*
 * Tests the question bank tab by hosting TikuFragment, or TuiJianFragment for recommendations,
 * against the stub server. home() waits until the language's name shows and then lets replies
 * settle, and most tests start from it. The tests cover the bank list and banner clicks, data kept
 * for a later home with network(null), and the language switch. They also cover pushed notices,
 * VIP expiry and renewal dialogs, and entries tapped with no bank loaded. VIP end times are
 * seconds since the epoch, built from now() and DAY.
 */
package com.prilanor.dev.tiku;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BiaoqianActivity;
import com.prilanor.dev.activitys.PackegListActivity;
import com.prilanor.dev.activitys.PaperFirstActivity;
import com.prilanor.dev.activitys.PaperGridActivity;
import com.prilanor.dev.activitys.VIPPayMeneyActivity;
import com.prilanor.dev.dialog.ChooseLangDialog;
import com.prilanor.dev.dialog.DialogTikuExpire;
import com.prilanor.dev.dialog.DialogTikuOVerdue;
import com.prilanor.dev.fragments.TikuFragment;
import com.prilanor.dev.fragments.TuiJianFragment;
import com.prilanor.dev.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.TikuApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The question bank tab: home, banner, cache, language switch, notices, VIP reminder, recommendations. */
public class TikuHomeTest extends TikuBase {
    /**
     * Seconds in a day, to match the seconds-based vip_end.
     */
    private static final long DAY = 86400;

    @Test
    public void homeShowsTheLanguageAndKeepsItForAFailedRequest() {
        SpUtil.setLanguageId("1");
        // clicks starts at 0 when the banner has never been clicked, so the server's count must
        // rise by exactly one.
        JsonObject bank = item("question_banks", "langid", "1"), banner = item("tiku_banners", "type", "20");
        int clicks = banner.has("clicks") ? banner.get("clicks").getAsInt() : 0;
        FragmentActivity a = home();
        assertTrue(texts(a).contains(Store.str(bank, "name")));
        assertTrue(texts(a).contains("专项训练\n错题库"));

        // The banner's first child holds its pages, which appear only after the banner reply.
        ViewGroup pages = (ViewGroup) ((ViewGroup) a.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent paper = next(a);
        assertEquals(PaperFirstActivity.class.getName(), paper.getComponent().getClassName());
        // The banner opens the paper from its param.paramid, passed as "kid".
        assertEquals(banner.getAsJsonObject("param").get("paramid").getAsString(), paper.getStringExtra("kid"));
        waitFor(() -> banner.has("clicks") && banner.get("clicks").getAsInt() == clicks + 1);

        ((ExpandableListView) a.findViewById(R.id.yuzhonglistview)).expandGroup(0);
        Intent grid = next(a);
        assertEquals(PaperGridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(Store.str(bank, "id"), grid.getStringExtra("ctype"));

        // After network(null), a new home must still show the bank loaded by the first one.
        network(null);
        FragmentActivity offline = host(new TikuFragment());
        waitFor(() -> texts(offline).contains(Store.str(bank, "name")));
    }

    /** Signed in, picking 法语 saves it, reloads the home and, with no level and tags yet, opens the tag screen. */
    @Test
    public void switchingLanguageSavesItAndAsksForTags() throws Exception {
        JsonObject account = signIn(), french = item("languages", "name", "法语");
        FragmentActivity a = home();
        a.findViewById(R.id.llLanguage).performClick();
        // Waits for the language dialog and for its list to include 法语 before clicking it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseLangDialog
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("法语"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "法语");
        click(dialog.getWindow().getDecorView(), "确定");
        // The server account's langid must become French's id.
        waitFor(() -> Store.str(account, "langid").equals(Store.str(french, "id")));
        // next() takes each started intent in turn, so other starts are skipped until the tag
        // screen appears.
        waitFor(() -> {
            Intent i = next(a);
            return i != null && BiaoqianActivity.class.getName().equals(i.getComponent().getClassName());
        });
        assertTrue(texts(a).contains("法语"));
    }

    /** The server's socket.io notices show in the home's ticker (once a reload finds the push connected). */
    @Test
    public void pushedNoticesShowInTheTicker() {
        SpUtil.setLanguageId("1");
        // Counts push clients before the home, so the wait below sees this home's connection.
        int apps = TikuApi.pushClients();
        FragmentActivity a = home();
        waitFor(() -> TikuApi.pushClients() > apps);
        // A reload once the push is connected, as the test's comment needs, followed by a second
        // of idling before the notice is sent.
        EventBus.getDefault().post("loginSuccess");
        idle(1000);
        TikuApi.notice(server, "msg", "模拟卷已更新");
        waitFor(() -> texts(a).contains("模拟卷已更新"));
    }

    /** The chapter entry's 推荐 tab lists the language's recommended packages; one opens its package. */
    @Test
    public void recommendedPackagesOpenTheirPackage() {
        JsonObject hot = item("packages", "hot", "1");
        // The fragment is given the recommended package's language.
        FragmentActivity a = host(new TuiJianFragment(Store.str(hot, "lan")));
        waitFor(() -> texts(a).contains(Store.str(hot, "name")));
        ((ListView) a.findViewById(R.id.datalistview)).performItemClick(null, 0, 0);
        Intent open = next(a);
        assertEquals(PackegListActivity.class.getName(), open.getComponent().getClassName());
        // The package screen gets the package id as "did".
        assertEquals(Store.str(hot, "id"), open.getStringExtra("did"));
    }

    /** Signing in ("loginSuccess") reloads the home; an expired VIP is told once and its button opens the VIP screen. */
    @Test
    public void expiredVipIsToldOnceAfterLogin() throws Exception {
        SpUtil.setLanguageId("1");
        FragmentActivity a = home();
        // The home opens signed out; the account is then given a VIP that ended a day ago.
        signIn().addProperty("vip_end", now() - DAY);
        EventBus.getDefault().post("loginSuccess");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogTikuOVerdue);
        Dialog told = ShadowDialog.getLatestDialog();
        click(told.getWindow().getDecorView(), "去续费");
        assertEquals(VIPPayMeneyActivity.class.getName(), next(a).getComponent().getClassName());
        // A second home must not show a new expiry dialog: the newest dialog is still the one
        // already told.
        home();
        assertSame(told, ShadowDialog.getLatestDialog());
    }

    /** Five days or fewer left and no automatic renewal: the renewal reminder, whose button opens the VIP screen. */
    @Test
    public void renewalReminderOnlyWithinFiveDaysWithoutAutoRenewal() throws Exception {
        // Ten days left is outside the five-day window, so no reminder.
        signIn().addProperty("vip_end", now() + 10 * DAY);
        home();
        // Three days left but with auto renewal, so still no reminder; each sign-in replaces the
        // saved user.
        JsonObject renewing = signIn();
        renewing.addProperty("vip_end", now() + 3 * DAY);
        renewing.addProperty("auto_renew", "1");
        home();
        // Neither of the first two homes showed any dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // Three days left and no renewal: this home must remind.
        signIn().addProperty("vip_end", now() + 3 * DAY);
        FragmentActivity a = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogTikuExpire);
        click(dialog.getWindow().getDecorView(), "立即续费");
        assertEquals(VIPPayMeneyActivity.class.getName(), next(a).getComponent().getClassName());
        // Tapping 立即续费 records the reminder in SpUtil and closes the dialog.
        assertTrue(SpUtil.isTiKuExpire());
        assertFalse(dialog.isShowing());
    }

    /** Offline with nothing kept, no bank is loaded: an entry asks for the bank's type and opens nothing. */
    @Test
    public void entriesWaitForABank() {
        // With network(null) and no data kept, no bank is ever loaded.
        network(null);
        FragmentActivity a = host(new TikuFragment());
        a.findViewById(R.id.mainPaper_orderSprintButton).performClick();
        // The entry starts nothing and shows a toast asking for a bank type.
        assertNull(next(a));
        assertEquals("请先选择题库类型", ShadowToast.getTextOfLatestToast());
    }

    /** A home, once its language and the VIP answer have come. */
    private static FragmentActivity home() {
        FragmentActivity a = host(new TikuFragment());
        waitFor(() -> texts(a).contains(Store.str(item("languages", "id", "1"), "name")));
        // Half a second more for the VIP answer, which can come after the language.
        idle(500);
        return a;
    }

    private static long now() {
        // The current time in seconds, the unit vip_end uses.
        return System.currentTimeMillis() / 1000;
    }
}
