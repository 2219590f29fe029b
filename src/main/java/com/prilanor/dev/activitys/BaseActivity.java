/*
 * Base class for the app's screens. On create it stores context, sets isCheckLuck, and paints a
 * white status bar with dark icons, and it reports every resume and pause to MobclickAgent. When
 * onResume finds ISpanishApplication.isForeground set, it clears the flag and compares the time
 * from SpUtil.getBackstageTimeDialog with now. With a long enough gap it may open
 * LodingAdvActivity. Helpers finish screens and format a millisecond duration as minutes and
 * seconds.
 */
package com.prilanor.dev.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.jaeger.library.StatusBarUtil;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.util.InstallUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and null before that; subclasses use it, for example getHeadView.
     */
    public Context context;

    /**
     * True from onCreate until the first onRestart, so it is true only while the activity has not
     * yet come back from being stopped.
     */
    public boolean isCheckLuck;

    private boolean isfirst_start = false;//首次onResume之后为true

    private int isBrushTime = 0;//1代表距上次进入后台不超过5秒,2代表超过5秒需要展示广告

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        isCheckLuck = true;
        context = this;
        setStatusBar();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //判断程序是否在前台运行
        if (ISpanishApplication.isForeground) {
            ISpanishApplication.isForeground = false;
            // "0" means no background time is stored, which counts as a short gap, so no ad
            // follows.
            if ("0".equals(SpUtil.getBackstageTimeDialog())) {
                isBrushTime = 1;
            } else {
                // The test is strictly greater than 5: a gap of 8 from getGapCountTime gives 2,
                // and a gap of 5 gives 1.
                if (TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getBackstageTimeDialog()), TimeUtils.getNowTimeMills()) > 5) {
                    isBrushTime = 2;//间隔大于5,需要展示广告
                } else {
                    isBrushTime = 1;//间隔不超过5,不展示广告
                }
            }
            // The ad screen opens only when all of these hold: not the first launch, the ad switch
            // equals 1, this instance has resumed before, and isBrushTime is 2.
            if (!SpUtil.isFirstIn()) {
                if (SpUtil.getadvertisingopen() == 1) {//广告开关
                    if (isfirst_start && isBrushTime == 2) {
                        PassagewayHandler.jumpActivity(BaseActivity.this, LodingAdvActivity.class);
                    }
                }
            }
        }
        // Set after the check, so the first onResume of each new activity instance never opens the
        // ad screen, even after a long gap.
        isfirst_start = true;
        LogUtil.e(isBrushTime + "3===activity" + SpUtil.getBackstageTimeDialog() + "===time" + TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getBackstageTimeDialog()), TimeUtils.getNowTimeMills()) + "=========时间间隔");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isCheckLuck = false;
    }

    @Override
    public void onClick(View view) {

    }

    // 关闭Activity并从堆栈中移除
    public void onFinishActivity() {
        // Removes this instance from the shared activityStack before finishing so the stack does
        // not keep a finished activity.
        ISpanishApplication.activityStack.remove(this);
        finish();
    }

    // startAndExit返回false时先打开主界面再关闭
    public void isFinish() {
        if (!InstallUtil.startAndExit(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            // Asks MainActivity for the tab at index 0.
            intent.putExtra("tabPostion", 0);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    public void setStatusBar() {
        // Paints a white bar with alpha 0, and dark icons are requested next so they stay visible
        // on white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        setStatusBarFontDark(true);
    }

    /**
     * 设置状态栏字体图标为深色，需要MIUIV6以上
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    protected void setStatusBarFontDark(boolean dark) {

        // 小米MIUI
        try {
            Window window = getWindow();
            Class clazz = getWindow().getClass();
            // Class.forName throws on ROMs without this class, which drops into the catch. Each
            // vendor block has its own try, so the later blocks still run.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // Static field, so the object passed to getInt is not used.
            int darkModeFlag = field.getInt(layoutParams);
            // setExtraFlags takes a value and a mask: passing the flag as both sets it, and
            // passing 0 with the flag as mask clears it.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 魅族FlymeUI
        try {
            Window window = getWindow();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // darkFlag is static and read with null. meizuFlags is an instance field of the
            // window's LayoutParams, so the bit is OR-ed into or masked out of that object's
            // value.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(window.getAttributes());
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(window.getAttributes(), value);
            // Changing the field alone does not reach the window; setAttributes applies the
            // modified LayoutParams.
            window.setAttributes(window.getAttributes());
        } catch (Exception e) {
            e.printStackTrace();
        }


        //android6.0以后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dark) {
            // Runs only when dark is true, so passing false leaves earlier flags in place.
            // setSystemUiVisibility replaces any other system UI flags already set, and
            // LAYOUT_FULLSCREEN lets content draw beneath the status bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setFlagSecure(boolean isScreenCapture) {
    }

    /**
     * Truncates to whole seconds and pads minutes and seconds to two digits, with no wrap at 60
     * minutes. For example, 125999 ms gives 125 s, so minute 2 and second 5 make "02:05", while
     * 3725000 ms gives "62:05".
     */
    public String formatTime(long millis) {
        long seconds = millis / 1000;
        int minute = (int) (seconds / 60);
        int second = (int) (seconds % 60);
        if (minute < 10) {
            if (second < 10) {
                return "0" + minute + ":0" + second;
            } else {
                return "0" + minute + ":" + second;
            }
        } else {
            if (second < 10) {
                return minute + ":0" + second;
            } else {
                return minute + ":" + second;
            }
        }

    }
}
