/*
 * An untitled Dialog with a transparent background that is shown pinned to the top or bottom of
 * the screen. An optional window animation style can be applied if setStyle was called before
 * showDialog.
 */
package com.prilanor.dev.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {
	private Window window = null;
	private Integer style = null;// 动画的style

	public static final int TOP = 0;
	public static final int BOTTOM = 1;

	public BaseDialog(Context context) {
		super(context);
		// These steps run in the constructor, before any content view exists, because Android
		// requires requestWindowFeature to be called before content is set.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));// 背景透明
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setStyle(Integer style) {
		this.style = style;
	}

	/**
	 * int pos <br>
	 * 0:top <br>
	 * 1:bottom
	 */
	public void showDialog(int pos) {

		window = getWindow();
		if (null != style)
			window.setWindowAnimations(style);
		WindowManager.LayoutParams wl = window.getAttributes();
		// Any pos other than 0 or 1 leaves the window's existing gravity unchanged before it is
		// shown.
		if (pos == 0)
			wl.gravity = Gravity.TOP;
		if (pos == 1)
			wl.gravity = Gravity.BOTTOM;

		window.setAttributes(wl);
		show();
	}
}
