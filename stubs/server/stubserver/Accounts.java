// Local stand-in of the app's server: accounts (SMS code, register, log in, user info, WeChat as an unknown account, phone binding, deletion).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;

public class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(LocalServer s) {
        s.on("SendNote", Accounts::sendCode);
        s.on("getverify", Accounts::sendCode);
        s.on("BindSendNote", Accounts::sendCode);
        s.on("testyzm", req -> {
            checkCode(req).addProperty("verified", true);
            throw new Reply("10000", "验证成功");
        });
        s.on("register", Accounts::create);
        s.on("login", req -> {
            JsonObject a = req.store.find("accounts", "phone", req.str("account", "phone"));
            if (a == null) throw new Reply("10002", "该手机号未注册");
            if (!Store.str(a, "password").equals(req.str("password"))) throw new Reply("10002", "账号或密码错误");
            return signIn(a);
        });
        s.on("uinfo", req -> view(req.user()));
        s.on("userinfoset", req -> view(req.user()));
        s.on("getMyInfo", req -> {
            JsonObject v = view(req.user());
            JsonArray all = req.store.list("sentences");
            v.addProperty("random_sentence", all.isEmpty() ? "" : all.get(RANDOM.nextInt(all.size())).getAsString());
            return v;
        });
        s.on("synloginnew", req -> {
            JsonObject a = req.str("openid").isEmpty() ? null : req.store.find("accounts", "wxopenid", req.str("openid"));
            if (a == null) throw new Reply("10008", "未绑定手机号");
            JsonObject d = signIn(a);
            d.add("uinfo", view(a));
            return d;
        });
        s.on("bindsyn", req -> {
            req.user();
            // This stub checks no WeChat authorization, so binding from a signed-in account always
            // gets the failure reply instead of linking the WeChat account as the app's server
            // does.
            throw new Reply("10002", "微信账号未授权，绑定失败");
        });
        s.on("synregisternew", Accounts::bindPhone);
        s.on("cancelaccount", req -> {
            req.store.list("accounts").remove(req.user());
            throw new Reply("10000", "账号已注销");
        });
    }

    /** Binds a verified phone to the signed-in account, or to the account of the given WeChat openid (made when new). */
    private static JsonElement bindPhone(Req req) {
        String phone = phone(req), openid = req.str("pid", "openid");
        JsonObject sms = checkCode(req), a = req.account(), owner = req.store.find("accounts", "phone", phone);
        if (a == null && !openid.isEmpty()) a = req.store.find("accounts", "wxopenid", openid);
        if (a == null) a = owner;
        if (owner != null && owner != a) throw new Reply("10002", "该手机号已绑定其他账号");
        if (a == null) req.store.list("accounts").add(a = newAccount(req.store, phone, ""));
        if (!openid.isEmpty()) {
            a.addProperty("wxopenid", openid);
            a.addProperty("wechatname", req.str("name"));
            if (Store.str(a, "portrait").isEmpty()) a.addProperty("portrait", req.str("image"));
        }
        a.addProperty("phone", phone);
        req.store.list("sms").remove(sms);
        JsonObject d = signIn(a);
        d.add("uinfo", view(a));
        return d;
    }

    /** For tests only (not reachable over HTTP): the SMS code last sent to the phone, or null. */
    public static String lastCode(LocalServer s, String phone) {
        synchronized (s.store) {
            JsonObject sms = s.store.find("sms", "phone", phone);
            return sms == null ? null : Store.str(sms, "code");
        }
    }

    /** For tests only (not reachable over HTTP): registers the phone and signs it in; the login reply's data. */
    public static JsonObject signUp(LocalServer s, String phone, String password) {
        synchronized (s.store) {
            JsonObject a = newAccount(s.store, phone, password);
            s.store.list("accounts").add(a);
            return signIn(a);
        }
    }

    private static String phone(Req req) {
        String p = req.str("phone", "mobile", "account");
        if (!p.matches("1\\d{10}")) throw new Reply("10002", "手机号码有误");
        return p;
    }

    private static JsonElement sendCode(Req req) {
        String phone = phone(req), code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = req.store.find("sms", "phone", phone);
        if (sms == null) req.store.list("sms").add(sms = new JsonObject());
        sms.addProperty("phone", phone);
        sms.addProperty("code", code);
        sms.addProperty("verified", false);
        // Unlike the app's server, which sends the code to the phone by SMS, this stub sends
        // nothing and only logs the code; tests read it back with lastCode.
        LocalServer.log("短信验证码 " + phone + ": " + code);
        throw new Reply("10000", "发送成功");
    }

    private static JsonObject checkCode(Req req) {
        JsonObject sms = req.store.find("sms", "phone", phone(req));
        if (sms == null || !Store.str(sms, "code").equals(req.str("code", "yzm", "verify")))
            throw new Reply("10002", "验证码错误");
        return sms;
    }

    private static JsonObject create(Req req) {
        String phone = phone(req), password = req.str("password");
        if (!req.str("code", "yzm", "verify").isEmpty()) checkCode(req).addProperty("verified", true);
        JsonObject sms = req.store.find("sms", "phone", phone);
        if (sms == null || !sms.get("verified").getAsBoolean())
            throw new Reply("10002", "请先验证手机号");
        if (req.store.find("accounts", "phone", phone) != null) throw new Reply("10002", "该手机号已注册");
        if (password.length() < 6) throw new Reply("10002", "密码至少6位");
        JsonObject a = newAccount(req.store, phone, password);
        req.store.list("accounts").add(a);
        req.store.list("sms").remove(sms);
        return signIn(a);
    }

    private static JsonObject newAccount(Store store, String phone, String password) {
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(store.nextId("accounts")));
        a.addProperty("phone", phone);
        a.addProperty("password", password);
        a.addProperty("name", "用户" + phone.substring(7));
        a.addProperty("portrait", "");
        a.addProperty("money", "0.00");
        a.addProperty("gold", "0");
        a.addProperty("vip_end", 0);
        a.addProperty("signdate", "");
        for (String f : new String[]{"wxopenid", "wbopenid", "qqopenid", "wechatname", "wbname", "qqname"}) a.addProperty(f, "");
        a.addProperty("regtime", System.currentTimeMillis() / 1000);
        return a;
    }

    /** New key and token for the account (an older session of it is signed out); the login reply's data. */
    static JsonObject signIn(JsonObject a) {
        a.addProperty("key", hex());
        a.addProperty("token", hex());
        JsonObject d = new JsonObject();
        d.addProperty("key", Store.str(a, "key"));
        d.addProperty("token", Store.str(a, "token"));
        d.addProperty("wxopenid", Store.str(a, "wxopenid"));
        d.addProperty("uid", Store.str(a, "id"));
        return d;
    }

    /** The account as the app sees it: no password, key or token; viplook and signtype worked out. */
    public static JsonObject view(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("password");
        v.remove("key");
        v.remove("token");
        v.addProperty("viplook", a.get("vip_end").getAsLong() > System.currentTimeMillis() / 1000 ? 1 : 0);
        v.addProperty("signtype", LocalDate.now().toString().equals(Store.str(a, "signdate")) ? "1" : "0");
        return v;
    }

    private static String hex() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
