/*
 * Shows invite rules or other HTML content in a VestrewWebView with JavaScript enabled. The title
 * comes from the title extra and defaults to 邀请规则; the content comes from the res extra, or from
 * data_detail when res is null or empty. The back icon, bound through ButterKnife, closes the
 * screen.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.dev.R;
import com.prilanor.dev.views.VestrewWebView;

public class InviteRuleActivity extends BaseActivity {


    @BindView(R.id.title_backIcon)
    ImageView titleBackIcon;
    @BindView(R.id.title_titleText)
    TextView titleTitleText;
    @BindView(R.id.title_toolButton)
    TextView titleToolButton;
    @BindView(R.id.title_toolIcon)
    ImageView titleToolIcon;
    @BindView(R.id.viewLine)
    View viewLine;
    private String titlestr = "";
    private String data_detail;
    @BindView(R.id.wb_content)
    VestrewWebView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_rule);
        ButterKnife.bind(this);
        titlestr = getIntent().getStringExtra("title");
        if (titlestr != null && !"".equals(titlestr)) {
            titleTitleText.setText(titlestr);
        } else {
            titleTitleText.setText("邀请规则");
        }
        //设置WebView属性，能够执行Javascript脚本
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.setWebChromeClient(new WebChromeClient());
        contentView.setFocusable(false);
        String res = getIntent().getStringExtra("res");
        if (res != null && !"".equals(res)) {
            contentView.loadData("www.app.example", res);
        } else {
            // data_detail is used as it is, even when null or empty.
            data_detail = getIntent().getStringExtra("data_detail");
            contentView.loadData("www.app.example", data_detail);
        }

    }


    @OnClick(R.id.title_backIcon)
    public void onViewClicked() {
        finish();
    }
}
