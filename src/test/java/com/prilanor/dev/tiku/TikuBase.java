package com.prilanor.dev.tiku;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilanor.dev.AppTestBase;
import com.prilanor.dev.box.User;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Question bank tests: signed-in accounts, hosted screens, server data. */
abstract class TikuBase extends AppTestBase {
    /** A new account registered on the server (a unique phone), signed in on the device as after login. */
    static JsonObject signIn() throws Exception {
        JsonObject d = Accounts.signUp(server, String.format("138%08d", System.nanoTime() % 100000000), "123456");
        JsonObject a = server.store.find("accounts", "id", Store.str(d, "uid"));
        User.saveUser(RuntimeEnvironment.getApplication(), new User(new JSONObject(d.toString())
                .put("id", Store.str(a, "id")).put("name", Store.str(a, "name"))));
        return a;
    }

    /** The first item of a server data section whose field has the value. */
    static JsonObject item(String section, String field, String value) {
        for (JsonElement e : server.store.list(section)) {
            if (value.equals(Store.str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + section + " with " + field + " " + value);
    }

    private static final List<Fragment> hosted = new ArrayList<>();

    /** The default EventBus outlives a test: the fragments a test hosted leave it. */
    @After
    public void leaveEventBus() {
        for (Fragment f : hosted) {
            if (EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
        }
        hosted.clear();
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        hosted.add(fragment);
        return activity;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the app run (replies, posted work) for a while. */
    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last (and forgets it). */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text + " in\n" + texts(root));
        while (!v.performClick()) v = (View) v.getParent();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
