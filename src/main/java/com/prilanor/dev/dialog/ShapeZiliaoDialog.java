/*
 * Offers a share sheet for one web page, with its title, description and an optional image, sent
 * to WeChat friends or the timeline through WxShareUtils. The constructor builds the whole view
 * and turns off back-key and outside-touch cancelling, so the dialog closes only on a tap of
 * rlView or after a share. Each share click builds a fresh ShareContent. When imageUrl is
 * non-empty, it fetches the picture with returnBitMap, then shares and dismisses.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.wxapi.WxShareUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShapeZiliaoDialog extends BaseDialog {


	RelativeLayout rlView;
	LinearLayout layer_wx,layer_copy,layer_friend;
	View view;
	Context context;
	String WebUrl,title,description,imageUrl;
	private WxShareUtils wxShareUtils;

	/**
	 *
	 * @param context
	 * @param WebUrl 网址
	 * @param title 标题
	 * @param description 描述
	 * @param imageUrl 图片
	 */
	public ShapeZiliaoDialog(Context context,String WebUrl,String title,String description,String imageUrl) {
		super(context);
		this.context = context;
		this.WebUrl=WebUrl;
		this.title=title;
		this.description=description;
		this.imageUrl=imageUrl;
		initUI();
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		wxShareUtils=WxShareUtils.getInstance(context);
	}

	private void initUI() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Width is forced to the screen width, while the height wraps the content.
		params.width=ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
		view = getLayoutInflater().inflate(R.layout.dialog_shape, null, false);
		layer_friend = (LinearLayout)view.findViewById(R.id.layer_friend);
		rlView = (RelativeLayout)view.findViewById(R.id.rlView);
		layer_wx = (LinearLayout)view.findViewById(R.id.layer_wx);
		layer_copy = (LinearLayout)view.findViewById(R.id.layer_copy);
		// The copy option is hidden, so only the two share targets are offered.
		layer_copy.setVisibility(View.GONE);
		rlView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layer_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WxShareUtils.ShareContent shareContent = new WxShareUtils.ShareContent();
				shareContent.setTitle(title);
				shareContent.setContent(description);
				shareContent.setUrl(WebUrl);
				shareContent.setPictureBitmap(null);
				if (TextUtils.isEmpty(imageUrl)){
					shareContent.setPictureBitmap(null);
					wxShareUtils.shareFriends(shareContent);
				}else {
					// The click handler waits here until the image download ends. If the download
					// fails, the picture is null and the share still goes out.
					shareContent.setPictureBitmap(returnBitMap(imageUrl));
					wxShareUtils.shareFriends(shareContent);
				}

				dismiss();
			}
		});

		layer_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				WxShareUtils.ShareContent shareContent = new WxShareUtils.ShareContent();
				shareContent.setTitle(title);
				shareContent.setContent(description);
				shareContent.setUrl(WebUrl);
				if (TextUtils.isEmpty(imageUrl)){
					shareContent.setPictureBitmap(null);
					wxShareUtils.shareTimeline(shareContent);
				}else {
					shareContent.setPictureBitmap(returnBitMap(imageUrl));
					wxShareUtils.shareTimeline(shareContent);
				}

				dismiss();
			}
		});
		addContentView(view, params);
	}
	/**
	 * Written by the loader thread and read by the caller only after join, which makes the
	 * thread's write visible to the caller.
	 */
	Bitmap bitmap=null;

	public Bitmap returnBitMap(final String url){
		// Reset so that a failed download returns null rather than the previous call's image.
		bitmap = null;
		Thread loader = new Thread(new Runnable() {
			@Override
			public void run() {
				URL myFileUrl = null;
				try {
					myFileUrl = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				if (myFileUrl == null) {
					return;
				}
				try {
					HttpURLConnection conn = (HttpURLConnection) myFileUrl
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					// decodeStream yields null when the bytes are not a decodable image, so the
					// method returns null in that case too.
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		loader.start();
		try {
			// Joining makes the method synchronous, so the calling thread waits out the whole
			// connection and decode. If the wait is interrupted, the flag is restored and null is
			// returned.
			loader.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
		return bitmap;
	}
}
