/*
 * Shows a welcome page whose start button opens LaunchActivity and then closes this page.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;

import com.prilanor.dev.R;
import com.prilanor.dev.handlers.PassagewayHandler;

/**
 * 首次启动（每个版本一次）的欢迎页，“立即体验”进入引导页 LaunchActivity
 */
public class FirstActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_start);
        findViewById(R.id.tvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassagewayHandler.jumpActivity(FirstActivity.this, LaunchActivity.class);
                // Finishing removes the welcome page from the back stack, so Back does not return
                // to it.
                finish();
            }
        });
    }
}
