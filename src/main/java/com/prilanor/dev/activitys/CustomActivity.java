/*
 * Update dialog built on the auto-update library's RootActivity, which supplies downloadInfo,
 * download() and cancelTask(). onCreate shows the update log and hides every way to dismiss the
 * dialog when the force-update flag is set. The listener from obtainDownloadListener moves the
 * screen through its states: the button row while idle, then the progress row and a disabled
 * install button while downloading. When the download finishes, it stores the APK path and enables
 * the install button. Clicking install hands the file at that path to AppUtils if it exists. The
 * MD5 check callbacks do nothing.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.interfaces.MD5CheckListener;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils;
import com.cretin.www.cretinautoupdatelibrary.utils.RootActivity;
import com.prilanor.dev.R;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.ZzHorizontalProgressBar;

import java.io.File;

public class CustomActivity extends RootActivity {

    private TextView tvInfo, tvUpdate, tvCancel;
    private TextView anzhuanmg, baifenbi;
    LinearLayout jindutiaolayout, anniulayout;
    private ImageView iv_dismess;
    ZzHorizontalProgressBar pb;
    /**
     * Set only in downloadComplete and read by the install button, which stays disabled from
     * downloadStart until then.
     */
    private String apk_path;

    //自定义 UpdateDialog 的layout xml 布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_layout);
        // Must run before the flag check below, which uses the views it looks up.
        findView();
        // When the update is forced, both cancel and the close icon are hidden, so starting the
        // update is the only action left.
        if (downloadInfo.isForceUpdateFlag()) {
            tvCancel.setVisibility(View.GONE);
            iv_dismess.setVisibility(View.GONE);
            tvUpdate.setText("更新");
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }
        tvInfo.setText(downloadInfo.getUpdateLog());

    }

    private void findView() {
        tvInfo = (TextView) findViewById(R.id.messshow);
        tvUpdate = (TextView) findViewById(R.id.gengxin);
        tvCancel = (TextView) findViewById(R.id.jujue);
        anniulayout = (LinearLayout) findViewById(R.id.anniulayout);
        jindutiaolayout = (LinearLayout) findViewById(R.id.jindutiaolayout);
        anzhuanmg = (TextView) findViewById(R.id.anzhuanmg);
        baifenbi = (TextView) findViewById(R.id.baifenbi);
        iv_dismess = (ImageView) findViewById(R.id.iv_dismess);
        pb = (ZzHorizontalProgressBar) findViewById(R.id.pb);
        // Cancel stops any running download task before closing the dialog.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消下载
                cancelTask();
                finish();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开始下载
                download();
            }
        });
        iv_dismess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Installs only if the downloaded file is still at the stored path; otherwise the click
        // does nothing.
        anzhuanmg.setOnClickListener((v) -> {
            File file = new File(apk_path);
            if (file.exists()) {
                AppUtils.installApkFile(this, file);
            }
        });
    }

    @Override
    public AppDownloadListener obtainDownloadListener() {
        return new AppDownloadListener() {
            @Override
            public void downloadFail(String msg) {
                // On failure the button row comes back and the progress row is hidden, so the user
                // can press update again.
                anniulayout.setVisibility(View.VISIBLE);
                jindutiaolayout.setVisibility(View.GONE);
                // 下载失败
                ToastUtil.showCenterShort(CustomActivity.this, "安装文件下载失败");
            }

            @Override
            public void downloading(int progress) {
                // 下载中 回调进度
                pb.setProgress(progress);
                // The progress is shown as a whole percent, e.g. 42 becomes "42%".
                baifenbi.setText(progress + "%");
            }

            @Override
            public void downloadComplete(String path) {
                // 下载成功
                apk_path = path;
                // Turns the install button on and swaps its background from the disabled drawable
                // set in downloadStart to the active one.
                anzhuanmg.setText("安装中");
                anzhuanmg.setEnabled(true);
                anzhuanmg.setBackground(getResources().getDrawable(R.drawable.tongyi));
            }

            @Override
            public void pause() {
                //暂停下载
            }

            @Override
            public void reDownload() {
                // 断点后强制重新下载
            }

            @Override
            public void downloadStart() {
                //开始下载
                anniulayout.setVisibility(View.GONE);
                jindutiaolayout.setVisibility(View.VISIBLE);
                anzhuanmg.setVisibility(View.VISIBLE);
                anzhuanmg.setBackground(getResources().getDrawable(R.drawable.shixiao));
                anzhuanmg.setEnabled(false);
            }
        };
    }

    @Override
    public MD5CheckListener obtainMD5CheckListener() {
        // Both callbacks are empty, so the result of the MD5 check does not change the screen.
        return new MD5CheckListener() {
            //校验成功
            @Override
            public void fileMd5CheckSuccess() {
            }

            //校验失败
            @Override
            public void fileMd5CheckFail(String downloadMD5, String fileMD5) {

            }
        };
    }

}
