// Stand-in for NumberRunningTextView (com.chaychan.viewlib), written for this app: a TextView that counts up to its number.
package com.chaychan.viewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberRunningTextView extends TextView {
    private static final long DURATION = 1000;
    private ValueAnimator animator;

    public NumberRunningTextView(Context context) {
        super(context);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts from 0 up to content, keeping its decimal places; text that is no number is shown as it is. */
    public void setContent(String content) {
        if (animator != null) animator.cancel();
        final BigDecimal target;
        try {
            target = new BigDecimal(content.trim());
        } catch (RuntimeException e) {
            setText(content);
            return;
        }
        final int scale = Math.max(target.scale(), 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                BigDecimal value = f >= 1f ? target : target.multiply(BigDecimal.valueOf(f));
                setText(value.setScale(scale, RoundingMode.DOWN).toPlainString());
            }
        });
        animator.start();
    }
}
