/*
 * Shows a full-screen splash ad when this screen opens, then leaves it. onCreate sets the layout
 * and translucent system bars, creates the ad loader and calls loadSplashAd, which builds an
 * AdSlot sized to the screen and requests the ad with a 3000 ms timeout. On render success the ad
 * view goes into the container, an event listener is attached and the card manager is initialised.
 * A load or render failure only finishes this activity, while a close event goes through
 * SplashAdListener, which opens MainActivity unless a card or click-eye handling takes over.
 */
package com.prilanor.dev.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.prilanor.dev.R;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.UIUtil;
import com.prilanor.dev.util.ttutil.SplashCardManager;
import com.prilanor.dev.util.ttutil.SplashClickEyeManager;
import com.prilanor.dev.util.ttutil.TTAdManagerHolder;

import java.lang.ref.WeakReference;

/**
 * 开屏广告展示页
 *
 */
public class LodingAdvActivity extends BaseActivity {

    /**
     * Timeout in milliseconds, passed as the last argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3000;

    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    /**
     * Holds the rendered ad once onSplashRenderSuccess runs; it stays null until then.
     */
    private CSJSplashAd mSplashAd;
    /**
     * When true, loadSplashAd scales the requested height to four fifths of the screen.
     */
    private boolean mIsHalfSize = false;//是否用半屏的模式来加载，默认为false
    /**
     * Passed into SplashAdListener, where it decides whether the click-eye branch of its
     * navigation runs.
     */
    private boolean mIsSplashClickEye = false;//是否为点睛开屏

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loding_adv);
        //设置状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Must be looked up after setContentView, because the ad view is added into this
        // container.
        mSplashContainer = findViewById(R.id.splash_container);
        //创建TTAdNative对象,用于加载广告
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Runs after mTTAdNative is created, since loadSplashAd calls it directly.
        loadSplashAd();

    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {

        //不开启开屏点睛
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        // Width and height are measured in both dp and px because the slot takes dp for the
        // express view size and px for the image size.
        float splashWidthDp = UIUtil.getScreenWidthDp(this);
        int splashWidthPx = UIUtil.getScreenWidthInPx(this);
        int splashHeightPx = UIUtil.getScreenHeight(this);
        float splashHeightDp = UIUtil.px2dip(this, splashHeightPx);
        LogUtil.e(splashWidthDp + "splashWidthDp" + splashWidthPx + "splashWidthPx" + splashHeightPx + "screenHeightPx" + splashHeightDp + "screenHeightDp");
        if (mIsHalfSize) {
            // For example, a height of 2400 px becomes (int) 1920.0 = 1920 px, and 800 dp becomes
            // 640 dp.
            splashHeightDp = splashHeightDp * 4 / 5f;
            splashHeightPx = (int) (splashHeightPx * 4 / 5f);
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("888561819") //广告id
                .setExpressViewAcceptedSize(splashWidthDp, splashHeightDp) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(splashWidthPx, splashHeightPx)
                .build();

        // Built once per load and attached only after a successful render; it gets this activity
        // as its weak reference.
        final CSJSplashAd.SplashAdListener listener = new SplashAdListener(this, mIsSplashClickEye);
        //开始广告加载
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad is ignored, so the screen stays open without a view until the activity
                // is left by other means.
                if (csjSplashAd == null) {
                    return;
                }
                mSplashContainer.setVisibility(View.VISIBLE);
                //把SplashView添加到容器中
                mSplashAd = csjSplashAd;
                // The view is shown first and the listener set after, so show and close events
                // reach SplashAdListener only from this point on.
                mSplashAd.showSplashView(mSplashContainer);
                mSplashAd.setSplashAdListener(listener);//传入接口实现类

                //下载类广告(交互类型4)设置下载监听
                if (csjSplashAd.getInteractionType() == 4) {
                    MainActivity.SplashDownloadListener listner = new MainActivity.SplashDownloadListener();
                    mSplashAd.setDownloadListener(listner);
                }

                // The card manager is given the ad and its view. When the card closes, the
                // container is cleared and the activity finishes without opening MainActivity.
                SplashCardManager.getInstance()
                        .init(LodingAdvActivity.this, mSplashAd, mSplashAd.getSplashView(), new SplashCardManager.Callback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onClose() {
                                if (mSplashContainer != null) {
                                    mSplashContainer.removeAllViews();
                                }
                                //直接取消展示，点睛导流卡片关闭时，直接关闭，不开启点睛
                                finish();
                            }
                        });
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            // A failed load only finishes this activity and does not navigate anywhere.
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMainActivity();
            }

        }, AD_TIME_OUT);
    }


    /**
     * 关闭当前页面
     */
    private void goToMainActivity() {
        // Only finishes this activity. Unlike the listener's method of the same name, it starts no
        // other activity.
        finish();
    }

    /**
     * 下载监听
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Makes the in-progress message log only once, on the first progress callback. The other
         * callbacks log every time.
         */
        private boolean hasShow = false;

        public SplashDownloadListener() {
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                LogUtil.d("TAG", "\u4e0b\u8f7d\u4e2d...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.d("TAG", "\u4e0b\u8f7d\u6682\u505c...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.d("TAG", "\u4e0b\u8f7d\u5931\u8d25...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtil.d("TAG", "\u4e0b\u8f7d\u5b8c\u6210...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtil.d("TAG", "\u5b89\u88c5\u5b8c\u6210...");
        }
    }

    /**
     * 开屏广告事件监听
     */
    public class SplashAdListener implements CSJSplashAd.SplashAdListener {

        /**
         * Copied from the outer field when the listener is built, so later changes to that field
         * do not reach it.
         */
        private boolean mIsSplashClickEye;//点睛vs普通开屏
        /**
         * A weak reference, so the listener does not keep the activity alive. Each callback treats
         * a cleared reference as a closed activity.
         */
        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity activity, boolean isSplashClickEye) {
            mContextRef = new WeakReference<>(activity);
            this.mIsSplashClickEye = isSplashClickEye;
        }

        private void showToast(Context context, String msg) {
            // Logs the message instead of showing a toast, and does nothing when the context is
            // gone or the message is empty.
            if (context != null && !TextUtils.isEmpty(msg)) {
                LogUtil.e(msg + "==========ttmsg");
            }
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            showToast(mContextRef.get(), "\u5f00\u5c4f\u5e7f\u544a\u5c55\u793a");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            showToast(mContextRef.get(), "\u5f00\u5c4f\u5e7f\u544a\u70b9\u51fb");
        }


        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closetype) {
            // Close types 1, 2 and 3 each log their own message. Any other value logs nothing, but
            // navigation still runs below.
            if (closetype == 1) {
                showToast(mContextRef.get(), "\u5f00\u5c4f\u5e7f\u544a\u70b9\u51fb\u8df3\u8fc7 ");
            } else if (closetype == 2) {
                showToast(mContextRef.get(), "\u5f00\u5c4f\u5e7f\u544a\u70b9\u51fb\u5012\u8ba1\u65f6\u7ed3\u675f");
            } else if (closetype == 3) {
                showToast(mContextRef.get(), "\u70b9\u51fb\u8df3\u8f6c");
            }
            goToMainActivity(mIsSplashClickEye);
        }

        /**
         * 开屏广告跳转逻辑抽离
         * <p>
         * 点睛开屏中，关闭点睛，展示导流卡片的情况下不触发广告跳转
         * 点睛开屏中，未显示导流卡片，不开启点睛时，在此处处理倒计时结束或者点击跳过后的广告跳转
         * <p>
         * 普通开屏中，开屏广告在此处处理跳转逻辑
         */
        private void goToMainActivity(boolean isSplashClickEye) {
            // Stops here if the activity has already been collected, so nothing is launched from a
            // dead screen.
            if (mContextRef.get() == null) {
                return;
            }

            // If the card manager can show its card, that card owns the exit, and its onClose
            // finishes the activity instead.
            if (SplashCardManager.getInstance().canShowInnerActivityCard()) {
                return;
            }

            //若支持点睛，则当前页面交由全局管理处理，静态点睛信息不在此处清除
            boolean isSupportSplashClickEye = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
            // While isSplashClickEye is false, this block is skipped. When it is true, global
            // click-eye support makes the method return with the activity still open, and
            // otherwise the static click-eye data is cleared before navigating.
            if (isSplashClickEye) {
                if (isSupportSplashClickEye) {
                    return;
                } else {
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
                }
            }

            //普通开屏,则跳转至主页
            Bundle param = new Bundle();
            // Opens MainActivity on tab 0 through PassagewayHandler and then finishes, so the
            // splash screen is not left in the back stack.
            param.putInt("tabPostion", 0);
            PassagewayHandler.jumpActivity(LodingAdvActivity.this, MainActivity.class, param);
            finish();
        }

    }
}
