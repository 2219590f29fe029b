/*
 * Keeps the signed-in account in the private "user" SharedPreferences file. An instance is built
 * from a user info JSON object and written whole by saveUser; the static getters read single keys
 * back, giving "" when a key is absent, and isLogin checks only that key and token are non-empty.
 * logout clears the file, and selectBalance sends the stored key and token in an encrypted
 * request.
 */
package com.prilanor.dev.box;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.dialog.LoginDialog;
import com.prilanor.dev.dialog.MessageDialog;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * The signed-in account, kept on the device. Signed in means a key and a token are stored; both
 * go with every request.
 */
public class User {

    private String id;
    private String key;
    private String token;
    private String name;
    private String portrait;
    private String phone;
    private String wxopenid;

    /** Reads the "data" object of a user info reply. */
    public User(JSONObject json) {
        id = JsonHandle.getString(json, "id");
        key = JsonHandle.getString(json, "key");
        token = JsonHandle.getString(json, "token");
        name = JsonHandle.getString(json, "name");
        portrait = JsonHandle.getString(json, "portrait");
        phone = JsonHandle.getString(json, "phone");
        wxopenid = JsonHandle.getString(json, "wxopenid");
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPhone() {
        return phone;
    }

    public String getWxopenid() {
        return wxopenid;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid == null ? "" : wxopenid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static String read(Context context, String name) {
        // Missing keys read as "", so callers test isEmpty rather than null.
        return prefs(context).getString(name, "");
    }

    private static void save(Context context, String name, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save already sees the new value; null is stored as "".
        prefs(context).edit().putString(name, value == null ? "" : value).apply();
    }

    public static boolean isLogin(Context context) {
        // A stored key without a token, or a token without a key, still counts as signed out.
        return !getAppKey(context).isEmpty() && !getToken(context).isEmpty();
    }

    /** When signed out, shows the login hint and returns false. */
    public static boolean isLoginAndShowMessage(Context context) {
        if (isLogin(context)) {
            return true;
        }
        showLoginDialog(context);
        return false;
    }

    /** When signed out, shows the login hint; the listener is called once the hint closes. */
    public static boolean isLoginAndShowMessage(Context context, final MessageDialog.CallBackListener listener) {
        if (isLogin(context)) {
            return true;
        }
        // The listener runs only after the login hint is dismissed; when the user is already
        // signed in it is never called, so the caller must act on the true result itself.
        showLoginDialog(context).setOnDismissListener(dialog -> listener.callback());
        return false;
    }

    private static LoginDialog showLoginDialog(Context context) {
        LoginDialog dialog = new LoginDialog(context, R.style.DialogTheme);
        dialog.show();
        dialog.settextdenglu();
        return dialog;
    }

    public static String getAppKey(Context context) {
        return read(context, "key");
    }

    public static String getToken(Context context) {
        return read(context, "token");
    }

    public static String getUserId(Context context) {
        return read(context, "uid");
    }

    public static String getPortrait(Context context) {
        return read(context, "portrait");
    }

    public static String getName(Context context) {
        return read(context, "name");
    }

    public static void saveKey(Context context, String key) {
        save(context, "key", key);
    }

    public static void saveToken(Context context, String token) {
        save(context, "token", token);
    }

    public static void savePortrait(Context context, String portrait) {
        save(context, "portrait", portrait);
    }

    public static void saveName(Context context, String name) {
        save(context, "name", name);
    }

    public static void saveAddress(Context context, String address) {
        save(context, "address", address);
    }

    public static void saveBirthdate(Context context, String birthdate) {
        save(context, "birthdate", birthdate);
    }

    public static void saveUser(Context context, User user) {
        // All seven values go in one edit, so readers never see a new key beside an old token; the
        // id is stored under "uid", which getUserId reads.
        prefs(context).edit()
                .putString("uid", user.id)
                .putString("key", user.key)
                .putString("token", user.token)
                .putString("name", user.name)
                .putString("portrait", user.portrait)
                .putString("phone", user.phone)
                .putString("wxopenid", user.wxopenid)
                .apply();
    }

    /** Forgets the account, so the app is signed out. */
    public static void logout(Context context) {
        // clear removes every key in the file, including name, portrait, type and any saved
        // address or birthdate, not only key and token.
        prefs(context).edit().clear().apply();
        MobclickAgent.onProfileSignOff();
    }

    /** The sign-in type the login screens read ("0": plain sign-in). */
    public static void settype(String type) {
        // Uses the application context, so it can be called without a Context in hand.
        save(ISpanishApplication.getContext(), "type", type);
    }

    /** Asks the server for the account balance and hands the amount text to callback. */
    public static void selectBalance(final Context context, final CallbackForString callback) throws Exception {
        // JSONObject.put or the encryption can throw; the exception goes to the caller and no
        // request is sent.
        String data = new JSONObject()
                .put("signcode", ISpanishApplication.mSignCode.signcode())
                .put("key", getAppKey(context))
                .put("token", getToken(context))
                .toString();
        RequestParams params = HttpUtilsBox.getRequestParams(context);
        // The JSON is AES-encrypted with AesEncryptionUtil and sent as the single body field
        // encode_mcaesdata.
        params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(data, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getSelectBalance(context), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                JSONObject json = JsonHandle.getJSON(info.result);
                // A reply that is not JSON shows the generic failure message; callback gets the
                // "data" string only when showException returns false.
                if (json == null) {
                    MessageHandler.showFailure(context);
                } else if (!MessageHandler.showException(context, json)) {
                    callback.callback(JsonHandle.getString(json, "data"));
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Network errors show the same failure message and never reach callback.
                MessageHandler.showFailure(context);
            }
        });
    }
}
