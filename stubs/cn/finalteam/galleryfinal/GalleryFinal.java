// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), written for this app: there is no photo picker, so a pick answers failure.
package cn.finalteam.galleryfinal;

import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** No gallery screen is built in: callback gets onHanlderFailure on the main thread. */
    public static void openGalleryMuti(final int requestCode, FunctionConfig config, final OnHanlderResultCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onHanlderFailure(requestCode, "无法打开相册");
            }
        });
    }
}
