/*
 * A toggle drawn as a pill with a white knob: green with the knob at the right end when on, grey
 * with the knob at the left end when off. A click flips the state and then notifies the listener
 * with the new value. setOn only changes the state and redraws, so a change made in code is never
 * reported to the listener.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换并回调；setOn 只改状态不回调
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public interface OnSwitchStateChangeListener {
        void onStateSwitched(boolean isOn);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes before the callback, so the listener receives the new value
                // and isOn already returns it.
                setOn(!on);
                if (listener != null) {
                    listener.onStateSwitched(on);
                }
            }
        });
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public boolean isOn() {
        return on;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), radius = h / 2;
        paint.setColor(on ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(0, 0, w, h, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob centre sits one radius from the chosen end, and the knob is inset 2 px from the
        // pill's edges.
        canvas.drawCircle(on ? w - radius : radius, radius, radius - 2, paint);
    }
}
