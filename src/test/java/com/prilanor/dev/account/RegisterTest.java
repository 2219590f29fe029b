/*
 * Goes through SMS-code registration from the login screen, then logs in with the new password. A
 * second test binds a phone to a WeChat identity. Both tests read the code the server issued
 * through Accounts.lastCode.
 */
package com.prilanor.dev.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BindingMobileActivity;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.activitys.RegisterVerificationActivity;
import com.prilanor.dev.box.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;

public class RegisterTest extends AccountTestBase {

    @Test
    public void registersWithSmsCodeThenLogsIn() {
        String phone = newPhone();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_registerButton);
        Activity a = next(login, RegisterVerificationActivity.class);
        type(a, R.id.register_mobileInput, phone);
        click(a, R.id.register_sendCode);
        // The code exists only once the server has handled the send request, so the test polls for
        // it.
        waitFor(() -> Accounts.lastCode(server, phone) != null);
        // A one-digit code is rejected with the wrong-code toast before the real code is tried.
        type(a, R.id.register_codeInput, "1");
        click(a, R.id.register_nextButton);
        waitFor(() -> "验证码错误".equals(toast()));
        type(a, R.id.register_codeInput, Accounts.lastCode(server, phone));
        click(a, R.id.register_nextButton);
        // The password box appears only after the server accepts the right code.
        waitFor(() -> a.findViewById(R.id.register_passwordBox).getVisibility() == View.VISIBLE);
        type(a, R.id.register_passwordInput, "secret1");
        click(a, R.id.register_submitButton);

        // Submitting the password returns to the login screen, where the new account must now log
        // in.
        Activity again = next(a, LoginActivity.class);
        type(again, R.id.login_mobileInput, phone);
        type(again, R.id.login_passwordInput, "secret1");
        click(again, R.id.login_loginButton);
        waitFor(() -> User.isLogin(again));
    }

    @Test
    public void bindsPhoneToWeChatAccount() {
        String phone = newPhone();
        // The screen gets a WeChat identity through its extras; pid is wx- plus the phone, so each
        // run's identity is unique.
        Activity a = Robolectric.buildActivity(BindingMobileActivity.class, new Intent()
                .putExtra("type", "wechat").putExtra("pid", "wx-" + phone).putExtra("name", "微信用户")).setup().get();
        type(a, R.id.binding_mobileInput, phone);
        click(a, R.id.binding_sendCode);
        waitFor(() -> Accounts.lastCode(server, phone) != null);
        type(a, R.id.binding_codeInput, Accounts.lastCode(server, phone));
        click(a, R.id.binding_bindButton);
        // A successful binding also signs the app in.
        waitFor(() -> User.isLogin(a));
        // The server account carrying this pid as its wxopenid now holds the phone.
        assertEquals(phone, server.store.find("accounts", "wxopenid", "wx-" + phone).get("phone").getAsString());
    }
}
