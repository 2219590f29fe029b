/*
 * Shows the words reviewed on one day, as a paged list that can be narrowed by two independent
 * filter tab groups. getData builds a request from the date, the page and the two filter values,
 * serializes it with Gson, AES-encrypts it and posts it through RetrofitClient. The reply replaces
 * the adapter rows and the mirror list mDataBean, and fills the counters; when the server reports
 * more than one page, loadMore adds the adapter's paging listener. Row taps either play the word's
 * audio through one shared MediaPlayer or open the analysis screen. The reward-video classes send
 * the user to WordCementActivity when the ad errors, completes or closes.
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

import com.andview.refreshview.XRefreshView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordLookBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordLookBackAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogWordLook;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AnimUtilfz;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.GlideLoadUtils;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.util.ttutil.RewardBundleModel;
import com.prilanor.dev.views.CustomGifHeader;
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

/**
 * Holds the filter, paging and playback state shared by the request, adapter and MediaPlayer
 * callbacks, all of which run on the main thread.
 */
public  class WordLookBackActivity extends BaseActivity {

    @BindView(R.id.title_backIcon)
    ImageView titleBackIcon;
    @BindView(R.id.title_titleText)
    TextView titleTitleText;
    /**
     * One instance is passed to the adapter in onCreate, so the adapter's flip animations go
     * through it.
     */
    private AnimUtilfz animUtilfz;
    @BindView(R.id.tvNewAll)
    TextView tvNewAll;
    @BindView(R.id.tvNewReview)
    TextView tvNewReview;
    @BindView(R.id.tvNewStudy)
    TextView tvNewStudy;
    private AppsHttpRequest mrequest;
    /**
     * Used only as the screen title; year_month_day is what the server receives.
     */
    private String month_day;
    /**
     * Filled from each successful first-page reply and passed to WordCementActivity; it stays null
     * until a load succeeds.
     */
    private String calendar_id;
    private LinearLayoutManager layoutManager;
    /**
     * Icon of the row whose audio is playing, kept so it can be reset to the still speaker image
     * when another row starts.
     */
    private ImageView ivStop;
    private WordLookBackAdapter adapter;
    /**
     * Sent as the dt field of every list request.
     */
    private String year_month_day;
    /**
     * Chooses the first highlighted tab: 0 all, 1 llKnow, 2 llNoKnow; any other value keeps
     * listtype1 at 1 with no tab highlighted.
     */
    private int index;
    /**
     * Mirrors the adapter's rows in the same order, because click positions and setFzData index
     * into it; getData clears and refills it, and loadMore appends to it in step with
     * adapter.addData.
     */
    private List<WordLookBean.DataBean.ListBean> mDataBean = new ArrayList<>();
    /**
     * Page last requested; getData resets it to 1 and loadMore moves it up one page at a time.
     */
    private int page = 1;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    private CustomGifHeader header;
    /**
     * First filter group: 1 for llAll, 2 for llKnow, 3 for llNoKnow.
     */
    private int listtype1 = 1;
    /**
     * Second filter group: 1 for tvNewAll, 2 for tvNewStudy, 3 for tvNewReview; it is combined
     * with listtype1 in every request.
     */
    private int listtype2 = 1;
    /**
     * Total page count from the server's pagesum; loadMore stops once page reaches it.
     */
    private int pageNum;
    @BindView(R.id.tv_word_listsize)
    TextView tv_word_listsize;
    @BindView(R.id.tv_wrong_word_test)
    TextView tvWrongWordTest;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_unknow_num)
    TextView tvUnknowNum;
    @BindView(R.id.tv_know_num)
    TextView tvKnowNum;
    @BindView(R.id.iv_down_up)
    ImageView ivDownUp;
    @BindView(R.id.tv_block)
    TextView tvBlock;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.llKnow)
    LinearLayout llKnow;
    @BindView(R.id.llNoKnow)
    LinearLayout llNoKnow;
    @BindView(R.id.llRight)
    LinearLayout llRight;
    @BindView(R.id.llView)
    LinearLayout llView;
    private Translator translator;
    /**
     * Completion handlers replay the clip only when this is 0 and then raise it; playing a stored
     * URL sets it to 2, so that clip plays once and later translator clips also play once.
     */
    private int mPayNum = 0;
    /**
     * Masking mode for the adapter: 0 for the first dialog label, 1 for the second, 2 for any
     * other.
     */
    private int overturn;
    private MediaPlayer mediaPlayer;
    /**
     * Target language, looked up by name with LanguageUtils in query.
     */
    private String to="中文";//要翻译的语言

    /**
     * Receives every String posted on the default EventBus, on the main thread; only the exact
     * text "onFinish" closes the screen, so other String events pass through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onfinish(String aa) {
        if ("onFinish".equals(aa)) {
            onFinishActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_look_back);
        // Views must be bound before anything below touches them, the adapter setup included.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; leaving it registered would keep this activity
        // reachable by the bus after it closes.
        EventBus.getDefault().register(this);
        animUtilfz  = new AnimUtilfz();
        mrequest = new AppsHttpRequest(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new WordLookBackAdapter(this,animUtilfz);
        recyclerview.setAdapter(adapter);

        // Intent keys must match the spelling the sender uses; a missing date extra leaves dt null
        // in requests.
        year_month_day = getIntent().getStringExtra("YEAR_MOTH_DAY");
        month_day = getIntent().getStringExtra("MOTH_DAY");
        // Defaults to 0, the "all" tab, when the extra is absent.
        index = getIntent().getIntExtra("DATA_INDEX", 0);
        titleTitleText.setText(month_day);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that come too close together, so one double tap cannot start two
                // players or two screens.
                if (ToastUtil.isFastClickOne()) return;
                // Each row has two play icons and two detail icons; position indexes mDataBean,
                // which is valid only while it matches the adapter's rows.
                if (view.getId()==R.id.iv_play || view.getId()==R.id.iv_plays){
                    playWord((ImageView) view,mDataBean.get(position).wordaudio,
                            mDataBean.get(position).wordname,
                            mDataBean.get(position).languagetype);
                }else if(view.getId()==R.id.iv_more || view.getId()==R.id.iv_mores){
                    Bundle mBundle = new Bundle();
                    // The cast throws ClassCastException unless the list bean implements
                    // Serializable.
                    mBundle.putSerializable("LOOK_DATA_BEAN", (Serializable) mDataBean.get(position));
                    PassagewayHandler.jumpActivity(WordLookBackActivity.this,WrodAnalysisActivity.class, mBundle);
                }
            }
        });
        // Configured before the first load so pull-to-refresh is ready when the list appears.
        setRefresh();
        // Mirrors the tab clicks in onViewClicked, but without a request, since getData runs once
        // just below.
        switch (index){
            case 1:
                llKnow.setBackgroundResource(R.drawable.bg_study_over15);
                llAll.setBackgroundResource(R.drawable.bg_study_noover15);
                llNoKnow.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype1 = 2;
                break;
            case 2:
                llNoKnow.setBackgroundResource(R.drawable.bg_study_over15);
                llKnow.setBackgroundResource(R.drawable.bg_study_noover15);
                llAll.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype1 = 3;
                break;
            case 0:
                llAll.setBackgroundResource(R.drawable.bg_study_over15);
                llKnow.setBackgroundResource(R.drawable.bg_study_noover15);
                llNoKnow.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype1 = 1;
                break;
        }

        // Initial load with the filters chosen above and listtype2 at its default of 1.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Enables only pull-down refresh; paging comes from the adapter's load-more listener in
     * loadMore, and XRefreshView's own pull-up loading stays off.
     */
    private void setRefresh() {
        header = new CustomGifHeader(this);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

                // Waits 2000 ms, then reloads page 1 and closes the header at once, without
                // waiting for the network reply.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page = 1;
                        getData();
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }


            @Override
            public void onLoadMore(boolean isSilence) {

                // Pull-up loading is disabled above, so this only closes the footer after 2000 ms
                // and fetches nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Every call starts again from page 1, so a tab change or a refresh never keeps an older
        // page offset.
        page = 1;
        Map<String, String> map = new HashMap<>();
        BaseRequestBean requestBean = new BaseRequestBean();
        // If reading the sign code, key or token throws, the trace is printed and the request
        // still goes out with whatever fields were set before the failure.
        try {
            requestBean.signcode = ISpanishApplication.mSignCode.signcode();
            requestBean.key = User.getAppKey(this);
            requestBean.token = User.getToken(this);
            requestBean.dt = year_month_day;
            requestBean.page=page+"";
            requestBean.listtype1=listtype1+"";
            requestBean.listtype2=listtype2+"";

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole bean becomes one JSON string, is AES-encrypted with the fixed key and IV, and
        // travels as the single form field encode_mcaesdata.
        String json = new Gson().toJson(requestBean);
        String signcodeen=AesEncryptionUtil.encrypt(json,"YOUR_AES_KEY","0123456789ABCDEF");
        map.put("encode_mcaesdata", signcodeen);
        RetrofitClient.request(WordLookBackActivity.this,RetrofitClient.createApi().getReciteWordsDayReviewList(map), new IResponseListener<WordLookBean>() {
            @Override
            public void onSuccess(WordLookBean responseObj) {
                LogUtil.e("返回数据whb反反复复---------------");
                // Only code "10000" with a non-empty list counts as data; any other reply takes
                // the empty branch.
                if (responseObj.getCode().equals("10000") && responseObj.data!=null &&responseObj.data.list!=null && responseObj.data.list.size()>0){

                    // mDataBean gets a copy of the rows while the adapter receives the response
                    // list itself, so both hold the same rows in the same order.
                    mDataBean.clear();
                    mDataBean.addAll(responseObj.data.list);
                    adapter.setNewData(responseObj.data.list);
                    // For example, pagesum 3 installs the paging listener, which then fetches
                    // pages 2 and 3 as the user scrolls and ends after that.
                    pageNum = responseObj.data.pagesum;
                    setDataView(responseObj.data);
                    if (pageNum>1){
                        loadMore();
                    }
                }else{
                    // The three category counters are not cleared here and keep the values from
                    // the last successful load.
                    tv_word_listsize.setText("共0词");
                    adapter.setNewData(new ArrayList<>());
                    adapter.setEmptyView(LayoutInflater.from(WordLookBackActivity.this).inflate(R.layout.empty_no_data, null));
                }
            }

            // Failures are ignored: the list and counters keep their previous contents.
            @Override
            public void onFail(OkHttpException failuredData) {
            }
        });
    }

    /**
     * Writes the total and the three per-category counts, each followed by "词", and keeps
     * calendar_id for the wrong-word test.
     */
    private void setDataView(WordLookBean.DataBean data) {
        tv_word_listsize.setText("共"+data.count+"词");
        calendar_id = data.calendar_id;
        tvAllNum.setText(data.day_study_count+"词");
        tvUnknowNum.setText(data.day_unknow_count+"词");
        tvKnowNum.setText(data.day_know_count+"词");
    }

    /**
     * Installed after each successful multi-page first load; it keeps page, pageNum and both
     * filters in the activity fields, so a filter change followed by getData also redirects later
     * pages.
     */
    private void loadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With page equal to pageNum, for example 3 of 3, the adapter is told there is
                // nothing more and its footers are removed.
                if (page>=pageNum) {
                    adapter.loadMoreEnd();
                    adapter.removeAllFooterView();
                } else {
                    // The page number rises before the request; onFail lowers it again, so the
                    // next scroll asks for the same page.
                    page ++;
                    Map<String, String> map = new HashMap<>();
                    BaseRequestBean requestBean = new BaseRequestBean();
                    try {
                        requestBean.signcode = ISpanishApplication.mSignCode.signcode();
                        requestBean.key = User.getAppKey(WordLookBackActivity.this);
                        requestBean.token = User.getToken(WordLookBackActivity.this);
                        requestBean.dt = year_month_day;
                        requestBean.page=page+"";
                        requestBean.listtype1=listtype1+"";
                        requestBean.listtype2=listtype2+"";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String json = new Gson().toJson(requestBean);
                    String signcodeen=AesEncryptionUtil.encrypt(json,"YOUR_AES_KEY","0123456789ABCDEF");
                    map.put("encode_mcaesdata", signcodeen);
                    RetrofitClient.request(WordLookBackActivity.this,RetrofitClient.createApi().getReciteWordsDayReviewList(map), new IResponseListener<WordLookBean>() {
                        @Override
                        public void onSuccess(WordLookBean responseObj) {
                            // An error code or an empty page shows the server message and ends
                            // paging, while page stays at the value it was raised to.
                            if (responseObj.getCode().equals("10000") && responseObj.data!=null &&responseObj.data.list!=null && responseObj.data.list.size()>0){
                                adapter.addData(responseObj.data.list);
                                mDataBean.addAll(responseObj.data.list);
                                // Updated on every page in case the server's total changes while
                                // the user pages.
                                pageNum = responseObj.data.pagesum;
                                adapter.loadMoreComplete();
                                adapter.removeAllFooterView();
                            }else {
                                ToastUtil.showCenterShort(WordLookBackActivity.this,responseObj.getMsg());
                                adapter.loadMoreEnd();
                            }
                        }
                        @Override
                        public void onFail(OkHttpException failuredData) {
                            // For example, a failed request for page 2 sets page back to 1, so the
                            // retry asks for page 2 again.
                            page--;
                            adapter.loadMoreFail();
                        }
                    });
                }
            }
        },recyclerview);
    }

    /**
     * Each filter tab sets its highlight, stores its value and reloads page 1; the other group's
     * value is kept, so the two filters combine.
     */
    @OnClick({R.id.title_backIcon, R.id.iv_down_up, R.id.tv_wrong_word_test, R.id.llAll, R.id.llKnow, R.id.llNoKnow, R.id.tvNewAll, R.id.tvNewReview, R.id.tvNewStudy, R.id.tv_block})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backIcon:
                onFinishActivity();
                break;
            case R.id.tv_wrong_word_test:
                goWordCementActivity();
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
            case R.id.tvNewAll:
                // Selected tabs in this second group use the bg_white_50 background; the first
                // group uses bg_study_over15.
                tvNewAll.setBackgroundResource(R.drawable.bg_white_50);
                tvNewStudy.setBackgroundResource(R.drawable.bg_study_noover15);
                tvNewReview.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype2 = 1;
                getData();
                break;
            case R.id.tvNewReview:
                tvNewReview.setBackgroundResource(R.drawable.bg_white_50);
                tvNewStudy.setBackgroundResource(R.drawable.bg_study_noover15);
                tvNewAll.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype2 = 3;
                getData();
                break;
            case R.id.tvNewStudy:
                tvNewStudy.setBackgroundResource(R.drawable.bg_white_50);
                tvNewAll.setBackgroundResource(R.drawable.bg_study_noover15);
                tvNewReview.setBackgroundResource(R.drawable.bg_study_noover15);
                listtype2 = 2;
                getData();
                break;
            // Both the arrow and the label open the masking dialog; the arrow shows down while the
            // dialog is open and turns up once a choice is made.
            case R.id.iv_down_up:
            case R.id.tv_block:

                ivDownUp.setImageResource(R.mipmap.icon_down);
                setCheckType();

                break;
        }
    }

    /**
     * Passes the stored calendar_id, null if nothing has loaded, with "2", then closes this screen
     * so it does not stay under the next one.
     */
    private void goWordCementActivity() {
        WordCementActivity.getInto(this,calendar_id,"2");
        onFinishActivity();
    }

    private TTAdNative mTTAdNative;

    /**
     * Holds the loaded ad until showAd; each loadAd replaces it, which drops any earlier ad that
     * was not shown.
     */
    private AdLoadListener mAdLoadListener;

    /**
     * 加载广告
     */
    private void loadAd(String codeId) {
        // The slot asks for a reward video with the given code id, a reward amount of 123 and the
        // named reward.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(123)
                .setRewardName("金币")
                .build();
        mAdLoadListener = new AdLoadListener(this);
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }

    /**
     * 显示广告
     */
    private void showAd() {
        // Does nothing until loadAd has created a listener.
        if (mAdLoadListener == null) return;

        mAdLoadListener.showAd();
    }

    /**
     * Logs the progress of ad-linked app downloads under the tag "DML" and changes no state.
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
     * Maps the ad type codes 0 to 3 to readable labels; any other code, such as 5, gives the
     * unknown-type label followed by "type=5".
     */
    private static String getAdType(int type) {
        String result = "";
        switch (type) {
            case 0:
                result = "普通激励视频，type=" + type;
                break;
            case 1:
                result = "Playable激励视频，type=" + type;
                break;
            case 2:
                result = "纯Playable，type=" + type;
                break;
            case 3:
                result = "直播流，type=" + type;
                break;
            default:
                result = "未知类型+type=" + type;
                break;
        }
        return result;
    }
    /**
     * Inner, not static, so it can call goWordCementActivity; close, completion and error each
     * move the user on to that screen.
     */
    @SuppressWarnings("all")
    private class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd close");
            goWordCementActivity();
        }

        @Override
        public void onVideoComplete() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd complete");
            goWordCementActivity();
        }

        @Override
        public void onVideoError() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd error");
            goWordCementActivity();
        }

        /**
         * Only logs: an invalid reward returns after logging the server error, and type 0 logs the
         * plain reward name and amount.
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> rewardVideoAd has onRewardArrived "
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
                LogUtil.e("TAG", "普通奖励发放，name:" + rewardBundleModel.getRewardName() +
                        "\namount:" + rewardBundleModel.getRewardAmount());

            }
        }

        @Override
        public void onRewardVerify(boolean isRewardValid, int rewardType, String rewardName, int rewardAmount, String s1) {
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd has onSkippedVideo");
        }
    }
    /**
     * Static and log-only; the play-again controller updates mNextPlayAgainCount, and each
     * onAdShow copies it into mNowPlayAgainCount for the following log lines.
     */
    @SuppressWarnings("all")
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;

        private int mNowPlayAgainCount = 0;
        private int mNextPlayAgainCount = 1;

        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            // For example, if the controller was last asked about count 2, this show and its later
            // callbacks log "第 2 次".
            mNowPlayAgainCount = mNextPlayAgainCount;
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain show");

        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");

        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain complete");

        }

        @Override
        public void onVideoError() {
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain error");

        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived "
                    + "\n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + rewardBundleModel.getRewardName()
                    + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                    + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());

            if (rewardType == 0) {
                LogUtil.e("TAG", "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() +
                        "\namount:" + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onRewardVerify(boolean isRewardValid, int rewardType, String rewardName, int rewardAmount, String s1) {

        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");

        }

        public void setNextPlayAgainCount(int nextPlayAgainCount) {
            mNextPlayAgainCount = nextPlayAgainCount;
        }
    }

    /**
     * 回调监听
     */
    @SuppressWarnings("all")
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        /**
         * Holds the activity directly, for the toast, for showing the ad and for building the
         * lifecycle listeners.
         */
        private final Activity mActivity;
        /**
         * The loaded ad waiting to be shown; showAd clears it, so each ad is shown at most once.
         */
        private TTRewardVideoAd mAd;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        /**
         * A load error goes straight to WordCementActivity, so the flow goes on without an ad.
         */
        @Override
        public void onError(int code, String message) {
            LogUtil.e("TAG", "Callback --> " + "onError: " + code + ", " + message);
            goWordCementActivity();
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> " + "onRewardVideoAdLoad");
            // Only attaches listeners; the ad is shown once the cached callback arrives.
            handleAd(ad);
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> " + "onRewardVideoCached");
            handleAd(ad);
            // Resolves to this listener's own showAd, not the activity's, because the inner method
            // hides the outer one.
            showAd();
        }

        @Override
        public void onRewardVideoCached() {

        }

        public void handleAd(TTRewardVideoAd ad) {
            // The first ad given wins: the cached callback after a load callback keeps the ad
            // already stored and only triggers the show.
            if (mAd != null) return;

            mAd = ad;
            // The play-again listener instance goes to both the ad and the controller, so the
            // counts the controller gets reach the log lines.
            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));
            // 再看一个广告生命周期回调
            PlayAgainAdLifeListener playAgainAdLifeListener = new PlayAgainAdLifeListener(mActivity);
            mAd.setRewardPlayAgainInteractionListener(playAgainAdLifeListener);
            // 再看一个广告信息控制器
            PlayAgainController playAgainController = new PlayAgainController();
            playAgainController.setPlayAgainAdLifeListener(playAgainAdLifeListener);
            mAd.setRewardPlayAgainController(playAgainController);
            mAd.setDownloadListener(new DownloadStatusListener());
        }

        public void showAd() {
            // Reached when the ad was already shown or never arrived; the user gets a toast
            // instead.
            if (mAd == null) {
                ToastUtil.showCenterShort(mActivity,"当前广告未加载好，请先点击加载广告");
                return;
            }
            mAd.showRewardVideoAd(mActivity);
            // Cleared right after showing, so a later load or cached callback can store a new ad.
            mAd = null;
        }
    }

    /**
     * Always allows a play-again round; the reward amount is the next round's number as text, for
     * example "3" for the third round.
     */
    @SuppressWarnings("all")
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {
        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;


        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener playAgainAdLifeListener) {
            mPlayAgainAdLifeListener = playAgainAdLifeListener;
        }


        @Override
        public void getPlayAgainCondition(int nextPlayAgainCount, Callback callback) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_again_allow",true);
            bundle.putString("play_again_reward_name","金币");
            bundle.putString("play_again_reward_amount", "" + nextPlayAgainCount);
            if (mPlayAgainAdLifeListener != null) {
                // 此处补充设置下次再看第二次一共几次
                mPlayAgainAdLifeListener.setNextPlayAgainCount(nextPlayAgainCount);
            }
            // The listener is updated before the condition bundle goes back, so its count is set
            // before the next onAdShow.
            callback.onConditionReturn(bundle);
        }
    }

    /**
     * Opens the masking dialog with the current label; the chosen label sets overturn and the
     * whole list is redrawn through setFzData with mDataBean.
     */
    private void setCheckType() {
        DialogWordLook dialog = new DialogWordLook(this,tvBlock.getText().toString().trim());
        dialog.setStyle(R.style.ActionSheetDialogStyle);
        dialog.setShoreListener(new DialogWordLook.setShoreListener() {
            @Override
            public void setShoreActivity(String name) {
                ivDownUp.setImageResource(R.mipmap.icon_up);
                tvBlock.setText(name);
                // The first label gives mode 0 and the second gives 1; any other label, including
                // one that matches neither, gives 2.
                if (name.equals("遮挡释义")){
                    overturn = 0;
                }else if (name.equals("遮挡单词")){
                    overturn = 1;
                }else {
                    overturn = 2;
                }
                adapter.setFzData(mDataBean,overturn);

            }
        });
        dialog.show();
    }

    /**
     * 播放单词音频，没有音频地址时改用翻译接口的发音
     *
     * @param ivPay
     * @param wordAudio
     * @param wordName
     * @param languageType
     */
    private void playWord(final ImageView ivPay, final String wordAudio, String wordName, String languageType) {


        //播放逻辑
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Stops the clip already playing and returns the previous row's icon to the still
            // speaker, so only one row looks active.
            mediaPlayer.stop();
            if (ivStop != null) {
                ivStop.setImageResource(R.drawable.beidancilabanew);
                ivStop.setColorFilter(Color.BLACK);
            }
        }
        // The old player is released even if it had stopped, so at most one player exists at a
        // time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Remembered so the next play call can reset this row's icon.
        ivStop = ivPay;
        // An empty value, "-1", or anything of two characters or fewer, such as "ab", counts as
        // having no audio, and the word is sent to the translator for speech instead.
        if (wordAudio.equals("") || wordAudio.equals("-1") || wordAudio.length() <= 2) {
            query(wordName, ivPay, languageType);
        } else {
            // Shows the animated speaker while the clip loads and plays.
            GlideLoadUtils.getInstance().glideLoadasGif(this, R.drawable.bofangdanci, ivPay,R.drawable.beidancilabanew);
            ivPay.setColorFilter(Color.BLACK);
            // Set to 2 so the completion handler takes its else branch, restores the still icon
            // and plays this clip once.
            mPayNum = 2;
            mediaPlayer = new MediaPlayer();
            wordName = wordAudio;
            // Only spaces are escaped; for example "a b.mp3" becomes "a%20b.mp3", and other
            // characters are passed on unchanged.
            String encodeUrl = wordName.replace(" ", "%20");
            try {
                mediaPlayer.setDataSource(encodeUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Preparation is asynchronous; playback starts from onPrepared, which runs later
                // on the main looper.
                mediaPlayer.prepareAsync();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        ReleasePlayer();
                        return true;
                    }
                });
                if (mediaPlayer.isPlaying()) {
                    ReleasePlayer();
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayers) {
                        try {
                            // With 0 the clip plays once more and the counter rises, so the next
                            // completion restores the icon; otherwise the icon is restored right
                            // away.
                            if (mPayNum == 0){

                                GlideLoadUtils.getInstance().glideLoadasGif(WordLookBackActivity.this, R.drawable.bofangdanci, ivPay,R.drawable.beidancilabanew);
                                ivPay.setColorFilter(Color.BLACK);
                                mediaPlayer.start();
                                mPayNum ++;

                            }else {
                                GlideLoadUtils.getInstance().glideLoad(WordLookBackActivity.this,R.drawable.beidancilabanew,ivPay,R.drawable.beidancilabanew);
                                ivPay.setColorFilter(Color.BLACK);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
                // A bad data source is released at once and the field set to null, so no
                // half-built player is left behind.
                ReleasePlayer();
            }
        }
    }

    /**
     * 查询
     *
     * @param word
     */
    private void query(String word,ImageView imageView,String languageType) throws NullPointerException {
        // languageType must be a numeric string, or parseInt throws NumberFormatException; codes 0
        // to 4 map to the translator's language names and others to an empty name.
        String from="";
        switch (Integer.parseInt(languageType)){
            case 0:from="自动";break;
            case 1:from="西班牙文";break;
            case 2:from="日文";break;
            case 3:from="韩文";break;
            case 4:from="法文";break;
            default:from="";break;
        }

        Language languageFrom = LanguageUtils.getLangByName(from);//源语言
        Language langTo = LanguageUtils.getLangByName(to);//要翻译的语言
        // Asks the Youdao source for mp3 speech in the UK male voice, with a 3000 ms timeout.
        TranslateParameters tps = new TranslateParameters.Builder().source("youdao").from(languageFrom).to(langTo).sound(Constants.SOUND_OUTPUT_MP3).voice(Constants.VOICE_BOY_UK).timeout(3000).build();
        long startTime = System.currentTimeMillis();
        translator = Translator.getInstance(tps);
        // Every lookup uses the same request id, so results are told apart only by their callback.
        String requestId = "requestId";
        translator.lookup(word, requestId, new TranslateListener() {

            @Override
            public void onError(TranslateErrorCode error, String msg) {
                // Errors are only logged; the icon stays as it was and nothing plays.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("dchaxunshuchu", error.toString());
                        LogUtil.e("dchaxunshuchu", "2");
                    }
                });
            }

            @Override
            public void onResult(Translate result, String query, String requestId) {
                // handler was created on the main thread with the activity, so posting moves the
                // icon and player work onto the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideLoadUtils.getInstance().glideLoadasGif(WordLookBackActivity.this, R.drawable.bofangdanci, imageView,R.drawable.beidancilabanew);
                        imageView.setColorFilter(Color.BLACK);
                        // Releases any player started meanwhile before this result builds its own
                        // from the speak URL.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        // The speak URL gets the same space escaping as stored audio URLs.
                        String wordName = result.getSpeakUrl();
                        String encodeUrl = wordName.replace(" ", "%20");
                        mediaPlayer.reset();
                        try {

                            mediaPlayer.setDataSource(encodeUrl);
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    ReleasePlayer();
                                    return true;
                                }
                            });
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {

                                    mediaPlayer.start();
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    try {
                                        // Uses the shared mPayNum: 0 replays the clip once and
                                        // raises it, while any other value, 2 after a URL clip for
                                        // instance, restores the still icon at once.
                                        if (mPayNum == 0){
                                            GlideLoadUtils.getInstance().glideLoadasGif(WordLookBackActivity.this, R.drawable.bofangdanci, imageView,R.drawable.beidancilabanew);
                                            imageView.setColorFilter(Color.BLACK);
                                            mediaPlayer.start();
                                            mPayNum ++;
                                        }else {
                                            GlideLoadUtils.getInstance().glideLoad(WordLookBackActivity.this,R.drawable.beidancilabanew,imageView,R.drawable.beidancilabanew);
                                            imageView.setColorFilter(Color.BLACK);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            });
                        } catch (IOException e) {
                            // Only printed: the new player stays in the field unprepared until the
                            // next play call or ReleasePlayer.
                            e.printStackTrace();
                        }


                    }
                });

            }

            // Results for a batch of words are ignored.
            @Override
            public void onResult(List<Translate> results, List<String> translateResults, List<TranslateErrorCode> errorCodes, String requestId) {


            }

        });
    }
    /**
     * 释放播放器资源
     */
    private void ReleasePlayer() {
        // The null check lets this run twice, from an error callback and then onDestroy, without
        // touching a released player.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.stop();
        // Listeners are cleared before release so no callback can reach a player that is gone.
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.reset();
        mediaPlayer.release();
        // Setting the field to null tells playWord and query that no player is active.
        mediaPlayer = null;
    }
    /**
     * Built when the activity is created on the main thread, so query's translator callbacks post
     * through it to that thread.
     */
    private Handler handler = new Handler();
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription from onCreate and releases any playing audio before the
        // activity goes away.
        EventBus.getDefault().unregister(this);
        ReleasePlayer();
    }
}
