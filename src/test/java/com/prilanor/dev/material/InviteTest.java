/*
 * Covers the invite screens against the stub server. Invite records feed the task screen's award
 * text and the detail screen's totals. A push over the screen's private socket adds a line to the
 * open task screen, even when its request has failed. Prize records of two accounts fill the own
 * and everyone's lists, and the rule and statement screens are checked for the HTML they get in
 * the res extra. The tall screen qualifier gives lists room to lay out more rows.
 */
package com.prilanor.dev.material;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.InviteActivity;
import com.prilanor.dev.activitys.InviteDetialActivity;
import com.prilanor.dev.activitys.InviteRuleActivity;
import com.prilanor.dev.activitys.MyInviteActivity;
import com.prilanor.dev.activitys.VIPPayMeneyActivity;
import com.prilanor.dev.activitys.ZhiFuShengMingActivity;
import com.prilanor.dev.dialog.DialogInviteRule;
import com.prilanor.dev.dialog.GotoAppDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.socket.client.Socket;

import java.lang.reflect.Field;

import stubserver.MaterialApi;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite-friends task, the invite-to-register prizes, and the rule and statement pages. */
@Config(qualifiers = "w400dp-h2000dp")
public class InviteTest extends MaterialTestBase {

    @Test
    public void theInviteTaskShowsAwardRulesAndDetails() {
        JsonObject a = signIn();
        // Two invites with an award of 20 each, so the detail summary must read 2 friends and 40
        // coins.
        add("invites", "uid", Store.str(a, "id"), "name", "小李", "portrait", "", "registertime", "2024-05-01", "status", "已注册", "award", "20");
        add("invites", "uid", Store.str(a, "id"), "name", "小王", "portrait", "", "registertime", "2024-05-02", "status", "已注册", "award", "20");
        InviteActivity invite = start(InviteActivity.class, new Intent());
        waitFor(() -> texts(invite).contains("每成功邀请1位好友注册，你可获得20金币"));
        click(invite.getWindow().getDecorView(), "邀请规则");
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof DialogInviteRule);
        assertTrue(texts(rules.getWindow().getDecorView()).contains("奖励不封顶"));
        // The share target app is missing on the test device, so the tap only raises a toast.
        click(invite.getWindow().getDecorView(), "微信好友");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        click(invite.getWindow().getDecorView(), "邀请明细");
        InviteDetialActivity detail = start(InviteDetialActivity.class, next(invite));
        String shown = texts(detail);
        // The shown text is the failure message, so a mismatch prints the whole screen.
        assertTrue(shown, shown.contains("你邀请2位好友加入堂吉诃德学院，获得金币 40枚"));
        assertTrue(shown.contains("小李") && shown.contains("2024-05-02") && shown.contains("已注册"));
    }

    /** An invite the server records goes out on the invitation push and shows on the open screen. */
    @Test
    public void aPushedInviteShowsOnTheScreen() throws Exception {
        JsonObject a = signIn();
        // Only create() runs at first: the socket exists by then, and start and resume are held
        // back until it connects.
        ActivityController<InviteActivity> c = Robolectric.buildActivity(InviteActivity.class).create();
        // The socket field is private, so it is read by reflection.
        Field f = InviteActivity.class.getDeclaredField("fenxiaoSocket");
        f.setAccessible(true);
        Socket socket = (Socket) f.get(c.get());
        // the server pushes only to a connected screen
        for (int i = 0; i < 500 && !socket.connected(); i++) Thread.sleep(20);
        InviteActivity invite = c.start().resume().visible().get();
        waitFor(() -> texts(invite).contains("每成功邀请1位好友注册，你可获得20金币"));
        MaterialApi.invitePush(server, Store.str(a, "id"), "小周");
        waitFor(() -> texts(invite).contains("好友小周通过你的邀请注册成功，你获得20金币"));
        c.pause().stop().destroy();
    }

    /** Offline the task's request fails, and the push still shows. */
    @Test
    public void aPushShowsWhenTheTaskRequestFails() throws Exception {
        JsonObject a = signIn();
        // With the network cut the task request fails, yet the socket still connects, so setup()
        // runs at once and only the connection is awaited.
        network(null);
        ActivityController<InviteActivity> c = Robolectric.buildActivity(InviteActivity.class).setup();
        Field f = InviteActivity.class.getDeclaredField("fenxiaoSocket");
        f.setAccessible(true);
        Socket socket = (Socket) f.get(c.get());
        waitFor(socket::connected);
        MaterialApi.invitePush(server, Store.str(a, "id"), "小周");
        waitFor(() -> texts(c.get()).contains("好友小周通过你的邀请注册成功，你获得20金币"));
        c.pause().stop().destroy();
    }

    @Test
    public void invitePrizesAndEveryonesPrizesPageByPage() {
        // other is signed in first and a last, so the app ends up signed in as a.
        JsonObject other = signIn(), a = signIn();
        long now = System.currentTimeMillis() / 1000;
        // Eleven prizes for the other account, timed now+1 to now+11; a's two come later, at
        // now+12 and now+13.
        for (int i = 1; i <= 11; i++) {
            add("invite_prizes", "uid", Store.str(other, "id"), "task_image", "", "task_title", "奖品" + i, "prize_type", 2, "prize_id", "", "time", now + i);
        }
        // A type 1 prize with prize_id 3 opens the VIP payment screen with type "3", while type 2
        // raises a GotoAppDialog instead.
        add("invite_prizes", "uid", Store.str(a, "id"), "task_image", "", "task_title", "题库会员月卡", "prize_type", 1, "prize_id", "3", "time", now + 12);
        add("invite_prizes", "uid", Store.str(a, "id"), "task_image", "", "task_title", "打卡课", "prize_type", 2, "prize_id", "", "time", now + 13);
        MyInviteActivity invite = start(MyInviteActivity.class, new Intent().putExtra("data_detail", "<p>邀请好友得会员</p>"));
        waitFor(() -> texts(invite).contains("成功获得题库会员月卡"));
        assertTrue(texts(invite).contains("邀请好友得会员"));
        click(invite.getWindow().getDecorView(), "成功获得题库会员月卡");
        Intent vip = next(invite);
        assertEquals(VIPPayMeneyActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("3", vip.getStringExtra("type"));
        click(invite.getWindow().getDecorView(), "成功获得打卡课");
        assertTrue(ShadowDialog.getLatestDialog() instanceof GotoAppDialog);
        click(invite.getWindow().getDecorView(), "晒奖励");
        // The trailing newline keeps 奖品10 and 奖品11 from matching, so this waits for the row of
        // prize 1 itself.
        waitFor(() -> texts(invite).contains("成功获得奖品1\n"));
        assertTrue(texts(invite).contains(Store.str(other, "name") + "\n成功获得奖品11"));
    }

    @Test
    public void ruleAndStatementPagesShowTheirHtml() {
        InviteRuleActivity rule = start(InviteRuleActivity.class, new Intent().putExtra("res", "<p>每邀请一人得20金币</p>"));
        WebView web = rule.findViewById(R.id.wb_content);
        // The rule page loads its HTML into a WebView, while the statement page shows it as text,
        // where the bold tags no longer appear.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("每邀请一人得20金币"));
        assertTrue(texts(rule).contains("邀请规则"));
        ZhiFuShengMingActivity statement = start(ZhiFuShengMingActivity.class, new Intent().putExtra("res", "<b>支付声明</b>：虚拟商品购买后不退款"));
        assertTrue(texts(statement).contains("支付声明：虚拟商品购买后不退款"));
    }
}
