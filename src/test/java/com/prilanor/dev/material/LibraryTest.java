/*
 * Exercises the material library with the stub server's package records. It covers the language
 * tabs with their badges and a tap into package 4, the hot tab after the activity is re-created,
 * and the package screen's rules for free, paid and VIP packages. holds() reads the server's
 * ownership rows to confirm what a tap recorded, under the same store lock the tests take when
 * they change records.
 */
package com.prilanor.dev.material;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilanor.dev.activitys.NewPackegActivity;
import com.prilanor.dev.activitys.PackegListActivity;
import com.prilanor.dev.activitys.PayZiLiaoBaoOrderActivity;
import com.prilanor.dev.activitys.PdfLookActivity;
import com.prilanor.dev.dialog.ChooseYueDuQiDialog;
import com.prilanor.dev.fragments.TuiJianFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The material library's tabs, a package's files, claiming, buying and choosing a reader. */
public class LibraryTest extends MaterialTestBase {

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void tabsShowBadgesAndOpenAPackage() {
        signIn();
        // lantype 1 is the language every tab lists.
        NewPackegActivity library = start(NewPackegActivity.class, new Intent().putExtra("lantype", "1"));
        waitFor(() -> texts(library).contains("西语常用动词变位表") && texts(library).contains("西班牙语入门语法手册"));
        String shown = texts(library);
        // Each badge text stands on its own line, followed by a newline.
        assertTrue(shown.contains("金币\n") && shown.contains("会员\n") && shown.contains("付费\n"));
        assertTrue(shown.contains("有效期:180天"));
        click(library.getWindow().getDecorView(), "专四阅读理解精选");
        Intent open = next(library);
        assertEquals(PackegListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("did"));
    }

    /** Re-created by the system (a rotation), the tabs keep their language: the hot tab lists the language's hot packages. */
    @Test
    public void recreatedTabsKeepTheirLanguage() {
        signIn();
        ActivityController<NewPackegActivity> c = Robolectric.buildActivity(NewPackegActivity.class,
                new Intent(app(), NewPackegActivity.class).putExtra("lantype", "1")).setup();
        // Added to started so the base class ends it after the test.
        started.add(c);
        // recreate() rebuilds the activity from saved state; the wait then scans the restored
        // fragments for a TuiJianFragment whose view lists the hot package.
        c.recreate();
        waitFor(() -> {
            for (Fragment f : c.get().getSupportFragmentManager().getFragments())
                if (f instanceof TuiJianFragment && f.getView() != null && texts(f.getView()).contains("西班牙语入门语法手册")) return true;
            return false;
        });
    }

    @Test
    public void aFreePackageIsClaimedThenItsFileOpensInTheChosenReader() {
        JsonObject a = signIn();
        PackegListActivity pack = start(PackegListActivity.class, new Intent().putExtra("did", "1"));
        waitFor(() -> texts(pack).contains("免费领取"));
        click(pack.getWindow().getDecorView(), "名词与冠词");
        // Before the claim, tapping a file gives only a toast.
        assertEquals("请先免费领取", ShadowToast.getTextOfLatestToast());
        click(pack.getWindow().getDecorView(), "免费领取");
        // The claim button goes once the server grants the claim, and holds() checks that the row
        // was stored with way free.
        waitFor(() -> !texts(pack).contains("免费领取"));
        assertTrue(holds(a, "1", "free"));
        click(pack.getWindow().getDecorView(), "名词与冠词");
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof ChooseYueDuQiDialog);
        click(choose.getWindow().getDecorView(), "用PDF阅读器打开");
        Intent read = next(pack);
        assertEquals(PdfLookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("名词与冠词", read.getStringExtra("name"));
        // The reader gets the file's name and its address on the stub server.
        assertTrue(read.getStringExtra("url").endsWith("/files/material_sample.pdf"));
    }

    @Test
    public void aPaidPackageGoesToPaymentWhileVipReadsAVipPackage() {
        JsonObject a = signIn();
        PackegListActivity paid = start(PackegListActivity.class, new Intent().putExtra("did", "4"));
        waitFor(() -> texts(paid).contains("立即购买 ¥9.90"));
        click(paid.getWindow().getDecorView(), "立即购买 ¥9.90");
        Intent pay = next(paid);
        assertEquals(PayZiLiaoBaoOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("4", pay.getStringExtra("id"));
        assertEquals("9.90", pay.getStringExtra("money"));
        // Opening the payment screen records no purchase.
        assertFalse(holds(a, "4", "buy"));

        // a is the account record that signIn took from the store; a VIP end one day ahead makes
        // the account a VIP.
        synchronized (server.store) {
            a.addProperty("vip_end", System.currentTimeMillis() / 1000 + 86400);
        }
        PackegListActivity vip = start(PackegListActivity.class, new Intent().putExtra("did", "2"));
        waitFor(() -> texts(vip).contains("2019年真题"));
        // A VIP sees no buy button on package 2 and goes straight to the reader choice.
        assertFalse(texts(vip).contains("立即购买"));
        click(vip.getWindow().getDecorView(), "2019年真题");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseYueDuQiDialog);
    }

    /**
     * True only when a package_owned row matches the account id, package id and way; an empty
     * section gives false.
     */
    static boolean holds(JsonObject a, String pid, String way) {
        synchronized (server.store) {
            for (JsonElement e : server.store.list("package_owned")) {
                JsonObject o = e.getAsJsonObject();
                if (Store.str(o, "uid").equals(Store.str(a, "id")) && Store.str(o, "pid").equals(pid) && Store.str(o, "way").equals(way)) return true;
            }
        }
        return false;
    }
}
