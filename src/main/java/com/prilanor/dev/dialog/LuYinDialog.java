/*
 * Voice-session dialog that shows a looping frame animation and a running timer, with confirm and
 * cancel boxes that forward to an APPChoosePayWayListener. Callers set the listener, then call
 * show(String), which stores the response text before the first show triggers onCreate. onCreate
 * binds the views, starts the animation and starts the chronometer from zero. It then calls
 * initdata to parse that text and set up the buttons. dismiss stops the chronometer before
 * closing.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.views.AutoSplitTextView;

import org.json.JSONObject;

public class LuYinDialog extends AlertDialog {
    private AutoSplitTextView mTextMess;
    private TextView mTextTitle;
    private TextView mTextViewQueDing, mTextViewQuXiao;
    private LinearLayout queding, quxiao;
    private AnimationDrawable animationDrawable;
    private ImageView mLUyin;

    private String resMess;
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    private Drawable[] micImages;
    private Chronometer time;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener appChoosePayWayListener) {
        mAPPChoosePayWayListener = appChoosePayWayListener;
    }



    public LuYinDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    Context context;
EditText mNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_luyin_dailog);
        queding = findViewById(R.id.messageDialog_commitBox);
        quxiao = findViewById(R.id.messageDialog_cancelBox);
        mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);
        mTextViewQuXiao = (TextView) findViewById(R.id.messageDialog_cancel);

        mLUyin = findViewById(R.id.luyin);

        time = (Chronometer) findViewById(R.id.time);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mAPPChoosePayWayListener has no default, so setAPPChoosePayWayListener must be
                // called before either box can be tapped.
                mAPPChoosePayWayListener.sure();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAPPChoosePayWayListener.quexiao();
            }
        });
        mLUyin.setImageResource(R.drawable.knight_attack);
         // The drawable is cast to AnimationDrawable, so knight_attack must be an animation-list
         // drawable; setOneShot(false) makes it loop instead of stopping on its last frame.
         animationDrawable = (AnimationDrawable) mLUyin.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        startdonghua();
        initdata();
    }
    private void startdonghua()
    {
        time.setBase(SystemClock.elapsedRealtime());//计时器清零
        time.start();
    }

    /**
     * Reads resMess as JSON and walks result, then data, then shows both boxes and labels the
     * confirm text "结束对话". It runs from onCreate, so resMess must already be set, which
     * show(String) does.
     */
    public void initdata() {

        JSONObject data = JsonHandle.getJSON(JsonHandle.getJSON(JsonHandle.getJSON(resMess), "result"), "data");
        int IsForce = JsonHandle.getInt(data, "isforce");
        int VersionNum = JsonHandle.getInt(data, "versionnum");


        queding.setVisibility(View.VISIBLE);
        quxiao.setVisibility(View.VISIBLE);
        mTextViewQueDing.setText("结束对话");
    }

    public void show(String resMess) {
        // Assigning before super.show() matters because the first show runs onCreate, whose
        // initdata call reads this field. onCreate runs once per instance, so later calls update
        // the field without re-running initdata or restarting the timer.
        this.resMess = resMess;
        super.show();
    }
    @Override
    public void dismiss() {
        // Stopping the chronometer here keeps it from ticking on after the dialog closes.
        time.stop();
        super.dismiss();
    }
    public interface APPChoosePayWayListener {
        void sure();//确定
        public  void quexiao();
    }

}
