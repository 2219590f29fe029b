/*
 * Helpers for the start area's Robolectric tests, built on the shared stub server. signIn
 * registers a fresh phone and saves the returned user on the device, so screens act as signed in.
 * item and str read the server store under its lock. open and start launch screens and record
 * their controllers, and endScreens tears each one down after the test. next, dialog and click
 * drive the UI: they wait for started intents or showing dialogs, then click views found by their
 * exact text.
 */
package com.prilanor.dev.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilanor.dev.AppTestBase;
import com.prilanor.dev.box.User;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start area's tests: a signed-in account, screens, dialogs and server items. */
abstract class StartTestBase extends AppTestBase {
    /**
     * Counts sign-ins in this run and is added to the microsecond clock, so two sign-ins in the
     * same microsecond still get different phones.
     */
    private static int phones;
    /**
     * Controllers of every screen opened through open, which endScreens ends after each test.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    /** Registers a new phone on the server and signs the app in with it; the server's account. */
    static JsonObject signIn() throws Exception {
        // The number is kept to eight digits and zero-padded after "136". For example, a sum of 42
        // gives "13600000042", and a sum of 1234567890 wraps to 34567890.
        String phone = String.format("136%08d", (System.nanoTime() / 1000 + ++phones) % 100000000L);
        JsonObject d = Accounts.signUp(server, phone, "123456");
        // The saved user takes the server reply, with "id" copied from "uid" as a string, so the
        // app sees the account's id under the key it reads.
        User.saveUser(RuntimeEnvironment.getApplication(), new User(new JSONObject(d.toString()).put("id", d.get("uid").getAsString())));
        return item("accounts", "id", d.get("uid").getAsString());
    }

    /**
     * Returns the first item in the section whose field equals value, comparing with value.equals,
     * so value must not be null. It throws an AssertionError naming the section, field and value
     * when nothing matches.
     */
    static JsonObject item(String section, String field, String value) {
        // The scan and the match run under the store's lock, the same lock str and UpdateTest take
        // when they touch the store.
        synchronized (server.store) {
            for (JsonElement e : server.store.list(section)) {
                if (value.equals(Store.str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + section + " with " + field + " " + value);
    }

    /**
     * Reads one field under the store's lock, like item does.
     */
    static String str(JsonObject o, String field) {
        synchronized (server.store) {
            return Store.str(o, field);
        }
    }

    /** Ends the screens a test started (MainActivity leaves EventBus only then). */
    @After
    public void endScreens() {
        // Walks each screen down through pause, stop and destroy in the order Android would use.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup() takes the activity through creation to a resumed, visible state before it is
        // recorded for teardown.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c;
    }

    <T extends Activity> T start(Class<T> cls) {
        // Opens the screen with a null intent and returns the activity itself; its controller is
        // still recorded in started.
        return open(cls, null).get();
    }

    /** Waits for the screen that from starts and checks its class; its intent. */
    static Intent next(Activity from, Class<?> type) {
        // Peeking leaves the intent queued, so the wait can check for it repeatedly; the get on
        // the next line then takes it off, so a later call sees the following start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits, letting the app's clock run, for a showing dialog of the type. */
    static <T extends Dialog> T dialog(Class<T> type) {
        // The lambda cannot assign a local variable, so matches are collected in a list; it is
        // non-empty only on the round that ends the wait.
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found.add(type.cast(d));
            }
            // When no match is found, the main looper's clock moves on 500 ms, so dialogs posted
            // with a delay get a chance to show before the next check.
            if (found.isEmpty()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !found.isEmpty();
        });
        // If several match in one round, the first in getShownDialogs order is returned; dismissed
        // dialogs are skipped through isShowing.
        return found.get(0);
    }

    /**
     * Takes the whole window's decor view, so texts covers everything the dialog draws.
     */
    static String texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    /**
     * Searches the dialog's whole window for the text, as the Activity overload does for a screen.
     */
    static void click(Dialog d, String text) {
        click(d.getWindow().getDecorView(), text);
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    /** Clicks the view that shows the text, or its nearest parent that takes the click. */
    static void click(View root, String text) {
        // Takes the first match of a depth-first search, so when two visible views show the same
        // text, the earlier child wins.
        View v = find(root, text);
        // The failure message lists every text under root, to show what was on screen instead.
        if (v == null) throw new AssertionError("no view shows " + text + " in\n" + texts(root));
        while (!v.performClick()) v = (View) v.getParent();
    }

    /**
     * Views that are not VISIBLE, with all their children, are skipped, so hidden rows are never
     * clicked.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of any CharSequence, so styled text matches as
        // well as plain strings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                // Returns the first hit among the children, in child-index order.
                if (found != null) return found;
            }
        }
        return null;
    }
}
