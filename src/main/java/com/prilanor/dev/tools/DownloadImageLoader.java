/*
 * Glide image loading into a view, plus the path of the app's download folder, which
 * DownloadNewAppService writes the update file to.
 */
package com.prilanor.dev.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilanor.dev.ISpanishApplication;

import java.io.File;

public class DownloadImageLoader {

    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /** The app's own download folder: external files when mounted, else internal files. */
    public static String getRootPath() {
        Context context = ISpanishApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
