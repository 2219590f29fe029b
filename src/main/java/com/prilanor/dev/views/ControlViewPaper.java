/*
 * A ViewPager whose swipe paging can be switched off at runtime. While the flag is set, both touch
 * hooks return false before any ViewPager logic runs, so the pager neither takes gestures from its
 * children nor pages itself.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ControlViewPaper extends ViewPager {

    private boolean mDisableSroll = false;

    public ControlViewPaper(Context context) {
        super(context);
    }

    public ControlViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableScroll(boolean disableScroll) {
        this.mDisableSroll = disableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves the gesture with the child views instead of letting the
        // pager intercept it.
        if (mDisableSroll) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDisableSroll) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
