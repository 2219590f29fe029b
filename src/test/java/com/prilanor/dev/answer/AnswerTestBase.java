package com.prilanor.dev.answer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilanor.dev.AppTestBase;
import com.prilanor.dev.box.User;
import com.prilanor.dev.views.paper.PaperContentView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the answering tests: a signed-in account, its server records, the answering screens' views. */
abstract class AnswerTestBase extends AppTestBase {

    /** A new account with these coins and no VIP, signed in on the app. */
    static JsonObject signIn(int gold) {
        JsonObject a = new JsonObject();
        synchronized (server.store) {
            a.addProperty("id", String.valueOf(server.store.nextId("accounts")));
            a.addProperty("gold", String.valueOf(gold));
            a.addProperty("vip_end", 0);
            a.addProperty("key", UUID.randomUUID().toString());
            a.addProperty("token", UUID.randomUUID().toString());
            server.store.list("accounts").add(a);
        }
        User.saveKey(RuntimeEnvironment.getApplication(), Store.str(a, "key"));
        User.saveToken(RuntimeEnvironment.getApplication(), Store.str(a, "token"));
        return a;
    }

    /** Adds {uid, field: value, ...} for the account to a server section. */
    static JsonObject seed(String section, JsonObject account, String... fields) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", Store.str(account, "id"));
        for (int i = 0; i < fields.length; i += 2) o.addProperty(fields[i], fields[i + 1]);
        synchronized (server.store) {
            server.store.list(section).add(o);
        }
        return o;
    }

    /** The account's item of a server section whose field holds the value, or null. */
    static JsonObject item(String section, JsonObject account, String field, String value) {
        synchronized (server.store) {
            for (JsonElement e : server.store.list(section)) {
                JsonObject o = e.getAsJsonObject();
                if (Store.str(o, "uid").equals(Store.str(account, "id")) && Store.str(o, field).equals(value)) return o;
            }
        }
        return null;
    }

    static JsonObject record(String section, JsonObject account, String qid) {
        return item(section, account, "qid", qid);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
    }

    /** Runs the main looper, letting its clock move, until the condition holds. */
    static void until(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The content of the activity's fragment of this class. */
    static View fragment(Activity activity, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f) && f.getView() != null) return f.getView();
        return null;
    }

    /** The first shown view under root whose text holds the given text. */
    static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The question page (PaperContentView) that shows the given text. */
    static View questionPage(View root, String text) {
        View v = find(root, text);
        while (v != null && !(v instanceof PaperContentView)) v = (View) v.getParent();
        return v;
    }

    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    /** The text of the dialog shown last ("" when it is closed). */
    static String dialogText() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? "" : texts(dialogView());
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The activity the given one started last, created and shown. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
