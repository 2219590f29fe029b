package com.prilanor.dev.tools;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that can stop scrolling vertically, e.g. inside a scrolling page. */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
