/*
 * Gives a RecyclerView a GridLayoutManager with the default vertical orientation and spanCount
 * columns per row.
 */
package com.prilanor.dev.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtil {

    public static void grid(Context context, int spanCount, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }
}
