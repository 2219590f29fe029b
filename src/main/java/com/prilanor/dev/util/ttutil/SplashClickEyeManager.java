package com.prilanor.dev.util.ttutil;

/**
 * Whether a closing splash ad may shrink into a floating view that the next screen keeps
 * ("click eye"); the splash screens turn it off before loading.
 */
public class SplashClickEyeManager {

    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();
    private boolean supportSplashClickEye;

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean support) {
        supportSplashClickEye = support;
    }

    /** Forgets the click-eye state handed between screens. */
    public void clearCSJSplashStaticData() {
        supportSplashClickEye = false;
    }
}
