package com.prilanor.dev.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.BackquestionadBean;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.GetUserGiftpacksBean;
import com.prilanor.dev.Bean.UpdataApkBean;
import com.prilanor.dev.Bean.UpdataAppBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.FragmentAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogAppScore;
import com.prilanor.dev.dialog.DialogBigGif;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.fragments.MyFragment;
import com.prilanor.dev.fragments.TikuFragment;
import com.prilanor.dev.fragments.WordHomeFragment;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppStoreUtils;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.TimeUtils;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.util.UIUtil;
import com.prilanor.dev.util.ttutil.SplashCardManager;
import com.prilanor.dev.util.ttutil.SplashClickEyeManager;
import com.prilanor.dev.util.ttutil.TTAdManagerHolder;
import com.prilanor.dev.views.ControlViewPaper;
import com.prilanor.dev.vo.FanKuiHuiFuNumVo;
import com.prilanor.dev.vo.GuangGaoVo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    @ViewInject(R.id.rlTiku)
    private RelativeLayout rlTiku;
    @ViewInject(R.id.ivTiku)
    private ImageView ivTiku;
    @ViewInject(R.id.tvTiku)
    private TextView tvTiku;
    @ViewInject(R.id.rlMy)
    private RelativeLayout rlMy;
    @ViewInject(R.id.ivMy)
    private ImageView ivMy;
    @ViewInject(R.id.tvMy)
    private TextView tvMy;
    @ViewInject(R.id.viewPager)
    private ControlViewPaper viewPager;
    @ViewInject(R.id.ivword)
    private ImageView ivword;
    @ViewInject(R.id.tvNum)
    private TextView tvNum;
    @ViewInject(R.id.rlWord)
    private RelativeLayout rlWord;
    @ViewInject(R.id.tvword)
    private TextView tvword;
    @ViewInject(R.id.llView)
    private LinearLayout llView;
    @ViewInject(R.id.main_firstOpenBg)
    private ViewPager firstViewPager;
    FragmentManager fragmentManager;
    FragmentAdapter fragmentAdapter;
    List<Fragment> fragmentList;
    CountDownTimer countDownTimer;
    CountDownTimer bigGIfTiem;
    private TikuFragment tikuFragment;
    private WordHomeFragment wordHomeFragment;
    private MyFragment myFragment;
    int tabPostion = 0;
    GuangGaoVo mVo;
    private List<View> mViewList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) throws NoSuchMethodError {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        StatusBarUtil.setLightMode(MainActivity.this);
        tabPostion=getIntent().getIntExtra("tabPostion",0);
        EventBus.getDefault().register(this);
        inits();
        switch (tabPostion){
            case 0:

                setIcon(ivTiku,tvTiku,0);
                break;
            case 1:
                setIcon(ivword,tvword,1);
                break;
            case 2:
                setIcon(ivMy,tvMy,2);
                break;
            default:
                setIcon(ivTiku,tvTiku,0);
                break;
        }
       setMessage();
        /**
         * 开屏广告加载
         */
        mTTAdNative = TTAdManagerHolder.get().createAdNative(MainActivity.this);
        /**
         * 首次进入应用时加载开屏广告
         */
        if (SpUtil.isFirstIn()){
            bootAdvertisement();
        }
    }
    /**
     * 开机广告
     */
    private void bootAdvertisement() {
        Map<String, String> params = new HashMap<>();
        String participant = null;
        try {
            participant = "{\"signcode\":\""+ ISpanishApplication.mSignCode.signcode()+"\",\"key\":\""+User.getAppKey(MainActivity.this)+"\",\"device\":\""+"2"+"\",\"subjectid\":\""+SpUtil.getSubjectId()+"\",\"token\":\""+User.getToken(MainActivity.this)+"\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(participant, "YOUR_AES_KEY_16B",
                "0123456789ABCDEF"));
        RetrofitClient.request(MainActivity.this, RetrofitClient.createApi().bootAdvertisement(params), new IResponseListener<GuangGaoVo>() {
            @Override
            public void onSuccess(GuangGaoVo vo) {
               mVo=vo;
               if (mVo.getCode().equals("10000")){
                   SpUtil.setadvertisingopen(mVo.getData().getOther_advertising_open());
                   if (mVo.getData().getOther_advertising_open()==1){
                       loadSplashAd();
                   }

               }
            }

            @Override
            public void onFail(OkHttpException e) {

            }
        });
    }
    /**
     * 开机广告加载
     */
    private void loadSplashAd() {
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        float splashWidthDp = UIUtil.getScreenWidthDp(this);
        int splashWidthPx = UIUtil.getScreenWidthInPx(this);
        int screenHeightPx = UIUtil.getScreenHeight(this);
        float screenHeightDp = UIUtil.px2dip(this, screenHeightPx);

        LogUtil.e(splashWidthDp+"splashWidthDp" +
                splashWidthPx+"splashWidthPx" +
                screenHeightPx+"screenHeightPx" +
                screenHeightDp+"screenHeightDp"
        );

        if (mIsHalfSize) {
            screenHeightDp = screenHeightDp * 4 / 5f;
            screenHeightPx = (int) (screenHeightPx * 4 / 5f);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setExpressViewAcceptedSize(splashWidthDp, screenHeightDp)
                .setImageAcceptedSize(splashWidthPx, screenHeightPx)
                .build();
        CSJSplashAd.SplashAdListener listener = new SplashAdListener(this, mIsSplashClickEye);

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                mSplashContainer .setVisibility(View.GONE);
                SpUtil.setisFirst(false);
                llView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                SpUtil.setisFirst(false);
                mSplashContainer.setVisibility(View.VISIBLE);
                llView .setVisibility(View.GONE);
                mSplashAd = ad;
                mSplashAd.showSplashView(mSplashContainer);
                mSplashAd.setSplashAdListener(listener);

                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    mSplashAd.setDownloadListener(downloadListener);
                }

                SplashCardManager.getInstance().init(MainActivity.this, mSplashAd, mSplashAd.getSplashView(), new SplashCardManager.Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onClose() {
                        mSplashContainer.setVisibility(View.GONE);
                        SpUtil.setisFirst(false);
                        if (mSplashContainer != null) {
                            mSplashContainer.removeAllViews();
                        }
                        llView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                mSplashContainer .setVisibility(View.GONE);
                SpUtil.setisFirst(false);
                llView.setVisibility(View.VISIBLE);
            }
        }, AD_TIME_OUT);
    }



    public static class SplashDownloadListener implements TTAppDownloadListener {
        private boolean hasShow = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                LogUtil.d("TAG", "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.d("TAG", "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.d("TAG", "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtil.d("TAG", "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtil.d("TAG", "安装完成...");
        }


    }

    /**
     * 查询通知权限
     */
    private void setMessage(){
        NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (User.isLogin(MainActivity.this)) {
            //下载未读消息
            downloadnoread();
            if (SpUtil.isAppScore()){
                SpUtil.setAppScore(false);
                if ("0".equals(SpUtil.getAppScoreTimeDialog())){
                    setAppScoreDialog();
                }else{
                    int diff= TimeUtils.getGapCount(TimeUtils.string2Date(SpUtil.getAppScoreTimeDialog()),TimeUtils.getNowTimeDate());
                    if (diff>=90){
                        setAppScoreDialog();
                    }
                }
                SpUtil.setAppScoreTimeDialog(TimeUtils.date2String(TimeUtils.getNowTimeDate()));
            }
        }
    }

    /**
     * 应用评分弹框
     */
    public void setAppScoreDialog(){
        DialogAppScore dialogApp = new DialogAppScore(MainActivity.this,"");
        dialogApp.setStyle(R.style.ActionSheetDialogStyle);
        dialogApp.setCanceledOnTouchOutside(false);
        dialogApp.setShoreListener(new DialogAppScore.setShoreListener() {
            @Override
            public void setShoreActivity(String string) {
                if ("1".equals(string)){
                    AppStoreUtils.openAppScore();
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("code",String.valueOf(0));
                    PassagewayHandler.jumpActivity(MainActivity.this, MyFanKuiActivity.class, bundle);

                }
            }

            @Override
            public void setShoreDismiss() {
                dialogApp.dismiss();
            }
        });
        dialogApp.show();
    }



    /**
     * 初始化
     */
    private void inits() {
        fragmentManager=getSupportFragmentManager();
        tikuFragment = new TikuFragment();
        wordHomeFragment=new WordHomeFragment();
        myFragment = new MyFragment();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(tikuFragment);
        fragmentList.add(wordHomeFragment);
        fragmentList.add(myFragment);
        fragmentAdapter = new FragmentAdapter(fragmentManager, fragmentList, null);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setDisableScroll(true);
        viewPager.setOffscreenPageLimit(fragmentList.size());
        UploadApp();
        if (!PassagewayHandler.jumpFirstActivity(context)) {
            firstViewPager.setVisibility(View.GONE);
        } else {
            firstViewPager.setVisibility(View.VISIBLE);
        }

        rlTiku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tikuFragment.downloadTitleData();
                setIcon(ivTiku, tvTiku,0);

            }
        });

        rlWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIcon(ivword,tvword,1);
                wordHomeFragment.getData();
            }
        });
        rlMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setIcon(ivMy,tvMy, 2);
            }
        });
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

            }
        }.start();


        getUserGiftpacks();

        postBackquestionad();

        /**
         * 审核开关
         */
        getPassversion();
    }

    /**
     * 获取后台是否上传广告
     */
    private void postBackquestionad() {
        BaseRequestBean mBean = new BaseRequestBean();
        Map<String, String> params = new HashMap<>();
        try {
            mBean.signcode = ISpanishApplication.mSignCode.signcode();
            mBean.key = User.getAppKey(MainActivity.this);
            mBean.token = User.getToken(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String participant = new Gson().toJson(mBean);
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(participant, "YOUR_AES_KEY_16B",
                "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(MainActivity.this, RetrofitClientUrlNew.createApi().getBackquestionad(params), new IResponseListener<BackquestionadBean>() {
            @Override
            public void onSuccess(BackquestionadBean mBackquestionadBean) {
                if (mBackquestionadBean.getCode().equals("10000")){
                    SpUtil.setBackquestionad(mBackquestionadBean.getData().getBackquestionad());
                }
            }

            @Override
            public void onFail(OkHttpException e) {

            }
        });
    }

    /**
     * 审核开关
     */
    private void getPassversion() {
        BaseRequestBean mBean = new BaseRequestBean();
        Map<String, String> params = new HashMap<>();
        try {
            mBean.signcode = ISpanishApplication.mSignCode.signcode();
            mBean.key = User.getAppKey(MainActivity.this);
            mBean.token = User.getToken(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String participant = new Gson().toJson(mBean);
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(participant, "YOUR_AES_KEY_16B",
                "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(MainActivity.this, RetrofitClientUrlNew.createApi().getPassversion(params), new IResponseListener<BackquestionadBean>() {
            @Override
            public void onSuccess(BackquestionadBean mBackquestionadBean) {
                if (mBackquestionadBean.getCode().equals("10000")){
                    LogUtil.e(mBackquestionadBean.getData().getBackquestionad()+"==================初始化广告");
                    if ("1".equals(mBackquestionadBean.getData().getBackquestionad())){
                        //审核期间，不显示广告

                    }else {
                        //广告初始化
                        TTAdManagerHolder.init(MainActivity.this);
                    }
                }
            }

            @Override
            public void onFail(OkHttpException e) {

            }
        });
    }

    /**
     * 版本升级
     */
    private void UploadApp() {
        Map<String, String> params = new HashMap<>();
        String participant = null;
        try {
            participant = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(participant, "YOUR_AES_KEY_16B",
                "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(MainActivity.this, RetrofitClientUrlNew.createApi().getForceUpdata(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean s) {
                UpdataApkBean mUpdataApkBean = new Gson().fromJson(new Gson().toJson(s), UpdataApkBean.class);
                if ("10000".equals(mUpdataApkBean.getCode())) {
                    if (mUpdataApkBean.getData() != null) {
                        if (mUpdataApkBean.getData().getVersionnum() != null && !"".equals(mUpdataApkBean.getData().getVersionnum())) {
                            if (mUpdataApkBean.getData().getIsforce() != null && !"".equals(mUpdataApkBean.getData().getIsforce())) {
                                showUpdataAppDialog(Integer.valueOf(mUpdataApkBean.getData().getVersionnum()), Integer.valueOf(mUpdataApkBean.getData().getIsforce()), mUpdataApkBean.getData().getForceinfo(), mUpdataApkBean.getData().getForceurl());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(OkHttpException e) {

            }
        });
    }

    /**
     * 升级apk的弹框
     *
     * @param versionCode
     * @param isForceUpdate
     * @param updateLog
     * @param downurl
     */
    private void showUpdataAppDialog(int versionCode, int isForceUpdate, String updateLog, String downurl) {
        UpdataAppBean bean = new UpdataAppBean();
        bean.versionCode = versionCode;
        bean.isForceUpdate = isForceUpdate;
        bean.preBaselineCode = versionCode - 1;
        bean.versionName = "v";
        bean.downurl = downurl;
        bean.updateLog = updateLog;
        bean.size = "313383366";
        String hasAffectCodes = "";
        if (isForceUpdate == 1) {
            hasAffectCodes = versionCode - 1 + "|";
            hasAffectCodes = hasAffectCodes + (versionCode - 2) + "|";
            hasAffectCodes = hasAffectCodes + (versionCode - 3) + "|";
            hasAffectCodes = hasAffectCodes + (versionCode - 4) + "|";
            hasAffectCodes = hasAffectCodes + (versionCode - 5) + "|";
            hasAffectCodes = hasAffectCodes + (versionCode - 6) + "|";
            bean.hasAffectCodes = hasAffectCodes;

        } else {
            bean.hasAffectCodes = hasAffectCodes;
        }
        String jsonString = new Gson().toJson(bean);
        LogUtil.e(jsonString);
        AppUpdateUtils.getInstance().getUpdateConfig().setUiThemeType(399);
        AppUpdateUtils.getInstance().getUpdateConfig().setDataSourceType(12);
        AppUpdateUtils.getInstance().checkUpdate(jsonString);
    }

    @Subscribe
    public void onEvent(String data) {
        if ("getUserGiftpacks".equals(data)) {
            getUserGiftpacks();
        }else if ("onkeyFinish".equals(data)){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bigGIfTiem != null) {
            bigGIfTiem.cancel();
        }
    }

    /**
     * 获取礼包信息
     */
    private void getUserGiftpacks() {
        Map<String, String> params = new HashMap<>();
        try {
            String participant = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this) + "\",\"subjectid\":\"" + SpUtil.getSubjectId() + "\"}";
            params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(participant, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
            RetrofitClient.request(MainActivity.this, RetrofitClient.createApi().getUserGiftpacks(params), new IResponseListener<GetUserGiftpacksBean>() {
                @Override
                public void onSuccess(GetUserGiftpacksBean mGetUserGiftpacksBean) {
                    if (mGetUserGiftpacksBean.getCode().equals("10000")) {
                        if ("1".equals(mGetUserGiftpacksBean.getData().getStatus())) {

                            bigGIfTiem = new CountDownTimer(mGetUserGiftpacksBean.getData().getGiftpacksdata().getHappensecond() * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    if (!isFinishing()) {
                                        DialogBigGif dialogApp = new DialogBigGif(MainActivity.this, mGetUserGiftpacksBean);
                                        dialogApp.setCanceledOnTouchOutside(false);
                                        dialogApp.setOnShowListener(new DialogInterface.OnShowListener() {
                                            @Override
                                            public void onShow(DialogInterface dialogInterface) {
                                                if (dialogApp.getWindow().getDecorView().getWidth() == 0) {
                                                    dialogApp.getWindow().setLayout(-1, -2);
                                                    dialogApp.getWindow().setGravity(17);
                                                }
                                            }
                                        });
                                        dialogApp.show();
                                    }
                                }
                            }.start();
                        }
                    } else {
                        ToastUtil.showShort(MainActivity.this, mGetUserGiftpacksBean.getMsg());
                    }
                }

                @Override
                public void onFail(OkHttpException e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置对应图标
     */
    private void setIcon(ImageView iView, TextView tv, int type) {
        ivTiku.setImageResource(R.drawable.newtikuiweixuanzhongcon);
        ivMy.setImageResource(R.drawable.newwodeweixuanzhong);
        ivword.setImageResource(R.drawable.icon_uncheck_word);
        switch (iView.getId()) {
            case R.id.ivTiku:
                ivTiku.setImageResource(R.drawable.newtikuxuanzhong);
                break;
            case R.id.ivMy:
                ivMy.setImageResource(R.drawable.newwodexuanzhong);
                break;
            case R.id.ivword:
                ivword.setImageResource(R.drawable.icon_check_word);
                break;
            default:
                break;
        }
        viewPager.setCurrentItem(type, false);
    }


    /**
     * 下载未读消息
     */
    private void downloadnoread() {
        Map<String, String> params = new HashMap<>();
        String participant = null;
        try {
            participant = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
                    + "\",\"key\":\"" + User.getAppKey(MainActivity.this) + "\",\"token\":\"" + User.getToken(MainActivity.this) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(participant, "YOUR_AES_KEY_16B",
                "0123456789ABCDEF"));
        RetrofitClient.request(MainActivity.this,
                RetrofitClient.createApi().getnum(params),
                new IResponseListener<FanKuiHuiFuNumVo>() {
                    @Override
                    public void onSuccess(FanKuiHuiFuNumVo fanKuiHuiFuNumVo) {
                        if (fanKuiHuiFuNumVo.getCode().equals("10000")) {
                            if (Integer.parseInt(fanKuiHuiFuNumVo.getData().getNewsnum()) > 0) {
                                tvNum.setVisibility(View.VISIBLE);
                            } else {
                                tvNum.setVisibility(View.GONE);
                            }
                        } else {
                            tvNum.setVisibility(View.GONE);
                            if (fanKuiHuiFuNumVo.getCode().equals("10016")||
                                    fanKuiHuiFuNumVo.getCode().equals("10017")
                                    ||fanKuiHuiFuNumVo.getCode().equals("10018")
                                    ||fanKuiHuiFuNumVo.getCode().equals("10019")) {
                                LogoutTiShiDialog logoutTiShi=new LogoutTiShiDialog(MainActivity.this,R.style.DialogTheme);
                                logoutTiShi.setCanceledOnTouchOutside(false);
                                logoutTiShi.show();
                            }
                        }
                    }
                    @Override public void onFail(OkHttpException e) {
                        ToastUtil.showCenterShort(MainActivity.this, e.getEmsg());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2121) {
            setIcon(ivTiku, tvTiku, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private long exitTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                EventBus.getDefault().post("onkeyFinish");
                finish();
            }
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    private static final int AD_TIME_OUT = 3000;
    private boolean mIsSplashClickEye = false;
    @ViewInject(R.id.splash_container)
    private FrameLayout mSplashContainer;
    private CSJSplashAd mSplashAd;
    private TTAdNative mTTAdNative;
    private boolean mIsHalfSize = false;

    public static int dianjitype = 3;

    public class SplashAdListener implements CSJSplashAd.SplashAdListener {
        private boolean mIsSplashClickEye;

        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity activity, boolean isSplashClickEye) {
            mContextRef = new WeakReference<>(activity);
            this.mIsSplashClickEye = isSplashClickEye;
        }


        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            showToast(mContextRef.get(), "开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            showToast(mContextRef.get(), "开屏广告点击");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            if (closeType == 1) {
                showToast(mContextRef.get(), "开屏广告点击跳过 ");
            } else if (closeType == 2) {
                showToast(mContextRef.get(), "开屏广告点击倒计时结束");
            } else if (closeType == 3) {
                showToast(mContextRef.get(), "点击跳转");
            }
            mSplashContainer .setVisibility(View.GONE);
            SpUtil.setisFirst(false);
            llView.setVisibility(View.VISIBLE);
        }

        // 不显示任何提示
        private void showToast(Context context, String msg) {
            if (context == null) {
                return;
            }

            if (!TextUtils.isEmpty(msg)){
            }
        }

        private void goToMainActivity(boolean adClose) {
            if (mContextRef.get() == null) {
                return;
            }

            /**-----------卡片开屏实现begin-----------**/
            SplashCardManager splashCardManager = SplashCardManager.getInstance();
            //等待或者正在看广告
            if (splashCardManager.canShowInnerActivityCard()) {
                return;
            }
            /**-----------卡片开屏实现end-----------**/

            boolean isSupportSplashClcikeye = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
            if(adClose) {
                if (isSupportSplashClcikeye) {
                    return;
                }

                SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
            }

            Intent intent = new Intent(mContextRef.get(), MainActivity.class);
            mContextRef.get().startActivity(intent);
            mContextRef.get().finish();
        }
    }
}
