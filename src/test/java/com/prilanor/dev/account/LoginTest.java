/*
 * Checks the login screen against accounts registered straight on the server. It covers a good
 * login and the text of its success toast. It also covers the display name and the loginSuccess
 * bus event, input checks that keep the button disabled, and server-side rejections. Finally it
 * covers the WeChat and help buttons.
 */
package com.prilanor.dev.account;

import android.app.Activity;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.activitys.WebViewActivity;
import com.prilanor.dev.box.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountTestBase {

    /**
     * Builds a fresh login screen and only types into it; nothing is clicked, so callers can
     * inspect the button state first.
     */
    private static Activity login(String phone, String password) {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.login_mobileInput, phone);
        type(a, R.id.login_passwordInput, password);
        return a;
    }

    /**
     * EventBus only delivers to public subscriber methods; this one records each String posted on
     * the default bus.
     */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            seen.add(event);
        }
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        String phone = newPhone();
        Accounts.signUp(server, phone, "secret1");
        Activity a = login(phone, "secret1");
        Events events = new Events();
        // The subscriber is registered before the click so the event posted on success is caught,
        // and unregistered afterwards so later tests don't feed it.
        EventBus.getDefault().register(events);
        click(a, R.id.login_loginButton);
        waitFor(() -> User.isLogin(a));
        EventBus.getDefault().unregister(events);
        assertEquals("登录成功", toast());
        // The default name is 用户 plus the phone's last four digits. newPhone gives 11 digits, so
        // for 13123456789, substring(7) yields 6789.
        assertEquals("用户" + phone.substring(7), User.getName(a));
        assertTrue(events.seen.contains("loginSuccess"));
    }

    @Test
    public void loginChecksPhonePasswordAndAccount() {
        String phone = newPhone();
        Accounts.signUp(server, phone, "secret1");
        // Dropping the first digit leaves a 10-digit number, and the button stays unclickable.
        assertFalse(login(phone.substring(1), "secret1").findViewById(R.id.login_loginButton).isClickable());
        // A five-character password also keeps the button unclickable, so neither bad input
        // reaches the server.
        assertFalse(login(phone, "short").findViewById(R.id.login_loginButton).isClickable());

        Activity a = login(phone, "wrong-password");
        click(a, R.id.login_loginButton);
        waitFor(() -> "账号或密码错误".equals(toast()));
        // newPhone never registered this number, so the server answers with the not-registered
        // toast.
        a = login(newPhone(), "secret1");
        click(a, R.id.login_loginButton);
        waitFor(() -> "该手机号未注册".equals(toast()));
        assertFalse(User.isLogin(a));
    }

    @Test
    public void wechatLoginWithoutWeChatAndServiceHelp() {
        // Empty fields are enough here, since neither button pressed below reads them.
        Activity a = login("", "");
        click(a, R.id.login_wechatButton);
        // The toast comes back synchronously in this environment, with no network wait.
        assertEquals("您的设备未安装微信客户端", toast());
        click(a, R.id.login_forgetButton);
        // The forget button opens a web page titled 咨询客服, not a reset form.
        Activity help = next(a, WebViewActivity.class);
        assertEquals("咨询客服", ((TextView) help.findViewById(R.id.title_titleText)).getText().toString());
    }
}
