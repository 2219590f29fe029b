package com.prilanor.dev.handlers;

import android.os.Build;

public class GetPathFromUriHandler {

    /** Android 7 or later, where files are shared through a FileProvider uri. */
    public static boolean isN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
