/*
 * Shows a gift QR image, a title and the user's ID, all taken from the launching intent. The copy
 * row puts the intent's wxId on the clipboard and then opens an external app through its launcher
 * entry. Leaving goes through an info dialog: the back icon always shows it, while the back key
 * shows it on the first press and finishes on a second press within two seconds. When the dialog's
 * callback fires, the "status" extra decides whether to reopen MainActivity on tab 0 or just
 * finish.
 */
package com.prilanor.dev.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.GetBigDialog;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.util.InstallUtil;
import com.prilanor.dev.util.ToastUtil;

public class GetBigGifActivity extends BaseActivity {

    @ViewInject(R.id.ivQr)
    ImageView ivQr;
    @ViewInject(R.id.rlCopy)
    RelativeLayout rlCopy;
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_titleText)
    TextView titleTitleText;
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    @ViewInject(R.id.title_toolIcon)
    ImageView titleToolIcon;
    /**
     * imageUrl, wxId and title are filled from intent extras in initUI, and wxId is what the copy
     * row places on the clipboard.
     */
    String imageUrl;
    String wxId;
    String title;
    @ViewInject(R.id.tvId)
    TextView tvId;
    /**
     * 判断连续点击两次返回
     */
    private long exitTime;
    /**
     * Comes from the "status" extra, default 0; only the value 1 sends the dialog's callback to
     * MainActivity before finishing.
     */
    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_big_gif);
        // Must run after setContentView so the @ViewInject fields resolve against this layout, and
        // before initUI, which uses them.
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI() {

        status = getIntent().getIntExtra("status", 0);
        title = getIntent().getStringExtra("title");
        wxId = getIntent().getStringExtra("wxId");
        imageUrl = getIntent().getStringExtra("imageUrl");
        tvId.setText("ID:"+User.getUserId(this));
        GlideUtil.showRectCrop(imageUrl, ivQr, R.mipmap.app_logo);
        titleTitleText.setText(title);
        // Listeners are attached by hand here because this class has no @OnClick binding, so this
        // must run after injection.
        onViewClicked();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: the first press has exitTime 0, so the dialog shows and the time is stored;
            // a press 1500 ms later finishes; a press 2500 ms later shows the dialog again and
            // resets the timer.
            if ((exitTime == 0 || System.currentTimeMillis() - exitTime > 2000)) {
                exitTime = System.currentTimeMillis();
                outview();
            } else {
                finish();
            }
            // For the back key super.onKeyDown is skipped, so the platform's own back handling is
            // not started from this path.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void outview() {
        GetBigDialog getBigDialog = new GetBigDialog(GetBigGifActivity.this, "退出后，可在【我的】页面进入【我的大礼包】找到领取记录", "知道了");
        getBigDialog.setStyle(R.style.ActionSheetDialogStyle);
        getBigDialog.setCanceledOnTouchOutside(true);
        // The msg argument is ignored; only status chooses between returning to the home tab and a
        // plain finish.
        getBigDialog.setCommunityContentRepost(new GetBigDialog.setCommunityContentRepost() {
            @Override
            public void setOnCommunityContentRepost(String msg) {
                if (status == 1) {
                    //回到首页
                    Intent intent = new Intent(GetBigGifActivity.this, MainActivity.class);
                    intent.putExtra("tabPostion", 0);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        getBigDialog.show();
    }

    public void onViewClicked() {
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outview();
            }
        });
        rlCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("copyWx", wxId));
                Toast.makeText(GetBigGifActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                Intent intent = null;
                PackageManager packageManager = null;
                // The clipboard copy and toast come before this check, so the id is copied even
                // when the app is not installed.
                if (!InstallUtil.hasApp(GetBigGifActivity.this, "com.tencent.mm")) {
                    ToastUtil.show(GetBigGifActivity.this, "请先安装微信");
                    return;
                }
                packageManager = GetBigGifActivity.this.getPackageManager();
                intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");

                // A fresh MAIN/LAUNCHER intent with NEW_TASK takes only the component of the
                // package's launch intent, so the app opens as if started from the launcher.
                Intent lan = new Intent(Intent.ACTION_MAIN);
                lan.addCategory(Intent.CATEGORY_LAUNCHER);
                lan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lan.setComponent(intent.getComponent());

                GetBigGifActivity.this.startActivity(lan);
            }
        });
    }
}
