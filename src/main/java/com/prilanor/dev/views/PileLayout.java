/*
 * Lays its children out in one overlapping row: each child after the first starts two thirds of
 * the previous child's width further right, so it covers that child's right third. onMeasure and
 * onLayout step through the children with the same two-thirds rule, and padding is added around
 * the whole row.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 头像叠放：子 View 从左到右排开，后一个压住前一个的三分之一
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The first child counts in full and each later one adds two thirds of its width; e.g.
            // three 90 px children give 90 + 60 + 60 = 210 px, which is where the third child ends
            // in onLayout.
            width = i == 0 ? child.getMeasuredWidth() : width + child.getMeasuredWidth() * 2 / 3;
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // Integer division truncates the step, e.g. a 100 px child moves the next one 66 px to
            // the right.
            left += child.getMeasuredWidth() * 2 / 3;
        }
    }
}
