/*
 * Makes a signed-in account a VIP with auto renewal on, opens the VIP screen and follows 续费管理
 * through the confirm and success dialogs. It checks that the store's auto_renew becomes "0" and
 * that the VIP screen drops its renewal lines.
 */
package com.prilanor.dev.pay;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.VIPPayMeneyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cancelling auto renewal (job 2): from the VIP screen's 续费管理 to the server's agreement. */
public class RenewalCancelTest extends PayTestBase {

    @Test
    public void cancelsTheAgreement() {
        JsonObject me = signIn();
        synchronized (server.store) {
            // vip_end is in seconds: now plus 20 × 86400, twenty days ahead.
            me.addProperty("vip_end", System.currentTimeMillis() / 1000 + 20 * 86400L);
            me.addProperty("auto_renew", "1");
            me.addProperty("agreement_no", "AGTEST" + uid(me));
        }
        VIPPayMeneyActivity vip = open(VIPPayMeneyActivity.class, new Intent());
        until(() -> texts(vip).contains("下次自动续费"));

        click(vip.getWindow().getDecorView(), "续费管理");
        Activity manage = next(vip);
        assertTrue(texts(manage).contains("下次续费金额：25元"));
        click(manage.getWindow().getDecorView(), "关闭自动续费");
        assertTrue(dialogText().contains("确定关闭续费会员"));
        dialogView().findViewById(R.id.tv_confirm).performClick();
        // The success text is awaited because the close request's answer arrives only as the
        // looper runs.
        until(() -> dialogText().contains("自动续费已关闭成功"));
        dialogView().findViewById(R.id.tv_confirm).performClick();
        // The management screen finishes when the success dialog is confirmed.
        assertTrue(manage.isFinishing());
        assertEquals("0", field(me, "auto_renew"));
        // The VIP screen updates by itself after the change, so the test waits for the text to
        // disappear.
        until(() -> !texts(vip).contains("下次自动续费"));
        assertFalse(texts(vip).contains("续费管理"));
    }
}
