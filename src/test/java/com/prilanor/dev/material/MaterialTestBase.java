package com.prilanor.dev.material;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilanor.dev.AppTestBase;
import com.prilanor.dev.box.User;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Material tests: a signed-in account, server records, screens started and ended, taps on texts. */
abstract class MaterialTestBase extends AppTestBase {
    private static int phones;
    final List<ActivityController<?>> started = new ArrayList<>();

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new account (no VIP, no gold) signed in on the app; its record on the server. */
    static JsonObject signIn() {
        JsonObject d = Accounts.signUp(server, String.format("136%08d", (System.nanoTime() / 1000 + ++phones) % 100000000L), "secret1");
        User.saveKey(app(), Store.str(d, "key"));
        User.saveToken(app(), Store.str(d, "token"));
        synchronized (server.store) {
            return server.store.find("accounts", "id", Store.str(d, "uid"));
        }
    }

    /** Adds a record to a server section: fields as name, value pairs. */
    static JsonObject add(String section, Object... fields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] instanceof Number) o.addProperty((String) fields[i], (Number) fields[i + 1]);
            else o.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        }
        synchronized (server.store) {
            server.store.list(section).add(o);
        }
        return o;
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(app(), cls)).setup();
        started.add(c);
        return c.get();
    }

    /** Ends the screens a test started (their fragments leave EventBus). */
    @After
    public void endScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view showing the text: its nearest clickable ancestor, or its row in a list. */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text + " in\n" + texts(root));
        while (!v.performClick()) {
            View parent = (View) v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = parent;
        }
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
