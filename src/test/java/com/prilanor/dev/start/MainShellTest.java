package com.prilanor.dev.start;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.activitys.MainActivity;
import com.prilanor.dev.activitys.MyFanKuiActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogAppScore;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The main screen: its tabs, the unread badge, the server's switches, the rating prompt and the forced re-login. */
public class MainShellTest extends StartTestBase {

    /** Signed in with unread notices: the badge shows; the tabs switch; the question ad switch is kept. */
    @Test
    public void tabsSwitchAndBadgeAndFlagsFollowTheServer() throws Exception {
        signIn();
        JsonObject ads = item("switches", "name", "backquestionad");
        try {
            ads.addProperty("value", "1");
            MainActivity a = start(MainActivity.class);
            waitFor(() -> a.findViewById(R.id.tvNum).getVisibility() == View.VISIBLE && "1".equals(SpUtil.getBackquestionad()));
            ViewPager pager = a.findViewById(R.id.viewPager);
            int[] tabs = {R.id.rlWord, R.id.rlMy, R.id.rlTiku};
            for (int i = 0; i < tabs.length; i++) {
                a.findViewById(tabs[i]).performClick();
                assertEquals((i + 1) % 3, pager.getCurrentItem());
            }
        } finally {
            ads.addProperty("value", "0");
        }
    }

    /** After a finished study the rating prompt shows once; "我要吐槽" opens feedback; not again within 90 days. */
    @Test
    public void ratingPromptOpensFeedbackAndWaits() throws Exception {
        signIn();
        SpUtil.setAppScore(true);
        ActivityController<MainActivity> c = open(MainActivity.class, null);
        click(dialog(DialogAppScore.class), "我要吐槽");
        assertEquals("0", next(c.get(), MyFanKuiActivity.class).getStringExtra("code"));
        SpUtil.setAppScore(true);
        c.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogAppScore).count());
        assertFalse(SpUtil.isAppScore());
    }

    /** Signed in elsewhere: the 10016 answers show one re-login prompt; it signs out and opens the login screen. */
    @Test
    public void signedOutElsewhereAsksOnceToSignInAgain() throws Exception {
        JsonObject account = signIn();
        synchronized (server.store) {
            account.addProperty("token", "signed-in-elsewhere");
        }
        UrlHandle.isShowDialog = false;
        ActivityController<MainActivity> c = open(MainActivity.class, null);
        LogoutTiShiDialog prompt = dialog(LogoutTiShiDialog.class);
        c.pause().resume();
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LogoutTiShiDialog).count());
        click(prompt, "重新登录");
        next(c.get(), LoginActivity.class);
        assertFalse(User.isLogin(RuntimeEnvironment.getApplication()));
        assertFalse(UrlHandle.isShowDialog);
    }
}
