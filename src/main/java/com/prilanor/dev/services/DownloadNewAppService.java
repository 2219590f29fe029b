/*
 * Downloads the file named by the "url" extra with OkHttp on the IntentService worker thread into
 * the app's download folder, under a fixed name. Progress goes to the handler that UpDateDialog
 * keeps in a static field. A new percent is reported once at least 500 ms have passed since the
 * last report, or as soon as it reaches 100. The final 100 is sent only after both streams are
 * closed. Any exception deletes the partial file, and no final message is sent.
 */
package com.prilanor.dev.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prilanor.dev.dialog.UpDateDialog;
import com.prilanor.dev.tools.DownloadImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版安装包（extra "url"）到 UpDateDialog 安装的位置，进度发给 UpDateDialog.mHandler：
 * what = 百分比，arg1 = 总字节数，obj = 下载速度文字
 */
public class DownloadNewAppService extends IntentService {

    public static final String APK_NAME = "ShuaTiBaoDian.apk";

    public DownloadNewAppService() {
        super("DownloadNewAppService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null || url.isEmpty()) {
            return;
        }
        File dir = new File(DownloadImageLoader.getRootPath());
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File apk = new File(dir, APK_NAME);
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return;
            }
            long total = body.contentLength();
            long done = 0;
            long lastTime = System.currentTimeMillis();
            long lastDone = 0;
            int lastPercent = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // With an unknown length, contentLength is -1 and percent stays 0, so one 0%
                    // report can appear mid-stream and the final message is the only one that
                    // marks completion.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    long now = System.currentTimeMillis();
                    if (percent != lastPercent && (now - lastTime >= 500 || percent >= 100)) {
                        // Speed since the last report, in KiB per second: 262144 bytes over 500 ms
                        // gives 262144*1000/500/1024 = 512 kb/s. Math.max(1, …) avoids dividing by
                        // zero when no time has passed.
                        long kbs = (done - lastDone) * 1000 / Math.max(1, now - lastTime) / 1024;
                        // Reaching 100 inside the loop is reported as 99, so 100 means the output
                        // file is already closed.
                        send(percent >= 100 ? 99 : percent, total, kbs + "kb/s");
                        lastPercent = percent;
                        lastTime = now;
                        lastDone = done;
                    }
                }
            }
            send(100, total > 0 ? total : done, "0kb/s");
        } catch (Exception e) {
            e.printStackTrace();
            apk.delete();
        }
    }

    private void send(int percent, long total, String speed) {
        Handler handler = UpDateDialog.mHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage(percent, (int) total, 0, speed);
            handler.sendMessage(msg);
        }
    }
}
