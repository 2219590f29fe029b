package com.prilanor.dev.activitys.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A panel whose top strip is a drag handle: dragging it up or down reports the panel's new top
 * so the owner can resize the views above and move the panel.
 */
public class SbRelativeLayout extends RelativeLayout {

    public interface TouchListener {
        /**
         * @param i        the touch action
         * @param TopMarge the panel's new top inside its parent
         * @param y        the raw y where the drag started
         * @param y1       the current raw y
         */
        void backTouchState(int i, int TopMarge, int y, int y1);
    }

    private TouchListener touchListener;
    private boolean dragging = false;
    private int downY;
    private int downTop;

    public SbRelativeLayout(Context context) {
        super(context);
    }

    public SbRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SbRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    private int handleHeight() {
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < handleHeight()) {
            dragging = true;
            downY = (int) ev.getRawY();
            downTop = getTop();
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int y1 = (int) ev.getRawY();
                int top = downTop + y1 - downY;
                View parent = (View) getParent();
                int max = parent == null ? top : parent.getHeight() - 2 * handleHeight();
                top = Math.max(handleHeight(), Math.min(top, max));
                if (touchListener != null) {
                    touchListener.backTouchState(ev.getActionMasked(), top, downY, y1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
