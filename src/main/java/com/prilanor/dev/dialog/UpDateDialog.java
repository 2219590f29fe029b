/*
 * Shows an app-update prompt that starts DownloadNewAppService and displays download progress sent
 * back as Handler messages. onCreate clears any earlier ShuaTiBaoDian.apk in the download root
 * when external storage is mounted, and builds mUiHandler. onStart publishes that handler in the
 * static mHandler, and onStop withdraws it. Each message carries the percentage in what, the total
 * size in bytes in arg1 and a speed string in obj. At 100 the install button opens the file with
 * the package installer. initdata must follow show, because it uses views found in onCreate.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.prilanor.dev.R;
import com.prilanor.dev.handlers.GetPathFromUriHandler;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.services.DownloadNewAppService;
import com.prilanor.dev.tools.DownloadImageLoader;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.views.ZzHorizontalProgressBar;

import java.io.File;

public class UpDateDialog extends AlertDialog {

    Context context;

    /**
     * Static, so it is shared by every instance and holds the handler of the most recently started
     * dialog, or null when none is started.
     */
    public static Handler mHandler;

    /**
     * Assigned only in onCreate, and only when external storage is mounted. The install click
     * opens this file.
     */
    private File updateFile = null;

    private File updateDir = null;

    private TextView title;

    private ImageView commit;

    private EditText mEditText;

    private TextView mGengXin;

    private TextView mJuJie;

    private ZzHorizontalProgressBar mPress;

    private TextView mBaiFenBi;

    private LinearLayout mAnNiuBtn;

    private LinearLayout jindutiaolayout;

    private TextView mSize;

    private TextView mSudu;

    private TextView mAnzhuang;

    /**
     * Created with the no-argument Handler constructor inside onCreate, so it is bound to the UI
     * thread's looper and updates views there.
     */
    private Handler mUiHandler;

    private APPChoosePayWayListener mAPPChoosePayWayListener;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    public interface APPChoosePayWayListener {
        void quexiao();
        void sure();
    }

    public UpDateDialog(Context context) {
        super(context);
        this.context = context;
    }


    public UpDateDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setListener(final CallbackForString callback) {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString();
                if (callback != null) {
                    callback.callback(text);
                }
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update_layout);
        title = (TextView) findViewById(R.id.messshow);
        mJuJie = (TextView) findViewById(R.id.jujue);
        mGengXin = (TextView) findViewById(R.id.gengxin);
        mAnNiuBtn = (LinearLayout) findViewById(R.id.anniulayout);
        mPress = (ZzHorizontalProgressBar) findViewById(R.id.pb);
        mPress.setBgColor(context.getResources().getColor(R.color.gray_bg_f7));
        jindutiaolayout = (LinearLayout) findViewById(R.id.jindutiaolayout);
        mBaiFenBi = (TextView) findViewById(R.id.baifenbi);
        mSize = (TextView) findViewById(R.id.zongsize);
        mSudu = (TextView) findViewById(R.id.sudu);
        mAnzhuang = (TextView) findViewById(R.id.anzhuanmg);
        mPress.setProgressColor(context.getResources().getColor(R.color.gengxinjindu));
        // Removes any file already at the path that the install step later opens, so a stale
        // package is not left in its place before the new download.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            updateDir = new File(DownloadImageLoader.getRootPath());
            updateFile = new File(updateDir.getPath(), "ShuaTiBaoDian.apk");
            if (updateFile.exists()) {
                updateFile.delete();
            }
        }
        mUiHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                LogUtil.e("sssssssssssdddddddddwww", ">>>>>>>" + msg.what);
                mPress.setProgress(msg.what);
                mBaiFenBi.setText(msg.what + "%");
                // Integer division truncates to whole megabytes, for example arg1 = 5767168 gives
                // 5632 KB and then 5 M.
                int size = msg.arg1 / 1024 / 1024;
                mSize.setText(size + "M");
                // obj must be non-null in every progress message, since toString is called on it.
                mSudu.setText(msg.obj.toString());
                // Any percentage of 100 or more resets the speed text, enables the install button
                // and attaches its listener again on each such message.
                if (msg.what >= 100) {
                    mSudu.setText("0kb/s");
                    mAnzhuang.setText("安装");
                    mAnzhuang.setEnabled(true);
                    mAnzhuang.setBackground(context.getResources().getDrawable(R.drawable.tongyi));
                    mAnzhuang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uriForFile;
                            // When isN() is true, a content Uri from the FileProvider authority
                            // com.prilanor.dev.fileProvider is used with read permission granted
                            // to the installer. Otherwise a plain file Uri is used.
                            if (GetPathFromUriHandler.isN()) {
                                uriForFile = FileProvider.getUriForFile(context, "com.prilanor.dev.fileProvider", updateFile);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                uriForFile = Uri.fromFile(updateFile);
                            }
                            intent.setDataAndType(uriForFile,
                                    "application/vnd.android.package-archive");
                            context.startActivity(intent);
                        }
                    });
                }
                super.handleMessage(msg);
            }

        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Publishing on start means progress messages reach this dialog only while it is visible.
        mHandler = mUiHandler;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the shared handler only if it still belongs to this dialog, so a handler that
        // another instance published later is left in place.
        if (mHandler == mUiHandler) {
            mHandler = null;
        }
    }

    /**
     * In both branches, pressing update starts DownloadNewAppService with the url in the extras,
     * swaps the buttons for the progress area and shows a disabled install button until a message
     * reports 100.
     */
    public void initdata(String messs, boolean isforce, final String mUrl) {

        LogUtil.e("dddddddddsssssssssxz", ">>>>>>>" + messs + ">>>>>" + isforce + ">>>>>" + mUrl);
        title.setText(messs);
        // In forced mode the refuse button is hidden, so with back consumed in onKeyDown the
        // dialog offers no way to close.
        if (isforce) {
            mJuJie.setVisibility(View.GONE);
            mGengXin.setText("更新");
            mGengXin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("url", mUrl);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(context, DownloadNewAppService.class);
                    context.startService(intent);

                    mJuJie.setVisibility(View.GONE);
                    mAnNiuBtn.setVisibility(View.GONE);
                    jindutiaolayout.setVisibility(View.VISIBLE);
                    mAnzhuang.setVisibility(View.VISIBLE);
                    mAnzhuang.setBackground(context.getResources().getDrawable(R.drawable.shixiao));
                    mAnzhuang.setEnabled(false);
                }
            });
        } else {
            // In optional mode refuse just dismisses the dialog, while update also relabels itself
            // during the download.
            mJuJie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mGengXin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAnNiuBtn.setVisibility(View.GONE);
                    jindutiaolayout.setVisibility(View.VISIBLE);

                    Bundle bundle = new Bundle();
                    bundle.putString("url", mUrl);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(context, DownloadNewAppService.class);
                    context.startService(intent);

                    mGengXin.setText("更新中");
                    mAnzhuang.setVisibility(View.VISIBLE);
                    mAnzhuang.setBackground(context.getResources().getDrawable(R.drawable.shixiao));
                    mAnzhuang.setEnabled(false);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //拦截返回键，其他按键交给父类处理
        // Only the initial press, with repeat count 0, is consumed. Auto-repeat events and all
        // other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {  //如果用户点击的是返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
