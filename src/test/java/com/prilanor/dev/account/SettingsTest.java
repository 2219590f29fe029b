/*
 * Walks the settings screen for a signed-in account. It covers the binding label, the agreement
 * page, the user centre, the hidden settings opened by tapping the version, logout through its
 * confirm dialog, and account deletion after the consent box is ticked.
 */
package com.prilanor.dev.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.HiddenSettingActivity;
import com.prilanor.dev.activitys.SetingActivity;
import com.prilanor.dev.activitys.UserCenterActivity;
import com.prilanor.dev.activitys.WebContentActivity;
import com.prilanor.dev.activitys.logout.LogOutOneActivity;
import com.prilanor.dev.box.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AccountTestBase {

    @Test
    public void settingsBindingAgreementUserCentreHiddenAndLogout() {
        String phone = newPhone();
        signIn(phone);
        Activity a = Robolectric.buildActivity(SetingActivity.class).setup().get();
        // The binding label fills in from the server, so the test waits for 未绑定 for this fresh
        // account.
        waitFor(() -> "未绑定".equals(((TextView) a.findViewById(R.id.bangdingtext)).getText().toString()));
        // The agreement row is clicked on each poll until it starts a screen, since it may not
        // respond before its data loads.
        waitFor(() -> {
            click(a, R.id.rlRegist);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("url").endsWith("/files/account_agreement.html"));

        click(a, R.id.mycenter);
        Activity centre = next(a, UserCenterActivity.class);
        // The user centre loads from the server, so the test waits for the phone to show.
        waitFor(() -> texts(centre).contains(phone));

        // Six taps on the version button open the hidden settings screen.
        for (int i = 0; i < 6; i++) {
            click(a, R.id.setting_versionButton);
        }
        next(a, HiddenSettingActivity.class);

        click(a, R.id.setting_logoutButton);
        // Logout asks for confirmation first; confirming signs out at once, with no network wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.commom_submit).performClick();
        assertFalse(User.isLogin(a));
    }

    @Test
    public void deletesTheAccountAfterConsent() {
        String uid = signIn(newPhone());
        Activity a = Robolectric.buildActivity(SetingActivity.class).setup().get();
        click(a, R.id.setting_privacyButton);
        Activity deletion = next(a, LogOutOneActivity.class);
        click(deletion, R.id.logout_submit);
        // Submitting before the consent box is ticked only gives this toast.
        assertEquals("请先阅读并同意注销须知", toast());
        ((CheckBox) deletion.findViewById(R.id.logout_agree)).setChecked(true);
        click(deletion, R.id.logout_submit);
        waitFor(() -> !User.isLogin(deletion));
        // Deletion removes the account from the server's store, not just the local sign-in.
        assertNull(account(uid));
    }
}
