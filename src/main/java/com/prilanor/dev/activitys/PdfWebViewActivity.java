/*
 * Shows a PDF through the pdf.js viewer bundled in the app assets, inside a WebView. The intent's
 * URL is turned into Base64 of its UTF-8 bytes and passed as the viewer's file parameter. Each
 * finished page load posts to the handler, which then calls the page's getpdf2 function with that
 * same encoded value.
 */
package com.prilanor.dev.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.R;
import com.prilanor.dev.util.BASE64Encoder;
import com.prilanor.dev.util.LogUtil;

import java.io.UnsupportedEncodingException;

public class PdfWebViewActivity extends BaseActivity {

	@ViewInject(R.id.title_titleText)
	public TextView titleText;
	String Url = "";
	String name;
	@ViewInject(R.id.pdfwebview)
	private WebView mWebView;

	/**
	 * Calls getpdf2 with Url, which by then holds the Base64 form, because encoding runs before
	 * the first page load.
	 */
	private Handler handler = new Handler() {
		public void handleMessage (Message msg) {
			super.handleMessage(msg);
			String url = "javascript: " + "getpdf2('" + Url + "')";
			mWebView.loadUrl(url);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pdf_webview);
		ViewUtils.inject(this);
		initActivity();
	}


	private void initActivity() {
		Url = getIntent().getStringExtra("url");
		LogUtil.e("sssssssssseereewrewrwdsadasdsainitActivity", ">>>" + Url);
		name = getIntent().getStringExtra("name");
		titleText.setText(getIntent().getStringExtra("name"));
		titleText.setSelected(true);

		mWebView.getSettings().setSupportZoom(true);          // 支持缩放
		mWebView.getSettings().setSavePassword(false);
		// JavaScript is needed both for pdf.js and for the javascript: call the handler injects.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new WebViewClient() {

			// Returning true after loading the link keeps navigation inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，
				mWebView.loadUrl(url);
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Posts after every finished load, including links followed in the WebView, so
				// getpdf2 runs again each time.
				handler.sendEmptyMessage(1);
			}
		});
		// An empty URL skips encoding, and the viewer is opened with an empty file parameter.
		if (!"".equals(Url)) {
			byte[] bs = null;
			try {
				bs = Url.getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (bs != null) {
				Url = new BASE64Encoder().encode(bs);
			}
		}
		mWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Url);
	}

	@OnClick(R.id.title_back)
	public void onBack (View v) {
		finish();
	}
}
