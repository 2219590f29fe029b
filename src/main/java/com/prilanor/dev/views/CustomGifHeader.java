/*
 * Pull-to-refresh header for the refresh library's header callback. It inflates a spinner and a
 * text, and each state callback sets the text, showing the spinner only while refreshing. The
 * constructor calls onStateNormal so the header starts in the pull state. Move offsets and refresh
 * times are ignored.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.prilanor.dev.R;

/**
 * 下拉刷新头：提示文字随状态变化，刷新中显示转圈
 */
public class CustomGifHeader extends LinearLayout implements IHeaderCallBack {
    private ProgressBar progress;
    private TextView stateText;

    public CustomGifHeader(Context context) {
        this(context, null);
    }

    public CustomGifHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.custom_gif_header, this);
        progress = findViewById(R.id.header_progress);
        stateText = findViewById(R.id.header_text);
        onStateNormal();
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
        progress.setVisibility(GONE);
        stateText.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        progress.setVisibility(GONE);
        stateText.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        progress.setVisibility(VISIBLE);
        stateText.setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        progress.setVisibility(GONE);
        stateText.setText(success ? "刷新成功" : "刷新失败");
    }

    @Override
    public void onHeaderMove(double offset, int offsetTotal, int deltaY) {
    }

    @Override
    public int getHeaderHeight() {
        // This is the measured height, so it stays 0 until the header has been measured.
        return getMeasuredHeight();
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }
}
