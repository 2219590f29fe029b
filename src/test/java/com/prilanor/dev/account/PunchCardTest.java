/*
 * Tests the punch-class list and the punch web page. Classes are bought on the server, and the
 * list routes each one to its page or to the assistant screen. A refresh that finds no paid
 * classes switches the list to its empty view. The test stands in for the page's JavaScript, so it
 * can order a class and upload a recording; fromPage must run only after the web view has
 * registered its AppBridge interface.
 */
package com.prilanor.dev.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.AddKefuActivity;
import com.prilanor.dev.activitys.MyPunchCardActivity;
import com.prilanor.dev.activitys.PunchCardOrderActivity;
import com.prilanor.dev.activitys.PunchWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import stubserver.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PunchCardTest extends AccountTestBase {

    /** What the punch page sends through the JS bridge. */
    private static void fromPage(BridgeWebView web, String json) throws Exception {
        // The shadow web view keeps the object the activity registered under the name AppBridge.
        // Its private send method is called by reflection with the handler name
        // readContentAppCallback, just as the page's script would.
        Object bridge = shadowOf(web).getJavascriptInterface("AppBridge");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, "readContentAppCallback", json, "");
        // A condition that is always true returns after one idle of the main looper, so work
        // posted by the handler runs before the caller asserts.
        waitFor(() -> true);
    }

    @Test
    public void punchClassesOpenTheirPageOrTheAssistant() {
        String uid = signIn(newPhone());
        AccountApi.buyPunchClass(server, uid, "1");
        AccountApi.buyPunchClass(server, uid, "2");
        Activity a = Robolectric.buildActivity(MyPunchCardActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first class opens its web page. The second opens the assistant screen, as the next
        // steps check.
        item(list, 0).findViewById(R.id.tvStart).performClick();
        Activity page = next(a, PunchWebViewActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/files/account_punch_class.html"));

        item(list, 1).findViewById(R.id.tvStart).performClick();
        Activity kefu = next(a, AddKefuActivity.class);
        ClipboardManager clip = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy click is repeated on each poll until the clipboard's first item holds the
        // assistant's id, since the screen may not have its data at the first click.
        waitFor(() -> {
            click(kefu, R.id.rlCopy);
            return "stbd_zhujiao01".equals(String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
        });
    }

    @Test
    public void aRefreshThatFindsNoClassesShowsTheEmptyView() {
        String uid = signIn(newPhone());
        AccountApi.buyPunchClass(server, uid, "1");
        Activity a = Robolectric.buildActivity(MyPunchCardActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The edit is made while holding the store's monitor, because server threads also read the
        // store.
        synchronized (server.store) {
            server.store.find("punch_orders", "uid", uid).addProperty("paid", 0);
        }
        // The private reload method is called by reflection to run the refresh without a pull
        // gesture.
        ReflectionHelpers.callInstanceMethod(a, "getPunchClassPlanList");
        // Once the order is unpaid, the reloaded list has no class row, so position 0 holds a view
        // with no tvStart button.
        waitFor(() -> item(list, 0).findViewById(R.id.tvStart) == null);
    }

    @Test
    public void punchPageOrdersAndUploadsRecordings() throws Exception {
        String uid = signIn(newPhone());
        // Recording and saving need these permissions; without them the recorder would not start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity page = Robolectric.buildActivity(PunchWebViewActivity.class, new Intent()
                .putExtra("url", server.url() + "/files/account_punch_class.html")).setup().get();
        BridgeWebView web = page.findViewById(R.id.webview);
        // Progress 100 tells the screen the page has fully loaded before any bridge message is
        // sent.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);

        fromPage(web, "{\"type\":\"gotoOrder\",\"classid\":\"1\",\"posttype\":\"1\",\"buymode\":\"1\"}");
        // A gotoOrder message opens the order screen, whose price for class 1 loads as 9.90.
        Activity order = next(page, PunchCardOrderActivity.class);
        waitFor(() -> "9.90".contentEquals(((TextView) order.findViewById(R.id.order_price)).getText()));

        // An audioPreview message opens the recorder dialog; the first tap on tv_record starts
        // recording.
        fromPage(web, "{\"type\":\"audioPreview\",\"audiotype\":\"card\",\"productid\":\"1\",\"duration\":60,\"count\":1}");
        Dialog recorder = ShadowDialog.getLatestDialog();
        recorder.findViewById(R.id.tv_record).performClick();
        // Three bytes are written to the cache file the recorder saves to, so the second tap
        // leaves a file to send.
        Files.write(new File(page.getCacheDir(), "punch_record.m4a").toPath(), new byte[]{1, 2, 3});
        recorder.findViewById(R.id.tv_record).performClick();
        recorder.findViewById(R.id.tv_send).performClick();
        waitFor(() -> server.store.find("recordings", "uid", uid) != null);
        // The upload is stored with kind card, the audiotype the page sent.
        assertEquals("card", server.store.find("recordings", "uid", uid).get("kind").getAsString());
    }
}
