/*
 * Two-button confirmation dialog sized to the screen width. Cancel dismisses it, and confirm hands
 * control to a listener the caller supplies. The listener must be set with setShoreListener before
 * confirm is tapped, since onClick calls it without a null check.
 */
package com.prilanor.dev.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.vo.LiveInfVo;

public class DialogBiji extends BaseDialog implements View.OnClickListener {
    Context context;
    TextView tv_cancle;
    TextView tv_shore;
    setShoreListener setShoreListener;
    LiveInfVo mLiveInfVo;
    public interface setShoreListener{
        void setShoreActivity();
    }
    public void setShoreListener(DialogBiji.setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }
    View view;
    public DialogBiji(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    private void initUI() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // The width comes from the app-wide formatter's screen width and replaces the MATCH_PARENT
        // value set on the line above.
        params.width= ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        view = getLayoutInflater().inflate(R.layout.dialog_biji, null, false);

        tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_shore = view.findViewById(R.id.tv_shore);
        tv_cancle.setOnClickListener(this);
        tv_shore.setOnClickListener(this);

        this.addContentView(view, params);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_shore:
                // The dialog is not dismissed here; it stays open unless the listener closes it.
                setShoreListener.setShoreActivity();
                break;
        }
    }

}
