/*
 * Runs the launch screen, which decides where the app goes next and may show a splash ad first.
 * onCreate sends first-run users to FirstActivity and users with no saved language to
 * LaunchActivity. Everyone else triggers bootAdvertisement, an encrypted request whose reply picks
 * one of three paths: an SDK splash ad (with a mediation retry if it fails), the app's own image
 * ad with a countdown, or a direct jump to MainActivity. The shared fields mVo, datetime and
 * runnable tie these paths together. Most exits start MainActivity on tab 0 and then finish this
 * activity.
 */
package com.prilanor.dev.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.google.gson.Gson;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.handlers.SystemHandle;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.UIUtil;
import com.prilanor.dev.util.ttutil.SplashCardManager;
import com.prilanor.dev.util.ttutil.SplashClickEyeManager;
import com.prilanor.dev.util.ttutil.TTAdManagerHolder;
import com.prilanor.dev.vo.GuangGaoVo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Ad click routes, countdown expiry, the skip label and SDK ad close callbacks all end by
 * finishing this activity, so it is never kept on the back stack.
 */
public class MainLodingActivity extends BaseActivity {

    private ImageView mGuangGaoy;//广告内容
    private FrameLayout mSplashContainer; // 穿山甲广告容器
    private TextView mDaoJishi;
    private ConstraintLayout cl_view;
    LinearLayout ll_view,ll_views;
    TextView tv_view;
    View viewback;
    /**
     * Server reply from bootAdvertisement, assigned only in its success callback. The cl_view
     * click handler and bootAdvertisementClick read its type, params and id.
     */
    GuangGaoVo mVo;
    /**
     * Seconds still to show on the countdown. It is overwritten by the server's staytime, or
     * forced to 0 so the next runnable tick leaves at once.
     */
    int datetime = 3;  //倒计时时间

    /**
     * Base load timeout in milliseconds. The first SDK request gets 3000 + 500 = 3500 ms, and the
     * mediation retry gets 3000 ms.
     */
    private static final int AD_TIME_OUT = 3000;
    private CSJSplashAd mCsjSplashAd;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    AlphaAnimation scaleAnimation ; //渐变动画
    AlphaAnimation scaleAnimations ;
    @Override
    protected void onDestroy() {
        // Stops both repeating fades and releases the mediation managers of whichever SDK ads were
        // loaded.
        super.onDestroy();
        if (scaleAnimation != null) scaleAnimation.cancel();
        if (scaleAnimations != null) scaleAnimations.cancel();
        ll_view.clearAnimation();
        ll_views.clearAnimation();
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
        if (mSplashAd != null && mSplashAd.getMediationManager() != null) {
            mSplashAd.getMediationManager().destroy();
        }
        // Drops any pending countdown tick so it cannot start MainActivity after this activity is
        // destroyed.
        mDaoJishi.removeCallbacks(runnable);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_loding);

        // Translucent status and navigation bars let the splash layout draw under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


        mGuangGaoy = (ImageView) findViewById(R.id.guanggao);
        mDaoJishi = (TextView) findViewById(R.id.daojishi);
        tv_view = findViewById(R.id.tv_view);
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        viewback = findViewById(R.id.viewback);
        ll_view = findViewById(R.id.ll_view);
        ll_views = findViewById(R.id.ll_views);
        cl_view = findViewById(R.id.cl_view);
        isCheckLuck = false;
        // Each fade repeats forever: the first takes 3.2 s from alpha 0.8 to fully transparent,
        // the second 3 s from 0.6. They are attached to ll_view and ll_views at the end of
        // onCreate.
        scaleAnimation = createAnimation(3200, 0.8f, 1.05f);   //渐变动画
        scaleAnimations = createAnimation(3000, 0.6f, 1.05f);

        // Both redirects return before bootAdvertisement, so no ad request is sent on first run or
        // before a language is chosen.
        if (SystemHandle.isFirst(this)) {
            PassagewayHandler.jumpActivity(this, FirstActivity.class);
            finish();
            return;
        } else {
            if (SpUtil.getLanguageId().isEmpty()) {
                    PassagewayHandler.jumpActivity(this, LaunchActivity.class);
                    finish();
                    return;
            }
        }

