package com.prilanor.dev.word;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilanor.dev.AppTestBase;
import com.prilanor.dev.box.User;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Vocabulary tests: a signed-in account studying a word book, its records on the server, screens and taps. */
abstract class WordTestBase extends AppTestBase {
    private static int phones;
    private static long lastTap;
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** A new account signed in on the app; with a book id it studies that book, 5 new words a day. Its id. */
    static String signIn(String book) {
        JsonObject d = Accounts.signUp(server, String.format("135%08d", (System.nanoTime() / 1000 + ++phones) % 100000000L), "secret1");
        User.saveKey(RuntimeEnvironment.getApplication(), Store.str(d, "key"));
        User.saveToken(RuntimeEnvironment.getApplication(), Store.str(d, "token"));
        if (book != null) {
            JsonObject u = new JsonObject();
            u.addProperty("id", Store.str(d, "uid"));
            u.addProperty("book_id", book);
            u.addProperty("day_num", 5);
            u.add("books", array(book));
            synchronized (server.store) {
                server.store.list("word_users").add(u);
            }
        }
        return Store.str(d, "uid");
    }

    /** Today's study record of the account (as the server keeps it), or null. */
    static JsonObject today(String uid) {
        synchronized (server.store) {
            for (JsonElement e : server.store.list("word_days")) {
                JsonObject d = e.getAsJsonObject();
                if (uid.equals(Store.str(d, "uid")) && LocalDate.now(ZoneId.of("GMT+8")).toString().equals(Store.str(d, "dt"))) return d;
            }
        }
        return null;
    }

    /** Makes today's record: the words planned, the ones known and the ones not known. */
    static JsonObject studied(String uid, String[] planned, String[] known, String[] unknown) {
        JsonObject d = new JsonObject();
        synchronized (server.store) {
            d.addProperty("id", String.valueOf(server.store.nextId("word_days")));
            d.addProperty("uid", uid);
            d.addProperty("dt", LocalDate.now(ZoneId.of("GMT+8")).toString());
            d.addProperty("time", 0);
            d.add("new", array(planned));
            d.add("review", new JsonArray());
            d.add("done", array(known));
            d.add("unknow", array(unknown));
            server.store.list("word_days").add(d);
        }
        return d;
    }

    static JsonArray array(String... ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(id);
        return a;
    }

    /** The items of a server section that belong to the account. */
    static List<JsonObject> mine(String section, String uid) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server.store) {
            for (JsonElement e : server.store.list(section))
                if (uid.equals(Store.str(e.getAsJsonObject(), "uid"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        started.add(c);
        return c.get();
    }

    FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(c);
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return c.get();
    }

    /** Ends the screens a test started, so they leave EventBus. */
    @After
    public void endScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    /** Runs the main looper, letting its clock move, until the condition holds. */
    static void until(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Taps a view once the app's guard against double taps (real time, 1.5 s at most) lets it through. */
    static void tap(View v) {
        try {
            Thread.sleep(Math.max(0, lastTap + 1600 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        lastTap = System.currentTimeMillis();
        press(v);
    }

    /** Taps a view (or its nearest clickable ancestor, a list row) at once. */
    static void press(View v) {
        while (!v.performClick()) v = (View) v.getParent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pressDialog(int id) {
        press(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, waiting for it. */
    static Intent next(Activity a) {
        Intent[] i = new Intent[1];
        until(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    static String screen(Intent i) {
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
