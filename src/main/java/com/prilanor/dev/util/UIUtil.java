/*
 * Reads screen size and density from the context's DisplayMetrics to convert between dp and px,
 * and detaches views from their parent.
 */
package com.prilanor.dev.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class UIUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidthInPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10.5 dp at
        // density 2.75 is 28.875, plus 0.5 gives 29.375, which becomes 29.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static float px2dip(Context context, float px) {
        // No rounding here, so 100 px at density 3 gives 33.333 dp.
        return px / metrics(context).density;
    }

    public static float px2dp(Context context, float px) {
        return px2dip(context, px);
    }

    public static void removeFromParent(View view) {
        // A null view or one without a ViewGroup parent is left alone, so an already detached view
        // can be passed.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
