/*
 * Hosts a web page for the punch-card feature and connects it to native functions over a JS
 * bridge. onCreate clears cookies and WebView cache, adds the app version and key to the user
 * agent and loads the URL from the intent, and initUI sets up the progress bar, title, share
 * button and back button. Each time a page finishes loading, getJsHandler registers
 * "readContentAppCallback", which parses the page's JSON into punchBean and switches on its type:
 * image preview, share data, payment page, clipboard copy, gallery pick with compression, or audio
 * recording with upload. Results go back to the page through the shared jsonData field and
 * setCallJsHandler, and an EventBus "onrefresh" string pushes a payment-success payload the same
 * way.
 */
package com.prilanor.dev.activitys;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.PunchBean;
import com.prilanor.dev.Bean.SendPunchCardBean;
import com.prilanor.dev.Bean.SendPunchCardPayBean;
import com.prilanor.dev.Bean.SuccessPayBeen;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogAudioMp3;
import com.prilanor.dev.dialog.ShequPunchShapeDialog;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.CommonUtils;
import com.prilanor.dev.util.FileUtil;
import com.prilanor.dev.util.InstallUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.ToastUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.sxh.picturebrowse.picutils.AllUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PunchWebViewActivity extends BaseActivity {
    /**
     * Views marked with ViewInject are bound by ViewUtils.inject in onCreate, so they stay null
     * until that call has run.
     */
    @ViewInject(R.id.webview)
    BridgeWebView webview;
    /**
     * Read from the "url" intent extra and loaded once in onCreate; later navigation happens
     * inside the WebView.
     */
    String url;
    /**
     * Last payload built for the page. It is pushed by setCallJsHandler and also returned as the
     * synchronous bridge reply, so a reply can carry a value left by an earlier, unrelated step,
     * or null if nothing has been built yet.
     */
    String jsonData;
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_titleText)
    TextView titleTitleText;
    @ViewInject(R.id.title_toolIcon)
    ImageView titleToolIcon;
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    @ViewInject(R.id.load_progress)
    ProgressBar mProgress;
    /**
     * Request code passed to GalleryFinal when the page asks to pick images.
     */
    private int REQUEST_CODE_GALLERY = 74515;
    /**
     * Taken from the "from" extra, defaulting to 0; the value 1 makes the back icon open
     * MainActivity instead of walking the page history.
     */
    int mForm;
    /**
     * Most recent message from the page; null until the first bridge call arrives, and read later
     * by the upload callbacks and onEvent.
     */
    PunchBean punchBean;
    /**
     * Start from the page title and URL in onReceivedTitle and are replaced by a "setShareData"
     * message; both share dialogs read whatever values are current when they open.
     */
    String shareTitle,shareDesc,shareLink,shareImgUrl;
    String title;
    /**
     * Recording length reported by the audio dialog, stored before the upload starts so the
     * success handler can send it to the page.
     */
    private int duration;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_webview);
        ViewUtils.inject(this);
        // Registration is paired with the unregister in onDestroy; without that pairing the bus
        // would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        title=getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        mForm=getIntent().getIntExtra("from",0);
        webview.requestFocus(View.FOCUS_DOWN);
        webview.requestFocusFromTouch();
        // Runs before loadUrl so the page starts without cookies or cached files left by earlier
        // sessions.
        clearCache(this);
        String userAgent = webview.getSettings().getUserAgentString();
        // The result looks like "<default agent>
        // Android/STBDMessenger/<versionName>/key/<appKey>", which lets the page read the app
        // version and key from the request.
        String customUserAgent = userAgent + " Android/STBDMessenger/" + CommonUtils.getAppVersionName(this) + "/key/" + User.getAppKey(this);
        webview.getSettings().setUserAgentString(customUserAgent);
        // Pages that use localStorage or sessionStorage need DOM storage turned on.
        webview.getSettings().setDomStorageEnabled(true);
        webview.loadUrl(url);
        initUI();
    }
    private void initUI() {
        titleToolIcon.setImageResource(R.mipmap.icon_punch_more);
        // This client drives the progress bar, the header title and the default share data.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // When progress reaches 100 the bridge handler is registered again under the same
                // name, so each loaded page, including pages reached by navigation, gets a
                // handler.
                if (newProgress == 100) {
                    mProgress.setVisibility(View.GONE);
                    getJsHandler();
                    // Pages whose title equals this fixed string hide the share icon; any other
                    // title shows it.
                    if ("各科目特权".equals(titleTitleText.getText().toString())){
                        titleToolIcon.setVisibility(View.GONE);
                    }else {
                        titleToolIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title becomes both the header and the default share title, and the
                // current URL serves as both share description and link until the page sends
                // "setShareData"; the share image is set to a fixed icon address.
                titleTitleText.setText(title);
                shareTitle=title;
                shareDesc=webview.getUrl();
                shareLink=webview.getUrl();
                shareImgUrl="http://static.example/fmalbumsingle/icon.jpeg";
            }
        });
        //分享点击事件
        try {
            // The share icon opens a dialog with the current share fields; its repost callback
            // reloads the page and closes the dialog.
            titleToolIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ShequPunchShapeDialog ShequpunchShapeDialog=new ShequPunchShapeDialog(PunchWebViewActivity.this,shareTitle,shareDesc,shareLink,shareImgUrl);
                    ShequpunchShapeDialog.setStyle(R.style.ActionSheetDialogStyle);
                    ShequpunchShapeDialog.showDialog(1);
                    ShequpunchShapeDialog.setCommunityContentRepost(new ShequPunchShapeDialog.setCommunityContentRepost() {
                        @Override
                        public void setOnCommunityContentRepost() {
                            webview.reload();
                            ShequpunchShapeDialog.dismiss();
                        }
                    });
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        //长按事件
        webview.setLongClickable(true);
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test shows what was under the finger; only image and image-link types
                // read the image address.
                WebView.HitTestResult result = webview.getHitTestResult();
                int type = result.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 获取图片的路径
                    String saveImgUrl = result.getExtra();
                }
                // Returning true consumes every long press, whether or not it landed on an image,
                // so the WebView's default long-press handling does not run.
                return true;
            }
        });
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When opened with from=1, the back icon starts MainActivity with tabPostion 0 and
                // finishes this screen rather than stepping back through the page history.
                if (mForm==1){
                    Intent intent = new Intent(PunchWebViewActivity.this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabPostion", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }else {
                    // The page with the fixed title closes at once; other pages step back in
                    // history and close only when there is no history left.
                    if ("各科目特权".equals(titleTitleText.getText().toString())){
                        finish();
                    }else {
                        if (webview.canGoBack()) {
                            webview.goBack();
                        }else {
                            finish();
                        }
                    }
                }
            }
        });
    }

    //申请权限
    private void requestPermission(final String data){
        // On Android 6.0 and later the storage permissions are requested through Acp before
        // saving; on older versions they are granted at install time, so the save starts at once.
        // In both cases saveImage runs on a new thread so decoding and file writing stay off the
        // main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Acp.getInstance(PunchWebViewActivity.this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    saveImage(data);
                                }
                            }).start();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtil.show(PunchWebViewActivity.this, "拒绝权限会 导致部分功能无法使用!");
                        }
                    });
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImage(data);
                }
            }).start();
        }
    }

    /**
     * 网页图片转Bitmap保存(JS图片转bitmap)
     */
    public void saveImage(String data){
        // Turns a page data string into a bitmap and stores it under a name like
        // "webImage<millis>.png"; a null bitmap and any exception both end in the failure toast.
        try {
            Bitmap webBitmap = webData2bitmap(data);
            if(webBitmap != null){
                save2Album(webBitmap, "webImage"+System.currentTimeMillis()+".png");
            }else{
                ToastUtil.show(PunchWebViewActivity.this, "保存失败！");
            }
        }catch (Exception e){
            ToastUtil.show(PunchWebViewActivity.this, "保存失败！");
            e.printStackTrace();
        }
    }

    /**
     *  Bitmap转换Uri
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // Inserts the bitmap into MediaStore under the title "Title" and parses the returned
        // string into a Uri.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     *  网页data数据转bitmap
     */
    public Bitmap webData2bitmap(String data){
        // Expects a data URL such as "data:image/png;base64,<payload>" and keeps the part after
        // the first comma. Input with no comma throws ArrayIndexOutOfBoundsException, which
        // saveImage catches. decodeByteArray returns null when the bytes are not an image, and
        // saveImage reports that as a failure.
        String base64String = data.split(",")[1];//获取base64编码字符串
        byte[] decode = Base64.decode(base64String, Base64.DEFAULT);//将base64编码字符串转换为byte数组
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);//将byte数组转换为bitmap
    }
    /*
     * 保存文件
     */
    private void save2Album(Bitmap bm, final String picName) {
        // Written directly into the camera folder of external storage, so the write needs the
        // storage permission requested earlier.
        final File file = new File("/sdcard/DCIM/Camera/" + picName);//新建文件

        FileOutputStream out=null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 keeps the JPEG at its highest quality setting.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // 通知图库扫描新文件
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The media scanner broadcast makes the gallery index the new file so it shows
                    // up without a rescan.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    ToastUtil.show(PunchWebViewActivity.this, "保存成功！");
                }
            });
        }catch (Exception e){
            ToastUtil.show(this, "保存失败！");
        }finally {
            // Closes the stream again and ignores any exception, including the one raised when the
            // stream is already closed.
            try{
                out.close();
            }catch (Exception e){
            }
        }
    }
    /**
     * 原生绑定js事件
     */
    private void getJsHandler() {
        // The same handler serves every page message, and the message's "type" field chooses the
        // action.
        webview.registerHandler("readContentAppCallback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAGregisterHandler", "js返回：" + data);
                // The parsed message replaces punchBean, so later callbacks such as upload results
                // see this latest message; types not listed in the switch do nothing except send
                // the reply.
                punchBean = new Gson().fromJson(data, PunchBean.class);
                switch (punchBean.getType()) {
                    case "imagePreview"://打开预览页面
                        // Finds the index of the current image in the list. For urls [a, b, c] and
                        // current b the result is 1; if current is missing it stays 0, and with
                        // duplicates the last match wins.
                        int STBDNum = 0;
                        /**
                         * 循环遍历数组找到当前图片的下标
                        */
                        for (int i = 0; i < punchBean.getUrls().size(); i++) {
                            if (punchBean.getCurrent().equals(punchBean.getUrls().get(i))) {
                                STBDNum = i;
                            }
                        }
                        //图片
                        ImageView[] images=new ImageView[punchBean.getUrls().size()];
                        AllUtils.startImagePage(PunchWebViewActivity.this, punchBean.getUrls(), Arrays.asList(images),STBDNum);
                        break;
                    // Only stores the values; they are used the next time a share dialog opens.
                    case "setShareData": //设置当前webview的分享数据
                        shareTitle=punchBean.getTitle();
                        shareDesc=punchBean.getDesc();
                        shareLink=punchBean.getLink();
                        shareImgUrl=punchBean.getImgUrl();
                        break;
                    case "sharePreview"://打开分享弹框
                        // Opens the same dialog as the share icon, but its repost callback only
                        // reloads the page and leaves the dialog open.
                        final ShequPunchShapeDialog shapeDialog=new ShequPunchShapeDialog(PunchWebViewActivity.this,shareTitle,shareDesc,shareLink,shareImgUrl);
                        shapeDialog.setStyle(R.style.ActionSheetDialogStyle);
                        shapeDialog.showDialog(1);
                        shapeDialog.setCommunityContentRepost(new ShequPunchShapeDialog.setCommunityContentRepost() {
                            @Override
                            public void setOnCommunityContentRepost() {
                                webview.reload();
                            }
                        });
                        break;
                    case "gotoOrder"://跳转至支付页面
                        // Builds the order payload from the message fields with the entry point
                        // fixed as "tiapp", serializes it into "data", and starts the order screen
                        // with request code 22202; a later "onrefresh" event reports payment
                        // success back to the page.
                        SendPunchCardPayBean mPunchCardPayBean=new SendPunchCardPayBean();
                        mPunchCardPayBean.setBuymode(punchBean.getBuymode());
                        mPunchCardPayBean.setRukou("tiapp");
                        mPunchCardPayBean.setPosttype(punchBean.getPosttype());
                        mPunchCardPayBean.setClassid(punchBean.getClassid());
                        mPunchCardPayBean.setKefuid(punchBean.getKefuid());
                        mPunchCardPayBean.setShareuid(punchBean.getShareuid());
                        mPunchCardPayBean.setInvitecode(punchBean.getInvitecode());
                        mPunchCardPayBean.setOriginalclass(punchBean.getOriginalclass());
                        mPunchCardPayBean.setExchange_orderid(punchBean.getExchange_orderid());
                        String jsonAdll = new Gson().toJson(mPunchCardPayBean);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", punchBean.getClassid());
                        bundle.putString("posttype", punchBean.getPosttype());
                        bundle.putString("buymode", punchBean.getBuymode());
                        bundle.putString("data", jsonAdll);
                        PassagewayHandler.jumpActivity(PunchWebViewActivity.this, PunchCardOrderActivity.class, 22202, bundle);
                        break;
                    case "copyKefuAccount"://复制客服微信号 到剪切板
                        // Copies the account from the message to the clipboard before the app
                        // check, so the copy happens even when the launch is skipped.
                        ClipboardManager cm = (ClipboardManager) getSystemService(PunchWebViewActivity.this.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("copyWx", punchBean.getAccount());
                        cm.setPrimaryClip(myClip);
                        Toast.makeText(PunchWebViewActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                        // When the package is not installed the handler returns early, which also
                        // skips the function.onCallBack reply at the end.
                        if (!InstallUtil.hasApp(PunchWebViewActivity.this, "com.tencent.mm")) {
                            ToastUtil.show(PunchWebViewActivity.this, "请先安装微信");
                            return;
                        }
                        // Reuses only the component of the package's launch intent inside a fresh
                        // MAIN/LAUNCHER intent; NEW_TASK opens it in its own task.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        Intent intent2 = new Intent(Intent.ACTION_MAIN);
                        intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.setComponent(launchIntent.getComponent());
                        startActivity(intent2);
                        break;
                    case "chooseImage"://调用相册库选择图片
                            // The listener is built first so the same picking path runs both after
                            // a permission grant and directly on versions below Android 6.0.
                            AcpListener chooseImageListener =
                                    new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            // The page's count caps how many images the user can
                                            // select.
                                            FunctionConfig functionConfig = new FunctionConfig.Builder().setMutiSelectMaxSize(punchBean.getCount()).build();
                                            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                                                @Override
                                                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                                    // Each selected photo is compressed on its own;
                                                    // ignoreBy(50) leaves images below that size
                                                    // threshold uncompressed, and output goes to the
                                                    // directory returned by getPath.
                                                    for (PhotoInfo imageBean : resultList) {
                                                        Luban.with(PunchWebViewActivity.this)
                                                                .load(imageBean.getPhotoPath())                     //传入要压缩的图片
                                                                .ignoreBy(50)                                  //忽略不压缩图片的大小
                                                                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                                                                .setCompressListener(new OnCompressListener() { //设置回调
                                                                    @Override
                                                                    public void onStart() {
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(File file) {
                                                                        //压缩成功后调用，返回压缩后的图片文件
                                                                        List<String> list=new ArrayList<>();
                                                                        try {
                                                                            // encodeBase64File turns the file into a Base64
                                                                            // string; if it throws, nothing is pushed for that
                                                                            // image.
                                                                            list.add(FileUtil.encodeBase64File(file.getPath()));
                                                                            SendPunchCardBean sendPunchCardBean=new SendPunchCardBean();
                                                                            sendPunchCardBean.setList(list);
                                                                            jsonData = new Gson().toJson(sendPunchCardBean);
                                                                            setCallJsHandler();
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        //当压缩过程出现问题时调用
                                                                        LogUtil.e("lin","压缩过程出现问题");
                                                                    }
                                                                }).launch();
                                                    }
                                                }

                                                @Override
                                                public void onHanlderFailure(int requestCode, String errorMsg) {
                                                }
                                            });
                                        }
                                        @Override
                                        public void onDenied(List<String> permission) {
                                            ToastUtil.show(PunchWebViewActivity.this, "拒绝权限会导致部分功能无法使用!");
                                        }
                                    };
                        // Camera and both storage permissions are requested together before the
                        // gallery opens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            Acp.getInstance(PunchWebViewActivity.this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                                    chooseImageListener);
                        }else {
                            // Below Android 6.0 onGranted is called directly, because runtime
                            // permissions don't apply there.
                            chooseImageListener.onGranted();
                        }
                        break;
                    // Opens a recording dialog limited by the message's duration and count; the
                    // dialog ignores touches outside it. When a recording is done its length is
                    // stored in duration, and audiotype "card" uploads to the clock-in endpoint
                    // while any other value uploads to the question-answer endpoint.
                    case "audioPreview":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            Acp.getInstance(PunchWebViewActivity.this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.RECORD_AUDIO,Manifest .permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).build(),
                                    new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            final DialogAudioMp3 mp3 = new DialogAudioMp3(PunchWebViewActivity.this,punchBean.getDuration(),punchBean.getCount());
                                            mp3.setStyle(R.style.ActionSheetDialogStyle);
                                            mp3.setCanceledOnTouchOutside(false);
                                            mp3.showDialog(1);
                                            mp3.setCallBack(new DialogAudioMp3.setCallBack() {
                                                @Override
                                                public void setPialyAudioTime(File file, int num) {
                                                    duration=num;
                                                    Log.e("setPialyAudioTime",file.toString());
                                                    String path = Uri.parse(file.getAbsolutePath()).getPath();
                                                    if ("card".equals(punchBean.getAudiotype())){
                                                        savePunchClassClockinFile(file);
                                                    }else {
                                                        savePunchClassQuestionAnswerFile(file);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {
                                            ToastUtil.show(PunchWebViewActivity.this, "拒绝权限会导致部分功能无法使用!");
                                        }
                                    });
                        }else {
                            // Below Android 6.0 the same dialog and callback are set up without a
                            // permission request.
                            final DialogAudioMp3 mp3 = new DialogAudioMp3(PunchWebViewActivity.this,punchBean.getDuration(),punchBean.getCount());
                            mp3.setStyle(R.style.ActionSheetDialogStyle);
                            mp3.setCanceledOnTouchOutside(false);
                            mp3.showDialog(1);
                            mp3.setCallBack(new DialogAudioMp3.setCallBack() {
                                @Override
                                public void setPialyAudioTime(File file, int num) {
                                    duration=num;
                                    Log.e("setPialyAudioTime",file.getAbsolutePath());
                                    String path = Uri.parse(file.getAbsolutePath()).getPath();
                                    if ("card".equals(punchBean.getAudiotype())){
                                        savePunchClassClockinFile(file);
                                    }else {
                                        savePunchClassQuestionAnswerFile(file);
                                    }
                                }
                            });
                        }
                        break;
                }
                // Sent synchronously, before any gallery or audio work finishes, so it carries the
                // previous jsonData; fresh results reach the page later through setCallJsHandler.
                function.onCallBack(jsonData);
            }
        });
    }
    /**
     * 调用js事件
     */
    private void setCallJsHandler() {
        // Pushes the current jsonData to the page handler; the page's reply is only logged.
        Log.e("jsonData",jsonData);
        webview.callHandler("readContentAppJavascriptHandler", jsonData, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("TAGcallHandler", "传给js的数据:" + data);
            }
        });
    }
    /**
     * 获取本地文件存储的根目录
     */
    private String getPath() {
        // Builds the Luban output folder under external storage. mkdirs returns false when the
        // folder already exists, and both branches return the same path.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;

    }
    @SuppressWarnings("deprecation")
    public static void clearCache(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
            } else {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            WebView localWebView = new WebView(context);
            localWebView.clearCache(true);
            localWebView.destroy();
            // Passing the current time as the cutoff makes every file last modified before this
            // call eligible for deletion, which in practice is all existing files.
            clearCacheFolder(new File(context.getCacheDir().getParent()+"/app_webview"), System.currentTimeMillis());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 递归删除 文件夹
     * @param dir 目录
     * @param numDays 当前系统时间
     * @return 删除的文件数
     */
    private static int clearCacheFolder(File dir, long numDays) {
        // Walks the tree depth first so a folder's children are removed before the folder itself;
        // delete fails on a folder that still has content. The count includes both files and
        // folders, and numDays is compared with lastModified as a millisecond cutoff. If listFiles
        // returns null the exception is caught and the count so far is returned.
        int deletedFiles = 0;
        try {
            if (dir!= null && dir.isDirectory()) {
                for (File child:dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return deletedFiles;
    }
    /*
     * 练习录音上传
     */
    private void savePunchClassClockinFile(File file) {
        // The body carries a JSON string with the sign code, app key, product id and token,
        // encrypted by AesEncryptionUtil into "encode_mcaesdata". If building the string throws,
        // signcode stays null and that null is what encrypt receives. The file is attached only
        // when its parent folder exists.
        RequestParams mRequestParams = HttpUtilsBox.getRequestParams(this);
        String signcode = null;
        try {
            signcode = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(PunchWebViewActivity.this) +
                    "\",\"productid\":\"" + punchBean.getProductid() + "\",\"token\":\"" + User.getToken(PunchWebViewActivity.this)+"\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequestParams.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "YOUR_AES_KEY", "0123456789ABCDEF"));
        if (file.getParentFile().exists()) {
            mRequestParams.addBodyParameter("file", file);
        }
        // A response code of "10000" pushes audiotype, the returned "data" key and the stored
        // duration to the page; any other code shows the server's "msg", and an unparseable body
        // does nothing.
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.savePunchClassClockinFile(PunchWebViewActivity.this),
                mRequestParams, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String error) {
                        MessageHandler.showFailure(PunchWebViewActivity.this);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> mResponseInfo) {
                        final JSONObject object = JsonHandle.getJSON(mResponseInfo.result);
                        Log.e("responseInfo>>>>:",mResponseInfo.result);
                        if (object != null) {
                            String code = JsonHandle.getString(object, "code");
                            if (code.equals("10000")) {
                                SendPunchCardBean sendPunchCardBean=new SendPunchCardBean();
                                sendPunchCardBean.setAudiotype(punchBean.getAudiotype());
                                sendPunchCardBean.setKey(JsonHandle.getString(object, "data"));
                                sendPunchCardBean.setDuration(String.valueOf(duration));
                                jsonData = new Gson().toJson(sendPunchCardBean);
                                setCallJsHandler();
                            } else {
                                ToastUtil.show(PunchWebViewActivity.this, JsonHandle.getString(object, "msg"));
                            }
                        }
                    }
                });
    }
    /*
     * 问答录音上传
     */
    private void savePunchClassQuestionAnswerFile(File file) {
        // Builds the same encrypted body and file part as the clock-in upload and handles the
        // response the same way; only the endpoint from UrlHandle differs.
        RequestParams mRequestParams = HttpUtilsBox.getRequestParams(this);
        String signcode = null;
        try {
            signcode = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(PunchWebViewActivity.this) +
                    "\",\"productid\":\"" + punchBean.getProductid() + "\",\"token\":\"" + User.getToken(PunchWebViewActivity.this)+"\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequestParams.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "YOUR_AES_KEY", "0123456789ABCDEF"));
        if (file.getParentFile().exists()) {
            mRequestParams.addBodyParameter("file", file);
        }
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.savePunchClassQuestionAnswerFile(PunchWebViewActivity.this),
                mRequestParams, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String error) {
                        MessageHandler.showFailure(PunchWebViewActivity.this);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> mResponseInfo) {
                        final JSONObject object = JsonHandle.getJSON(mResponseInfo.result);
                        Log.e("responseInfo>>>>:",mResponseInfo.result);
                        if (object != null) {
                            String code = JsonHandle.getString(object, "code");
                            if (code.equals("10000")) {
                                SendPunchCardBean sendPunchCardBean=new SendPunchCardBean();
                                sendPunchCardBean.setAudiotype(punchBean.getAudiotype());
                                sendPunchCardBean.setKey(JsonHandle.getString(object, "data"));
                                sendPunchCardBean.setDuration(String.valueOf(duration));
                                jsonData = new Gson().toJson(sendPunchCardBean);
                                setCallJsHandler();
                            } else {
                                ToastUtil.show(PunchWebViewActivity.this, JsonHandle.getString(object, "msg"));
                            }
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 返回键事件
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back in page history while there is any and otherwise calls
        // isFinish. Returning without calling super means the default back handling in
        // super.onKeyDown does not run for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webview.canGoBack()) {
                webview.goBack();
            }else {
                isFinish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Subscribe
    public void onEvent(String str) {
        if ("onrefresh".equals(str)) {
            SuccessPayBeen successPayBeen=new SuccessPayBeen();
            successPayBeen.setStatus(1);
            successPayBeen.setPosttype(punchBean.getPosttype());
            successPayBeen.setMsg("支付成功~");
            jsonData = new Gson().toJson(successPayBeen);
            setCallJsHandler();
        }
    }

}
