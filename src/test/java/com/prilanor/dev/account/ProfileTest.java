/*
 * Hosts the profile tab in a bare FragmentActivity, so it can be checked on its own, signed in and
 * then as a guest. The test checks where the punch-card row leads in each state. A second test
 * removes the tab while a pulled refresh is still pending.
 */
package com.prilanor.dev.account;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.activitys.MyPunchCardActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.fragments.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AccountTestBase {

    @Test
    public void profileTabSignedInAndAsGuest() {
        String phone = newPhone();
        String uid = signIn(phone);
        // A credit of 12.5 is expected on screen with two decimals, as 12.50.
        server.store.credit(uid, 12.5);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment tab = new MyFragment();
        // commitNow attaches the tab synchronously, so its views can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView sentence = host.findViewById(R.id.tv_random_sentence);
        // Each of these parts fills in from its own data, so the wait covers them all before
        // anything is asserted.
        waitFor(() -> texts(host).contains("学号：" + uid) && texts(host).contains("12.50") && sentence.length() > 0
                && host.findViewById(R.id.iv_invite).getVisibility() == View.VISIBLE);
        String shown = texts(host);
        assertTrue(shown.contains("用户" + phone.substring(7)));
        assertTrue(shown.contains("客服微信"));
        assertEquals("签到", ((TextView) host.findViewById(R.id.tvQiandao)).getText().toString());
        click(host, R.id.rlMyPunch);
        next(host, MyPunchCardActivity.class);

        // After logging out, onResume is called directly so the tab redraws in guest mode without
        // a lifecycle pass.
        User.logout(host);
        tab.onResume();
        assertTrue(texts(host).contains("游客模式"));
        click(host, R.id.rlMyPunch);
        // As a guest, the same punch row leads to login instead.
        next(host, LoginActivity.class);
        assertFalse(User.isLogin(host));
    }

    /** Pulled to refresh, then removed before the refresh runs: the late refresh leaves the removed tab alone. */
    @Test
    public void aRefreshPulledJustBeforeLeavingIsDropped() {
        signIn(newPhone());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment tab = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The pull schedules a refresh on the main looper, and the tab is removed before that
        // refresh runs.
        pull(host.findViewById(R.id.xrefreshview));
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // Idling for three seconds runs the delayed refresh against the removed tab; the test has
        // no asserts and passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
