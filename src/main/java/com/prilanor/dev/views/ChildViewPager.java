package com.prilanor.dev.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager inside another pager: it keeps horizontal swipes for itself and lets the outer pager
 * take them only past its first or last page.
 */
public class ChildViewPager extends ViewPager {

    private float downX;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                int last = getAdapter() == null ? 0 : getAdapter().getCount() - 1;
                boolean outward = (getCurrentItem() == 0 && dx > 0) || (getCurrentItem() >= last && dx < 0);
                getParent().requestDisallowInterceptTouchEvent(!outward);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
