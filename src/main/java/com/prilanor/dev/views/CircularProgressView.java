/*
 * Draws a full background ring, then a progress arc starting at the top. Both use 10 dp
 * round-capped strokes with colours from resources. setProgress clamps to 0–100 and redraws.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prilanor.dev.R;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100).
 */
public class CircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress = 0;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float width = 10 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{backPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(width);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        backPaint.setColor(getResources().getColor(R.color.question_ring_back));
        progressPaint.setColor(getResources().getColor(R.color.question_ring_progress));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float half = backPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps it inside the view. In a 300 × 200 view with a 30 px
        // stroke, the square is 200 px and the rect is (65, 15, 235, 185).
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        rect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // -90 degrees is twelve o'clock, so progress 25 sweeps 90 degrees to three o'clock.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, progressPaint);
    }
}
