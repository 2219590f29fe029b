/*
 * Clips everything the children draw to a rounded rectangle the size of the view, with an 8 dp
 * corner radius. onSizeChanged rebuilds the clip path for each new size, and dispatchDraw applies
 * the clip only around the children's drawing.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角布局：子 View 按圆角矩形裁剪（首页广告 banner 外框）
 */
public class RoundRectLayout extends RelativeLayout {
    private final Path path = new Path();
    private final float radius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels, e.g. 24 px at density 3.
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Keeping the save count lets restoreToCount remove the clip and also pop any saves the
        // children left behind.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
