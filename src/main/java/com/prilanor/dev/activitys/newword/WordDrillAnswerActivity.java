/*
 * Runs a word drill: it posts an encrypted request for the questions of the chosen drill type,
 * then asks them one at a time from a window of at most three. A question is multiple choice
 * (types 1 to 3), letter tiles to spell (type 4), or a random pick of the four for each question
 * (type 5). A right answer plays a sound and then moves the window on through setStatusDataView. A
 * wrong answer opens the analysis screen, and the window only rotates when a "next" string arrives
 * over EventBus. Once every question has been answered right, the missed ones are drilled once
 * more before the finish screen opens.
 */
package com.prilanor.dev.activitys.newword;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.datasource.RawResourceDataSource;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.DataHolder;
import com.prilanor.dev.Bean.WordBean.WordBotBean;
import com.prilanor.dev.Bean.WordBean.WordDrillBean;
import com.prilanor.dev.Bean.WordBean.WordTopBean;
import com.prilanor.dev.Bean.WordBean.WrodCollectEvent;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordComBotAdapter;
import com.prilanor.dev.adapters.newwordadapter.WordComTopAdapter;
import com.prilanor.dev.adapters.newwordadapter.WordDrillChooseAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogWordOver;
import com.prilanor.dev.dialog.FanKuiDialog;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.dialog.WordAdvDialog;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.CommonUtils;
import com.prilanor.dev.util.GlideLoadUtils;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.PhoneInfoUtils;
import com.prilanor.dev.util.SMediaExoPlayManger;
import com.prilanor.dev.util.SMediaPlayerManger;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.TimeUtils;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.util.UIUtil;
import com.prilanor.dev.util.ttutil.RewardBundleModel;
import com.prilanor.dev.util.ttutil.TTAdManagerHolder;
import com.prilanor.dev.views.StatusBarView;
import com.prilanor.dev.vo.BaseMessExtend;
import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.common.Constants;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Drill progress is held in the fields below: dataBeanList holds the session's questions,
 * listBeans is the visible window, index points at the next question to pull in, and is_right
 * counts right answers in the current round.
 */
public class WordDrillAnswerActivity extends BaseActivity {
    private static final String TAG = "TAG";


