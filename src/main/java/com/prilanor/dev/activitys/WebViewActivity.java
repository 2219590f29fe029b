package com.prilanor.dev.activitys;

/**
 * 网页（客服咨询等）：extras title、url，同 WebContentActivity
 */
public class WebViewActivity extends WebContentActivity {
}
