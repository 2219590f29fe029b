/*
 * Parses JSON text into an object of the given class with one shared Gson.
 */
package com.prilanor.dev.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
