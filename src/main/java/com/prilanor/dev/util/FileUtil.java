package com.prilanor.dev.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

    /** The file's bytes as Base64 text without line breaks. */
    public static String encodeBase64File(String path) throws IOException {
        return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
    }
}
