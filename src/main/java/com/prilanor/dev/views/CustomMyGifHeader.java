/*
 * Pull-to-refresh header for the refreshview library. It inflates gif_header into itself, then
 * shows and unpauses the GifView only while the refreshing state is reported, and hides and pauses
 * it on the normal and finish states. show and hide toggle the whole header.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.prilanor.dev.R;

public class CustomMyGifHeader extends LinearLayout implements IHeaderCallBack {
	private GifView gifView2;

	public CustomMyGifHeader(Context context) {
		super(context);
		// Only this constructor sets the light grey background; the XML constructor keeps whatever
		// the layout supplies.
		setBackgroundColor(Color.parseColor("#F3F3F3"));
		initView(context);
	}

	public CustomMyGifHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.gif_header, this);
		gifView2 = (GifView) findViewById(R.id.gif2);
		gifView2.setMovieResource(R.mipmap.icon_refresh_white);
		// Starts hidden, so nothing animates until onStateRefreshing is called.
		gifView2.setVisibility(GONE);
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onStateNormal() {
		gifView2.setVisibility(GONE);
		gifView2.setPaused(true);
	}

	@Override
	public void onStateReady() {
	}

	@Override
	public void onStateRefreshing() {
		gifView2.setVisibility(VISIBLE);
		gifView2.setPaused(false);
	}

	@Override
	public void onStateFinish(boolean success) {
		gifView2.setVisibility(GONE);
		gifView2.setPaused(true);
	}

	@Override
	public void onHeaderMove(double offset, int offsetTotal, int deltaY) {
	}

	@Override
	public int getHeaderHeight() {
		// Returns zero until the header has been measured.
		return this.getMeasuredHeight();
	}

	@Override
	public void setRefreshTime(long lastRefreshTime) {
	}

}
