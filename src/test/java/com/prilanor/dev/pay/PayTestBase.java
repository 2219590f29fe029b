/*
 * Gives the payment tests their shared helpers on top of AppTestBase's stub server. signIn adds a
 * new account row straight to the store's accounts list and saves its key and token in the app, so
 * the app's requests act as that account. Reads of account fields and orders take the store's
 * lock. The screen helpers open activities through Robolectric and step the main looper in 100 ms
 * steps while polling a condition. They also find views, dialogs and toasts by text.
 */
package com.prilanor.dev.pay;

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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the payment tests: a signed-in account, the screens' views, and the server's orders. */
abstract class PayTestBase extends AppTestBase {
    /**
     * Counter added into each phone number and used in each name, so two sign-ins in the same
     * microsecond still differ.
     */
    private static int phones;

    /** A new account on the server (balance 0, no VIP), signed in on the app. */
    static JsonObject signIn() {
        JsonObject a = new JsonObject();
        synchronized (server.store) {
            a.addProperty("id", String.valueOf(server.store.nextId("accounts")));
            // 137 followed by eight digits: microseconds plus the counter, taken mod 100000000 and
            // zero-padded by %08d; a sum of 42 gives 13700000042.
            a.addProperty("phone", String.format("137%08d", (System.nanoTime() / 1000 + ++phones) % 100000000L));
            a.addProperty("name", "付费" + phones);
            a.addProperty("portrait", "");
            a.addProperty("money", "0.00");
            a.addProperty("gold", "0");
            a.addProperty("vip_end", 0);
            a.addProperty("key", UUID.randomUUID().toString());
            a.addProperty("token", UUID.randomUUID().toString());
            // Tests keep the returned object and later read its fields to see what the server
            // wrote to the account.
            server.store.list("accounts").add(a);
        }
        // The saved key and token are what the app sends, tying its requests to this account.
        User.saveKey(RuntimeEnvironment.getApplication(), Store.str(a, "key"));
        User.saveToken(RuntimeEnvironment.getApplication(), Store.str(a, "token"));
        return a;
    }

    static String uid(JsonObject a) {
        return Store.str(a, "id");
    }

    static String field(JsonObject a, String name) {
        synchronized (server.store) {
            return Store.str(a, name);
        }
    }

    /** The account's last order on the server (null when none). */
    static JsonObject lastOrder(JsonObject a) {
        // last is overwritten on every match, so the result is the account's last order in list
        // order, or null if it has none.
        JsonObject last = null;
        synchronized (server.store) {
            for (JsonElement e : server.store.list("orders"))
                if (uid(a).equals(Store.str(e.getAsJsonObject(), "uid"))) last = e.getAsJsonObject();
        }
        return last;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass sets the component from cls, so callers' intents carry only extras; setup()
        // takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Runs the main looper, letting its clock move, until the condition holds. */
    static void until(BooleanSupplier condition) {
        // Before each check the main looper's clock advances 100 ms, so the screen's posted and
        // delayed work runs; the repeating and giving up are left to waitFor.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown view under root whose text holds the given text. */
    static View find(View root, String text) {
        // An invisible or gone view ends the search of its whole subtree; otherwise the search is
        // depth-first in child order and returns the first match.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static void click(View root, String text) {
        View v = find(root, text);
        // Fails with the missing text instead of a NullPointerException at performClick.
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    /** The text of the dialog shown last ("" when it is not showing). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog yields "", so waits on its text keep polling rather than
        // throw.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    static View dialogView() {
        // Unlike dialogText, this assumes a dialog has been shown and does not check whether it is
        // still showing.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String toast() {
        // String.valueOf turns a missing toast's null into "null", so toast().equals(...) can be
        // polled before any toast appears.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The activity the given one started last, created and shown. */
    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call returns
        // the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return start(intent);
    }

    static Activity start(Intent intent) {
        try {
            // The class comes from the intent's component name, so the intent must be explicit;
            // ClassNotFoundException is rethrown unchecked.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
