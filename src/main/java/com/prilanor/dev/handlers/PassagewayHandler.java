package com.prilanor.dev.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts app screens. The Bundle becomes the intent's extras; a request code starts the screen for
 * a result when the context is an Activity. A context that is not an Activity starts a new task.
 */
public class PassagewayHandler {

    public static void jumpActivity(Context context, Class<?> cls) {
        jumpActivity(context, cls, -1, null);
    }

    public static void jumpActivity(Context context, Class<?> cls, Bundle bundle) {
        jumpActivity(context, cls, -1, bundle);
    }

    public static void jumpActivity(Context context, Class<?> cls, int requestCode) {
        jumpActivity(context, cls, requestCode, null);
    }

    public static void jumpActivity(Context context, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /** True while the first-start guide of this version has not been shown yet. */
    public static boolean jumpFirstActivity(Context context) {
        return !SystemHandle.firstShown(context);
    }
}
