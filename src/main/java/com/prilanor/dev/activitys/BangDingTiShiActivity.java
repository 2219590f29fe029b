/*
 * Shows a full-screen prompt. Tapping its main layout stores a "quxiaobangding" value of "1"
 * through AppsLocalConfig and closes the screen, while the back icon closes it without storing
 * anything.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.R;
import com.prilanor.dev.util.AppsLocalConfig;

public class BangDingTiShiActivity extends BaseActivity {

    @ViewInject(R.id.playout)
    private LinearLayout mPlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_tishibangding);
        ViewUtils.inject(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mPlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsLocalConfig.saveConfig(BangDingTiShiActivity.this,"quxiaobangding","quxiaobangding",
                                                              "1",5,true);
                finish();
            }
        });
    }

    private void initActivity(){

    }

    /**
     * Builds a blank 10 by 5 pixel View with AbsListView layout params, the params type a list
     * header needs. It uses context from BaseActivity, so call it only after onCreate.
     */
    public View getHeadView() {
        View view = new View(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(10, 5);
        view.setLayoutParams(lp);
        return view;
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
