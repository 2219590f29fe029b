/*
 * Reads JSON without throwing. Each getter accepts a null parent and falls back to a default, so
 * reads can be chained, as in getString(getJSON(root, "data"), "name"), without null checks
 * between them.
 */
package com.prilanor.dev.handlers;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-safe JSON reads: a missing part gives null (objects, arrays), "" (strings) or 0 (ints). */
public class JsonHandle {

    public static JSONObject getJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJSON(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getJSON(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static String getString(JSONObject json, String key) {
        // isNull is true for both a missing key and an explicit JSON null, so neither becomes the
        // text "null". A number is converted, so 10000 gives "10000".
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        // optInt converts numeric strings, so "3" gives 3; text that is not a number gives 0.
        return json == null ? 0 : json.optInt(key, 0);
    }
}
