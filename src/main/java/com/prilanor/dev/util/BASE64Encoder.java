package com.prilanor.dev.util;

import android.util.Base64;

/** Base64 text without line breaks, so it can go into a URL parameter. */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
