/*
 * A shared instance whose two methods load an image or an animated GIF into a view, using one
 * resource as both placeholder and error image. The request is skipped when the context is a
 * finishing or destroyed activity.
 */
package com.prilanor.dev.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Glide loads that are skipped once the activity is finishing or destroyed. */
public class GlideLoadUtils {

    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    private static boolean gone(Context context) {
        // A context that is not an activity, such as the application context, is never treated as
        // gone.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    public void glideLoad(Context context, Object model, ImageView view, int placeholder) {
        if (!gone(context)) {
            Glide.with(context).load(model).placeholder(placeholder).error(placeholder).into(view);
        }
    }

    public void glideLoadasGif(Context context, Object model, ImageView view, int placeholder) {
        if (!gone(context)) {
            Glide.with(context).asGif().load(model).placeholder(placeholder).error(placeholder).into(view);
        }
    }
}
