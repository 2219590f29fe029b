/*
 * Shows a share sheet for a community post. The constructor stores the title, text, link and image
 * URL, builds the whole view at once, and blocks closing by the back key or by an outside touch.
 * Each option then does one of three things and dismisses the dialog: it fills a
 * WxShareUtils.ShareContent and hands it to WxShareUtils, it copies the link, or it fires the
 * repost callback. When an image URL is given, returnBitMap downloads it on a worker thread and
 * joins that thread, so the tapping thread waits for the download before sharing.
 */
package com.prilanor.dev.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.wxapi.WxShareUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 社区打卡分享框
 */
public class ShequPunchShapeDialog extends BaseDialog{

    View view;
    LinearLayout layer_wx;
    LinearLayout layer_friend;
    LinearLayout layerNotify;
    RelativeLayout rlView;
    LinearLayout layer_copy;

    Context context;
    String title;
    String text;
    String url;
    String imageUrl;
    private WxShareUtils wxShareUtils;
    /**
     * The notify and copy options both call this callback directly, so it must be set through the
     * setter before either option is tapped.
     */
    setCommunityContentRepost setCommunityContentRepost;
    public void setCommunityContentRepost(setCommunityContentRepost setCommunityContentRepost) {
        this.setCommunityContentRepost = setCommunityContentRepost;
    }
    /**
     * The download thread writes this field and returnBitMap reads it after the join. Each call
     * resets it to null, so a failed download returns null rather than the previous image.
     */
    Bitmap bitmap = null;
    public ShequPunchShapeDialog(Context context, String title, String text, String url, String imageUrl) {
        super(context);
        this.context = context;
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
        wxShareUtils = WxShareUtils.getInstance(context);
        // Builds the view in the constructor, so it exists before show() is called.
        initUI();
        // Back-key and outside-touch cancelling are off. Only the rlView area and the option
        // buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    private void initUI() {
        // The width is overridden with the screen width from the app's formatter, so the sheet
        // spans the display. The height wraps the content.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        view = getLayoutInflater().inflate(R.layout.dialog_shape_shequ_punch, null, false);
        layer_friend = (LinearLayout) view.findViewById(R.id.layer_friend);
        layerNotify = (LinearLayout) view.findViewById(R.id.layerNotify);
        rlView=(RelativeLayout)view.findViewById(R.id.rlView);
        layer_wx = (LinearLayout) view.findViewById(R.id.layer_wx);
        layer_copy= (LinearLayout) view.findViewById(R.id.layer_copy);
        // Tapping the rlView background closes the dialog without sharing or firing the callback.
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
                shareContent.setContent(text);
                shareContent.setUrl(url);
                // TextUtils.isEmpty treats both null and "" as empty, and in that case the share
                // goes out with no picture. Otherwise returnBitMap may still yield null if the
                // download or decode fails, and the share then proceeds with a null picture.
                if (TextUtils.isEmpty(imageUrl)){
                    shareContent.setPictureBitmap(null);
                    // layer_wx routes to shareFriends, while layer_friend routes to shareTimeline.
                    wxShareUtils.shareFriends(shareContent);
                }else {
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
                shareContent.setContent(text);
                shareContent.setUrl(url);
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
        layerNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCommunityContentRepost.setOnCommunityContentRepost();
                dismiss();
            }
        });
        layer_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the link goes to the clipboard, under the label "shapeUrl". A toast
                // follows, and then the same repost callback that the notify option uses.
                cmb.setPrimaryClip(ClipData.newPlainText("shapeUrl", url));
                Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                setCommunityContentRepost.setOnCommunityContentRepost();
                dismiss();
            }
        });
        addContentView(view, lp);
    }
    /**
     * Starts a thread that opens an HttpURLConnection and decodes the response with BitmapFactory,
     * then joins that thread. The returned bitmap is whatever the thread left in the field.
     */
    public Bitmap returnBitMap(final String url) {
        bitmap = null;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed URL ends the thread early, which leaves bitmap null.
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null when the bytes are not a decodable image, so the
                    // result can be null even after a successful connection.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            // join() makes the calling thread wait for the download. If the wait is interrupted,
            // the method returns the field's current value, which is null unless decoding has
            // already finished.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Callback fired when the user picks the notify or copy option.
     */
    public interface setCommunityContentRepost{
        void setOnCommunityContentRepost();
    }
}
