/*
 * Shows the base address currently in use, and edits the server override stored in SpUtil; saving
 * checks the input, stores it and closes the screen.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.R;
import com.prilanor.dev.handlers.TextHandler;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;

/**
 * 隐藏设置（设置页连点版本号进入）：服务器地址，空为内置地址
 */
public class HiddenSettingActivity extends BaseActivity {
    @ViewInject(R.id.title_titleText)
    private TextView titleText;
    @ViewInject(R.id.hidden_current)
    private TextView current;
    @ViewInject(R.id.hidden_serverInput)
    private EditText serverInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_setting);
        ViewUtils.inject(this);
        titleText.setText("隐藏设置");
        // The label shows the address in effect, while the input shows the stored override, which
        // may be empty.
        current.setText(UrlHandle.getIndexUrlNew(this));
        serverInput.setText(SpUtil.getServerUrl());
    }

    @OnClick(R.id.title_backIcon)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.hidden_save)
    public void onSave(View view) {
        String url = TextHandler.getText(serverInput).trim();
        if (!url.isEmpty() && !url.matches("https?://\\S+")) {
            ToastUtil.show(this, "地址格式有误");
            return;
        }
        // The value is stored trimmed, and an empty string is stored as well.
        SpUtil.setServerUrl(url);
        ToastUtil.show(this, "已保存，重启应用后生效");
        finish();
    }
}