        // The request runs asynchronously, and its callback decides which screen follows.
        bootAdvertisement();

        // The whole own-ad area is clickable. The click is reported to the server first (its reply
        // is ignored), then the ad's type string selects the destination.
        cl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bootAdvertisementClick();
                Bundle bundle = new Bundle();
                // Types arrive as strings. Any value not listed falls to default and opens
                // MainActivity on tab 0.
                switch (mVo.getData().getType()){
                    case "10"://会员
                        // Members-only type: logged-in users reach the VIP payment page with
                        // from=1 marking the launch screen as origin; others are sent to login.
                        if (User.isLogin(MainLodingActivity.this)) {
                            Bundle bundle1=new Bundle();
                            bundle1.putInt("from",1);
                            bundle1.putString("type", SpUtil.getLanguageId());
                            bundle1.putString("jumptype","0");
                            bundle1.putString("showstatus","0");
                            PassagewayHandler.jumpActivity(MainLodingActivity.this, VIPPayMeneyActivity.class,bundle1);
                        }else {
                            PassagewayHandler.jumpActivity(MainLodingActivity.this,LoginActivity.class);

                        }
                        break;
                    case "11":  //套餐
                        Intent intent=new Intent(MainLodingActivity.this, PackegListActivity.class);
                        // The ad's paramid is passed on as the package id "did".
                        intent.putExtra("did",mVo.getData().getParam().getParamid());
                        intent.putExtra("image","");
                        intent.putExtra("from",1);        //1启动页跳转过来的
                        intent.putExtra("package","0");
                        startActivity(intent);
                        break;
                    case "20"://试题id
                        // Stores the paramid in the application-wide field before launching, so
                        // the paper screens can read it. SpUtil.isFirstPage picks which paper
                        // screen opens.
                        ISpanishApplication.shuatitimuid=mVo.getData().getParam().getParamid();
                        Intent intent1;
                        if (SpUtil.isFirstPage()) {
                            intent1 = new Intent(MainLodingActivity.this, PaperFirstActivity.class);
                        } else {
                            intent1 = new Intent(MainLodingActivity.this, PaperActivity.class);
                        }
                        intent1.putExtra("kid",mVo.getData().getParam().getParamid());
                        intent1.putExtra("isdo",0);
                        intent1.putExtra("tag",1);//1启动页跳转过来的
                        intent1.putExtra("type",1);
                        startActivity(intent1);
                        break;
                    case "34"://练功题库首页
                        Intent intent4;
                        if (User.isLogin(MainLodingActivity.this)) {
                            intent4 = new Intent(MainLodingActivity.this, PunchWebViewActivity.class);
                            intent4.putExtra("from",1);        //1启动页跳转过来的
                            // This type takes its URL from punchclassparam, not from param like
                            // the other types.
                            intent4.putExtra("url",mVo.getData().getPunchclassparam().getUrl());
                        }else {
                            intent4=new Intent(MainLodingActivity.this,LoginActivity.class);
                            intent4.putExtra("from",1);        //1启动页跳转过来的
                        }
                        startActivity(intent4);
                        break;
                    case "32"://新手教学
                        Intent intent2=new Intent(MainLodingActivity.this,GetTeachActivity.class);
                        intent2.putExtra("from",1);        //1启动页跳转过来的
                        startActivity(intent2);
                        break;
                    case "36"://外链
                        Intent intent3;
                        if (User.isLogin(MainLodingActivity.this)) {
                            intent3 = new Intent(MainLodingActivity.this, PunchWebViewActivity.class);
                            intent3.putExtra("title","外链");
                            intent3.putExtra("from",1);        //1启动页跳转过来的
                            // For this type the paramid itself carries the URL that the web view
                            // opens.
                            intent3.putExtra("url",mVo.getData().getParam().getParamid());
                        }else {
                            intent3=new Intent(MainLodingActivity.this,LoginActivity.class);
                            intent3.putExtra("from",1);        //1启动页跳转过来的
                        }
                        startActivity(intent3);
                        break;
                    case "37"://新分类
                        Intent intent5=new Intent(MainLodingActivity.this,NewPackegActivity.class);
                        intent5.putExtra("from",1);        //1启动页跳转过来的
                        intent5.putExtra("type",mVo.getData().getParam().getParamid());
                        // The same paramid is sent as both the type and the lantype extra.
                        intent5.putExtra("lantype",mVo.getData().getParam().getParamid());
                        startActivity(intent5);
                        break;
                    case "38": //已安装则打开应用，否则去应用商店
                       // When isWxInstall2 finds the package, it is launched directly; otherwise a
                       // VIEW intent opens the store page in a browser or store app.
                       if (isWxInstall2()){
                           openApp("com.prilanor.dev");
                       }else{
                           Intent intent6 =new Intent();
                           intent6.setAction("android.intent.action.VIEW");
                           Uri content_url =Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.prilanor.dev&ADTAG=mobile");
                           intent6.setData(content_url);
                           startActivity(intent6);
                       }

                       break;
                    case "42": //拉起微信小程序
                        // Builds a mini-program launch request for the release build, with an
                        // empty path, and hands it to the WeChat SDK API object.
                        IWXAPI api = WXAPIFactory.createWXAPI(MainLodingActivity.this, "YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                        req.userName = "YOUR_MINI_PROGRAM_ID";//要拉起的原始id
                        req.path = "";
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 指定小程序类型
                        api.sendReq(req);
                        break;
                    case "43":
                        PassagewayHandler.jumpActivity(MainLodingActivity.this,MyInviteActivity.class); //邀请码
                        break;
                    default:
                        bundle.putInt("tabPostion", 0);
                        PassagewayHandler.jumpActivity(MainLodingActivity.this, MainActivity.class, bundle);

                }
                // Cancels the pending countdown tick before finishing, so the timer cannot open
                // MainActivity on top of the chosen screen.
                mDaoJishi.removeCallbacks(runnable);
                finish();
            }
        });

        // The countdown label doubles as a skip button that goes straight to MainActivity on tab
        // 0.
        mDaoJishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabPostion", 0);
                    PassagewayHandler.jumpActivity(context, MainActivity.class, bundle);
                    mDaoJishi.removeCallbacks(runnable);
                finish();
            }
        });
        // setAnimation only attaches the fades; they begin when the views are next drawn.
        ll_view.setAnimation(scaleAnimation);
        ll_views.setAnimation(scaleAnimations);

    }


    /**
     * 加载并展示开屏广告
     */
    private void loadAndShowSplashAd() {
        // Asks for creative sized to the full screen in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(UIUtil.getScreenWidthInPx(this), UIUtil.getScreenHeightInPx(this))
                .build();
        // Create TTAdNative
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(this);

        // Must run before loadSplashAd, because the listener field passed on the next line is
        // created here.
        initListeners();
        // Callbacks arrive on mCSJSplashAdListener: render success shows the ad, and any load or
        // render failure retries through setMedia.
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, AD_TIME_OUT + 500);

    }

    /**
     * 创建监听器
     */
    private void initListeners() {
        // 创建开屏广告请求回调监听
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                LogUtil.e("======onSplashRenderSuccess", "splash render success");
                // Hides the own-ad image so only the SDK splash view is visible in the container.
                mGuangGaoy.setVisibility(View.GONE);
                mCsjSplashAd = csjSplashAd;
                //在渲染成功的回调时展示广告，提升体验
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                // 获取SplashView
                View splashView = mCsjSplashAd.getSplashView();
                // 把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                UIUtil.removeFromParent(splashView);
                // The splash view is first detached from any previous parent, because a View with
                // a parent cannot be added again. Clearing the container drops earlier content.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
            }

            public void onSplashLoadSuccess() {
                LogUtil.e("======onSplashLoadSuccess", "splash load success");
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                LogUtil.e("======onSplashLoadFail", "splash load fail, errCode: "
                        + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                // A failed first load falls back to a second request through the mediation slot
                // instead of leaving at once.
                setMedia();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                LogUtil.e("======onSplashRenderFail", "splash render fail, errCode: "
                        + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                // Render failure takes the same fallback as load failure.
                setMedia();
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                LogUtil.e("======onSplashAdShow", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                LogUtil.e("======onSplashAdClick", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // Close types 1 to 3 only choose the log text; every close type, including others,
                // ends in goToMainActivity.
                if (closeType == 1) {
                    LogUtil.e("======onSplashAdClose", "开屏广告点击跳过");
                } else if (closeType == 2) {
                    LogUtil.e("======onSplashAdClose", "开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    LogUtil.e("======onSplashAdClose", "点击跳转");
                }
                goToMainActivity();
            }
        };
    }

    /**
     * 跳转到主页
     */
    private void goToMainActivity() {
        // Shared exit used by the first SDK ad's close and by the mediation load and render
        // failures.
        Bundle bundle = new Bundle();
        bundle.putInt("tabPostion", 0);
        PassagewayHandler.jumpActivity(MainLodingActivity.this, MainActivity.class, bundle);
        finish();
    }

    /**
     * Passed by value into SplashAdListener when setMedia runs, so a later change here would not
     * reach a listener that already exists.
     */
    private boolean mIsSplashClickEye = false;
    /**
     * Ad from the mediation retry, kept so onDestroy can release its mediation manager.
     */
    private CSJSplashAd mSplashAd;
    /**
     * Second and last ad attempt. It builds a mediation slot and loads with a 3000 ms timeout. Any
     * load or render failure here goes directly to MainActivity.
     */
    private void setMedia() {
        LogUtil.e("======setMedia", "setMedia==========================");
        MediationSplashRequestInfo mediationSplashRequestInfo = new MediationSplashRequestInfo("pangle", "YOUR_MEDIATION_CODE_ID", "YOUR_PANGLE_APP_ID", "") {
        };

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_MEDIATION_CODE_ID")
                .setImageAcceptedSize(UIUtil.getScreenWidthInPx(this), UIUtil.getScreenHeightInPx(this))
                .setMediationAdSlot(new MediationAdSlot.Builder().setMediationSplashRequestInfo(mediationSplashRequestInfo).build())
                .build();
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(this);
        // Built before the load, so the click-eye flag is fixed at false for this ad.
        CSJSplashAd.SplashAdListener splashAdListener = new SplashAdListener(this, mIsSplashClickEye);
        adNativeLoader.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {

                LogUtil.e("onSplashLoadFail", csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad returns without showing anything or navigating.
                if (csjSplashAd == null) {
                    return;
                }

                // Shows the container and the backing view, which are needed because this path
                // draws through showSplashView rather than by adding the view by hand.
                mSplashContainer.setVisibility(View.VISIBLE);
                viewback.setVisibility(View.VISIBLE);
                mSplashAd = csjSplashAd;
                mSplashAd.showSplashView(mSplashContainer);

                //设置SplashView的交互监听器
                mSplashAd.setSplashAdListener(splashAdListener);
                //下载类广告注册下载监听器
                if (csjSplashAd.getInteractionType() == 4) {
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    mSplashAd.setDownloadListener(downloadListener); // 注册下载监听器
                }

                // The card manager gets the ad and its view. Its onClose callback opens
                // MainActivity, clears the container and finishes. SplashAdListener defers to this
                // card when canShowInnerActivityCard reports true.
                SplashCardManager.getInstance().init(MainLodingActivity.this, mSplashAd, mSplashAd.getSplashView(), new SplashCardManager.Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onClose() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabPostion", 0);
                        PassagewayHandler.jumpActivity(MainLodingActivity.this, MainActivity.class, bundle);
                        if (null != mSplashContainer) {
                            mSplashContainer.removeAllViews();
                        }
                        finish();
                    }
                });


            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                LogUtil.e("onSplashRenderFail", csjAdError.getMsg());
                goToMainActivity();
            }
        }, AD_TIME_OUT);


    }

    /**
     * Fades alpha from startScale to 0 over durationMillis and restarts indefinitely. For example,
     * (3000, 0.6f, 1.05f) goes 0.6 to 0 every 3 s.
     */
    private AlphaAnimation createAnimation(long durationMillis, float startScale, float endScale) {
        AlphaAnimation scaleAnimation = new AlphaAnimation(startScale, 0f);
        scaleAnimation.setDuration(durationMillis);
        scaleAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        return scaleAnimation;
    }

    /**
     * Countdown tick posted on mDaoJishi. It shows the current value, decrements it and reposts
     * itself one second later. With datetime 3 it shows 3, 2 and 1, then at about 3 s reaches 0
     * and opens MainActivity.
     */
    Runnable runnable = new Runnable() { // 每秒刷新一次倒计时

        @Override
        public void run() {
            String s = String.valueOf(datetime);
            // A value of 0 is also how bootAdvertisement forces an immediate exit, because the
            // first tick then navigates without showing any number.
            if (datetime == 0) {
                mDaoJishi.removeCallbacks(this);
                mDaoJishi.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putInt("tabPostion", 0);
                PassagewayHandler.jumpActivity(MainLodingActivity.this, MainActivity.class, bundle);
                finish();

            } else {
                mDaoJishi.setVisibility(View.VISIBLE);
                // Shows the remaining seconds followed by the skip text, for example "3跳过".
                mDaoJishi.setText(s + "跳过");
                datetime--;
                mDaoJishi.postDelayed(this, 1000);


            }

        }
    };


    /**
     * Reports an own-ad click. The request bean's JSON is AES-encrypted and sent as the single
     * form field encode_mcaesdata; success and failure are both ignored.
     */
    public void bootAdvertisementClick() {
        Map<String,String> params = new HashMap<>();
        BaseRequestBean bean = new BaseRequestBean();
        // If any getter throws, the fields not yet set stay empty, but the request is still sent.
        try {
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(this);
            bean.token= User.getToken(this);
            // Appending to an empty string turns the numeric ad id into text.
            bean.id = mVo.getData().getId()+"";


        } catch (Exception e) {
            e.printStackTrace();
        }
        String beans = new Gson().toJson(bean);
        String data = AesEncryptionUtil.encrypt(beans, "YOUR_AES_KEY","0123456789ABCDEF");
        params.put("encode_mcaesdata", data);

        RetrofitClient.request(this, RetrofitClient.createApi().bootAdvertisementClick(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean mData) {
            }

            @Override
            public void onFail(OkHttpException mOkHttpException) {

            }
        });
    }
    /**
     * Asks the server which launch ad to show. The request carries the same credentials as the
     * click report, plus device "2" and the current subject id, and uses the same encryption.
     */
    private void bootAdvertisement() {
        Map<String,String> params = new HashMap<>();
        BaseRequestBean bean = new BaseRequestBean();
        try {
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(this);
            bean.token= User.getToken(this);
            bean.device = "2";
            bean.subjectid = SpUtil.getSubjectId();

        } catch (Exception e) {
            e.printStackTrace();
        }
        String beans = new Gson().toJson(bean);
        String data = AesEncryptionUtil.encrypt(beans, "YOUR_AES_KEY","0123456789ABCDEF");
        params.put("encode_mcaesdata", data);

        RetrofitClient.request(this, RetrofitClient.createApi().bootAdvertisement(params), new IResponseListener<GuangGaoVo>() {
            @Override
            public void onSuccess(GuangGaoVo mData) {
                mVo = (GuangGaoVo) mData;
                // Only code "10000" counts as success; any other code leads to the immediate-exit
                // branch below.
                if (mVo.getCode().equals("10000")){
                    // Stores the SDK-ad switch in preferences before acting on it, so other
                    // screens can read it.
                    SpUtil.setadvertisingopen(mVo.getData().getOther_advertising_open());
                    // A value of 1 selects the SDK splash ad. Any other value uses the app's own
                    // ad, if the server supplied one.
                    if (mVo.getData().getOther_advertising_open() == 1){
                        loadAndShowSplashAd();
                    }else{
                        // An id above 0 means the server returned an own ad to display.
                        if (mVo.getData().getId() > 0){
                            tv_view.setText("点击前往"+mVo.getData().getTitle());
                            // Staytime sets the countdown length. For example, 5 keeps the ad on
                            // screen about 5 seconds before the automatic jump.
                            datetime = mVo.getData().getStaytime();
                            mGuangGaoy.setVisibility(View.VISIBLE);
                            cl_view.setVisibility(View.VISIBLE);
                            // Loads the ad image from adv_link into the image view, using the
                            // bundled drawable as placeholder.
                            GlideUtil.showRectCrop(
                                    mVo.getData().getAdv_link(), mGuangGaoy, R.drawable.shuatiqidongye
                            );
                            // The countdown only runs for 2 or more seconds. A staytime of 1 or
                            // less hides the ad and leaves at once.
                            if (datetime > 1){
                                mDaoJishi.setVisibility(View.VISIBLE);
                                mDaoJishi.post(runnable);
                            }else{
                                mGuangGaoy.setVisibility(View.GONE);
                                mDaoJishi.setVisibility(View.GONE);
                                Bundle bundle = new Bundle();
                                bundle.putInt("tabPostion", 0);
                                PassagewayHandler.jumpActivity(MainLodingActivity.this, MainActivity.class, bundle);
                                finish();
                            }

                        }else{
                            mDaoJishi.setVisibility(View.GONE);
                            mGuangGaoy.setVisibility(View.GONE);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tabPostion", 0);
                            PassagewayHandler.jumpActivity(MainLodingActivity.this, MainActivity.class, bundle);
                            finish();
                        }
                    }

                } else {
                    // Setting 0 and posting the tick sends the user straight to MainActivity on
                    // its first run.
                    datetime = 0;
                    mDaoJishi.post(runnable);
                }
            }

            @Override
            public void onFail(OkHttpException mOkHttpException) {

                // A network failure takes the same immediate exit as an unsuccessful code.
                datetime = 0;
                mDaoJishi.post(runnable);
            }
        });
    }

    /**
     * Returns true only when the package manager finds the package. A missing package throws
     * NameNotFoundException, which is caught and leaves the result false.
     */
    public boolean isWxInstall2() {
        PackageManager packageManager = ISpanishApplication.getInstance().getPackageManager();
        boolean installed =false;
        try {
            PackageInfo info = packageManager.getPackageInfo("com.prilanor.dev", PackageManager.GET_GIDS);
            if(info == null) {
                installed = false;
            } else {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }
    /**
     * 打开已经安装的应用
     * @param packagename
     */
    private void openApp(String packagename) {
        // Asks the package manager for the package's launcher intent and starts it.
        Intent in = getPackageManager().getLaunchIntentForPackage(packagename);
        startActivity(in);
    }


    /**
     * Interaction listener for the mediation ad. Being an inner class, it calls the outer
     * activity's jump and finish directly; the weak reference only decides whether that still
     * happens.
     */
    public class SplashAdListener implements CSJSplashAd.SplashAdListener {
        public WeakReference<Activity> mContextRef;
        private boolean mIsSplashClickEye;
        public SplashAdListener(Activity ctx, boolean isSplashClickEye) {
            mContextRef = new WeakReference<Activity>(ctx);
            this.mIsSplashClickEye = isSplashClickEye;
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            // Despite the method name, the message is only written to the log.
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
            // Every close type ends here, with the flag captured at construction.
            goToMainActivity(mIsSplashClickEye);
        }
        private void showToast(Context context, String msg) {
            // Skips logging once the activity has been collected or when the message is empty.
            if (context == null || TextUtils.isEmpty(msg)) {
                return;
            }
            LogUtil.e(msg + "==========ttmsg");
        }

        /**
         * Checks run in order: activity gone, do nothing; card can show, leave navigation to the
         * card's onClose; click-eye requested and supported, stay. If click-eye is requested but
         * unsupported, the shared static data is cleared first, then MainActivity opens.
         */
        private void goToMainActivity(boolean isSplashClickEye) {
            if (mContextRef.get() == null) {
                return;
            }

            if (SplashCardManager.getInstance().canShowInnerActivityCard()) {
                return;
            }

            boolean clickEyeSupported = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
            if (isSplashClickEye) {
                if (clickEyeSupported) {
                    return;
                } else {
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("tabPostion", 0);
            PassagewayHandler.jumpActivity(MainLodingActivity.this, MainActivity.class, bundle);
            //splash activity finish
            MainLodingActivity.this.finish();
        }
    }


    /**
     * Logs download progress for download-type splash ads; it holds no reference to the activity.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        private boolean hasShow = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // hasShow limits the "downloading" log to the first progress callback per listener
            // instance.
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

}
