/*
 * Wraps the WeChat open SDK to send a web page (link, title, description and an optional
 * thumbnail) to a chat or to the timeline. getInstance builds one shared object, which creates the
 * API and registers it with the application context before any request can be sent. shareFriends
 * and shareTimeline both call share and differ only in the scene they pass. share checks that
 * WeChat is installed, wraps a WXWebpageObject in a WXMediaMessage, shrinks any bitmap to a JPEG
 * thumbnail and sends the request.
 */
package com.prilanor.dev.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 网页分享到微信好友或朋友圈；未安装微信时提示
 */
public class WxShareUtils {

    /**
     * The same constant goes to both createWXAPI and registerApp, so the two always agree.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Thumbnail side in pixels. The source bitmap is scaled to a 150 by 150 square whatever its
     * aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    private static WxShareUtils instance;

    private final Context context;
    private final IWXAPI api;

    private WxShareUtils(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, APP_ID, false);
        api.registerApp(APP_ID);
    }

    /**
     * synchronized so that threads racing on first use build only one instance. Later calls ignore
     * their context argument and return the first instance.
     */
    public static synchronized WxShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WxShareUtils(context);
        }
        return instance;
    }

    public void shareFriends(ShareContent content) {
        share(content, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareTimeline(ShareContent content) {
        share(content, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(ShareContent content, int scene) {
        // Without WeChat installed, nothing is sent: a short toast is shown and the method
        // returns.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.getTitle();
        msg.description = content.getContent();
        Bitmap bitmap = content.getPictureBitmap();
        if (bitmap != null) {
            // Makes a scaled copy for the message; the caller's bitmap is not recycled here.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 80 keeps the thumbnail bytes small. A null bitmap skips this block,
            // and the message goes without a thumbnail.
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fixed prefix plus the current millis gives requests sent in different milliseconds
        // distinct transaction tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Input for share. The url fills the page object and the rest fills the message; a null
     * pictureBitmap means no thumbnail.
     */
    public static class ShareContent {
        private String title;
        private String content;
        private String url;
        private Bitmap pictureBitmap;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Bitmap getPictureBitmap() {
            return pictureBitmap;
        }

        public void setPictureBitmap(Bitmap pictureBitmap) {
            this.pictureBitmap = pictureBitmap;
        }
    }
}
