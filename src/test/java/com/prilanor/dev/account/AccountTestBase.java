package com.prilanor.dev.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prilanor.dev.AppTestBase;
import com.prilanor.dev.box.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and screen helpers for the account area's tests. */
abstract class AccountTestBase extends AppTestBase {
    private static final Random RANDOM = new Random();

    /** A phone number no other test uses. */
    static String newPhone() {
        return "13" + (100000000 + RANDOM.nextInt(900000000));
    }

    /** Registers the phone on the server (password 123456) and signs the app in; the account's id. */
    static String signIn(String phone) {
        JsonObject d = Accounts.signUp(server, phone, "123456");
        Context c = RuntimeEnvironment.getApplication();
        User.saveKey(c, d.get("key").getAsString());
        User.saveToken(c, d.get("token").getAsString());
        return d.get("uid").getAsString();
    }

    static JsonObject account(String uid) {
        return server.store.find("accounts", "id", uid);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The row view at the adapter position, after a layout pass of the list. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the screen that from starts, checks its class and sets it up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
