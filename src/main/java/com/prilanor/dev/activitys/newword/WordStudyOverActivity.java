/*
 * Shows the end-of-day summary for a word-study session, with a filterable, paged list of the
 * day's words, per-word audio playback and event-driven updates. onCreate binds the views and
 * calls initUI, which fetches page one through getData. A successful reply fills the list and the
 * counters and, when there are more pages, installs the load-more listener. Two filter groups in
 * onViewClicked set listtype1 and listtype2 and refetch from page one. mDataBean mirrors the
 * adapter's rows, so click positions index it directly. The reward-video listener classes end in
 * goWordCementActivity, the same step the study button takes.
 */
package com.prilanor.dev.activitys.newword;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordLookBean;
import com.prilanor.dev.Bean.WordBean.WrodCollectEvent;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordStudyOverAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.GlideLoadUtils;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.util.ttutil.RewardBundleModel;
import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.common.Constants;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordStudyOverActivity extends BaseActivity {
    @BindView(R.id.title_backIcon)
    ImageView titleBackIcon;
    @BindView(R.id.title_titleText)
    TextView title_titleText;
    @BindView(R.id.tvNewAll)
    TextView tvNewAll;
    @BindView(R.id.tvNewStudy)
    TextView tvNewStudy;
    @BindView(R.id.tvNewReview)
    TextView tvNewReview;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.llKnow)
    LinearLayout llKnow;
    @BindView(R.id.llNoKnow)
    LinearLayout llNoKnow;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_unknow_num)
    TextView tvUnknowNum;
    @BindView(R.id.tv_know_num)
    TextView tvKnowNum;
    @BindView(R.id.tvOver)
    TextView tvOver;
    @BindView(R.id.tvStudy)
    TextView tvStudy;
    @BindView(R.id.tv_word_listsize)
    TextView tv_word_listsize;
    private AppsHttpRequest mrequest;
    /**
     * Kept in step with the adapter: getData replaces both together and loadMore appends to both,
     * so an adapter position is a valid index here. setCollectEvent edits these items in place.
     */
    private List<WordLookBean.DataBean.ListBean> mDataBean = new ArrayList<>();
    private WordStudyOverAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * page is the last page requested and starts at 1. pageNum is the page total from the latest
     * successful reply and bounds the load-more paging.
     */
    private int page = 1, pageNum;
    /**
     * Filter sent with every request. llAll, llKnow and llNoKnow set it to 1, 2 or 3.
     */
    private int listtype1 = 1;
    /**
     * Second filter, sent alongside listtype1. tvNewAll, tvNewStudy and tvNewReview set it to 1, 2
     * or 3, so both filters combine in one query.
     */
    private int listtype2 = 1;
    /**
     * Taken from the latest successful first-page reply in setDataView and passed to
     * WordCementActivity. Until such a reply arrives it is still null.
     */
    private String calendar_id;


    /**
     * Every String posted on the default EventBus reaches this subscriber, but only the exact text
     * "onFinish" closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//运行在主线程
    public void  onfinish(String str){
        if("onFinish".equals(str)){
            onFinishActivity();
        }
    }


    /**
     * Applies a collect or uncollect change made elsewhere to the first loaded word whose id
     * equals wid. An iscollect of 1 stores "1"; any other value stores "0". The adapter is not
     * notified, so only rows bound later show the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//运行在主线程
    public void  setCollectEvent(WrodCollectEvent wrodCollectEvent){
        if(wrodCollectEvent!=null){
            for (int i = 0; i < mDataBean.size(); i++) {
                if(wrodCollectEvent.wid.equals(mDataBean.get(i).id)){
                    if(wrodCollectEvent.iscollect==1){
                        mDataBean.get(i).collect="1";
                    }else{
                        mDataBean.get(i).collect="0";
                    }
                    return;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views that
        // initUI then uses.
        setContentView(R.layout.activity_study_over);
        // The activity is registered before any event can be needed. onDestroy unregisters it, and
        // the two calls must stay paired.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mrequest = new AppsHttpRequest(this);
        initUI();
    }


    private void initUI() {

        SpUtil.setAppScore(true);

        // The back icon is hidden, so leaving this screen goes through the tvOver and tvStudy
        // buttons or an EventBus "onFinish".
        titleBackIcon.setVisibility(View.INVISIBLE);
        title_titleText.setText("今日学习计划完成");
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new WordStudyOverAdapter(this);
        recyclerview.setAdapter(adapter);
        // The cl_views child opens the analysis screen with the tapped word. Every other child
        // view is treated as the speaker ImageView and plays that word, and the cast assumes it
        // really is an ImageView.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // A second tap that arrives too quickly is dropped, so it neither opens two
                // analysis screens nor restarts the audio.
                if (ToastUtil.isFastClickOne()) return;

                if(view.getId()==R.id.cl_views){
                    Bundle bd = new Bundle();
                    // The word is passed under the key "LOOK_DATA_BEAN" as a Serializable, so the
                    // list item type must stay serializable.
                    bd.putSerializable("LOOK_DATA_BEAN", (Serializable) mDataBean.get(position));//传组对象数据;
                    PassagewayHandler.jumpActivity(WordStudyOverActivity.this, WrodAnalysisActivity.class, bd);
                }else{
                    playWord((ImageView)view,mDataBean.get(position).wordaudio,mDataBean.get(position).wordname,mDataBean.get(position).languagetype);
                }
            }
        });
        getData();
    }

    /**
     * Fetches page one for the current listtype1 and listtype2 filters. On success it replaces the
     * list, updates the counters and page total, and starts paging when there is more than one
     * page. A failed request changes nothing, so the previous rows stay on screen.
     */
    private void getData() {
        page = 1;

        Map<String, String> mapParam = new HashMap<>();
        BaseRequestBean mBaseRequestBean = new BaseRequestBean();

        // If building the credentials throws, the trace is printed and the request still goes out
        // with only the fields set before the failure.
        try {
            mBaseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            mBaseRequestBean.key = User.getAppKey(this);
            mBaseRequestBean.token = User.getToken(this);
            mBaseRequestBean.page = page + "";
            mBaseRequestBean.listtype1 = listtype1 + "";
            mBaseRequestBean.listtype2 = listtype2 + "";

        } catch(Exception e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String signcode = gson.toJson(mBaseRequestBean);
        // The request bean is serialized to JSON with Gson and AES-encrypted. The server receives
        // it only as the single form field "encode_mcaesdata".
        mapParam.put("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "YOUR_AES_KEY", "0123456789ABCDEF"));

        RetrofitClient.request(WordStudyOverActivity.this, RetrofitClient.createApi().getReciteWordsTodayFinish(mapParam), new IResponseListener<WordLookBean>() {
            @Override
            public void onSuccess(WordLookBean result) {
                LogUtil.e("返回数据whb反反复复---------------");

                // A reply counts as usable only when its code is "10000" and it holds a non-empty
                // list. Any other reply, including an empty list, clears the rows and shows the
                // no-data view.
                if (result.getCode().equals("10000") && result.data != null && result.data.list != null && result.data.list.size()>0) {
                    mDataBean.clear();
                    mDataBean.addAll(result.data.list);
                    adapter.setNewData(result.data.list);

                    pageNum = result.data.pagesum;
                    setDataView(result.data);

                    // With a single page no listener is installed here. A listener left over from
                    // an earlier filter then sees page 1 and pageNum 1 and ends paging at once.
                    if(pageNum>1) loadMore();
                }else{
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(LayoutInflater.from(WordStudyOverActivity.this).inflate(R.layout.empty_no_data, null));
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    /**
     * Installs the adapter's load-more callback. Each trigger fetches the next page until page
     * reaches pageNum. With pageNum 3, the first trigger loads page 2, the second loads page 3 and
     * the third calls loadMoreEnd. Calling it again replaces the earlier listener.
     */
    private void loadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (page >= pageNum) {
                    adapter.loadMoreEnd();
                    adapter.removeAllFooterView();
                } else {
                    page++;

                    Map<String, String> mapParam = new HashMap<>();
                    BaseRequestBean mBaseRequestBean = new BaseRequestBean();

                    try {
                        mBaseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
                        mBaseRequestBean.key = User.getAppKey(WordStudyOverActivity.this);
                        mBaseRequestBean.token = User.getToken(WordStudyOverActivity.this);
                        mBaseRequestBean.page = page + "";
                        mBaseRequestBean.listtype1 = listtype1 + "";
                        mBaseRequestBean.listtype2 = listtype2 + "";
                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                    // Page requests carry the same credentials and filters as getData and differ
                    // only in the page number.
                    Gson gson = new Gson();
                    String signcode = gson.toJson(mBaseRequestBean);

                    mapParam.put("encode_mcaesdata", AesEncryptionUtil.encrypt(signcode, "YOUR_AES_KEY", "0123456789ABCDEF"));

                    RetrofitClient.request(WordStudyOverActivity.this, RetrofitClient.createApi().getReciteWordsTodayFinish(mapParam), new IResponseListener<WordLookBean>() {
                        @Override
                        public void onSuccess(WordLookBean result) {
                            // A rejected or empty page shows the server message and stops paging.
                            // page keeps its incremented value, so no later trigger asks for that
                            // page again.
                            if (result.getCode().equals("10000") && result.data != null && result.data.list != null && result.data.list.size()>0) {
                                adapter.addData(result.data.list);
                                mDataBean.addAll(result.data.list);

                                // pageNum is refreshed on every page because the server can change
                                // the total between requests.
                                pageNum = result.data.pagesum;
                                adapter.loadMoreComplete();
                                adapter.removeAllFooterView();
                            }else{
                                ToastUtil.showCenterShort(WordStudyOverActivity.this,result.getMsg());
                                adapter.loadMoreEnd();
                            }
                        }

                        @Override
                        public void onFail(OkHttpException e) {
                            // The increment is undone on network failure, so the retry that
                            // loadMoreFail offers asks for the same page again.
                            page--;
                            adapter.loadMoreFail();
                        }
                    });
                }
            }
        }, recyclerview);
    }

    /**
     * Copies the day's counters and calendar_id from a first-page reply. Appended pages never call
     * this, so the numbers always come from page one.
     */
    private void setDataView(WordLookBean.DataBean data) {

        calendar_id = data.calendar_id;

        tvAllNum.setText(data.day_study_count+"词");
        tvUnknowNum.setText(data.day_unknow_count+"词");
        tvKnowNum.setText(data.day_know_count+"词");
        tv_word_listsize.setText("共"+data.count+"词");
    }

    /**
     * The first three ids form one filter group and the next three form the other. Each case
     * highlights its own view, resets its two siblings, sets its filter and reloads from page one.
     * tvOver and tvStudy leave the screen.
     */
    @OnClick({R.id.tvNewAll, R.id.tvNewStudy, R.id.tvNewReview, R.id.llAll, R.id.llKnow, R.id.llNoKnow,R.id.tvOver,R.id.tvStudy,R.id.title_backIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backIcon://返回键
                onFinishActivity();
                break;
            case R.id.tvNewAll:
                tvNewAll.setBackgroundResource(R.drawable.bg_white_50);
                tvNewStudy.setBackgroundResource(R.drawable.bg_study_noover15);
                tvNewReview.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype2 = 1;
                getData();
                break;
            case R.id.tvNewStudy:
                tvNewStudy.setBackgroundResource(R.drawable.bg_white_50);
                tvNewAll.setBackgroundResource(R.drawable.bg_study_noover15);
                tvNewReview.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype2 = 2;
                getData();
                break;
            case R.id.tvNewReview:
                tvNewReview.setBackgroundResource(R.drawable.bg_white_50);
                tvNewStudy.setBackgroundResource(R.drawable.bg_study_noover15);
                tvNewAll.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype2 = 3;
                getData();
                break;
            case R.id.llAll:
                llAll.setBackgroundResource(R.drawable.bg_study_over15);
                llKnow.setBackgroundResource(R.drawable.bg_study_noover15);
                llNoKnow.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype1 = 1;
                getData();
                break;
            case R.id.llKnow:
                llKnow.setBackgroundResource(R.drawable.bg_study_over15);
                llAll.setBackgroundResource(R.drawable.bg_study_noover15);
                llNoKnow.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype1 = 2;
                getData();
                break;
            case R.id.llNoKnow:
                llNoKnow.setBackgroundResource(R.drawable.bg_study_over15);
                llKnow.setBackgroundResource(R.drawable.bg_study_noover15);
                llAll.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype1 = 3;
                getData();
                break;
            case R.id.tvOver:
                PassagewayHandler.jumpActivity(this, WordStudyOverTaskActivity.class);
                onFinishActivity();
                break;
            case R.id.tvStudy:
                // Uses calendar_id from the last successful first-page load. Before one arrives it
                // passes null.
                WordCementActivity.getInto(this,calendar_id,"1");
                onFinishActivity();
                break;
        }
    }

    /**
     * Shared exit toward WordCementActivity, used by the reward-video callbacks on error, close,
     * completion and video error. With study type "1", it matches the tvStudy button.
     */
    private void goWordCementActivity(){
        WordCementActivity.getInto(this,calendar_id,"1");
        onFinishActivity();
    }



    private TTAdNative mTTAdNative;
    private AdLoadListener mAdLoadListener;
    /**
     * Requests a rewarded video for codeId with a reward amount of 123 and a reward name. The
     * results arrive in a fresh AdLoadListener, which is kept so that showAd can reach it.
     */
    private void loadAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(123)
                .setRewardName("金币")
                .build();
        mAdLoadListener = new AdLoadListener(this);
        mTTAdNative.loadRewardVideoAd(adSlot,
                mAdLoadListener);

    }

    /**
     * Does nothing until loadAd has created a listener. Otherwise it defers to that listener,
     * which shows the ad only if one has been handled.
     */
    private void showAd() {
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd();
    }





    /**
     * Receives the load results. A load error goes straight to the study screen, a loaded ad is
     * only wired up, and a cached ad is wired up and shown immediately.
     */
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {

        private final Activity mActivity;
        /**
         * Holds the ad that has been wired up but not yet shown. handleAd fills it and showAd
         * empties it.
         */
        private TTRewardVideoAd mAd;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.e(
                    "TAG",
                    "Callback --> " + "onError: " + code + ", " + String.valueOf(message)
            );

            goWordCementActivity();
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> " + "onRewardVideoAdLoad");
            handleAd(ad);
        }

        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> " + "onRewardVideoCached");
            handleAd(ad);
            showAd();
        }

        /**
         * Only the first ad is accepted while one is pending: a second callback returns early, so
         * the load and cache callbacks can both pass the same ad without wiring it twice.
         */
        public void handleAd(TTRewardVideoAd ad) {
            if (mAd != null) {
                return;
            }
            mAd = ad;
            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));



            // A single instance is used both as the play-again interaction listener and inside the
            // controller, so the controller can pass it the round number before the next ad shows.
            PlayAgainAdLifeListener mPlayAgainAdLifeListener = new PlayAgainAdLifeListener(mActivity);//注册再看一个监听

            mAd.setRewardPlayAgainInteractionListener(mPlayAgainAdLifeListener);

            //自定义再看一个
            PlayAgainController mController = new PlayAgainController();
            mController.setPlayAgainAdLifeListener(mPlayAgainAdLifeListener);
            mAd.setRewardPlayAgainController(mController);


            mAd.setDownloadListener(new DownloadStatusListener());
        }

        /**
         * Clears mAd once shown, so a later callback can wire up a new ad. When nothing has been
         * handled, a toast is shown instead.
         */
        public void showAd() {
            if (mAd == null) {
                ToastUtil.showCenterShort(mActivity, "当前广告未加载好，请先点击加载广告");
                return;
            }
            mAd.showRewardVideoAd(mActivity);
            mAd = null;
        }
    }




    /**
     * Listener for the main rewarded video. Closing, completing or failing the video all lead to
     * goWordCementActivity, so the user reaches the study screen whichever way the video ends.
     */
    private class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd close");

            goWordCementActivity();
        }

        @Override
        public void onVideoComplete() {
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd complete");

            goWordCementActivity();
        }

        @Override
        public void onVideoError() {
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd error");

            goWordCementActivity();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        /**
         * Reward details are read from the bundle through RewardBundleModel. An invalid reward
         * logs the server error code and message and stops there. Only rewardType 0 is logged as a
         * normal reward.
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd has onRewardArrived "

                    + "\n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + rewardBundleModel.getRewardName()
                    + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                    + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
            );

            if (!isRewardValid) {
                LogUtil.e("TAG", "发送奖励失败 code："
                        + rewardBundleModel.getServerErrorCode()
                        + "\n msg："
                        + rewardBundleModel.getServerErrorMsg());

                return;
            }
            if (rewardType == 0) {
                LogUtil.e("TAG", "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd has onSkippedVideo");
        }
    }



    /**
     * Logs the download progress of an app promoted in the ad under the tag "DML". No download
     * state is kept.
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }
    }


    /**
     * Turns an ad type code from 0 to 3 into a readable label. Any other value gets the default
     * label, and every label ends with the raw code.
     */
    private static String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            case 3:
                return "直播流，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }



    /**
     * Listener for "watch another" ads. It only logs, tagging each message with the round number
     * the controller last announced.
     */
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {

        private final WeakReference<Context> mContextRef;
        /**
         * The round number shown in logs. onAdShow copies mNextPlayAgainCount into it.
         */
        private int mNowPlayAgainCount = 0;
        private int mNextPlayAgainCount = 1;

        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }


        @Override
        public void onAdShow() {
            // The pending number becomes current only when the ad actually shows. If the
            // controller was called with i = 2, every log for that ad reads round 2.
            mNowPlayAgainCount = mNextPlayAgainCount;
            LogUtil.e("TAG", "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain show");
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.e("TAG", "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
            LogUtil.e("TAG", "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain complete");
        }

        @Override
        public void onVideoError() {
            LogUtil.e("TAG", "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain error");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> " + "第 " + mNowPlayAgainCount
                    + " 次再看 rewardPlayAgain has onRewardArrived "

                    + "\n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + rewardBundleModel.getRewardName()
                    + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                    + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
            );

            if (rewardType == 0) {
                LogUtil.e("TAG", "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        public void setNextPlayAgainCount(int nextPlayAgainCount) {
            mNextPlayAgainCount = nextPlayAgainCount;
        }
    }



    /**
     * Decides whether another ad may follow. It always allows one and offers a reward amount equal
     * to the round number it is given.
     */
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {

        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener playAgainAdLifeListener) {
            mPlayAgainAdLifeListener = playAgainAdLifeListener;
        }

        @Override
        public void getPlayAgainCondition(int i, Callback callback) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_again_allow", true);//是否允许再看一个广告
            bundle.putString("play_again_reward_name", "金币");//奖励名称
            bundle.putString("play_again_reward_amount", "" + i);//奖励数量

            if (mPlayAgainAdLifeListener != null) {
                // The listener is told the round number before the callback returns, so its
                // onAdShow already has the right count.
                mPlayAgainAdLifeListener.setNextPlayAgainCount(i);
            }

            callback.onConditionReturn(bundle);
        }
    }




    /**
     * The speaker icon of the word playing now. The next playWord call resets it to the static
     * speaker image.
     */
    private ImageView ivStop;
    private MediaPlayer mediaPlayer;
    /**
     * Controls what the completion callbacks do. At 0 the word plays once more and the value
     * becomes 1; at any other value the static icon comes back.
     */
    private int mPayNum;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from
     * translator callbacks run on the main thread, where views and the player are touched.
     */
    private Handler handler = new Handler();
    private Translator translator;
    /**
     * Target language name for the translator, looked up by name through LanguageUtils.
     */
    private String to = "中文";
    /**
     * Plays a word's audio from its own URL when the URL is longer than two characters and is not
     * "-1"; otherwise the audio comes from the translator in query. Any earlier player is released
     * first and its icon restored, so only one word plays at a time.
     */
    private void playWord(ImageView ivPay,String mimageviewUrl,String wordName,String languageType) {

        if (mediaPlayer!=null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if(ivStop!=null){
                ivStop.setImageResource(R.drawable.beidancilabanew);
                ivStop.setColorFilter(Color.BLACK);
            }
        }

        ivStop = ivPay;

        if (!mimageviewUrl.equals("") && !mimageviewUrl.equals("-1") && mimageviewUrl.length()>2) {
            GlideLoadUtils.getInstance().glideLoadasGif(WordStudyOverActivity.this, R.drawable.bofangdanci, ivPay, R.drawable.beidancilabanew);
            ivPay.setColorFilter(Color.BLACK);
            // Set to 2, so when this clip completes the else branch restores the static icon and
            // the word plays only once.
            mPayNum = 2;
            mediaPlayer = new MediaPlayer();
            // Spaces are percent-encoded because MediaPlayer would otherwise receive a URL that is
            // not valid.
            String s = mimageviewUrl.replace(" ", "%20");
            try {
                mediaPlayer.setDataSource(s);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Preparation runs in the background. Playback starts in onPrepared, and errors
                // release the player through ReleasePlayer.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        ReleasePlayer();
                        return true;
                    }
                });
                if (mediaPlayer.isPlaying()) {
                    ReleasePlayer();
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            if (mPayNum == 0) {
                                GlideLoadUtils.getInstance().glideLoadasGif(WordStudyOverActivity.this, R.drawable.bofangdanci, ivPay, R.drawable.beidancilabanew);
                                ivPay.setColorFilter(Color.BLACK);
                                mediaPlayer.start();
                                mPayNum++;
                            } else {
                                GlideLoadUtils.getInstance().glideLoad(WordStudyOverActivity.this, R.drawable.beidancilabanew, ivPay, R.drawable.beidancilabanew);
                                ivPay.setColorFilter(Color.BLACK);
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch(IOException e) {
                e.printStackTrace();
                ReleasePlayer();
            }
        } else {
            // No usable audio URL, so the translator is asked for a spoken version of the word
            // instead.
            query(wordName,ivPay,languageType);
        }

    }

    /**
     * Looks up the word with the translator, from the source language given by languageType into
     * "中文". The result's speak URL plays in a new MediaPlayer on the main thread, and lookup
     * errors are only logged.
     */
    private void query(String word, final ImageView mImageView,String languageType) throws NullPointerException {

        String name="";
        // Only codes 0 to 4 map to a language name. A value that is not a number makes parseInt
        // throw NumberFormatException before any request is sent.
        switch (Integer.parseInt(languageType)){
            case 0:
                name="自动";
                break;
            case 1:
                name="西班牙文";
                break;
            case 2:
                name="日文";
                break;
            case 3:
                name="韩文";
                break;
            case 4:
                name="法文";
                break;
        }

        Language langByName = LanguageUtils.getLangByName(name);
        Language langByName1 = LanguageUtils.getLangByName(to);
        // The lookup asks for MP3 sound output and gives up after 3000 milliseconds.
        TranslateParameters tps = new TranslateParameters.Builder()
                .source("youdao")
                .from(langByName)
                .to(langByName1)
                .sound(Constants.SOUND_OUTPUT_MP3)
                .voice(Constants.VOICE_BOY_UK)
                .timeout(3000)
                .build();
        long currentTimeMillis = System.currentTimeMillis();
        translator = Translator.getInstance(tps);
        translator.lookup(word, "requestId", new TranslateListener() {
            @Override
            public void onResult(Translate result,
                                 String input, String requestId) {
                // The translator callback is moved onto the main thread through the handler before
                // views and the player are touched.
                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        GlideLoadUtils.getInstance().glideLoadasGif(WordStudyOverActivity.this, R.drawable.bofangdanci, mImageView, R.drawable.beidancilabanew);
                        mImageView.setColorFilter(Color.BLACK);
                        // A player created earlier, for example by a second tap that came in
                        // meanwhile, is released here so two players never play at once.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        String s = result.getSpeakUrl().replace(" ", "%20");
                        mediaPlayer.reset();
                        try {
                            mediaPlayer.setDataSource(s);
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    ReleasePlayer();
                                    return true;
                                }
                            });
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        // mPayNum is not set in this path, so the outcome depends
                                        // on earlier calls. At 0 the word plays again and mPayNum
                                        // becomes 1; after a URL playback has set it to 2, the
                                        // clip plays once.
                                        if (mPayNum == 0) {
                                            GlideLoadUtils.getInstance().glideLoadasGif(WordStudyOverActivity.this, R.drawable.bofangdanci, mImageView, R.drawable.beidancilabanew);
                                            mImageView.setColorFilter(Color.BLACK);
                                            mediaPlayer.start();
                                            mPayNum++;
                                        } else {
                                            GlideLoadUtils.getInstance().glideLoad(WordStudyOverActivity.this, R.drawable.beidancilabanew, mImageView, R.drawable.beidancilabanew);
                                            mImageView.setColorFilter(Color.BLACK);
                                        }
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch(IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final TranslateErrorCode result,
                                String requestid) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        LogUtil.e("dchaxunshuchu", result.toString());
                        LogUtil.e("dchaxunshuchu", "2");
                    }
                });
            }

            @Override
            public void onResult(List<Translate> translates, List<String> strings, List<TranslateErrorCode> list, String s) {

            }
        });
    }

    /**
     * Stops playback and detaches the completion and prepared callbacks before release, so none of
     * them fires on a released player. The field is then nulled, so calling this twice does
     * nothing the second time.
     */
    private void ReleasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released before the EventBus unregister, so no audio keeps playing once
        // the screen is gone.
        ReleasePlayer();

        EventBus.getDefault().unregister(this);
    }
}
