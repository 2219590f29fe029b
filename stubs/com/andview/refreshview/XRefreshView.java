// Stand-in for XRefreshView (com.andview.refreshview), written for this app: pull down past the header to refresh.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

/** Holds a header above its content child; the header shows as the content is pulled down from its top. */
public class XRefreshView extends LinearLayout {
    /**
     * No default header is added here, so pulling does nothing until setCustomHeaderView is
     * called, unlike XRefreshView, which supplies its own header when none is set.
     */
    private static final int NORMAL = 0, READY = 1, REFRESHING = 2;
    private View header;
    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable = true, pullLoadEnable, autoLoadMore, moveForHorizontal, loading;
    private long pinnedTime;
    private int state = NORMAL, offset;
    private float downX, downY;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onRefresh(boolean isPullDown) {
            onRefresh();
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    /** The header must implement IHeaderCallBack. */
    public void setCustomHeaderView(View headerView) {
        if (header != null) removeView(header);
        header = headerView;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        callback().onStateNormal();
        if (!pullRefreshEnable) callback().hide();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (header != null) {
            if (enable) callback().show(); else callback().hide();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Loads more as soon as the content is dragged at its end, even with pull loading off. */
    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /** How long (ms) the header stays after stopRefresh. */
    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    /** true: mostly sideways drags are left to the children (pagers, banners). */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
        moveForHorizontal = isForHorizontalMove;
    }

    /**
     * Once pinnedTime passes, the header snaps shut through a plain relayout, with no scroll
     * animation, unlike XRefreshView, which animates the header back.
     */
    public void stopRefresh() {
        if (state != REFRESHING) return;
        callback().onStateFinish(true);
        callback().setRefreshTime(System.currentTimeMillis());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = NORMAL;
                offset = 0;
                callback().onStateNormal();
                requestLayout();
            }
        }, pinnedTime);
    }

    public void stopLoadMore() {
        loading = false;
    }

    private IHeaderCallBack callback() {
        return (IHeaderCallBack) header;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    private int triggerDistance() {
        int h = header == null ? 0 : header.getMeasuredHeight();
        return Math.max(h, (int) (64 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int headerHeight = header == null ? 0 : header.getMeasuredHeight();
        View content = content();
        if (content == null) return;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - headerHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + (state == REFRESHING && header != null ? header.getMeasuredHeight() : offset);
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child.getVisibility() == GONE) continue;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (moveForHorizontal && Math.abs(dx) > Math.abs(dy)) break;
                View content = content();
                if (dy > touchSlop && pullRefreshEnable && header != null && state != REFRESHING
                        && (content == null || !content.canScrollVertically(-1))) {
                    return true;
                }
                // Load more fires from an upward drag past the touch slop at the content's end,
                // with no footer view shown, unlike XRefreshView, which shows a loading footer.
                if (dy < -touchSlop && (pullLoadEnable || autoLoadMore) && !loading && listener != null
                        && content != null && !content.canScrollVertically(1)) {
                    loading = true;
                    listener.onLoadMore(false);
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || !pullRefreshEnable || state == REFRESHING) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int newOffset = Math.max(0, (int) ((ev.getY() - downY) / 2));
                int delta = newOffset - offset;
                offset = newOffset;
                int trigger = triggerDistance();
                if (offset >= trigger && state != READY) {
                    state = READY;
                    callback().onStateReady();
                } else if (offset < trigger && state != NORMAL) {
                    state = NORMAL;
                    callback().onStateNormal();
                }
                callback().onHeaderMove(offset / (double) trigger, offset, delta);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                if (state == READY) {
                    state = REFRESHING;
                    callback().onStateRefreshing();
                    if (listener != null) listener.onRefresh(true);
                } else {
                    state = NORMAL;
                    callback().onStateNormal();
                }
                requestLayout();
                return true;
        }
        return false;
    }
}
