// Stand-in for the update library's RootActivity (com.cretin.www.cretinautoupdatelibrary), written for this app.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.interfaces.MD5CheckListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Base of the update offer screen: holds the update info and downloads the apk, reporting on the main thread. */
public abstract class RootActivity extends Activity {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    public DownloadInfo downloadInfo;
    private Call call;

    public abstract AppDownloadListener obtainDownloadListener();

    public abstract MD5CheckListener obtainMD5CheckListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadInfo = (DownloadInfo) getIntent().getSerializableExtra(AppUpdateUtils.EXTRA_INFO);
    }

    public void download() {
        final AppDownloadListener listener = obtainDownloadListener();
        listener.downloadStart();
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = getCacheDir();
        dir.mkdirs();
        final File apk = new File(dir, "update_" + downloadInfo.getVersionCode() + ".apk");
        call = CLIENT.newCall(new Request.Builder().url(downloadInfo.getDownurl()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, listener, e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[16384];
                        long done = 0;
                        int n, shown = -1;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                runOnUiThread(() -> listener.downloading(progress));
                            }
                        }
                    }
                    checkMd5(apk);
                    runOnUiThread(() -> {
                        listener.downloading(100);
                        listener.downloadComplete(apk.getAbsolutePath());
                    });
                } catch (Exception e) {
                    apk.delete();
                    fail(c, listener, e.getMessage());
                }
            }
        });
    }

    public void cancelTask() {
        if (call != null) call.cancel();
    }

    private void fail(Call c, final AppDownloadListener listener, final String msg) {
        if (!c.isCanceled()) runOnUiThread(() -> listener.downloadFail(msg));
    }

    private void checkMd5(File apk) throws Exception {
        final String expected = downloadInfo.getMd5Check();
        if (expected == null || expected.isEmpty()) return;
        MessageDigest md = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(apk)) {
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) != -1) md.update(buf, 0, n);
        }
        final String actual = String.format("%032x", new BigInteger(1, md.digest()));
        final MD5CheckListener md5Listener = obtainMD5CheckListener();
        if (actual.equalsIgnoreCase(expected)) {
            runOnUiThread(md5Listener::fileMd5CheckSuccess);
        } else {
            runOnUiThread(() -> md5Listener.fileMd5CheckFail(expected, actual));
            throw new IOException("MD5 mismatch");
        }
    }
}
