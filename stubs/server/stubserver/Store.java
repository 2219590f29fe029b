// Local stand-in of the app's server: its state, loaded from stubs/server/data.json and grown by requests (memory only).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Store {
    private final JsonObject data;

    Store(JsonObject data) {
        this.data = data;
    }

    static Store load(File file) throws IOException {
        try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** The section's items; a section missing from the data file starts empty. */
    public synchronized JsonArray list(String section) {
        if (!data.has(section)) data.add(section, new JsonArray());
        return data.getAsJsonArray(section);
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first item whose idField equals id (compared as text), or null. */
    public synchronized JsonObject find(String section, String idField, String id) {
        for (JsonElement e : list(section))
            if (e.isJsonObject() && str(e.getAsJsonObject(), idField).equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** One more than the largest numeric "id" in the section (1 when empty). */
    public synchronized int nextId(String section) {
        long max = 0;
        for (JsonElement e : list(section)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
            } catch (RuntimeException ignored) {
            }
        }
        return (int) max + 1;
    }

    /** Items of a 1-based page of the given size. */
    public static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * Math.max(size, 1);
        for (int i = from; i < all.size() && i < from + Math.max(size, 1); i++) out.add(all.get(i));
        return out;
    }

    /** The account signed in with this key and token, or null. */
    public synchronized JsonObject account(String key, String token) {
        if (key.isEmpty() || token.isEmpty()) return null;
        for (JsonElement e : list("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (key.equals(str(a, "key")) && token.equals(str(a, "token"))) return a;
        }
        return null;
    }

    /** For tests only (not reachable over HTTP): adds amount to an account's balance. */
    public synchronized void credit(String uid, double amount) {
        JsonObject a = find("accounts", "id", uid);
        a.addProperty("money", String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(str(a, "money")) + amount));
    }

    /** For tests only (not reachable over HTTP): marks an item (an order) paid. */
    public synchronized JsonObject markPaid(String section, String idField, String id) {
        JsonObject o = find(section, idField, id);
        o.addProperty("paid", 1);
        o.addProperty("paytime", System.currentTimeMillis() / 1000);
        return o;
    }
}
