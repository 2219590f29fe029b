/*
 * Tests buying a paid paper with coins from its category grid. Each test signs in and sets the
 * account's gold relative to the paper's goldnum price. It opens the grid, clicks the "price金币兑换"
 * label and gets the TikuTIshiDialog. With enough gold, 金币兑换 spends exactly the price. With too
 * little, 去充值 starts the VIP screen and the gold stays unchanged.
 */
package com.prilanor.dev.tiku;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.prilanor.dev.activitys.PaperGridActivity;
import com.prilanor.dev.activitys.VIPPayMeneyActivity;
import com.prilanor.dev.dialog.TikuTIshiDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A paid paper bought with coins from its category list (TikuTIshiDialog, goldbyQuesion). */
public class TikuCoinsTest extends TikuBase {

    @Test
    public void enoughCoinsBuyThePaper() throws Exception {
        // A paper with free "0" is one that costs coins.
        JsonObject a = signIn(), paper = item("papers", "free", "0");
        int price = Integer.parseInt(Store.str(paper, "goldnum"));
        // Giving price plus 5 means a correct purchase leaves exactly "5"; for example, a price of
        // 20 gives 25 gold, which becomes 5.
        a.addProperty("gold", String.valueOf(price + 5));
        PaperGridActivity grid = openGrid(paper);
        Dialog dialog = buyDialog(grid, price);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("需要消耗" + price + "枚金币"));
        click(dialog.getWindow().getDecorView(), "金币兑换");
        // The price label leaves the grid once the paper is bought.
        waitFor(() -> !texts(grid).contains(price + "金币兑换"));
        assertFalse(dialog.isShowing());
        assertEquals("5", Store.str(a, "gold"));
    }

    @Test
    public void tooFewCoinsOfferTheVipScreen() throws Exception {
        JsonObject a = signIn(), paper = item("papers", "free", "0");
        int price = Integer.parseInt(Store.str(paper, "goldnum"));
        // One coin short, so the dialog must report 金币不足.
        a.addProperty("gold", String.valueOf(price - 1));
        PaperGridActivity grid = openGrid(paper);
        Dialog dialog = buyDialog(grid, price);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("金币不足"));
        click(dialog.getWindow().getDecorView(), "去充值");
        assertEquals(VIPPayMeneyActivity.class.getName(), next(grid).getComponent().getClassName());
        // No coins are taken when the user goes to top up.
        assertEquals(String.valueOf(price - 1), Store.str(a, "gold"));
    }

    private static PaperGridActivity openGrid(JsonObject paper) {
        // The paper's bank serves as both ptype and ctype, as in TikuBrowseTest.
        return start(PaperGridActivity.class, new Intent()
                .putExtra("ptype", Store.str(paper, "bank")).putExtra("ctype", Store.str(paper, "bank")));
    }

    private static Dialog buyDialog(PaperGridActivity grid, int price) {
        // The label only appears once the grid's server reply has come.
        waitFor(() -> texts(grid).contains(price + "金币兑换"));
        click(grid.getWindow().getDecorView(), price + "金币兑换");
        // Waits until the newest dialog shown is the coin prompt, then returns it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TikuTIshiDialog);
        return ShadowDialog.getLatestDialog();
    }
}