    /**
     * ButterKnife.bind in onCreate fills these views, so none of them may be touched before that
     * call.
     */
    @BindView(R.id.title_backIcon)
    ImageView titleBackIcon;
    @BindView(R.id.title_titleText)
    TextView titleTitleText;
    @BindView(R.id.title_toolButton)
    TextView titleToolButton;
    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_look_answer)
    TextView tvLookAnswer;
    @BindView(R.id.tv_clear_answer)
    TextView tvClearAnswer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_word_plays)
    ImageView ivWordPlays;
    @BindView(R.id.recyclerView_top)
    RecyclerView recyclerViewTop;
    @BindView(R.id.tv_words_zh)
    TextView tvWordsZh;
    @BindView(R.id.ll_views_one)
    LinearLayout llViewsOne;
    @BindView(R.id.tv_word_siyi)
    TextView tvWordSiyi;
    @BindView(R.id.iv_play_siyi)
    ImageView ivPlaySiyi;
    @BindView(R.id.ll_one_two_three)
    LinearLayout llOneTwoThree;
    /**
     * Holds the revealed word; it is filled and shown when tv_hit is tapped and hidden again at
     * each step of setStatusDataView.
     */
    @BindView(R.id.tv_hit_word)
    TextView tv_hit_word;
    /**
     * Reveal button for listening questions; setUI shows it for type 3 and hides it for the other
     * types.
     */
    @BindView(R.id.tv_hit)
    TextView tv_hit;
    /**
     * Drill type from the DRILL_TYPE extra, 1 to 5; for types 1 to 4, type - 1 is also the index
     * into a question's exercise list.
     */
    private int type = 0;
    /**
     * Only the value 1 lets setStatusDataView offer the ad dialog; goWordCementActivity sets it to
     * 2 once an ad flow ends.
     */
    private int isBrushTime = 0;                        //是否当天学习1（首次） 2.不是
    /**
     * Sent unchanged with end as request parameters in getData.
     */
    private String calendar_id = "";                    //单词日历id
    private String end = "";
    /**
     * Full question list of the session; entries are updated in place (collect, error_num,
     * error_Allnum) and handed to the finish screen through DataHolder.
     */
    private List<WordDrillBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Built once in setTime and cancelled in onDestroy.
     */
    private CountTimer timer = null;

    /**
     * Both layout managers are recreated each time an adapter setup method runs, because the same
     * RecyclerView switches between a list and a 4-column grid.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager layoutManager;


    /**
     * Keeps the collect flag of a question in step when another screen toggles it; only the first
     * entry whose id matches wid is updated, and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCollectEvent(WrodCollectEvent wrodCollectEvent) {
        if (wrodCollectEvent != null) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                if (wrodCollectEvent.wid.equals(dataBeanList.get(i).id)) {
                    // Any iscollect value other than 1 is stored as "0".
                    if (wrodCollectEvent.iscollect == 1) {
                        dataBeanList.get(i).collect = "1";
                    } else {
                        dataBeanList.get(i).collect = "0";
                    }
                    break;
                }
            }
        }
    }

    /**
     * The top adapter shows the answer slots and the bottom adapter shows the letter tiles of a
     * spelling question.
     */
    private WordComBotAdapter botAdapter;
    private WordComTopAdapter topAdapter;
    /**
     * Window of up to three questions taken from dataBeanList, or from errList in the error round;
     * element 0 is always the question on screen, and the window holds the same objects as the
     * source list.
     */
    private List<WordDrillBean.DataBean> listBeans = new ArrayList<>();
    /**
     * Slot type codes: 1 empty, 2 filled, 3 marked for replacement after the player taps a filled
     * slot.
     */
    private List<WordTopBean> toplist = new ArrayList<>();
    /**
     * Tile type codes: 1 free, 2 used, 3 used in a right answer, 4 used in a wrong answer, 5
     * highlighted as the tile behind a marked slot.
     */
    private List<WordBotBean> botlist = new ArrayList<>();
    private WordDrillChooseAdapter chooseAdapter;
    /**
     * Options of the current multiple-choice question, copied from its exercise bottom list.
     */
    private List<String> mDatalist = new ArrayList<>();
    /**
     * Set only by setDataView and setDataCombination; the normal-round wrong path writes the error
     * counts through it.
     */
    private int supIndex = 0;                                //记录原始所在坐标
    /**
     * Questions whose error_num was above zero when a round ended; it is the question source for
     * the single error round.
     */
    private List<WordDrillBean.DataBean> errList = new ArrayList<>();
    /**
     * Size of the current round's source list; it becomes errList.size() in the error round.
     */
    private int databeansize = 0;
    private int is_right = 0;   //正确数
    private int is_r_w = 0;     //此题正确，错误
    /**
     * Number of questions pulled into the window so far, which is also the position of the next
     * one in the source list.
     */
    private int index = 0;      //数组下标
    /**
     * 0 in the normal round; setinitErrData sets it to 2, so the 1 set just before that call never
     * outlives the call.
     */
    private int isErr = 0;         //指示是否是错题
    /**
     * Counts right answers and "next" events; the ad check in setStatusDataView fires only once it
     * is above 4.
     */
    private int is_adv;    //看广告
    /**
     * Mirrors right_wrong as a boolean and is passed to the fallback player in setUrlError.
     */
    private boolean is_error_correct;
    /**
     * Raw-resource URI of the right or wrong sound, built by playRing.
     */
    private String url;


    /**
     * Reads the intent extras before getData so that the request carries them, then works out
     * whether the ad gate is open for this session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_drill_answer);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it neither setCollectEvent nor setNext
        // would receive events.
        EventBus.getDefault().register(this);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        type = getIntent().getIntExtra("DRILL_TYPE", 0);
        calendar_id = getIntent().getStringExtra("calendar_id");
        end = getIntent().getStringExtra("word_end");
        getData();

        // Field instance built on the application context, used by loadAd; loadRewardVideoAd
        // builds its own instance instead.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        // A stored value of "0" opens the gate at once; otherwise the gap between the stored time
        // and now decides it, with a gap under 10 closing it.
        if (("0").equals(SpUtil.getReciteWordsTimeDialog())) {
            isBrushTime = 1;
        } else {
            long time = TimeUtils.string2Millis(SpUtil.getReciteWordsTimeDialog());
            long diff = TimeUtils.getNowTimeMills();
            long allTime = TimeUtils.getGapCountTime(time, diff);
            if (allTime < 10) {
                isBrushTime = 2;
            } else {
                isBrushTime = 1;
            }
        }
        // The gap is computed again here only for the log line below, and this is done even when
        // the stored value is "0".
        long time = TimeUtils.string2Millis(SpUtil.getReciteWordsTimeDialog());
        long diff = TimeUtils.getNowTimeMills();
        long allTime = TimeUtils.getGapCountTime(time, diff);
        LogUtil.e(isBrushTime + "===isBrushTime" + SpUtil.getReciteWordsTimeDialog() + "===time" + allTime + "=========时间间隔");


    }

    /**
     * Target language name given to LanguageUtils.getLangByName in query.
     */
    private String to = "中文";

    /**
     * Exercise index plus one for spelling and mixed drills: setUI sets it to 4 for type 4 and to
     * a random 1 to 4 for type 5, so type_five - 1 picks the exercise in both cases.
     */
    private int type_five;
    /**
     * Counter read when word audio finishes: at 0 the animated icon is kept and the counter goes
     * up, at any other value the static speaker icon comes back.
     */
    private int mPayNum = 0;

    /**
     * Plays the right or wrong sound and only then applies the outcome, so the next question, or
     * the analysis screen, appears after the sound has ended; isClickitem stays true until then,
     * which blocks further taps.
     */
    private void playRing(final int resid, final int right_wrong) {
        if (right_wrong == 1) {
            url = RawResourceDataSource.buildRawResourceUri(R.raw.word_success).toString();
        } else {
            url = RawResourceDataSource.buildRawResourceUri(R.raw.word_zerror).toString();
        }
        try {
            // The first argument -1 is the same value the completion callback checks below; if the
            // stream fails, the error listener hands over to setUrlError(int), which applies the
            // same outcome.
            SMediaExoPlayManger.getInstance().playMusic(-1, url, new SMediaExoPlayManger.PlayMusicCompleteListener() {
                @Override
                public void playMusicComplete(int flag) {
                    LogUtil.e("shuchujige", "1");
                    // The outcome is applied only when the reported flag equals the -1 passed
                    // above; other flags leave isClickitem set.
                    if (flag == -1) {
                        if (right_wrong == 1) {
                            is_right++;//正确数量++
                            is_r_w = 1;
                            is_adv++;
                            setStatusDataView(1);
                        } else {
                            is_r_w = 2;

                            //错误跳转解析页面
                            Bundle bundle = new Bundle();
                            // On a wrong answer the analysis screen gets the question on screen;
                            // the window is not changed here and only moves once setNext receives
                            // "next".
                            bundle.putSerializable("DRILL_WRONG_DATA_BEAN", listBeans.get(0));//错误跳转
                            PassagewayHandler.jumpActivity(WordDrillAnswerActivity.this, WrodAnalysisActivity.class, bundle);
                        }
                        // Clearing the lock here, after the outcome, lets the next question accept
                        // taps.
                        isClickitem = false;
                    }
                }
            }, new SMediaExoPlayManger.PlayMusicErrorListener() {
                // Fallback path that runs when the sound URI cannot be played.
                @Override
                public void playMusicError(int flag) {
                    //播放失败
                    setUrlError(right_wrong);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback for word audio: it replays the same URL with the other player and afterwards resets
     * the speaker icon by the mPayNum rule; Glide is not called once the activity is finishing,
     * but the tint is still applied.
     */
    private void setUrlError(String urld, ImageView iv) {
        SMediaPlayerManger.getInstance().playMusic(0, urld, new SMediaPlayerManger.PlayMusicCompleteListener() {
            @Override
            public void playMusicComplete(int flag) {
                try {
                    if (mPayNum == 0) {
                        if (!isFinishing()) {
                            GlideLoadUtils.getInstance().glideLoadasGif(WordDrillAnswerActivity.this, R.drawable.bofangdanci, iv, R.drawable.beidancilabanew);
                        }
                        iv.setColorFilter(android.graphics.Color.BLACK);
                        mPayNum++;
                    } else {
                        if (!isFinishing()) {
                            GlideLoadUtils.getInstance().glideLoad(WordDrillAnswerActivity.this, R.drawable.beidancilabanew, iv, R.drawable.beidancilabanew);
                        }
                        iv.setColorFilter(android.graphics.Color.BLACK);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fallback for the right or wrong sound that applies the same outcome as playRing, but it has
     * no flag check, so the outcome applies on every completion.
     */
    private void setUrlError(final int right_wrong) {
        if (right_wrong == 1) {
            is_error_correct = true;
        } else {
            is_error_correct = false;
        }
        // The sound is chosen by the is_error_correct flag and not by a URL, which is why an empty
        // string is passed here.
        SMediaPlayerManger.getInstance().playMusic(-1, is_error_correct, (float) 1.0, "", new SMediaPlayerManger.PlayMusicCompleteListener() {
            @Override
            public void playMusicComplete(int flag) {
                if (right_wrong == 1) {
                    is_r_w = 1;
                    is_right++;//正确数量++
                    is_adv++;
                    setStatusDataView(1);
                } else {
                    is_r_w = 2;
                    //错误跳转解析页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DRILL_WRONG_DATA_BEAN", listBeans.get(0));//错误跳转
                    PassagewayHandler.jumpActivity(WordDrillAnswerActivity.this, WrodAnalysisActivity.class, bundle);
                }
                isClickitem = false;
            }
        });
    }

    /**
     * Closes any ad flow: it stores the current time as the new reference for the gap check in
     * onCreate, sets isShowAd, and sets isBrushTime to 2, so the ad check in setStatusDataView
     * cannot pass again during this activity.
     */
    private void goWordCementActivity() {
        SpUtil.setReciteWordsTimeDialog(TimeUtils.date2String(TimeUtils.getNowTimeDate()));
        isShowAd = true;
        isBrushTime = 2;
    }

    /**
     * Set in onCreate; loadAd depends on it being set already.
     */
    private TTAdNative mTTAdNative;

    /**
     * 激励广告
     */

    private void loadRewardVideoAd(String CodeId) {
        // Loads the primary reward ad; listeners must be created first because
        // mRewardVideoListener is passed by reference to the load call and would otherwise still
        // be null on the first call.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(CodeId).setOrientation(1).build();
        TTAdNative mTTAdNative = TTAdManagerHolder.get()
                .createAdNative(this);
        initListeners();
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    /**
     * Built by initListeners: the load listener stores the loaded ad and shows it once it is
     * cached, and the interaction listener ends the ad flow on close.
     */
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private TTRewardVideoAd mTTRewardVideoAd;

    /**
     * Nothing is shown before an ad has arrived through the load listener; in that case the call
     * only logs.
     */
    private void showRewardVideoAd() {
        if (this.mTTRewardVideoAd == null) {
            LogUtil.e(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener has to be attached before showing, otherwise onAdClose would
        // not reach goWordCementActivity.
        this.mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        this.mTTRewardVideoAd.showRewardVideoAd(this);
    }

    /**
     * Rebuilt on every loadRewardVideoAd call, so each load gets fresh listener objects.
     */
    private void initListeners() {
        this.mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.e(TAG, "reward load fail: errCode: " + i + ", errMsg: " + s);
                // A failed primary load switches to the fallback path of loadAd and
                // AdLoadListener, which ends the ad flow by itself even when it fails.
                loadAd("YOUR_FALLBACK_REWARD_AD_CODE_ID");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.e(TAG, "reward load success");
                // The ad is stored but not shown yet; showing waits for the cached callback below.
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.e(TAG, "reward cached success");

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                LogUtil.e(TAG, "reward cached success 2");
                // Showing from the cached callback means the video plays only after its media is
                // ready.
                mTTRewardVideoAd = ad;
                showRewardVideoAd();
            }
        };


        this.mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtil.e(TAG, "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtil.e(TAG, "reward click");
            }

            @Override
            public void onAdClose() {
                LogUtil.e(TAG, "reward close");
                // Closing the ad is what reopens the drill: it records the time and shuts the ad
                // gate.
                goWordCementActivity();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.e(TAG, "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogUtil.e(TAG, "reward onVideoError");
                // A playback error also switches to the fallback ad.
                loadAd("YOUR_FALLBACK_REWARD_AD_CODE_ID");
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                LogUtil.e(TAG, "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                LogUtil.e(TAG, "reward onRewardArrived");

            }

            @Override
            public void onSkippedVideo() {
                LogUtil.e(TAG, "reward onSkippedVideo");
            }
        };
    }

    /**
     * 激励广告下载资源监听
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {

        /**
         * Only logs the download states of ads that offer an app download; it holds no state.
         */
        @Override
        public void onIdle() {
        }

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
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
        }
    }

    /**
     * 再看一次广告条件回调
     */
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {
        /**
         * Receives the next play-again count so that its log lines can number the replays.
         */
        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener playAgainAdLifeListener) {
            mPlayAgainAdLifeListener = playAgainAdLifeListener;
        }

        @Override
        public void getPlayAgainCondition(int index, Callback callback) {
            Bundle bundle = new Bundle();
            //允许连续看
            bundle.putBoolean("play_again_allow", true);

            //设置下次再看完激励视频可能得到的奖励
            bundle.putString("play_again_reward_name", "金币");
            // The amount is written as a string because the bundle entry is read by the SDK as
            // one.
            bundle.putString("play_again_reward_amount", String.valueOf(index));

            if (mPlayAgainAdLifeListener != null) {
                mPlayAgainAdLifeListener.setNextPlayAgainCount(index);
            }
            // The condition has to be returned through the callback; the SDK decides on the replay
            // from this bundle.
            callback.onConditionReturn(bundle);
        }
    }

    /**
     * 再看一次广告的回调
     */
    private static class PlayAgainAdLifeListener
            implements TTRewardVideoAd.RewardAdInteractionListener {
        /**
         * A weak reference does not keep the activity reachable while the SDK holds this listener.
         */
        private final WeakReference<Context> mContextRef;

        /**
         * The count that the SDK gives through PlayAgainController; onAdShow copies it into
         * mNowPlayAgainCount, so each log line names the replay currently showing.
         */
        private int mNextPlayAgainCount = 1;
        private int mNowPlayAgainCount = 0;

        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            mNowPlayAgainCount = mNextPlayAgainCount;
            LogUtil.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain show");
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");
        }

        @Override
        public void onVideoComplete() {
            LogUtil.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain complete");
        }

        @Override
        public void onVideoError() {
            LogUtil.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain error");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo) {
            // Only logs the reward details; nothing in the drill depends on a replay reward.
            RewardBundleModel bundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived \n"
                    + "奖励是否有效：" + rewardVerify
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + bundleModel.getRewardName()
                    + "\n奖励数量：" + bundleModel.getRewardAmount()
                    + "\n建议奖励百分比：" + bundleModel.getRewardPropose()
            );
            if (rewardType == 0) {
                LogUtil.e(TAG, "再看一个普通奖励发放，name:" + bundleModel.getRewardName()
                        + "\n" + "amount:" + bundleModel.getRewardAmount());
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        public void setNextPlayAgainCount(int nextPlayAgainCount) {
            mNextPlayAgainCount = nextPlayAgainCount;
        }
    }

    /**
     * Cancels the study-time timer, frees the ad's mediation resources, releases the shared player
     * and unregisters from EventBus, so no callbacks reach this activity once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.timer != null) {
            this.timer.cancel();
        }
        // getMediationManager may return null, so both checks are needed before destroy.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        ReleasePlayer();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Replaced on every loadAd call; showAd acts on whichever listener was created most recently.
     */
    private AdLoadListener mAdLoadListener;

    /**
     * Fallback ad load through the field mTTAdNative; AdLoadListener ends the ad flow on a load
     * error, so a failed fallback still unblocks the drill.
     */
    private void loadAd(String codeId) {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .build();

        mAdLoadListener = new AdLoadListener(this);
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }

    /**
     * Does nothing when loadAd has not run yet.
     */
    private void showAd() {
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd();
    }

    /**
     * Gives a log label for reward ad types 0 to 3 and an "unknown" label with the number for any
     * other type.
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
        }
        return "未知类型+type=" + type;
    }

    /**
     * 激励广告回调
     */
    private class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        /**
         * Non-static inner class, so its callbacks can call goWordCementActivity on this activity.
         */
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            LogUtil.e(TAG, "Callback --> rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.e(TAG, "Callback --> rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            LogUtil.e(TAG, "Callback --> rewardVideoAd close");
            // Close, complete and error all end the ad flow, so the drill reopens however the
            // fallback ad ends.
            goWordCementActivity();
        }

        @Override
        public void onVideoComplete() {
            LogUtil.e(TAG, "Callback --> rewardVideoAd complete");
            goWordCementActivity();

        }

        @Override
        public void onVideoError() {
            LogUtil.e(TAG, "Callback --> rewardVideoAd error");
            goWordCementActivity();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                                   String errorMsg) {
        }

        @Override
        public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo) {
            RewardBundleModel bundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e(TAG, "Callback --> rewardVideoAd has onRewardArrived \n"
                    + "奖励是否有效：" + rewardVerify
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + bundleModel.getRewardName()
                    + "\n奖励数量：" + bundleModel.getRewardAmount()
                    + "\n建议奖励百分比：" + bundleModel.getRewardPropose()
            );

            // An unverified reward is only logged; the ad flow still ends through the other
            // callbacks.
            if (!rewardVerify) {
                LogUtil.e(TAG, "发送奖励失败" + " code：" + bundleModel.getServerErrorCode()
                        + "\n" + " msg：" + bundleModel.getServerErrorMsg());
                return;
            }

            if (rewardType == 0) {
                LogUtil.e(TAG, "普通奖励发放，name:" + bundleModel.getRewardName()
                        + "\n" + "amount:" + bundleModel.getRewardAmount());
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
        }
    }


    /**
     * 激励广告
     */
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {

        /**
         * Host activity passed to the SDK for showing and to the listeners built in handleAd.
         */
        private final Activity mActivity;
        /**
         * Ad held between handleAd and showAd; showAd clears it after showing, so the next ad
         * delivered is taken.
         */
        private TTRewardVideoAd mAd;

        public AdLoadListener(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.e(TAG, "Callback --> onError: " + code + ", " + message);
            // A failed fallback load ends the ad flow at once, leaving the drill usable without an
            // ad.
            goWordCementActivity();
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtil.e(TAG, "Callback --> onRewardVideoAdLoad");
            // Both the load and the cached callback call handleAd; the null check in handleAd
            // keeps the second call from attaching the listeners twice.
            handleAd(ad);
        }

        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            LogUtil.e(TAG, "Callback --> onRewardVideoCached");
            handleAd(ad);
            // Shows the ad once its media is cached; showAd in the activity forwards the call to
            // the current mAdLoadListener, which is this object.
            showAd();
        }

        /**
         * Attaches the interaction listener, the play-again listener and controller, and the
         * download listener to the first ad it receives; later ads are ignored while mAd is still
         * set.
         */
        public void handleAd(TTRewardVideoAd ad) {
            if (mAd != null) {
                return;
            }
            mAd = ad;
            // AdLifeListener is the one that calls goWordCementActivity when the ad closes,
            // completes or fails.
            ad.setRewardAdInteractionListener(new AdLifeListener(mActivity));

            //-- 再看一次广告逻辑 --
            //1.设置再看一次，首次播放的激励广告回调
            PlayAgainAdLifeListener againAdLifeListener =
                    new PlayAgainAdLifeListener(mActivity);
            // The same listener is given to the controller below, so the controller's replay count
            // reaches the log lines of the listener.
            ad.setRewardPlayAgainInteractionListener(againAdLifeListener);
            //2.设置再看一次条件回调
            PlayAgainController againController = new PlayAgainController();
            againController.setPlayAgainAdLifeListener(againAdLifeListener);
            ad.setRewardPlayAgainController(againController);

            ad.setDownloadListener(new DownloadStatusListener());
        }

        /**
         * Shows the held ad once and then clears it, so a second call toasts that no ad is loaded.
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
     * Advances the drill after a wrong answer: playRing opens the analysis screen instead of
     * moving the window, and the window only moves when this event arrives, as
     * setStatusDataView(2).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNext(String next) {
        if ("next".equals(next)) {
            // Ignored until getData has loaded questions, because setStatusDataView reads the
            // window.
            if (dataBeanList != null && databeansize > 0) {
                // A "next" event counts toward the ad threshold just as a right answer does.
                is_adv++;
                setStatusDataView(2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Builds the question request: the fields are gathered in a bean, turned into JSON with
        // Gson, encrypted with AES and sent as the single form field encode_mcaesdata.
        Map<String, String> map = new HashMap<>();
        BaseRequestBean bean = new BaseRequestBean();
        // If reading a field throws, the exception is logged and the request still goes out with
        // the fields that were set before it.
        try {
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(this);
            bean.token = User.getToken(this);
            bean.style = type + "";
            bean.calendar_id = calendar_id;
            bean.end = end;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String resultDa = new Gson().toJson(bean);
        String data = AesEncryptionUtil.encrypt(resultDa, "YOUR_AES_KEY_HERE", "0123456789ABCDEF");
        map.put("encode_mcaesdata", data);
        LogUtil.ee("wwwwwww00", "jiami:" + data);
        // The response is handled only when code is "10000" and the list is not empty; any other
        // response or a failure leaves the screen empty and starts no timer.
        RetrofitClient.request(this, RetrofitClient.createApi().getReciteWordsExerciseList(map), new IResponseListener<WordDrillBean>() {
            @Override
            public void onSuccess(WordDrillBean data) {
                LogUtil.e("返回数据whb反反复复---------------");
                // Clearing before addAll keeps a second successful response from duplicating
                // questions.
                if (data.getCode().equals("10000")) {
                    if (data.data != null && data.data.size() > 0) {
                        dataBeanList.clear();
                        dataBeanList.addAll(data.data);
                        setinitData();
                        setTime();
                    }
                }
            }

            // Failures are ignored, so no error is shown.
            @Override
            public void onFail(OkHttpException e) {

            }
        }, true);
    }

    /**
     * The timer is created only once, and the timer is started only after questions have loaded,
     * so study time is not reported for an empty screen.
     */
    private void setTime() {
        if (this.timer == null) {
            // Runs for 3,600,000 ms (one hour) and ticks every 10,000 ms, which is about 360 calls
            // to saveDataTiem before onFinish.
            this.timer = new CountTimer(3600 * 1000, 1000 * 10);
        }
        this.timer.start();
    }

    /**
     * 修改时间
     */
    private void saveDataTiem(final String time) {
        // Sends one study-time report with the same encrypted envelope as getData; its response is
        // ignored.
        LogUtil.e("定时请求===================");
        Map<String, String> map = new HashMap<>();
        BaseRequestBean bean = new BaseRequestBean();
        try {
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(this);
            bean.token = User.getToken(this);
            bean.time = time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String resultDa = new Gson().toJson(bean);
        String data = AesEncryptionUtil.encrypt(resultDa, "YOUR_AES_KEY_HERE", "0123456789ABCDEF");
        map.put("encode_mcaesdata", data);
        RetrofitClient.request(this, RetrofitClient.createApi().saveReciteWordsStudyTimeing(map), new IResponseListener<BaseMessExtend>() {
            @Override
            public void onSuccess(BaseMessExtend data) {

            }

            @Override
            public void onFail(OkHttpException e) {

            }
        });

    }

    /**
     * 练习题进度界面数据赋值
     */
    private void setinitData() {
        // Fills the window with the first min(n, 3) questions and sets index to that count: for 2
        // questions the window is [q0, q1] with index 2, and for 10 it is [q0, q1, q2] with index
        // 3.
        databeansize = dataBeanList.size();
        // Sizes 1 to 3 each have a branch, and any size above 3 takes the last one; an empty list
        // never gets here because getData checks the size first.
        if (databeansize == 1) {
            index = 1;
            listBeans.add(dataBeanList.get(0));
        } else if (databeansize == 2) {
            listBeans.add(dataBeanList.get(0));
            listBeans.add(dataBeanList.get(1));
            index = 2;
        } else if (databeansize == 3) {
            listBeans.add(dataBeanList.get(0));
            listBeans.add(dataBeanList.get(1));
            listBeans.add(dataBeanList.get(2));
            index = 3;
        } else {
            listBeans.add(dataBeanList.get(0));
            listBeans.add(dataBeanList.get(1));
            listBeans.add(dataBeanList.get(2));
            index = 3;
        }
        setUI();
    }

    /**
     * Same filling rule as setinitData, but it reads errList; it clears the window first because
     * questions from the finished round may still be in it.
     */
    private void setinitErrData() {
        // Set to 2 here, and setStatusDataView treats isErr > 1 as a finished error round, so a
        // second error round never starts.
        isErr = 2;
        listBeans.clear();
        if (errList.size() == 1) {
            index = 1;
            listBeans.add(errList.get(0));
        } else if (errList.size() == 2) {
            listBeans.add(errList.get(0));
            listBeans.add(errList.get(1));
            index = 2;
        } else if (errList.size() == 3) {
            listBeans.add(errList.get(0));
            listBeans.add(errList.get(1));
            listBeans.add(errList.get(2));
            index = 3;
        } else {
            listBeans.add(errList.get(0));
            listBeans.add(errList.get(1));
            listBeans.add(errList.get(2));
            index = 3;
        }
        setUI();
    }

    /**
     * 添加UI
     */
    private void setUI() {
        // Shows the views of one question mode and loads the first question of the window into
        // them; for type 5 this runs again for every question, because each one draws a new mode.
        LogUtil.e("type", type + "----------");
        // Types 1 and 2 show the word text with options (type 1 also shows the phonetic row), type
        // 3 hides the word and plays its audio with a hint button, and type 4 shows spelling slots
        // and tiles.
        switch (type) {
            case 1:         //选中一言
                tvWord.setVisibility(View.VISIBLE);
                llViewsOne.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                ivWordPlays.setVisibility(View.GONE);
                recyclerViewTop.setVisibility(View.GONE);
                tvWordsZh.setVisibility(View.GONE);
                tv_hit.setVisibility(View.GONE);
                setOneTwoAdapter(1);
                setDataView();
                break;
            case 2://选中二言
                tvWord.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                ivWordPlays.setVisibility(View.GONE);
                llViewsOne.setVisibility(View.GONE);
                recyclerViewTop.setVisibility(View.GONE);
                tvWordsZh.setVisibility(View.GONE);
                tv_hit.setVisibility(View.GONE);
                setOneTwoAdapter(2);
                setDataView();
                break;
            case 3://选中三言
                tvWord.setVisibility(View.GONE);
                llViewsOne.setVisibility(View.GONE);
                ivWordPlays.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerViewTop.setVisibility(View.GONE);
                tvWordsZh.setVisibility(View.GONE);
                tv_hit.setVisibility(View.VISIBLE);
                setOneTwoAdapter(3);
                setDataView();
                break;
            case 4://选中拼词
                tvWord.setVisibility(View.GONE);
                llViewsOne.setVisibility(View.GONE);
                ivWordPlays.setVisibility(View.VISIBLE);
                recyclerViewTop.setVisibility(View.VISIBLE);
                tvWordsZh.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                tv_hit.setVisibility(View.GONE);
                // Fixing type_five at 4 lets the spelling code use exercise index type_five - 1 =
                // 3 for both type 4 and a mixed question that drew 4.
                type_five = 4;
                setCombinationAdapter();
                setDataCombination();
                break;
            case 5:
                // Math.random() is below 1, so the cast gives 1 to 4: 0.6 * 4 + 1 = 3.4 becomes 3,
                // which is the listening question.
                type_five = (int) (Math.random() * 4 + 1);//(Math.random()*(b-a)+a)
                switch (type_five) {
                    case 1:         //选中一言
                        tvWord.setVisibility(View.VISIBLE);
                        llViewsOne.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        ivWordPlays.setVisibility(View.GONE);
                        recyclerViewTop.setVisibility(View.GONE);
                        tvWordsZh.setVisibility(View.GONE);
                        tv_hit.setVisibility(View.GONE);
                        setOneTwoAdapter(1);
                        setDataView();
                        break;
                    case 2://选中二言
                        tvWord.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        ivWordPlays.setVisibility(View.GONE);
                        llViewsOne.setVisibility(View.GONE);
                        recyclerViewTop.setVisibility(View.GONE);
                        tvWordsZh.setVisibility(View.GONE);
                        tv_hit.setVisibility(View.GONE);
                        setOneTwoAdapter(2);
                        setDataView();
                        break;
                    case 3://选中三言
                        tvWord.setVisibility(View.GONE);
                        llViewsOne.setVisibility(View.GONE);
                        ivWordPlays.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerViewTop.setVisibility(View.GONE);
                        tvWordsZh.setVisibility(View.GONE);
                        tv_hit.setVisibility(View.VISIBLE);
                        setOneTwoAdapter(3);
                        setDataView();
                        break;
                    case 4://选中拼词
                        tvWord.setVisibility(View.GONE);
                        llViewsOne.setVisibility(View.GONE);
                        ivWordPlays.setVisibility(View.VISIBLE);
                        recyclerViewTop.setVisibility(View.VISIBLE);
                        tvWordsZh.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        tv_hit.setVisibility(View.GONE);
                        setCombinationAdapter();
                        setDataCombination();
                        break;
                }
                break;
        }
    }

    /**
     * 随机拼词适配器
     */
    private void setCombinationAdapter() {
        // Top slots sit in one horizontal row and tiles in a 4-column grid; the adapters are
        // created once, but the click listeners are set again on each call.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTop.setLayoutManager(layoutManager);
        if (topAdapter == null) {
            topAdapter = new WordComTopAdapter(this);
        }
        recyclerViewTop.setAdapter(topAdapter);
        gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (botAdapter == null) {
            botAdapter = new WordComBotAdapter(this);
        }
        recyclerView.setAdapter(botAdapter);
        // A tile tap fills the first empty or marked slot, and the answer is checked after every
        // tap.
        botAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A used tile cannot be placed twice.
                if (botlist.get(position).type == 2) {
                    return;
                } else {
                    // Taps are blocked while the right or wrong sound is playing.
                    if (isClickitem) {
                        LogUtil.e("现在还不能选择==================================现在还不能选择");
                        return;
                    }
                    // The slots are filled left to right: the loop stops at the first empty or
                    // marked slot and fills it with the tapped tile's letter.
                    for (int i = 0; i < toplist.size(); i++) {
                        if (toplist.get(i).type == 1) {
                            toplist.set(i, new WordTopBean(botlist.get(position).word, 2));
                            botlist.get(position).type = 2;
                            break;
                        } else if (toplist.get(i).type == 3) {
                            toplist.set(i, new WordTopBean(botlist.get(position).word, 2));
                            botlist.get(position).type = 2;
                            //遍历所有bot将所有蓝色字体变为正常字体
                            for (int j = 0; j < botlist.size(); j++) {
                                if (botlist.get(j).type == 5) {
                                    botlist.get(j).type = 1;
                                }
                            }
                            break;
                        }
                    }
                    // flag becomes 1 if any slot is still unfilled; str joins the letters of the
                    // filled slots in slot order.
                    int flag = 0;
                    StringBuilder str = new StringBuilder();
                    //判断所有上拼词是否全部选择
                    for (int i = 0; i < toplist.size(); i++) {
                        if (toplist.get(i).type == 2) {
                            str.append(toplist.get(i).word);
                        } else {
                            flag = 1;
                        }
                    }
                    // With right "casa", tapping c, a, s, a gives "casa" and counts as right;
                    // tapping c, a, a, s fills every slot with "caas" and counts as wrong.
                    if (str.toString().equals(listBeans.get(0).exercise.get(type_five - 1).right)) {      //答对
                        for (int i = 0; i < botlist.size(); i++) {
                            if (botlist.get(i).type == 2) {
                                botlist.get(i).type = 3;
                            }
                        }
                        isClickitem = true;
                        playRing(R.raw.word_success, 1);
                    } else if (flag == 0) {
                        for (int i = 0; i < botlist.size(); i++) {
                            if (botlist.get(i).type == 2) {
                                botlist.get(i).type = 4;
                            }
                        }
                        isClickitem = true;
                        playRing(R.raw.word_zerror, 0);
                    }
                    // Shown after any tile tap so that the player can reset all slots and tiles.
                    tvClearAnswer.setVisibility(View.VISIBLE);
                    topAdapter.notifyDataSetChanged();
                    botAdapter.notifyDataSetChanged();
                }
            }
        });
        // Tapping a filled slot marks it for replacement and highlights the first matching used
        // tile; the next tile tap then overwrites that slot.
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (toplist.get(position).type == 1) {
                    return;
                } else {
                    // A second tap in quick succession is dropped, so one gesture cannot mark
                    // twice.
                    if (ToastUtil.isFastClickTwo()) {
                        LogUtil.e("连续点击===================");
                        return;
                    }
                    // Only a tile that is used and not already highlighted can match, so the same
                    // tile is not highlighted for two slots.
                    for (int i = 0; i < botlist.size(); i++) {
                        if (botlist.get(i).word.equals(toplist.get(position).word) && botlist.get(i).type != 1 && botlist.get(i).type != 5) {
                            toplist.get(position).type = 3;
                            botlist.get(i).type = 5;
                            break;
                        }
                    }
                    botAdapter.notifyDataSetChanged();
                    topAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads the window's first question as a spelling question: empty slots from its combination
     * list, free tiles from its exercise bottom list, and its top text as the prompt, and the word
     * audio plays at once.
     */
    private void setDataCombination() {
        for (int i = 0; i < dataBeanList.size(); i++) {
            // Finds where the current question sits in dataBeanList, for the wrong-answer path in
            // the normal round.
            if (listBeans.get(0).id.equals(dataBeanList.get(i).id)) {
                supIndex = i;
                break;
            }
        }
        tvClearAnswer.setVisibility(View.GONE);
        // The title shows the number of the question being asked: with 2 right answers out of 10
        // it reads "3/10".
        titleTitleText.setText(is_right + 1 + "/" + databeansize);
        tvWordsZh.setText(listBeans.get(0).exercise.get(type_five - 1).top);
        playWord(ivWordPlays);
        //设置补卷列表
        toplist.clear();
        // One empty slot is made for each entry of combination, so the slot count follows that
        // list and not the length of the answer.
        for (int i = 0; i < listBeans.get(0).combination.size(); i++) {
            toplist.add(new WordTopBean(listBeans.get(0).combination.get(i), 1));
        }
        botlist.clear();
        for (int i = 0; i < listBeans.get(0).exercise.get(type_five - 1).bottom.size(); i++) {
            botlist.add(new WordBotBean(listBeans.get(0).exercise.get(type_five - 1).bottom.get(i), 1));
        }
        topAdapter.setNewData(toplist);
        botAdapter.setNewData(botlist);
    }

    /**
     * recyclerview数据赋值
     */
    private void setDataView() {
        // Loads the window's first question into the multiple-choice views and sets the mode tag
        // on the adapter.
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (listBeans.get(0).id.equals(dataBeanList.get(i).id)) {
                supIndex = i;
                break;
            }
        }
        titleTitleText.setText(is_right + 1 + "/" + databeansize);
        // The type_five checks apply in mixed mode; for types 1 to 3 type_five stays at its
        // default of 0 and none of these checks match through it.
        if (type == 1 || type_five == 1) {
            if (listBeans != null && listBeans.size() > 0) {
                // The phonetic text is cleared whether or not yinbiao has entries.
                if (listBeans.get(0).yinbiao != null && listBeans.get(0).yinbiao.size() > 0) {
                    tvWordSiyi.setText("");
                } else {
                    tvWordSiyi.setText("");
                }
            } else {
                tvWordSiyi.setText("");
            }
            if (type == 1) {
                tvWord.setText(listBeans.get(0).exercise.get(type - 1).top);
            } else {
                tvWord.setText(listBeans.get(0).exercise.get(type_five - 1).top);
            }
            playWord(ivPlaySiyi);
        } else if (type == 2 || type_five == 2) {
            if (type == 2) {
                tvWord.setText(listBeans.get(0).exercise.get(type - 1).top);
            } else {
                tvWord.setText(listBeans.get(0).exercise.get(type_five - 1).top);
            }
        } else if (type == 3 || type_five == 3) {
            tv_hit.setVisibility(View.VISIBLE);
            playWord(ivWordPlays);
        }
        // Types 1 to 4 take the options from exercise type - 1, and type 5 takes them from
        // type_five - 1.
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            mDatalist.clear();
            mDatalist.addAll(listBeans.get(0).exercise.get(type - 1).bottom);
        } else {
            mDatalist.clear();
            mDatalist.addAll(listBeans.get(0).exercise.get(type_five - 1).bottom);
        }
        // setType has to come before setNewData, because the adapter receives its mode tag before
        // the new rows.
        chooseAdapter.setType(0, type, type_five);
        chooseAdapter.setNewData(mDatalist);
    }

    private WordAdvDialog overDialog;

    /**
     * Offers the reward ad when the ad gate fires; the dialog's "1" answer loads an ad, and any
     * other answer closes the drill.
     */
    private void showAdv() {
        LogUtil.e("显示============当前题目暂无权限刷题");
        // The dialog is built and shown only on the first call; later calls do nothing, because
        // the dialog object is kept.
        if (this.overDialog == null) {
            this.overDialog = new WordAdvDialog(this, "当前题目暂无权限刷题");
            this.overDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public void onShow(DialogInterface dialog) {
                    // Until the window has been laid out its width is 0; the dialog is then sized
                    // to the full screen width with wrap-content height (-2) and centred (17 is
                    // Gravity.CENTER).
                    if (overDialog.getWindow().getDecorView().getWidth() == 0) {
                        overDialog.getWindow().setLayout(UIUtil.dp2px(WordDrillAnswerActivity.this, UIUtil.getScreenWidthDp(WordDrillAnswerActivity.this)), -2);
                        overDialog.getWindow().setGravity(17);
                    }
                }
            });

            this.overDialog.setStyle(R.style.ActionSheetDialogStyle);
            this.overDialog.setCanceledOnTouchOutside(false);
            this.overDialog.setCommunityContentRepost(new WordAdvDialog.setCommunityContentRepost() {
                @Override
                public void setOnCommunityContentRepost(String str) {
                    // Only the answer "1" loads the ad; any other answer closes the drill.
                    if ("1".equals(str)) {
                        loadRewardVideoAd("YOUR_REWARD_AD_CODE_ID");
                    } else {
                        onFinishActivity();
                    }
                }
            });
            this.overDialog.show();
        }
    }

    /**
     * Set to true once an ad flow ends, so that the ad dialog is not offered again in this
     * activity.
     */
    private boolean isShowAd = false;


    /**
     * Moves the drill on after an answer: type 1 (right) takes the question out of the window and
     * refills it from the source list, and any other type (wrong) adds to the question's error
     * counts and rotates the window. When every question has been answered right, this step starts
     * the error round or opens the finish screen.
     */
    private void setStatusDataView(int type) {
        // The ad dialog is offered when the setting reads "1", is_adv has passed 4, no ad flow has
        // run yet and the gate opened in onCreate; the drill step below still runs.
        if ("1".equals(SpUtil.getBackquestionad()) && is_adv > 4 && isShowAd == false && isBrushTime == 1) {
            showAdv();
        }
        tvClearAnswer.setVisibility(View.GONE);
        tv_hit_word.setVisibility(View.GONE);
        // is_right was already raised by the caller, so it equals databeansize only after the last
        // question of the round has been answered right.
        if (type == 1) {       //正确
            if (is_right < databeansize) {
                // With 5 questions the window starts as [q0, q1, q2] with index 3; a right q0
                // gives [q1, q2, q3] with index 4, a right q1 gives [q2, q3, q4] with index 5, and
                // a right q2 only shrinks the window to [q3, q4].
                if (databeansize > 3) {
                    listBeans.remove(0);
                    // In the error round the next question comes from errList, because
                    // dataBeanList still holds every question.
                    if (index < databeansize) {
                        //正常测试
                        if (isErr != 0) {
                            listBeans.add(errList.get(index));
                        } else {
                            listBeans.add(dataBeanList.get(index));
                        }
                        index++;
                    }
                } else {
                    listBeans.remove(0);
                }

                // Type 5 goes back through setUI to draw a new mode; the other types only reload
                // their views.
                if (this.type == 4) {
                    setDataCombination();
                } else if (this.type == 5) {
                    setUI();
                } else {
                    setDataView();
                }
            } else {      //完成此组 ，如若有错误题目，则进入错误题目重新刷一遍
                is_right = databeansize - 1;
                // The missed questions are collected again here; their error_num is set back to 0
                // so that a miss in the error round counts from zero, while error_Allnum keeps the
                // total.
                errList.clear();
                for (int i = 0; i < databeansize; i++) {
                    if (dataBeanList.get(i).error_num > 0) {
                        errList.add(dataBeanList.get(i));
                        dataBeanList.get(i).error_num = 0;
                    }
                }
                // After the error round the drill ends no matter how many questions were missed in
                // it.
                if (isErr > 1) {     //代表已经刷过一遍错题
                    ToastUtil.showCenterShort(WordDrillAnswerActivity.this, "完成任务，你真厉害！");
                    Bundle bundle = new Bundle();
                    // The updated list goes to the finish screen through DataHolder, under the key
                    // DATA_BEAN_LIST.
                    DataHolder.setData("DATA_BEAN_LIST", dataBeanList);   //返回更新
                    PassagewayHandler.jumpActivity(WordDrillAnswerActivity.this, FinishCementActivity.class, bundle);
                    onFinishActivity();
                } else {     //正常刷题，进入错题刷一遍
                    // The error round restarts the counters with the missed questions as the
                    // source; it is skipped when nothing was missed.
                    if (errList != null && errList.size() > 0) {
                        databeansize = errList.size();
                        is_right = 0;
                        is_r_w = 0;
                        index = 0;
                        isErr = 1;
                        setinitErrData();
                    } else {
                        ToastUtil.showCenterShort(WordDrillAnswerActivity.this, "完成任务，你真厉害！");
                        Bundle bundle = new Bundle();
                        DataHolder.setData("DATA_BEAN_LIST", dataBeanList);   //返回更新
                        PassagewayHandler.jumpActivity(WordDrillAnswerActivity.this, FinishCementActivity.class, bundle);
                        onFinishActivity();
                    }
                }
            }
        } else {      //错误
            // Every index branch applies the same update and differs only in its log line: in the
            // error round the question is found by id, and in the normal round supIndex is used.
            if (index == 1) {
                if (isErr != 0) {   //代表刷错题
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (dataBeanList.get(i).id.equals(listBeans.get(0).id)) {
                            dataBeanList.get(i).error_num = listBeans.get(0).error_num + 1;
                            dataBeanList.get(i).error_Allnum = listBeans.get(0).error_Allnum + 1;
                            LogUtil.e(index + "==============" + dataBeanList.get(i).error_num + "all" + listBeans.get(0).error_Allnum);
                            break;
                        }
                    }
                } else {
                    dataBeanList.get(supIndex).error_num = listBeans.get(0).error_num + 1;
                    dataBeanList.get(supIndex).error_Allnum = listBeans.get(0).error_Allnum + 1;
                    LogUtil.e(index + "==============" + "ssssss" + dataBeanList.get(supIndex).error_num + "all" + listBeans.get(0).error_Allnum);
                }
            } else if (index == 2) {
                if (isErr != 0) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (dataBeanList.get(i).id.equals(listBeans.get(0).id)) {
                            dataBeanList.get(i).error_num = listBeans.get(0).error_num + 1;
                            dataBeanList.get(i).error_Allnum = listBeans.get(0).error_Allnum + 1;
                            LogUtil.e(index + "==============" + dataBeanList.get(i).error_num + "all" + listBeans.get(0).error_Allnum);
                            break;
                        }
                    }
                } else {
                    dataBeanList.get(supIndex).error_num = listBeans.get(0).error_num + 1;
                    dataBeanList.get(supIndex).error_Allnum = listBeans.get(0).error_Allnum + 1;
                    LogUtil.e(index + "==============" + "ssssss" + dataBeanList.get(supIndex).error_num + "all" + listBeans.get(0).error_Allnum);
                }
            } else if (index == 3) {
                if (isErr != 0) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (dataBeanList.get(i).id.equals(listBeans.get(0).id)) {
                            dataBeanList.get(i).error_num = listBeans.get(0).error_num + 1;
                            dataBeanList.get(i).error_Allnum = listBeans.get(0).error_Allnum + 1;
                            LogUtil.e(index + "==============" + dataBeanList.get(index - 1).error_num + "all" + listBeans.get(0).error_Allnum);
                            break;
                        }
                    }
                } else {
                    dataBeanList.get(supIndex).error_num = listBeans.get(0).error_num + 1;
                    dataBeanList.get(supIndex).error_Allnum = listBeans.get(0).error_Allnum + 1;

                    LogUtil.e(index + "==============" + "ssssss" + listBeans.get(0).error_num + "all" + listBeans.get(0).error_Allnum);
                }
            } else {
                if (isErr != 0) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (dataBeanList.get(i).id.equals(listBeans.get(0).id)) {
                            dataBeanList.get(i).error_num = listBeans.get(0).error_num + 1;
                            dataBeanList.get(i).error_Allnum = listBeans.get(0).error_Allnum + 1;
                            LogUtil.e(index + "==============" + dataBeanList.get(supIndex).error_num + "all" + listBeans.get(0).error_Allnum);
                            break;
                        }
                    }
                } else {
                    dataBeanList.get(supIndex).error_num = listBeans.get(0).error_num + 1;
                    dataBeanList.get(supIndex).error_Allnum = listBeans.get(0).error_Allnum + 1;
                    LogUtil.e(index + "==============" + "ssssss" + dataBeanList.get(supIndex).error_num + "all" + listBeans.get(0).error_Allnum);
                }
            }
            // The missed question moves back so that it comes up again: a window of 2 is swapped,
            // a window of 3 moves its head to the end ([a, b, c] becomes [b, c, a]), and a single
            // question stays where it is.
            if (listBeans.size() == 1) {

            } else if (listBeans.size() == 2) {
                Collections.swap(listBeans, 0, 1);
            } else if (listBeans.size() == 3) {
                listBeans.add(listBeans.get(0));
                listBeans.remove(0);
            }
            // The question now in front is loaded the same way as after a right answer.
            if (this.type == 4) {
                setDataCombination();
            } else if (this.type == 5) {
                setUI();
            } else {
                setDataView();
            }
        }
    }

    /**
     * 选择题相关监听
     */
    private void setOneTwoAdapter(final int type) {
        // The parameter is the exercise number, which is type_five in mixed mode, and the listener
        // is set again on each call so that it reads the exercise in use.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        if (chooseAdapter == null) {
            chooseAdapter = new WordDrillChooseAdapter(this, 0);
        }
        recyclerView.setAdapter(chooseAdapter);

        // The first tap locks input until the sound ends; the adapter marks the tapped option and,
        // on a wrong tap, the right one as well.
        chooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isClickitem) {
                    LogUtil.e("现在还不能选择==================================现在还不能选择");
                    return;
                }
                isClickitem = true;
                // Right and wrong are decided by comparing the option's text with right, not by
                // its position.
                if (listBeans.get(0).exercise.get(type - 1).right.equals(listBeans.get(0).exercise.get(type - 1).bottom.get(position))) {  //答对
                    chooseAdapter.setdataView(position, -1, 1);
                    playRing(R.raw.word_success, 1);
                } else {  //答错
                    // n stays -1 if no option text equals right; the adapter then gets -1 as the
                    // position of the right answer.
                    int n = -1;
                    for (int i = 0; i < listBeans.get(0).exercise.get(type - 1).bottom.size(); i++) {
                        if (listBeans.get(0).exercise.get(type - 1).right.equals(listBeans.get(0).exercise.get(type - 1).bottom.get(i))) {
                            n = i;
                            break;
                        }
                    }
                    chooseAdapter.setdataView(position, n, 1);
                    playRing(R.raw.word_zerror, 0);
                }
            }
        });
    }

    /**
     * True from an answer tap until the sound ends, which blocks taps on options and tiles.
     */
    private boolean isClickitem = false;

    /**
     * Inner class, so each tick can call saveDataTiem on this activity.
     */
    class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总时长,countDownInterval时间间隔(毫秒)
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick reports "10", which matches the 10-second tick interval set in setTime.
            saveDataTiem("10");
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Time of the last back press that showed the exit dialog; 0 until the first one.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK，同时没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first back press, or one more than 2000 ms after the last, only opens the
            // confirmation dialog: pressing at 0 s shows it, and pressing again at 1.5 s closes
            // the activity.
            if ((exitTime == 0 || System.currentTimeMillis() - exitTime > 2000)) {
                exitTime = System.currentTimeMillis();
                setonFinish();
                return false;
            }

            // A second press within 2 s finishes the activity directly; returning false from both
            // paths keeps the default back handling from running as well.
            finish();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks before leaving an unfinished drill; only the confirm action closes the activity.
     */
    private void setonFinish() {
        DialogWordOver dialog = new DialogWordOver(this, "提示", "本次任务还未完成\n确定要退出吗？");
        dialog.setStyle(R.style.ActionSheetDialogStyle);
        dialog.setShoreListener(new DialogWordOver.setShoreListener() {
            @Override
            public void setShoreActivity() {
                onFinishActivity();
            }
        });
        dialog.show();
    }


    /**
     * One handler for the title bar, the answer controls and both speaker icons.
     */
    @OnClick({R.id.iv_play_siyi, R.id.iv_word_plays, R.id.title_backIcon, R.id.title_toolButton, R.id.tv_look_answer, R.id.tv_clear_answer, R.id.tv_hit})
    public void onViewClicked(View view) {
        // Taps in quick succession on any of these views are dropped.
        if (ToastUtil.isFastClickOne()) {
            LogUtil.e("连续点击===================");
            return;
        }
        switch (view.getId()) {
            case R.id.title_backIcon:
                setonFinish();
                break;
            case R.id.title_toolButton:
                setErroDialog();
                break;
            case R.id.tv_look_answer:
                // Needs loaded questions, because it opens the analysis screen for the window's
                // first question; the window is left as it is.
                if (dataBeanList != null && databeansize > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DRILL_WRONG_DATA_BEAN", listBeans.get(0));//错误跳转
                    PassagewayHandler.jumpActivity(WordDrillAnswerActivity.this, WrodAnalysisActivity.class, bundle);
                }
                break;
            case R.id.tv_clear_answer:
                //清除答案
                for (int i = 0; i < toplist.size(); i++) {
                    // Resets every slot and every tile to type 1, which also clears any marks and
                    // highlights.
                    toplist.get(i).type = 1;
                }
                for (int i = 0; i < botlist.size(); i++) {
                    botlist.get(i).type = 1;
                }
                topAdapter.notifyDataSetChanged();
                botAdapter.notifyDataSetChanged();
                tvClearAnswer.setVisibility(View.GONE);
                break;
            case R.id.iv_play_siyi:
            case R.id.iv_word_plays:
                playWord((ImageView) view);
                break;
            case R.id.tv_hit:
                // Shows the word for the current listening question and hides the reveal button
                // until setDataView shows it again.
                if (listBeans != null && listBeans.size() > 0) {
                    tv_hit_word.setText(listBeans.get(0).getWordname());
                    tv_hit.setVisibility(View.GONE);
                    tv_hit_word.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Opens the feedback dialog for the current question; an empty text only shows a toast, and
     * any other text is sent by saveerro.
     */
    public void setErroDialog() {
        FanKuiDialog dialog = new FanKuiDialog(WordDrillAnswerActivity.this, R.style.DialogTheme, R.drawable.fankuiword);
        dialog.show();
        // Clearing these window flags lets the dialog take focus and open the soft keyboard for
        // its text field, and the keyboard starts out hidden.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setListener(new CallbackForString() {
            @Override
            public void callback(String info) {
                if (info.equals("")) {
                    MessageHandler.showToast(WordDrillAnswerActivity.this, "写点什么！？");
                } else {
                    saveerro(info);
                }
            }
        });
    }

    /**
     * Plays the current word's recording, or asks the translation SDK for a spoken URL when there
     * is no usable recording, and shows the animated speaker icon on the given view while it
     * plays.
     */
    private void playWord(final ImageView ivPay) {
        // An audio value that is empty, "-1" or at most 2 characters long counts as missing.
        if (listBeans.get(0).getWordaudio().equals("") || listBeans.get(0).getWordaudio().equals("-1") || listBeans.get(0).getWordaudio().length() <= 2) {
            query(listBeans.get(0).getWordname(), ivPay, listBeans.get(0).languagetype);
        } else {
            GlideLoadUtils.getInstance().glideLoadasGif(WordDrillAnswerActivity.this, R.drawable.bofangdanci, ivPay, R.drawable.beidancilabanew);
            ivPay.setColorFilter(android.graphics.Color.BLACK);
            // Setting 2 makes the completion callback below go back to the static icon.
            mPayNum = 2;
            // Spaces are replaced with %20 so that the player gets a valid URL.
            final String url = listBeans.get(0).getWordaudio().replace(" ", "%20");
            SMediaExoPlayManger.getInstance().playMusic(0, url, new SMediaExoPlayManger.PlayMusicCompleteListener() {
                @Override
                public void playMusicComplete(int flag) {
                    try {
                        // While mPayNum is 0 the animated icon is loaded again and the counter
                        // goes up; any other value restores the static icon.
                        if (mPayNum == 0) {
                            GlideLoadUtils.getInstance().glideLoadasGif(WordDrillAnswerActivity.this, R.drawable.bofangdanci, ivPay, R.drawable.beidancilabanew);
                            ivPay.setColorFilter(android.graphics.Color.BLACK);
                            mPayNum++;
                        } else {
                            GlideLoadUtils.getInstance().glideLoad(WordDrillAnswerActivity.this, R.drawable.beidancilabanew, ivPay, R.drawable.beidancilabanew);
                            ivPay.setColorFilter(android.graphics.Color.BLACK);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new SMediaExoPlayManger.PlayMusicErrorListener() {
                @Override
                public void playMusicError(int flag) {
                    //播放失败
                    setUrlError(url, ivPay);
                }
            });
        }
    }

    private Translator translator;

    /**
     * Created along with the activity, so posted runnables run on the main thread, where the views
     * and the player are used.
     */
    private Handler handler = new Handler();

    /**
     * Turns the numeric languagetype into a source-language name, looks the word up through the
     * translation SDK and plays the returned speech URL.
     */
    private void query(String wordname, final ImageView iv, String languagetype) throws NullPointerException {
        String from = "";
        // Integer.parseInt throws on a value that is not a number; a number outside 0 to 4 leaves
        // from as an empty string.
        switch (Integer.parseInt(languagetype)) {
            case 0:            //自动检测语言
                from = "自动";
                break;
            case 1:           //西班牙语
                from = "西班牙文";
                break;
            case 2:           //日语
                from = "日文";
                break;
            case 3:           //韩语
                from = "韩文";
                break;
            case 4:           //法语
                from = "法文";
                break;
        }
        // Both languages are looked up by display name, so from and to must match names that
        // LanguageUtils knows.
        Language languageFrom = LanguageUtils.getLangByName(from);
        Language languageTo = LanguageUtils.getLangByName(to);
        TranslateParameters tps = new TranslateParameters.Builder().
                source("youdao").
                from(languageFrom).
                to(languageTo).
                sound(Constants.SOUND_OUTPUT_MP3).
                voice(Constants.VOICE_BOY_UK).
                timeout(3000).
                build();
        final long time = System.currentTimeMillis();
        translator = Translator.getInstance(tps);
        // SDK callbacks are posted to the main handler before any view or player work happens.
        translator.lookup(wordname, "requestId", new TranslateListener() {
            public void onResult(final Translate result, final String input, final String requestId) {

                //需要anroid代码都在主线程运行
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        //只有单条语句翻译对于语音的请求
                        GlideLoadUtils.getInstance().glideLoadasGif(WordDrillAnswerActivity.this, R.drawable.bofangdanci, iv, R.drawable.beidancilabanew);
                        // The speech URL goes through the same space escaping and the same
                        // fallback to setUrlError as stored recordings do.
                        final String url = result.getSpeakUrl().replace(" ", "%20");
                        SMediaExoPlayManger.getInstance().playMusic(0, url, new SMediaExoPlayManger.PlayMusicCompleteListener() {
                            @Override
                            public void playMusicComplete(int flag) {
                                try {
                                    if (mPayNum == 0) {
                                        GlideLoadUtils.getInstance().glideLoadasGif(WordDrillAnswerActivity.this, R.drawable.bofangdanci, iv, R.drawable.beidancilabanew);
                                        mPayNum++;
                                    } else {
                                        GlideLoadUtils.getInstance().glideLoad(WordDrillAnswerActivity.this, R.drawable.beidancilabanew, iv, R.drawable.beidancilabanew);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new SMediaExoPlayManger.PlayMusicErrorListener() {
                            @Override
                            public void playMusicError(int flag) {
                                //播放失败
                                setUrlError(url, iv);
                            }
                        });
                    }
                });
            }

            // Results for a list of inputs are not used here, because lookup is given one word.
            public void onResult(final List<Translate> result, final List<String> dicResult, final List<TranslateErrorCode> errors, final String requestId) {
            }

            public void onError(final TranslateErrorCode error, final String requestId) {
                //可能是无网络，出错，暂不处理
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("dchaxunshuchu", error.toString());
                        LogUtil.e("dchaxunshuchu", "2");
                    }
                });
            }
        });

    }


    /**
     * Sends the feedback text with the current question's wid and id and the device details, using
     * the same encrypted envelope as getData.
     */
    public void saveerro(final String content) {
        PhoneInfoUtils info = new PhoneInfoUtils(this);
        String device = PhoneInfoUtils.getIMEI(this);
        String phonetype = CommonUtils.getHandSetInfo(WordDrillAnswerActivity.this);
        Map<String, String> map = new HashMap<>();
        BaseRequestBean bean = new BaseRequestBean();
        try {
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(this);
            bean.token = User.getToken(this);
            // If listBeans is empty this throws; the catch below logs it and the request goes out
            // with the fields set so far.
            bean.wid = listBeans.get(0).getWid();
            bean.wordsubid = listBeans.get(0).getId();
            bean.content = content;
            bean.device = device;
            bean.phonetype = phonetype;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String resultDa = new Gson().toJson(bean);
        String data = AesEncryptionUtil.encrypt(resultDa, "YOUR_AES_KEY_HERE", "0123456789ABCDEF");
        map.put("encode_mcaesdata", data);
        RetrofitClientUrlNew.request(WordDrillAnswerActivity.this, RetrofitClientUrlNew.createApi().postwordback(map), new IResponseListener<BaseMessExtend>() {
            @Override
            public void onSuccess(BaseMessExtend data) {
                // "10000" shows a success toast, and codes 10016 to 10019 show the dialog built
                // with the server's message; any other code or a failure shows nothing.
                if (data.getCode().equals("10000")) {
                    Toast.makeText(WordDrillAnswerActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                } else if (data.getCode().equals("10016") || data.getCode().equals("10017") || data.getCode().equals("10018") || data.getCode().equals("10019")) {
                    // The dialog cannot be dismissed by tapping outside it, and it shows the
                    // message returned by the server.
                    LogoutTiShiDialog dialog = new LogoutTiShiDialog(WordDrillAnswerActivity.this, R.style.DialogTheme, data.getMsg());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }

            @Override
            public void onFail(OkHttpException e) {

            }
        });
    }

    //销毁播放器
    private void ReleasePlayer() {
        // Releases the shared player; it is called from onDestroy only.
        SMediaExoPlayManger.getInstance().releaseMediaPlayer();
    }

}
