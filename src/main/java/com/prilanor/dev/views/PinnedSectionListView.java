/*
 * A ListView that redraws the header row of the current section over its rows once that header has
 * begun to scroll out of view. The adapter marks header row types through
 * PinnedSectionListAdapter. sectionAtTop finds the nearest header at or above the first visible
 * row, builds and lays out a private copy of it, and caches that copy together with its position.
 * The data observer and setAdapter clear the cache, so a changed adapter rebuilds the copy.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：滚动时把当前分组的标题行固定画在列表顶部
 */
public class PinnedSectionListView extends ListView {

    /** 由适配器告知哪种行类型是分组标题 */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    /**
     * -1 means no header is cached; every real position differs from it, so the next lookup builds
     * a fresh copy.
     */
    private int pinnedPosition = -1;

    /**
     * Any data change drops the cached copy, because the row at pinnedPosition may now hold
     * different content.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedView = null;
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedView = null;
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so changes in a detached adapter
        // no longer clear the cache.
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(dataObserver);
        }
        pinnedView = null;
        pinnedPosition = -1;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so that it covers them, shifted by the padding
        // because it was laid out at 0,0.
        super.dispatchDraw(canvas);
        View view = sectionAtTop();
        if (view != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            view.draw(canvas);
            canvas.restore();
        }
    }

    /** 顶部分组的标题行；标题行本身完整可见时为 null */
    private View sectionAtTop() {
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return null;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        // Walks upward from the first visible position to the nearest header row; if there is
        // none, nothing is pinned.
        for (int i = first; i >= 0; i--) {
            if (!adapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
                continue;
            }
            // When the header itself is the first visible row and its top has not passed the top
            // padding, the real row is fully shown and no copy is needed.
            if (i == first && getChildAt(0).getTop() >= getPaddingTop()) {
                return null;
            }
            if (i != pinnedPosition) {
                // A null convertView makes the adapter create a fresh view instead of reusing a
                // list row; it is measured to the inner width with unbounded height.
                pinnedView = adapter.getView(i, null, this);
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
                pinnedPosition = i;
            }
            return pinnedView;
        }
        return null;
    }
}
