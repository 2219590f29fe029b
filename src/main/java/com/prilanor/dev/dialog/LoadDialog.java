/*
 * Full-screen, non-cancelable loading overlay holding one progress bar. The constructor inflates
 * and installs the layout itself, so the public progressBar exists before show is ever called. It
 * then sizes the window to the whole display. The show override checks the context before anything
 * is displayed.
 */
package com.prilanor.dev.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.prilanor.dev.R;

public class LoadDialog extends Dialog {

    private LayoutInflater inflater;
    public ProgressBar progressBar;
    private Context mContext;
    private WindowManager.LayoutParams lp;

    public LoadDialog(Context context, int theme) {
        super(context, R.style.DialogTheme);
        mContext = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View frameView = inflater.inflate(R.layout.layout_loading, null);
        progressBar = (ProgressBar) frameView.findViewById(R.id.progress);
        setContentView(frameView);

        lp = this.getWindow().getAttributes();
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        // Width and height come from the default display, so the window covers the whole screen.
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0f;       //去背景遮盖
        lp.alpha = 1f;
        this.getWindow().setAttributes(lp);
        // Back presses do not close the overlay; the owner has to dismiss it.
        this.setCancelable(false);
    }

    @Override
    public void show() {
        // For an Activity context the dialog is shown only while that activity is not finishing;
        // any other context goes through show and is then dismissed at once, so it does not stay
        // on screen.
        if (Activity.class.isAssignableFrom(mContext.getClass())) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        } else {
            super.show();
            this.dismiss();
        }
    }

}
