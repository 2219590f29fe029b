/*
 * Wraps an HTML fragment in a complete UTF-8 page with a device-width viewport and CSS that keeps
 * images within the screen width and breaks long words, then loads that page with the given base
 * URL so relative links resolve against it.
 */
package com.prilanor.dev.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示服务器下发的富文本：loadData(baseUrl, html) 把片段套进适配屏宽的页面，图片不超出屏幕
 */
public class VestrewWebView extends WebView {

    public VestrewWebView(Context context) {
        super(context);
    }

    public VestrewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VestrewWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadData(String baseUrl, String html) {
        String page = "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
        // A null fragment gives an empty body, and no history URL is passed.
        loadDataWithBaseURL(baseUrl, page, "text/html", "utf-8", null);
    }
}
