/*
 * Shares objects between screens through one static map, with every access synchronized on the
 * class.
 */
package com.prilanor.dev.Bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间传递较大的数据（避免放进 Intent）
 */
public class DataHolder {

    private static final Map<String, Object> DATA = new HashMap<>();

    public static synchronized void setData(String key, Object value) {
        DATA.put(key, value);
    }

    /**
     * Returns null for an unknown key; an entry stays until the same key is set again.
     */
    public static synchronized Object getData(String key) {
        return DATA.get(key);
    }
}
