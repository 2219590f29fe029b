/*
 * A ViewGroup whose onLayout is empty, so no child added to it is ever positioned by this class;
 * its constructors only pass through to ViewGroup.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CustomLayout extends ViewGroup {

	public CustomLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

}
