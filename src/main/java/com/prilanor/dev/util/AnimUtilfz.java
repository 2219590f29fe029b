/*
 * Swaps two views with a flip about the X axis, run as two chained animations that each last the
 * given time, so the whole flip takes twice that long. The old view turns edge-on first, and its
 * end listener then starts the new view's turn.
 */
package com.prilanor.dev.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class AnimUtilfz {
    public   void FlipAnimatorXViewShow(final View oldView, final View newView, final long time) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(oldView, "rotationX", 0.0f, 90.0f);
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(newView, "rotationX", -90.0f, 0.0f);
        animator2.setInterpolator(new OvershootInterpolator(2.0f));

        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                oldView.setVisibility(View.INVISIBLE);
                // The new view starts at -90 degrees, edge-on, so showing it just after starting
                // causes no visible jump.
                animator2.setDuration(time).start();
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator1.setDuration(time).start();
    }
}
