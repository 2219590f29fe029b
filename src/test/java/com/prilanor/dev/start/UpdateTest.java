package com.prilanor.dev.start;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.CustomActivity;
import com.prilanor.dev.activitys.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer version on the server: the update screen with its log; a forced one can only be downloaded. */
public class UpdateTest extends StartTestBase {

    private Intent offer(String isforce, String log) {
        JsonObject v = new JsonObject();
        v.addProperty("versionnum", "2");
        v.addProperty("isforce", isforce);
        v.addProperty("forceinfo", log);
        v.addProperty("forceurl", "/files/start_update.apk");
        synchronized (server.store) {
            server.store.list("app_versions").add(v);
        }
        try {
            return next(start(MainActivity.class), CustomActivity.class);
        } finally {
            synchronized (server.store) {
                server.store.list("app_versions").remove(v);
            }
        }
    }

    /** Forced: no way to decline; updating downloads the file with progress up to 100%, then installing is offered. */
    @Test
    public void forcedUpdateDownloadsAndCannotBeDeclined() {
        CustomActivity a = open(CustomActivity.class, offer("1", "2.0 修复了已知问题")).get();
        assertTrue(texts(a).contains("2.0 修复了已知问题"));
        assertEquals(View.GONE, a.findViewById(R.id.jujue).getVisibility());
        click(a, "更新");
        waitFor(() -> texts(a).contains("100%") && texts(a).contains("安装中"));
        assertTrue(a.findViewById(R.id.anzhuanmg).isEnabled());
        a.findViewById(R.id.anzhuanmg).performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
    }

    /** Not forced: "暂不更新" closes the offer. */
    @Test
    public void optionalUpdateCanBeDeclined() {
        CustomActivity a = open(CustomActivity.class, offer("0", "2.0 新增错题本")).get();
        click(a, "暂不更新");
        assertTrue(a.isFinishing());
    }
}
