// Local stand-in of the app's server: one request's parameters (decoded encode_mcaesdata fields plus plain form fields).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Req {
    /** Every key string the app's AesEncryptionUtil.encrypt call sites use; the iv is the same everywhere. */
    static final String[] KEYS = {"YOUR_AES_KEY_16B", "YOUR_AES_KEY", "AES_KEY_PLACEHOLDER", "AES_KEY_16_CHARS",
            "AES_KEY_16_BYTES", "YOUR_AES_KEY_HERE", "AES_KEY_HERE_16B", "YOUR_16_BYTE_KEY", "REPLACE_AES_KEY!",
            "AES_KEY_PLACEHO", "YOUR_AES_KEY_016"};
    static final String IV = "0123456789ABCDEF";

    public final String name;
    public final Store store;
    public final JsonObject params = new JsonObject();
    /** Uploaded file parts by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    Req(String name, Store store) {
        this.name = name;
        this.store = store;
    }

    /** The first of the named parameters that is not empty, as text ("" when none). */
    public String str(String... names) {
        for (String n : names) {
            String v = Store.str(params, n);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    public int num(String name, int def) {
        try {
            return (int) Double.parseDouble(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The account whose key and token this request carries, or null. */
    public JsonObject account() {
        return store.account(str("key"), str("token"));
    }

    /** Like account(), but a request without a signed-in account answers the signed-out code. */
    public JsonObject user() {
        JsonObject a = account();
        if (a == null) throw new Reply("10016", "登录已失效，请重新登录");
        return a;
    }

    static Req read(String name, HttpExchange ex, Store store) throws IOException {
        Req req = new Req(name, store);
        Map<String, String> form = new LinkedHashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) urlForm(ex.getRequestURI().getRawQuery(), form);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && b.find()) req.multipart(body, b.group(1), form);
        else urlForm(new String(body, StandardCharsets.UTF_8), form);
        String enc = form.remove("encode_mcaesdata");
        if (enc != null) {
            JsonObject json = decode(enc);
            if (json == null) throw new Reply("10002", "请求数据无法解密");
            for (Map.Entry<String, JsonElement> e : json.entrySet()) req.params.add(e.getKey(), e.getValue());
        }
        form.forEach(req.params::addProperty);
        return req;
    }

    private static void urlForm(String s, Map<String, String> form) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary, Map<String, String> form) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, sep, 0);
        while (i >= 0 && i + sep.length + 2 <= body.length && body[i + sep.length] != '-') {
            int start = i + sep.length + 2, next = indexOf(body, sep, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            String field = attr(headers, "name");
            if (attr(headers, "filename") != null) files.put(field, content);
            else form.put(field, new String(content, StandardCharsets.UTF_8));
            i = next;
        }
    }

    private static String attr(String headers, String name) {
        Matcher m = Pattern.compile(";\\s*" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** AES/CBC/PKCS5Padding of Base64 text; key and iv are the strings' UTF-8 bytes zero-padded or cut to 16. */
    static JsonObject decode(String base64) {
        byte[] raw;
        try {
            raw = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (String key : KEYS) {
            try {
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes16(key), "AES"), new IvParameterSpec(bytes16(IV)));
                String text = new String(c.doFinal(raw), StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) return e.getAsJsonObject();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    static byte[] bytes16(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }
}
