/*
 * Holds one shared splash ad view and moves it into a small card floating at the bottom right of
 * the activity's window. init stores the activity, view and callback and forgets any card. The
 * first canShowInnerActivityCard after that builds the card and fires onStart. The close button
 * detaches the card, clears all state and fires onClose, after which calls return false until init
 * runs again.
 */
package com.prilanor.dev.util.ttutil;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.prilanor.dev.util.UIUtil;

/**
 * The splash card: after a splash ad, its view stays as a small card in the corner of the screen
 * until the user closes it. init hands over the ad; canShowInnerActivityCard puts the card up.
 */
public class SplashCardManager {

    public interface Callback {
        void onStart();

        void onClose();
    }

    private static final SplashCardManager INSTANCE = new SplashCardManager();
    private Activity activity;
    private View splashView;
    private Callback callback;
    private FrameLayout card;

    public static SplashCardManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, CSJSplashAd ad, View splashView, Callback callback) {
        this.activity = activity;
        this.splashView = splashView;
        this.callback = callback;
        card = null;
    }

    /** Shows the handed-over ad as a card; true while that card is up. */
    public boolean canShowInnerActivityCard() {
        // Before init, after a close, or once the activity is finishing, no card is built.
        if (activity == null || splashView == null || activity.isFinishing()) {
            return false;
        }
        // While the card is up, repeated calls return true without adding a second one.
        if (card == null) {
            showCard();
        }
        return true;
    }

    private void showCard() {
        card = new FrameLayout(activity);
        // Detaching first is needed because addView throws if the child still has a parent.
        UIUtil.removeFromParent(splashView);
        card.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x80000000);
        close.setGravity(Gravity.CENTER);
        int size = UIUtil.dp2px(activity, 24);
        card.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        close.setOnClickListener(v -> close());
        int width = UIUtil.getScreenWidthInPx(activity) / 3;
        // The card is a third of the screen wide and 16:9 tall, so a 1080 px wide screen gives 360
        // × 640 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width * 16 / 9, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(0, 0, UIUtil.dp2px(activity, 16), UIUtil.dp2px(activity, 96));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(card, lp);
        callback.onStart();
    }

    private void close() {
        UIUtil.removeFromParent(card);
        // The callback is kept before the fields are cleared, so onClose still runs and an init
        // made inside onClose is not wiped.
        Callback done = callback;
        activity = null;
        splashView = null;
        callback = null;
        card = null;
        done.onClose();
    }
}
