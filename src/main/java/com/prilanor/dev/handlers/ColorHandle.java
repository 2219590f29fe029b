/*
 * Resolves a color resource id to its ARGB int through ContextCompat, which works on every
 * supported Android level.
 */
package com.prilanor.dev.handlers;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorHandle {

    public static int getColorForID(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
