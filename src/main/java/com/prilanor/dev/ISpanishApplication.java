/*
 * Starts the app: sets the static instance, builds the shared OkHttpClient, registers Lifecycle,
 * starts analytics and ads according to the stored consent, then gives CustomActivity to the
 * update library. Lifecycle keeps activityStack matched to created and destroyed activities and
 * counts started ones. It saves the time through SpUtil when the last one stops and raises
 * isForeground when one starts again after that. The remaining static fields are plain shared
 * state with no logic here.
 */
package com.prilanor.dev;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.prilanor.dev.activitys.CustomActivity;
import com.prilanor.dev.box.question.PaperTitle;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.TimeUtils;
import com.prilanor.dev.util.UIUtil;
import com.prilanor.dev.util.ttutil.TTAdManagerHolder;
import com.umeng.commonsdk.UMConfigure;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ISpanishApplication extends Application {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String CHANNEL = "prilanor";

    private static ISpanishApplication instance;
    private static OkHttpClient okHttpClient;

    /** Builds the signcode every request carries: the current Unix time in seconds. */
    public interface SignCode {
        String signcode() throws Exception;
    }

    /**
     * A static field, so it can be replaced at run time; the default divides by 1000 with integer
     * division, so 5,999 ms gives "5", and calls within the same second return the same string.
     */
    public static SignCode mSignCode = () -> String.valueOf(System.currentTimeMillis() / 1000);

    /** Told when the reading pager shows another sub-question. */
    public interface ChilPageListener {
        void Scring(Question question, int position);

        void quexiao();
    }

    public static ChilPageListener mChilPageListener;
    /**
     * Filled by onActivityCreated and emptied by onActivityDestroyed, so it lists the living
     * activities with the oldest at the bottom.
     */
    public static Stack<Activity> activityStack = new Stack<>();
    /** Set when the app comes back from the background; BaseActivity clears it. */
    public static boolean isForeground;
    public static String shuatitimuid = "";
    public static int shuatiindex;
    public static PaperTitle mTle;
    public static String HONGDIANTATUS = "0";

    /**
     * Number of activities started but not yet stopped; inBackground starts false, so the first
     * launch does not set isForeground and only a return after a full stop does.
     */
    private int startedCount;
    private boolean inBackground;
    private final Formatter formatter = new Formatter();

    /** Screen measures for dialogs. */
    public static class Formatter {
        public int getScreenWidth(Context context) {
            return UIUtil.getScreenWidthInPx(context);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        getOkHttpClient();
        // Registered before any activity exists, so the first activity is also recorded on the
        // stack.
        registerActivityLifecycleCallbacks(new Lifecycle());
        // Analytics and ads start only once the user has accepted the privacy statement.
        boolean agreed = SpUtil.getProtocol();
        // Any Throwable from the analytics setup is only printed, so startup continues; the ad SDK
        // call below sits outside this try and has no such guard.
        try {
            UMConfigure.preInit(this, UMENG_APP_KEY, CHANNEL);
            if (agreed) {
                UMConfigure.init(this, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (agreed) {
            TTAdManagerHolder.init(this);
        }
        AppUpdateUtils.getInstance().getUpdateConfig().setCustomActivityClass(CustomActivity.class);
    }

    public static ISpanishApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Created once and shared; the method is synchronized so that two threads calling at
            // once cannot build two clients, each with 20-second connect, read and write timeouts.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public Formatter getFormatter() {
        return formatter;
    }

    /** Keeps the activity stack and notes when the app leaves and re-enters the foreground. */
    private class Lifecycle implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old count: going from 0 to 1 after a stop marks the
            // return, while A then B starting (0 to 1 to 2) and A stopping (2 to 1) change
            // nothing.
            if (startedCount++ == 0 && inBackground) {
                inBackground = false;
                isForeground = true;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The pre-decrement means the count reaches 0 only when the last started activity
            // stops, and only then is the current time, formatted by TimeUtils, stored through
            // SpUtil.
            if (--startedCount == 0) {
                inBackground = true;
                SpUtil.setBackstageTimeDialog(TimeUtils.date2String(TimeUtils.getNowTimeDate()));
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
