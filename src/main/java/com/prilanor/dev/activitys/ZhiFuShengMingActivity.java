/*
 * Shows the HTML text passed in the intent extra "res", rendered with Html.fromHtml into one text
 * view, with a back control that finishes the activity.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.R;

public class ZhiFuShengMingActivity extends BaseActivity {

    @ViewInject(R.id.item)
    private TextView mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifushengming_layout);
        ViewUtils.inject(this);
        // Set after injection and before initActivity, so code that reads context in this activity
        // sees this instance.
        context=this;
        initActivity();
        String res=getIntent().getStringExtra("res");
        mItem.setText(Html.fromHtml(res));

    }

    @OnClick(R.id.back)
    private void back(View v){
        finish();
    }

    private void initActivity() {

    }

}
