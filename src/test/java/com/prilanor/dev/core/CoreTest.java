/*
 * Checks three foundations against the stub server and a fully set-up FirstActivity. They are AES
 * round trips for several key lengths followed by an encrypted balance request, the signed-in
 * check built on the saved key and token, and PassagewayHandler's two ways of starting a screen.
 * The activity field is the Context passed to User and the starting screen whose launches the
 * shadow records.
 */
package com.prilanor.dev.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.prilanor.dev.AppTestBase;
import com.prilanor.dev.activitys.FirstActivity;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.LoginDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.tools.AesEncryptionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules every job rests on: the encrypted request, the signed-in state and the screen hand-over. */
public class CoreTest extends AppTestBase {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();

    @Test
    public void encryptionWorksForEveryKeyLengthAndTheServerReadsIt() throws Exception {
        // The keys are 12, 16 and 19 characters long and share one 16-character IV; each round
        // trip must give back the text, non-ASCII characters included, and the sealed form must
        // differ from it.
        for (String key : new String[]{"YOUR_AES_KEY", "YOUR_AES_KEY_16B", "AES_KEY_PLACEHOLDER"}) {
            String sealed = AesEncryptionUtil.encrypt("{\"msg\":\"西语\"}", key, "0123456789ABCDEF");
            assertNotEquals("{\"msg\":\"西语\"}", sealed);
            assertEquals("{\"msg\":\"西语\"}", AesEncryptionUtil.decrypt(sealed, key, "0123456789ABCDEF"));
        }
        // Then the server must read an encrypted request: a fresh sign-up's key and token are
        // saved, and the account is credited 12.5. The balance arrives on a callback off the test
        // thread, hence the wait.
        JsonObject login = Accounts.signUp(server, "13900000001", "secret1");
        User.saveKey(activity, login.get("key").getAsString());
        User.saveToken(activity, login.get("token").getAsString());
        server.store.credit(login.get("uid").getAsString(), 12.5);
        AtomicReference<String> balance = new AtomicReference<>();
        User.selectBalance(activity, balance::set);
        waitFor(() -> balance.get() != null);
        assertEquals(12.5, Double.parseDouble(balance.get()), 0.001);
    }

    @Test
    public void signedInStateFollowsKeyAndToken() {
        assertFalse(User.isLogin(activity));
        // Failing the check also leaves a LoginDialog as the latest dialog.
        assertFalse(User.isLoginAndShowMessage(activity));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        User.saveKey(activity, "k");
        User.saveToken(activity, "t");
        // With both a key and a token saved the state reads signed in, and logout turns it back.
        assertTrue(User.isLogin(activity));
        assertTrue(User.isLoginAndShowMessage(activity));
        User.logout(activity);
        assertFalse(User.isLogin(activity));
    }

    @Test
    public void jumpActivityHandsOnExtrasAndRequestCode() {
        Bundle bundle = new Bundle();
        bundle.putString("paperid", "7");
        PassagewayHandler.jumpActivity(activity, LoginActivity.class, bundle);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("paperid"));
        // The int overload starts the screen for a result, with the number as the request code.
        PassagewayHandler.jumpActivity(activity, LoginActivity.class, 12002);
        assertEquals(12002, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
