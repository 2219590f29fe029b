package com.prilanor.dev.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in named SharedPreferences files. The mode is the caller's Context mode; the
 * world-readable and world-writeable bits, which current Android refuses, are dropped.
 */
public class AppsLocalConfig {

    private static SharedPreferences prefs(Context context, String file, int mode) {
        return context.getSharedPreferences(file, mode & ~(Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE));
    }

    /** Stores a String, Integer, Long, Float or Boolean; commit writes at once, else in the background. */
    public static void saveConfig(Context context, String file, String key, Object value, int mode, boolean commit) {
        SharedPreferences.Editor editor = prefs(context, file, mode).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** Reads the value of the default's type, or the default when the key is unset. */
    public static Object readConfig(Context context, String file, String key, Object def, int mode) {
        SharedPreferences sp = prefs(context, file, mode);
        if (!sp.contains(key)) {
            return def;
        }
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        }
        return sp.getString(key, (String) def);
    }
}
