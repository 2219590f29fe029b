/*
 * Runs one practice or mock-exam paper inside a fragment. The paper JSON passed to the constructor
 * is parsed into grouped Question pages for a ViewPager, and the same data is mirrored into an
 * answer-sheet model: datikaBeanList grouped by section and allList flat. Page callbacks keep that
 * model updated as the user answers. Swiping, child scrolling and answer-sheet jumps all pass
 * through showQuestionColl and panduan, which refresh the collect and comment bar and can open a
 * payment dialog whose reward-video path unlocks the paper by setting mIsFree and storing a time
 * stamp. Submitting sends the answer sheet, elapsed seconds and accuracy, then fetches the report
 * and opens TextReportActivity. The host must register setCallBackTestPid before the view is
 * created.
 */
package com.prilanor.dev.activitys.shuati;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.prilanor.dev.Bean.BackQuestionBean;
import com.prilanor.dev.Bean.BackqbnotesBean;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.DataHolder;
import com.prilanor.dev.Bean.DatikaBean;
import com.prilanor.dev.Bean.NumEvent;
import com.prilanor.dev.Bean.PaperEvent;
import com.prilanor.dev.Bean.QbuserrecordtestBean;
import com.prilanor.dev.Bean.QuestionContent;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.TextReportActivity;
import com.prilanor.dev.adapters.QuestionCommentAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.question.LineQuestion;
import com.prilanor.dev.box.question.ListenQuestion;
import com.prilanor.dev.box.question.MultiSelectQuestion;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.box.question.QuestionComment;
import com.prilanor.dev.box.question.ReadingQuestion;
import com.prilanor.dev.dialog.DialogShuaTi;
import com.prilanor.dev.dialog.DialogTikuPay;
import com.prilanor.dev.dialog.DialogTikuTest;
import com.prilanor.dev.dialog.HuiFuDialog;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.fragments.BaseLazyFragment;
import com.prilanor.dev.handlers.ColorHandle;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.TextHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.interfaces.OnSetQuestionListener;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.CommonUtils;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.PhoneInfoUtils;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.TimeUtils;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.util.ttutil.RewardBundleModel;
import com.prilanor.dev.util.ttutil.TTAdManagerHolder;
import com.prilanor.dev.views.paper.PaperContentView;
import com.prilanor.dev.views.paper.v2.views.PaperAudioView;
import com.prilanor.dev.views.paper.v2.views.PaperCommentsView;
import com.prilanor.dev.vo.VipNumVo;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Implements the answer-sheet dialog's listener so that dialog can jump to a question
 * (setOnClickListener) and start submission (setOnClickListenerPush); sticky PaperEvent posts
 * reuse the same jump.
 */
public class ShuaTiTextFragment extends BaseLazyFragment implements DialogTikuTest.setOnClickListener {

    /**
     * 模拟题
     */

    DialogTikuPay dialogTikuPay;
    /**
     * One entry per ViewPager page; each entry's questionList holds the child questions shown
     * inside that page, and nowPosition/cileIndex address these two levels.
     */
    public List<Question> questionLiat = new ArrayList<>();

    //支付所需金币
    private String needgoldnum = "";
    /**
     * Gold balance handed to DialogTikuPay; it is 0 unless set from outside, and it is reset to 0
     * when the view is destroyed.
     */
    public int goldnum = 0;
    @BindView(R.id.ViewPager)
    ViewPager ViewPager;
    @BindView(R.id.paper_indexLayout)
    LinearLayout paperIndexLayout;
    @BindView(R.id.paper_indexIcon)
    ImageView paperIndexIcon;
    @BindView(R.id.paper_indexText)
    TextView paperIndexText;
    @BindView(R.id.paper_indexText2)
    TextView paperIndexText2;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.llDialog)
    LinearLayout llDialog;
    @BindView(R.id.timer)
    Chronometer timer;
    @BindView(R.id.rlTime)
    RelativeLayout rlTime;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvReport)
    TextView tvReport;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.view)
    View view;
    /**
     * Paper id; it keys the stored reward time stamp in SpUtil and is sent as kid or qid in the
     * requests.
     */
    public String kid;
    /**
     * Id of the comment being replied to, set through callbackForComment; null means a top-level
     * comment, and it is cleared after a successful post.
     */
    private String Fid;
    /**
     * Collect state of the current child; onViewClicked flips it before the request and
     * collectionQuestion flips it back on failure.
     */
    boolean iscoll = false;
    Unbinder unbinder;
    DialogTikuTest dialogTikuDatika;
    public int index;
    /**
     * Answer-sheet sections built by getJsonData; consecutive pages whose types
     * getExercisesSameType treats as one section share a DatikaBean.
     */
    List<DatikaBean> datikaBeanList = new ArrayList<>();
    /**
     * Flat list holding the same DatikaStatusBean objects as datikaBeanList, so updates made in
     * onSetQuestion show in both; it is used to count right answers.
     */
    List<DatikaBean.DatikaStatusBean> allList = new ArrayList<>();
    /**
     * Paper mode from the host: 1 together with isdo "1" is the done/report view, 2 clears
     * restored answers, and 6 opens at the question whose id is tid.
     */
    int types = 0;//试卷类型
    /**
     * On entry in mode 6 this selects the starting question; afterwards showQuestionColl
     * overwrites it with the id of each question shown.
     */
    String tid;
    /**
     * Zero-based index of the current child within the paper; the position label shows num + 1 and
     * panduan gates on num > 4.
     */
    int num;

    /**
     * Raw paper JSON from the constructor; getBackQuestion2 reads it twice, once with Gson for the
     * flags and once with JsonHandle for the question list.
     */
    String result;
    /**
     * Gson view of result; its viplook, limi and free fields drive mIsFree and panduan.
     */
    BackQuestionBean backQuestionBean;
    private PagerContentAdapter mAdapter;
    /**
     * Host callbacks; they must be set before the view is created, because the first load reaches
     * showQuestionColl, which calls setPid on this field without a null check.
     */
    setCallBackTestPid setCallBackTestPid;

    private boolean isfirst = true;


    public ShuaTiTextFragment() {
    }

    /**
     * Only the lazy-load flag goes into the arguments Bundle; every other value is copied into
     * fields by the constructor below.
     */
    public static ShuaTiTextFragment newInstance(int nowPosition, int cileIndex, String kid,
                                                 String needgoldnum, String youxiaoqi, String isdo,
                                                 int types, String result, String tid, boolean lazyload) {
        Bundle args = new Bundle();
        args.putBoolean("intent_boolean_lazyLoad", lazyload);
        ShuaTiTextFragment fragment = new ShuaTiTextFragment(nowPosition, cileIndex, kid, needgoldnum, youxiaoqi, isdo,
                types, result, tid);
        fragment.setArguments(args);
        return fragment;
    }


    public ShuaTiTextFragment(int nowPosition, int cileIndex, String kid, String needgoldnum,
                              String youxiaoqi, String isdo, int types, String result, String tid) {

        this.kid = kid;
        this.tid = tid;
        this.needgoldnum = needgoldnum;
        this.mYOuxiaoqi = youxiaoqi;
        this.isdo = isdo;
        this.types = types;
        this.result = result;
        this.nowPosition = nowPosition;
        this.cileIndex = cileIndex;
    }


    /**
     * Views are bound before EventBus registration because the sticky NumEvent and PaperEvent
     * handlers can run during register and touch bound views; the paper is loaded last, in
     * initActivity.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shuati_test);
        unbinder = ButterKnife.bind(this, getView());
        EventBus.getDefault().register(this);
        initActivity();
    }

    /**
     * Host callbacks: setIsdo receives isdo on destroy, setChangPayText follows payment or a
     * reward, setFinishActivity follows opening the report or closing the pay dialog, and setPid
     * receives each newly shown question id.
     */
    public interface setCallBackTestPid {

        void setIsdo(String isdo);

        void setChangPayText();

        void setFinishActivity();

        void setPid(String pid);
    }

    /**
     * Plain String events; only "payOver" is acted on, marking the paper as paid. No thread mode
     * is given, so EventBus runs it on the posting thread.
     */
    @Subscribe()
    public void onEvent(String str) {
        if ("payOver".equals(str)) {
            mIsFree = "1";
        }
    }

    /**
     * Sticky count update; only events whose id is "1" refresh the comment badge through showNum.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(NumEvent event) {
        if ("1".equals(event.getId())) {
            showNum(event.getNum());
            isfirst = false;
        }
    }

    /**
     * A sticky jump request, handled the same way as a tap on an answer-sheet entry.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PaperEvent event) {

        setOnClickListener(event.getTip(), event.getBigIndex(), event.getSmallIndex(), event.getNum());
    }


    /**
     * Every PaperContentView the adapter creates, in creation order.
     */
    private List<PaperContentView> questionViewLiat;

    private void initActivity() {
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        questionViewLiat = new ArrayList<>();
        chileScroll();
        // Receiver for the "stopplay" broadcast, which stopAudio and onDestroyViewLazy send; it is
        // unregistered in onDestroyViewLazy.
        IntentFilter filter = new IntentFilter("stopplay");
        mReceiver = new PaperAudioView.updatastatus();
        getActivity().registerReceiver(mReceiver, filter);
        getBackQuestion2(0);
        setContentBoxListener();
        llComment.setVisibility(View.GONE);
        // Used by the fallback ad path in loadAd; the primary path in loadRewardVideoAd creates
        // its own TTAdNative per request.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());


        // isBrushTime 1 means gated and 2 means a recent reward. A stored value of "0" means no
        // reward was recorded. Otherwise, a gap under 10 (as measured by
        // TimeUtils.getGapCountTime) between the stored time and now keeps the paper unlocked.
        // panduan reads this only when SpUtil.getBackquestionad() is "1".
        if ("0".equals(SpUtil.getTikuBrushTimeDialog(kid))) {
            isBrushTime = 1;
        } else {
            if (TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog(kid))
                    , TimeUtils.getNowTimeMills()) < 10) {
                isBrushTime = 2;
            } else {
                isBrushTime = 1;
            }
        }
        LogUtil.e(SpUtil.getTikuBrushTimeDialog(kid) +
                "===time" + TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog(kid))
                , TimeUtils.getNowTimeMills()) + "=========时间间隔");
    }

    PaperAudioView.updatastatus mReceiver;
    public String mYOuxiaoqi;
    private IntentFilter mIntentFilter;

    /**
     * Payment gate, run on drag start, child scroll and answer-sheet jumps. The two outer branches
     * differ only in that the ad-switch branch does nothing unless isBrushTime is 1. An unpaid
     * paper (mIsFree not "1") opens the dialog from num 5, the sixth question. Example: mIsFree
     * "0" with num 3 does nothing, and with num 5 it calls getMyGoldNum.
     */
    public void panduan() {
        if ("1".equals(SpUtil.getBackquestionad())) {
            if (isBrushTime == 1) {
                if (!mIsFree.equals("1") && num > 4) {
                    getMyGoldNum();
                } else {
                    if (backQuestionBean != null) {
                        if (backQuestionBean.getData().getViplook().equals("0")
                                && backQuestionBean.getData().getLimi().equals("0")
                                && num > 4) {
                            getMyGoldNum();
                        }
                    }
                }
            }
        } else {
            if (!mIsFree.equals("1") && num > 4) {
                getMyGoldNum();
            } else {
                if (backQuestionBean != null) {
                    if (backQuestionBean.getData().getViplook().equals("0")
                            && backQuestionBean.getData().getLimi().equals("0")
                            && num > 4) {
                        getMyGoldNum();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Releases the reward ad's mediation resources when a primary-path ad was loaded.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        goldnum = 0;
        unbinder.unbind();
        Intent intent = new Intent();
        intent.setAction("stopplay");
        getActivity().sendBroadcast(intent);
        // A "stopplay" broadcast goes out before the receiver is removed. The receiver is
        // unregistered here because initActivity registered it on the activity.
        getActivity().unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        if (setCallBackTestPid != null) {
            // Hands the final isdo back to the host.
            setCallBackTestPid.setIsdo(isdo);
        }
        // The audio player and the comment ad are static members shared by the content views, so
        // they are released here rather than by each page.
        if (PaperAudioView.mediaPlayer != null) {
            PaperAudioView.ReleasePlayer();
        }

        if (PaperCommentsView.mTTAd != null) {
            LogUtil.e("==============ondestroyviewlazy");
            PaperCommentsView.mTTAd.destroy();
        }


    }

    private void setContentBoxListener() {
        //切换题目事件监听
        ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Syncs state to the page that was just shown. cileIndex is taken from the page's
            // remembered child index, so returning to a page resumes at the child last viewed.
            @Override
            public void onPageSelected(int i) {
                cileIndex = questionLiat.get(i).getCileIndex();
                nowPosition = i;
                Question questionbox = questionLiat.get(i);
                showQuestionColl(questionbox.questionList.get(questionbox.getCileIndex()));
                if (i < questionLiat.size()) {
                    // Comment counts are fetched only for children whose showstatus is true;
                    // otherwise the comment bar is hidden.
                    if (questionbox.questionList.get(questionbox.getCileIndex()).isShowstatus()) {
                        backqbnotes(questionbox.questionList.get(questionbox.getCileIndex()).getId());
                    } else {
                        llComment.setVisibility(View.GONE);
                    }
                }
                // The child listener is a single global slot on ISpanishApplication, so it is
                // reinstalled on every page change to point at this fragment again.
                chileScroll();
                // Other cached pages are stopped, and the shared player is paused, so audio from
                // the previous page does not keep playing.
                stopAudio(i);
                if (PaperAudioView.mediaPlayer != null && PaperAudioView.mediaPlayer.isPlaying()) {
                    PaperAudioView.mediaPlayer.pause();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the payment check runs as soon as
                // a swipe starts, before the next page settles.
                if (1 == i) {
                    panduan();
                }
            }
        });

    }


    /**
     * Fetches the scored report for kid; on code "10000" it opens TextReportActivity with score
     * "1" and asks the host to finish. It is called after a successful submit and from the report
     * button.
     */
    private void getBackQuestion() {
        String json = null;
        // The JSON is assembled by hand and then AES-encrypted into the single encode_mcaesdata
        // form field, the same envelope used by every request in this class.
        try {
            json = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
                    + "\",\"kid\":\"" + kid
                    + "\",\"key\":\"" + User.getAppKey(getActivity())
                    + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}";

        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(),
                RetrofitClientUrlNew.createApi().getBackQuestion2(parameters), new IResponseListener<BaseSupBean>() {
                    @Override
                    public void onSuccess(BaseSupBean response) {
                        String json = new Gson().toJson(response);
                        BackQuestionBean backPlayBox = new Gson().fromJson(json, BackQuestionBean.class);
                        if (backPlayBox.getCode().equals("10000")) {
                            Intent intent = new Intent(getActivity(), TextReportActivity.class);
                            intent.putExtra("kid", kid);
                            intent.putExtra("score", "1");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // The whole response, re-serialized with Gson, travels through
                            // DataHolder under "result" rather than inside the Intent.
                            DataHolder.setData("result", json);
                            getActivity().startActivity(intent);
                            setCallBackTestPid.setFinishActivity();

                        } else {
                            ToastUtil.show(getActivity(), backPlayBox.getMsg());
                        }
                    }

                    @Override
                    public void onFail(OkHttpException reason) {
                        ToastUtil.showCenterShort(getActivity(), reason.getEmsg());
                    }
                }, true);

    }


    /**
     * Installs the global child-scroll listener. When called with a child question and its index,
     * it refreshes collect state and comments for that child, runs the payment check, and stores
     * the child index on the current page so onPageSelected can restore it.
     */
    private void chileScroll() {
        ISpanishApplication.mChilPageListener = new ISpanishApplication.ChilPageListener() {


            @Override
            public void Scring(Question question, int children) {
                showQuestionColl(question);
                if (question.isShowstatus()) {
                    backqbnotes(question.getId());
                } else {
                    llComment.setVisibility(View.GONE);
                }
                panduan();
                // The index is written into the page model as well as the field, because
                // onPageSelected reads it back from the model.
                questionLiat.get(nowPosition).setCileIndex(children);
                cileIndex = children;
            }

            @Override
            public void quexiao() {
            }
        };
    }

    /**
     * Makes question the current one: clears the comment draft, copies its id, collect flag and
     * index into tid, iscoll and num, tells the host the new id, and updates the collect icon,
     * label and position text.
     */
    private void showQuestionColl(Question question) {
        content = "";
        tid = question.getId();
        iscoll = question.iscoll();
        num = question.getIndex();
        setCallBackTestPid.setPid(tid);
        if (question != null && iscoll) {
            ivCollect.setImageResource(R.drawable.tikuyishoucang);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.tikuweishoucang);
            tvCollect.setText("收藏");
        }
        // Evaluation runs left to right, so num + 1 is added as integers before concatenation:
        // index 4 shows "5", not "41".
        paperIndexText2.setText(num + 1 + "");
    }

    /**
     * Builds and shows the payment dialog, which cannot be dismissed by tapping outside. An empty
     * needgoldnum counts as a price of 0; other non-numeric text would make Integer.valueOf throw
     * NumberFormatException.
     */
    private void getMyGoldNum() {
        dialogTikuPay = new DialogTikuPay(getActivity(), backQuestionBean.getData().getName(),
                kid, mYOuxiaoqi, goldnum, needgoldnum.equals("") ? 0 : Integer.valueOf(needgoldnum));
        dialogTikuPay.setStyle(R.style.ActionSheetDialogStyle);

        dialogTikuPay.setCanceledOnTouchOutside(false);
        dialogTikuPay.setOnClickListener(new DialogTikuPay.setOnClickListener() {
            @Override
            public void setOnLookAdv() {

                // Watching an ad starts the primary reward path; access is granted only later,
                // when a valid reward is followed by closing the ad.
                loadRewardVideoAd("YOUR_REWARD_CODE_ID");
            }

            @Override
            public void setOnSuccess() {
                //付费获取试卷
                setCallBackTestPid.setChangPayText();
                // Payment unlocks the paper for this view only through mIsFree; no time stamp is
                // stored, unlike the ad reward.
                mIsFree = "1";
            }

            @Override
            public void setOnFinish() {
                setCallBackTestPid.setFinishActivity();
            }
        });

        dialogTikuPay.show();

    }


    //分是否是刷课状态1 非刷课，2刷课
    private int isBrushTime = 0;

    /**
     * Grants access after a verified reward. It marks the paper paid for this view and sets
     * isBrushTime to 2 so panduan's ad branch stops gating. It also stores the current time under
     * kid, so initActivity sets isBrushTime 2 again on the next open within the gap limit.
     */
    private void goWordCementActivity() {
        setCallBackTestPid.setChangPayText();
        mIsFree = "1";
        isBrushTime = 2;
        SpUtil.setTikuBrushTimeDialog(kid, TimeUtils.date2String(TimeUtils.getNowTimeDate()));
    }


    //--------------------- 看广告 穿山甲广告 开始
    private TTRewardVideoAd mTTRewardVideoAd;
    private TTAdNative mTTAdNative;
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    //激励广告奖励是否已有效发放
    private boolean mRewardGranted = false;

    /**
     * Primary reward path: resets the reward flag, requests a portrait ad (orientation 1) for the
     * given code id, and routes results to mRewardVideoListener. initListeners runs first because
     * the listener fields must exist before they are passed to the SDK.
     */
    private void loadRewardVideoAd(String scenarios) {
        mRewardGranted = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(scenarios)
                .setOrientation(1)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(getContext());
        //请求广告
        initListeners();
        adNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }


    /*显示激励广告*/
    private void showRewardVideoAd() {
        // Only onRewardVideoCached(ad) calls this, after storing the ad; the guard returns without
        // showing anything if no ad is stored.
        if (mTTRewardVideoAd == null) {
            LogUtil.e("TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(getActivity());
    }

    /**
     * The load listener stores the ad and shows it once cached. Load errors fall back to loadAd
     * with a second code id. The interaction listener grants access only when onRewardArrived
     * reported a valid reward and the ad is then closed; a skipped video, or one with no valid
     * reward, leaves mRewardGranted false.
     */
    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("TAG", "reward load fail: errCode: " + code + ", errMsg: " + message);
                // A load failure starts the fallback path, which has its own listener classes
                // below.
                loadAd("YOUR_REWARD_FALLBACK_CODE_ID");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.e("TAG", "reward load success");
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.e("TAG", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                LogUtil.e("TAG", "reward cached success 2");
                mTTRewardVideoAd = ad;
                // Playback starts only after caching, not on the earlier load callback.
                showRewardVideoAd();

            }
        };
        //广告生命周期回调类
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                LogUtil.e("TAG", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtil.e("TAG", "reward click");
            }

            // The reward is applied on close rather than on arrival, and the flag is cleared first
            // so a repeated close callback cannot grant twice.
            @Override
            public void onAdClose() {
                LogUtil.e("TAG", "reward close");
                if (mRewardGranted) {
                    mRewardGranted = false;
                    goWordCementActivity();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtil.e("TAG", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogUtil.e("TAG", "reward onVideoError");
                // A playback error also starts the fallback path, which resets mRewardGranted
                // before loading.
                loadAd("YOUR_REWARD_FALLBACK_CODE_ID");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                LogUtil.e("TAG", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                LogUtil.e("TAG", "reward onRewardArrived");
                if (isRewardValid) {
                    // An invalid reward leaves the flag unchanged, so closing the ad grants
                    // nothing.
                    mRewardGranted = true;
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.e("TAG", "reward onSkippedVideo");
            }
        };
    }

    //--------------------- 看广告 穿山甲广告 结束
    //----------------------------------------看广告，链接穿山甲start------------------------------------------------
    private AdLoadListener mAdLoadListener;

    /**
     * Fallback reward path. It uses the fragment's mTTAdNative and a fresh AdLoadListener per
     * call, which shows the ad itself once it is cached. The reward name and amount are set on the
     * slot here, unlike in the primary path.
     */
    private void loadAd(String param) {
        mRewardGranted = false;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(param)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(123)
                .setRewardName("金币");

        AdSlot adSlot = builder.build();
        // Each call replaces the previous listener, so showAd acts only on the latest request.
        mAdLoadListener = new AdLoadListener(getActivity());
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }

    /**
     * Delegates to the current AdLoadListener; nothing happens before loadAd has created one.
     */
    private void showAd() {
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd();
    }

    /**
     * Returns a readable label for a reward-ad type code with the code appended; codes other than
     * 0 to 3 get the unknown-type label.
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
     * Per-request listener of the fallback path. Load errors are only logged, so a failure here
     * ends the reward flow without notifying the user.
     */
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private TTRewardVideoAd mAd;
        private final Activity mActivity;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.e("TAG", "Callback --> " + "onError: " + code + ", " + message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> " + "onRewardVideoAdLoad");
            handleAd(ad);
        }

        @Override
        public void onRewardVideoCached() {


        }

        /**
         * If the load callback already stored this ad, handleAd returns at once; showAd then plays
         * the ad and clears mAd.
         */
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> " + "onRewardVideoCached");
            handleAd(ad);
            showAd();
        }

        /**
         * Wires the main-video AdLifeListener, which can reach fragment state; a play-again
         * listener and controller that share one PlayAgainAdLifeListener so the controller can
         * pass it the next round number; and a logging download listener.
         */
        public void handleAd(TTRewardVideoAd ad) {
            // 只处理第一个加载到的广告
            if (mAd != null) {
                return;
            }
            mAd = ad;
            ad.setRewardAdInteractionListener(new AdLifeListener(mActivity));
            PlayAgainAdLifeListener playAgainAdLifeListener = new PlayAgainAdLifeListener(mActivity);
            mAd.setRewardPlayAgainInteractionListener(playAgainAdLifeListener);
            PlayAgainController playAgainController = new PlayAgainController();
            playAgainController.setPlayAgainAdLifeListener(playAgainAdLifeListener);
            mAd.setRewardPlayAgainController(playAgainController);
            mAd.setDownloadListener(new DownloadStatusListener());
        }

        public void showAd() {
            if (mAd == null) {
                ToastUtil.showCenterShort(mActivity, "当前广告未加载好，请先点击加载广告");
                return;
            }

            mAd.showRewardVideoAd(mActivity);
            // Clearing mAd after showing lets handleAd accept a newly loaded ad, and a second
            // showAd call only toasts.
            mAd = null;
        }
    }

    /**
     * Non-static so it can reach mRewardGranted and goWordCementActivity; it follows the same
     * grant-on-close rule as the primary path's interaction listener.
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

            // The flag is checked and cleared before granting, so access follows only a close that
            // comes after a valid reward.
            if (mRewardGranted) {
                mRewardGranted = false;
                goWordCementActivity();
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd error");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel bundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd has onRewardArrived " +
                    "\n奖励是否有效：" + isRewardValid +
                    "\n奖励类型：" + rewardType +
                    "\n奖励名称：" + bundleModel.getRewardName() +
                    "\n奖励数量：" + bundleModel.getRewardAmount() +
                    "\n建议奖励百分比：" + bundleModel.getRewardPropose());
            // An invalid reward logs the server error and leaves mRewardGranted false, so closing
            // the ad grants nothing.
            if (!isRewardValid) {
                LogUtil.e("TAG", "发送奖励失败 code：" + bundleModel.getServerErrorCode() + "\n msg：" + bundleModel.getServerErrorMsg());
                return;
            }
            mRewardGranted = true;

            // Type 0 only adds a log line; the flag has already been set for every valid reward
            // type.
            if (rewardType == 0) {
                LogUtil.e("TAG", "普通奖励发放，name:" + bundleModel.getRewardName() + "\namount:" + bundleModel.getRewardAmount());
                return;
            }

        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd has onSkippedVideo");
        }
    }

    /**
     * Static, so play-again rounds can only log and never touch mRewardGranted.
     * PlayAgainController sets mNextPlayAgainCount when a round is offered, and onAdShow copies it
     * into mNowPlayAgainCount so later logs carry the round number. Example: offered with i = 2,
     * the next show logs round 2.
     */
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;
        private int mNowPlayAgainCount = 0;
        private int mNextPlayAgainCount = 1;


        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference<Context>(context);
        }

        @Override
        public void onAdShow() {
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
            RewardBundleModel bundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived " +
                    "\n奖励是否有效：" + isRewardValid +
                    "\n奖励类型：" + rewardType +
                    "\n奖励名称：" + bundleModel.getRewardName() +
                    "\n奖励数量：" + bundleModel.getRewardAmount() +
                    "\n建议奖励百分比：" + bundleModel.getRewardPropose());
            if (rewardType == 0) {
                LogUtil.e("TAG", "再看一个普通奖励发放，name:" + bundleModel.getRewardName() + "\namount:" + bundleModel.getRewardAmount());
            }

        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        public void setNextPlayAgainCount(int nextPlayAgainCount) {
            this.mNextPlayAgainCount = nextPlayAgainCount;
        }
    }

    /**
     * Allows every play-again request. The bundle names the reward 金币 with the round number i as
     * its amount, and the same i is passed to the shared listener before the callback receives the
     * bundle.
     */
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {
        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public void setPlayAgainAdLifeListener(
                PlayAgainAdLifeListener playAgainAdLifeListener) {
            mPlayAgainAdLifeListener = playAgainAdLifeListener;
        }

        @Override
        public void getPlayAgainCondition(int i, Callback callback) {
            final Bundle bundle = new Bundle();
            // play_again_allow true means the SDK is never refused another round by this
            // controller.
            bundle.putBoolean("play_again_allow", true);
            bundle.putString("play_again_reward_name", "金币");
            bundle.putString("play_again_reward_amount", "" + i);
            if (mPlayAgainAdLifeListener != null) {
                mPlayAgainAdLifeListener.setNextPlayAgainCount(i);
            }

            callback.onConditionReturn(bundle);
        }
    }

    /**
     * Logs download progress for ads that install apps; it changes no fragment state.
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {
        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                     String appName) {
            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName
                    + ",appName=" + appName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                     String appName) {
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName
                    + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                     String appName) {
            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName
                    + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }
    }

    //----------------------------------------看广告，链接穿山甲end----------------------------------------------------

    //	收藏功能
    private void collectionQuestion(final int isColl) {

        // isColl 1 collects the current tid and 0 removes it. On code "10000", the model flag of
        // the current child, the icon and the label are updated. On an error code or a network
        // failure, iscoll is set to the opposite of isColl, undoing the flip in onViewClicked.
        // Example: iscoll false, tap sets it true and sends 1, a failure sets it to (1 != 1),
        // which is false.
        String json = null;
        try {
            json = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
                    + "\",\"key\":\"" + User.getAppKey(getActivity())
                    + "\",\"token\":\"" + User.getToken(getActivity())
                    + "\",\"kid\":\"" + kid
                    + "\",\"tid\":\"" + tid
                    + "\",\"lan\":\"" + SpUtil.getLanguageId()
                    + "\",\"iscoll\":\"" + isColl + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));

        RetrofitClientUrlNew.request(getContext(),
                RetrofitClientUrlNew.createApi().getTitColl(parameters), new IResponseListener<BaseSupBean>() {
                    @Override
                    public void onSuccess(BaseSupBean response) {

                        if (response.getCode().equals("10000")) {
                            if (1 == isColl) {
                                // nowPosition and cileIndex are read when the response arrives, so
                                // the flag is set on whichever child is current at that moment.
                                questionLiat.get(nowPosition).questionList.get(cileIndex).setIscoll(true);
                                ivCollect.setImageResource(R.drawable.tikuyishoucang);
                                tvCollect.setText("已收藏");
                                tvCollect.setTextColor(ColorHandle.getColorForID(getActivity(), R.color.black));
                            } else {
                                questionLiat.get(nowPosition).questionList.get(cileIndex).setIscoll(false);
                                ivCollect.setImageResource(R.drawable.tikuweishoucang);
                                tvCollect.setText("收藏");
                                tvCollect.setTextColor(ColorHandle.getColorForID(getActivity(), R.color.black));
                            }

                        } else {
                            iscoll = 1 != isColl;
                            ToastUtil.showShort(getActivity(), response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(OkHttpException reason) {
                        iscoll = 1 != isColl;
                        ToastUtil.showCenterShort(getActivity(), reason.getEmsg());
                    }
                }, true);
    }


    private LoadDialog mDialog;
    private VipNumVo mVipNumVo;
    //  "1"：可以作答（免费或已购买），"0"：需要购买
    public String mIsFree = "0";
    /**
     * "1" means the paper was already done. It selects report or submit mode in getJsonData, the
     * view mode in getContentView and the comment/timer bar in showNum, and it is handed back to
     * the host on destroy.
     */
    String isdo = "0";

    /**
     * Rebuilds all question and answer-sheet state from result. The types parameter shadows the
     * field and only decides mIsFree: with 0 the paper is unpaid only when viplook, limi and free
     * are all "0", and any other value marks it free. setDataPager and getJsonData read the field
     * types instead.
     */
    public void getBackQuestion2(final int types) {
        // All three lists are cleared first, so a repeated call does not append duplicate pages or
        // sheet entries.
        questionLiat.clear();
        datikaBeanList.clear();
        allList.clear();
        backQuestionBean = new Gson().fromJson(result, BackQuestionBean.class);
        if (backQuestionBean != null && backQuestionBean.getCode() != null) {

            if (backQuestionBean.getCode().equals("10000")) {
                // A paper with id "666" is forced to limi "1", which keeps panduan's viplook/limi
                // condition from matching for that paper.
                if ("666".equals(backQuestionBean.getData().getId())) {
                    backQuestionBean.getData().setLimi("1");
                }

                //设置是否是免费
                if (types == 0) {
                    if (backQuestionBean.getData().getViplook().equals("0")
                            && backQuestionBean.getData().getLimi().equals("0")
                            && backQuestionBean.getData().getFree().equals("0")) {
                        mIsFree = "0";
                    } else {
                        mIsFree = "1";
                    }
                } else {
                    mIsFree = "1";
                }
                // Shows the total question count as "/N" next to the current-position text.
                if (paperIndexText != null)
                    paperIndexText.setText("/" + backQuestionBean.getData().getListcount());
                try {
                    // The list is read from data.list of the raw JSON rather than from the Gson
                    // bean; any exception here is printed, and the pager and sheet steps after it
                    // are skipped.
                    JSONArray list = JsonHandle.getArray(JsonHandle.getJSON(JsonHandle.getJSON(result), "data"), "list");
                    if (list != null) {
                        setDataPager(list);
                        getJsonData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(getActivity(), backQuestionBean.getMsg());
            }
        }
    }

    /**
     * Builds the answer sheet. Each child becomes a DatikaStatusBean that remembers bigIndex
     * (page) and smallIndex (child) for jumping back. A new section starts whenever
     * getExercisesSameType says the page's type differs from the previous page's type. Example:
     * page types 1, 17, 4, 11, 1 give sections [1,17], [4,11], [1], each titled with the chtype of
     * its first page.
     */
    private void getJsonData() {
        int lastType = 0;
        for (int i = 0; i < questionLiat.size(); i++) {
            Question question = questionLiat.get(i);
            int thisType = question.getType();
            if (!getExercisesSameType(thisType, lastType)) {
                DatikaBean beans = new DatikaBean();
                beans.setTitle(question.getChtype());
                List<DatikaBean.DatikaStatusBean> datikaStatusBeanArrayList = new ArrayList<>();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean bean = new DatikaBean.DatikaStatusBean();

                    bean.setTid(question.questionList.get(j).getId());
                    bean.setNum(question.questionList.get(j).getIndex());
                    // Status 4 means not done; only a done paper in mode 1 grades the saved answer
                    // through getType into 1 right, 2 wrong or 3.
                    if ("1".equals(isdo) && 1 == types) {
                        bean.setType(getType(question.questionList.get(j)));
                    } else {
                        bean.setType(4);
                        //未做
                    }
                    bean.setRight(false);
                    bean.setBigIndex(i);
                    bean.setSmallIndex(j);
                    datikaStatusBeanArrayList.add(bean);
                    allList.add(bean);
                }
                beans.setList(datikaStatusBeanArrayList);
                datikaBeanList.add(beans);
            } else {
                // A page of the same section appends its children to the last section's list
                // instead of opening a new one.
                DatikaBean beans = datikaBeanList.get(datikaBeanList.size() - 1);
                List<DatikaBean.DatikaStatusBean> beanStrList = beans.getList();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean bean = new DatikaBean.DatikaStatusBean();
                    bean.setNum(question.questionList.get(j).getIndex());
                    bean.setTid(question.questionList.get(j).getId());
                    bean.setRight(false);
                    if ("1".equals(isdo) && 1 == types) {
                        bean.setType(getType(question.questionList.get(j)));
                    } else {
                        bean.setType(4);//  未做
                    }
                    bean.setBigIndex(i);
                    bean.setSmallIndex(j);
                    beanStrList.add(bean);
                    allList.add(bean);
                }
                beans.setList(beanStrList);
            }
            lastType = thisType;
        }
        // The label set here is the one onViewClicked compares with "交卷" to choose submit or
        // report. In submit mode, the chronometer restarts from now, and its text later supplies
        // questiontime.
        if ("1".equals(isdo) && 1 == types) {
            tvReport.setText("测试报告");
            rlTime.setVisibility(View.GONE);
        } else {
            tvReport.setText("交卷");
            rlTime.setVisibility(View.VISIBLE);
            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();
        }
    }

    /**
     * Each element of chiarray is a JSONArray of question objects forming one page, and the first
     * object's type chooses the page class. Reading, listening and multi-select pages keep every
     * object, the first included, as children. Type 26 and all unlisted types make the page its
     * own single child, so further objects in that array are ignored.
     */
    public void setDataPager(JSONArray chiarray) {
        for (int i = 0; i < chiarray.length(); i++) {
            try {
                JSONArray array = chiarray.getJSONArray(i);
                // A malformed page throws here or below and is skipped by the catch, so later
                // pages still load and indexes shift down.
                Question question = new Question(JsonHandle.getJSON(array, 0));

                switch (question.getType()) {
                    case 3:
                    case 5:
                    case 18:
                    case 31:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 22:
                    case 23:
                        ReadingQuestion readingQuestion = new ReadingQuestion(question);
                        for (int j = 0; j < array.length(); j++) {
                            Question regexQuestion = new Question(JsonHandle.getJSON(array, j));
                            // A non-empty saved doanswer restores the child as done, with that
                            // answer as its current choice.
                            if (!regexQuestion.getDoanswer().isEmpty()) {
                                regexQuestion.setRight(true);
                                regexQuestion.setDoing(true);
                                regexQuestion.setDoingRight(regexQuestion.getDoanswer());
                            }
                            readingQuestion.questionList.add(regexQuestion);
                        }
                        questionLiat.add(readingQuestion);
                        break;
                    case 4:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        ListenQuestion listenQuestion = new ListenQuestion(question);
                        for (int j = 0; j < array.length(); j++) {
                            Question regexQuestion = new Question(JsonHandle.getJSON(array, j));
                            if (!regexQuestion.getDoanswer().isEmpty()) {
                                regexQuestion.setRight(true);
                                regexQuestion.setDoing(true);
                                regexQuestion.setDoingRight(regexQuestion.getDoanswer());
                            }
                            listenQuestion.questionList.add(regexQuestion);
                        }
                        questionLiat.add(listenQuestion);
                        break;
                    case 25:
                        MultiSelectQuestion multiSelectQuestion = new MultiSelectQuestion(question);
                        for (int j = 0; j < array.length(); j++) {
                            Question regexQuestion = new Question(JsonHandle.getJSON(array, j));
                            if (!regexQuestion.getDoanswer().isEmpty()) {
                                regexQuestion.setRight(true);
                                regexQuestion.setDoing(true);
                                regexQuestion.setDoingRight(regexQuestion.getDoanswer());
                            }
                            multiSelectQuestion.questionList.add(regexQuestion);
                        }
                        questionLiat.add(multiSelectQuestion);
                        break;

                    case 26:
                        LineQuestion lineQuestion = new LineQuestion(question);
                        if (!lineQuestion.getDoanswer().isEmpty()) {
                            lineQuestion.setRight(true);
                            lineQuestion.setDoing(true);
                            lineQuestion.setDoingRight(lineQuestion.getDoanswer());
                        }
                        // A line question is its own only child, so questionList.get(0) returns
                        // the page itself.
                        lineQuestion.questionList.add(lineQuestion);
                        questionLiat.add(lineQuestion);
                        break;

                    default:
                        if (!question.getDoanswer().isEmpty()) {
                            question.setRight(true);
                            question.setDoing(true);
                            question.setDoingRight(question.getDoanswer());
                        }
                        question.questionList.add(question);
                        questionLiat.add(question);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Mode 2 starts over: after parsing, every child loses its restored answer state.
        if (types == 2) {
            for (Question question : questionLiat) {
                for (Question questionS : question.questionList) {
                    questionS.setDoing(false);
                    questionS.setDoanswerlx("");
                    questionS.setDoingRight("");
                }
            }
        }

        // Mode 6 opens at the child whose id equals tid. With duplicate ids the last match wins,
        // and with no match the positions keep their constructor values.
        if (6 == types) {
            for (int i = 0; i < questionLiat.size(); i++) {
                for (int j = 0; j < questionLiat.get(i).questionList.size(); j++) {
                    if (tid.equals(questionLiat.get(i).questionList.get(j).getId())) {
                        nowPosition = i;
                        cileIndex = j;
                    }
                }
            }
            mAdapter = new PagerContentAdapter(isdo, cileIndex);
            ViewPager.setAdapter(mAdapter);
            ViewPager.setOffscreenPageLimit(1);
            ViewPager.setCurrentItem(nowPosition);
            if (questionLiat.size() > 0) {
                showQuestionColl(questionLiat.get(nowPosition).questionList.get(cileIndex));
            }
            LogUtil.e("typeTexst666>>>:" + "nowPosition:" + nowPosition, "cileIndex:" + cileIndex);
        }

        // The adapter receives cileIndex as the child to show on the first page it builds.
        // Offscreen limit 1 keeps one page on each side of the current page alive. The current
        // child is then announced through showQuestionColl, which is skipped for an empty paper.
        mAdapter = new PagerContentAdapter(isdo, cileIndex);
        ViewPager.setAdapter(mAdapter);
        ViewPager.setOffscreenPageLimit(1);
        ViewPager.setCurrentItem(nowPosition);
        if (questionLiat.size() > 0) {
            showQuestionColl(questionLiat.get(nowPosition).questionList.get(cileIndex));
        }

    }


    /**
     * Draft text of the comment dialog, kept between openings; showQuestionColl clears it whenever
     * the current question changes.
     */
    private String content = "";

    //发布评论
    private void uploadComment(String content) {

        new PhoneInfoUtils(getContext());
        // The device id and a handset description are sent along with the comment.
        String device = PhoneInfoUtils.getIMEI(getContext());
        String phoneStyle = CommonUtils.getHandSetInfo(getContext());

        String json = null;
        try {
            BaseRequestBean requestBean = new BaseRequestBean();
            requestBean.signcode = ISpanishApplication.mSignCode.signcode();
            requestBean.key = User.getAppKey(getActivity());
            requestBean.token = User.getToken(getActivity());
            requestBean.tid = tid;
            requestBean.device = device;
            requestBean.phonetype = phoneStyle;
            requestBean.conten = TextHandler.getText(content);
            // fid carries the reply target chosen through callbackForComment; an empty string
            // posts a top-level comment.
            requestBean.fid = Fid == null ? "" : Fid;
            json = new Gson().toJson(requestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(),
                RetrofitClientUrlNew.createApi().getSaveBankComment(parameters), new IResponseListener<BaseSupBean>() {
                    @Override
                    public void onSuccess(BaseSupBean response) {
                        if (response.getCode().equals("10000")) {
                            Toast.makeText(getActivity(), "评论成功~", Toast.LENGTH_SHORT).show();
                            // On success the reply target is cleared, and a "backqbnotes" String
                            // event is posted for other subscribers; this fragment's own String
                            // handler reacts only to "payOver".
                            Fid = null;
                            EventBus.getDefault().post("backqbnotes");
                        } else {
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(OkHttpException reason) {
                        ToastUtil.showCenterShort(getActivity(), reason.getEmsg());
                    }
                });
    }

    /**
     * Lets the host mark the paper as paid, with the same effect as the "payOver" event.
     */
    public void setIsFree() {
        mIsFree = "1";
        Log.e("setIsFree:", "Text");
    }


    /**
     * Requests comment page 1 of type 0 for tid only to read the total count, which showNum
     * displays.
     */
    private void backqbnotes(String tid) {

        LogUtil.e("back", tid + "-----------------------------");
        String json = null;
        try {
            json = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
                    + "\",\"key\":\"" + User.getAppKey(getContext())
                    + "\",\"token\":\"" + User.getToken(getContext())
                    + "\",\"type\":\"0\",\"page\":\"1\",\"tid\":\"" + tid + "\"}";

        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));

        RetrofitClientUrlNew.request(getContext(),
                RetrofitClientUrlNew.createApi().backqbnotes(parameters), new IResponseListener<BackqbnotesBean>() {
                    @Override
                    public void onSuccess(BackqbnotesBean response) {

                        if ("10000".equals(response.getCode())) {
                            showNum(response.getData().getComlistcount());
                        } else {
                            ToastUtil.show(getActivity(), response.getMsg());
                        }
                    }


                    @Override
                    public void onFail(OkHttpException reason) {
                        ToastUtil.showCenterShort(getActivity(), reason.getEmsg());
                    }
                });
    }

    public void showNum(int num) {
        LogUtil.e("==========================" + isdo);
        // A not-yet-done paper ("0") shows the timer bar and hides comments; a done paper does the
        // reverse.
        if ("0".equals(isdo)) {
            llComment.setVisibility(View.GONE);
            rlTime.setVisibility(View.VISIBLE);
        } else {
            llComment.setVisibility(View.VISIBLE);
            rlTime.setVisibility(View.GONE);
        }

        // The badge is hidden for a count of 0 or less.
        if (num > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(num));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }

    }

    /**
     * Jumps to an answer-sheet entry: switches the page, records the child position and num, and
     * closes the sheet.
     */
    @Override
    public void setOnClickListener(String tvTime, int nowPosition, int cileIndex, int num) {
        ViewPager.setCurrentItem(nowPosition);
        this.nowPosition = nowPosition;
        this.cileIndex = cileIndex;
        this.num = num;
        Question question = questionLiat.get(nowPosition);
        dialogTikuDatika.dismiss();
        Log.e("点击的tid:" + tid, "bigIndex:" + nowPosition + "" +
                "smallInde:" + cileIndex + "num:" + num);
        // Posts a sticky NumEvent with the page's id and the child index for subscribers that move
        // to that child; being sticky, it is also replayed to later subscribers.
        EventBus.getDefault().postSticky(new NumEvent(question.getId(), cileIndex, false));
        paperIndexText2.setText(String.valueOf(num + 1));
        panduan();


    }

    /**
     * Submission from the answer sheet follows the same rule as the report button. An unpaid paper
     * only gets a toast. A complete sheet submits at once; otherwise a confirm dialog asks first.
     */
    @Override
    public void setOnClickListenerPush() {

        if (mIsFree.equals("1")) {
            if (isOver()) {
                qbuserrecordtest();
            } else {
                DialogShuaTi shuaTi = new DialogShuaTi(getActivity(), "还有题目未作答\n是否继续交卷");
                shuaTi.setStyle(R.style.ActionSheetDialogStyle);
                shuaTi.setShoreListener(new DialogShuaTi.setShoreListener() {
                    @Override
                    public void setShoreActivity() {
                        qbuserrecordtest();
                    }

                    @Override
                    public void setShoreDismiss() {
                        shuaTi.dismiss();
                    }
                });
                shuaTi.show();
            }
        } else {
            ToastUtil.show(getActivity(), "请先购买这套试卷~");
        }


    }


    /**
     * Creates one PaperContentView per page and caches it in viewMap for the adapter's lifetime,
     * so a page is built only once. It also receives answers from its pages and copies them into
     * the answer-sheet beans.
     */
    class PagerContentAdapter extends PagerAdapter implements OnSetQuestionListener {
        private Map<Integer, PaperContentView> viewMap = new HashMap<>();
        String isDoFlag;
        private int index;

        public PagerContentAdapter(String isdo, int index) {
            this.isDoFlag = isdo;
            // Starting child index; it applies only to the first page built, because
            // instantiateItem resets it to 0 afterwards.
            this.index = index;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // destroyItem detaches the view but keeps it in viewMap, so stopAudio can still reach
            // every page built so far.
            try {
                collection.removeView(viewMap.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getCount() {
            return questionLiat.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup context, int position) {
            Question question = questionLiat.get(position);
            PaperContentView contentView;
            // On reuse of a cached view, the static PaperContentView.Type is set to 1 before the
            // view is returned.
            if (viewMap.containsKey(position)) {
                contentView = viewMap.get(position);
                PaperContentView.Type = 1;
            } else {
                contentView = getContentView(question, position, index);
                viewMap.put(position, contentView);
                questionViewLiat.add(contentView);
            }
            index = 0;
            // A cached view may still be attached to a pager. Its parent is emptied first, because
            // Android refuses to add a view that already has a parent.
            ViewPager parent = (ViewPager) contentView.getParent();

            if (parent != null) {
                parent.removeAllViews();
            }
            context.addView(contentView);
            contentView.seOnSetQuestionListener(this);
            return contentView;
        }

        @Override
        public void setInputShowExplain() {

        }

        /**
         * Updates every sheet entry whose tid matches the answered question. In report mode
         * (isDoFlag "1" with types 1), the status type stays as computed in getJsonData; otherwise
         * it becomes 5 when answered or noSpeak and 4 when not. Both modes store faleasy, isright,
         * the chosen answer and the option lists, which getList later submits.
         */
        @Override
        public void onSetQuestion(Question question, boolean re) {
            if ("1".equals(isDoFlag) && 1 == types) {
                for (DatikaBean bean : datikaBeanList) {
                    for (int k = 0; k < bean.getList().size(); k++) {
                        if (question.getId().equals((bean.getList().get(k).getTid()))) {
                            //作答
                            bean.getList().get(k).setType(bean.getList().get(k).getType());
                            bean.getList().get(k).setFaleasy(getFaleasy(question.getAnswerList(), question.getDoingRight()) == null ? "" :
                                    getFaleasy(question.getAnswerList(), question.getDoingRight()));
                            bean.getList().get(k).setRight(question.isTrue(question.getDoingRight()));
                            bean.getList().get(k).setDoing(question.isDoing());
                            // getIsRight returns "1" for a match, "0" for no match and "2" when
                            // there are no right answers.
                            bean.getList().get(k).setIsright(getIsRight(question.getRightList(), question.getDoingRight()) == null
                                    ? "2" : getIsRight(question.getRightList(), question.getDoingRight()));
                            bean.getList().get(k).setAnswer(question.getDoingRight() == null ? "" : question.getDoingRight());

                            bean.getList().get(k).setRightList(question.getRightList());
                            bean.getList().get(k).setAnswerList(question.getAnswerList());
                        }
                    }
                }
            } else {
                for (DatikaBean bean : datikaBeanList) {
                    for (int k = 0; k < bean.getList().size(); k++) {
                        if (question.getId().equals((bean.getList().get(k).getTid()))) {
                            //作答
                            if (question.isDoing() || question.isNoSpeak()) {
                                bean.getList().get(k).setType(5);
                            } else {
                                bean.getList().get(k).setType(4);
                            }

                            bean.getList().get(k).setFaleasy(getFaleasy(question.getAnswerList(), question.getDoingRight()) == null ? "" :
                                    getFaleasy(question.getAnswerList(), question.getDoingRight()));
                            bean.getList().get(k).setRight(question.isTrue(question.getDoingRight()));
                            bean.getList().get(k).setDoing(question.isDoing());
                            bean.getList().get(k).setIsright(getIsRight(question.getRightList(), question.getDoingRight())
                                    == null ? "2" : getIsRight(question.getRightList()
                                    , question.getDoingRight()));
                            bean.getList().get(k).setAnswer(question.getDoingRight() == null ? "" : question.getDoingRight());

                            bean.getList().get(k).setRightList(question.getRightList());
                            bean.getList().get(k).setAnswerList(question.getAnswerList());
                        }
                    }
                }
            }
        }


    }

    /**
     * Maps the paper mode to the content-view mode listed below. Mode 1 with isdo "1" gives 2,
     * mode 6 gives 3 and mode 2 gives 0. Any other mode gives 4 when isdo is "1" and 0 otherwise.
     */
    private PaperContentView getContentView(Question question, int index, int answerIndex) {
        int type = 0;                             //0：普通做题，1：测试报告，2：答案，3：回顾,4:万题一卷
        if (1 == this.types) {
            if ("1".equals(isdo)) {
                type = 2;
            }

        } else if (6 == this.types) {
            type = 3;
        } else if (2 == this.types) {

        } else {
            if ("1".equals(isdo)) {
                type = 4;
            }
        }

        return PaperContentView.getContentView(getActivity(), question, index, callbackForComment, type, answerIndex, ViewPager);
    }


    /**
     * Grades a saved answer for the sheet. It returns 4 when there is no saved answer or no
     * right-answer list. For type 26 it returns 1 or 2 from the LineQuestion check. Otherwise, if
     * getType(type, options) is 0, it returns 1 when the answer equals any right answer and 2 when
     * none does; if that call returns 1, it returns 3.
     */
    public int getType(Question question) {


        int thisType = 4;
        if (question.getDoanswer() != null && !"".equals(question.getDoanswer())) {
            if (question.getRightList().size() > 0) {
                if (26 == question.getType()) {
                    thisType = new LineQuestion(question).isTrue(question.getDoanswer()) ? 1 : 2;
                } else {
                    boolean isNoDo = getType(question.getType(), question.getAnswerList()) == 0 ? true : false;
                    if (isNoDo) {
                        // 与任一正确答案相同即为正确：1 正确，2 错误
                        for (String str : question.getRightList()) {
                            // The loop stops at the first match, so a later mismatch cannot
                            // overwrite a 1. Example: right list [A, C] with answer "C" gives 2 at
                            // A, then 1 at C, and stops.
                            boolean isRight = (str.equals(question.getDoanswer())) ? true : false;
                            if (!isRight) {
                                thisType = 2;
                            } else {
                                thisType = 1;
                                break;
                            }
                        }
                    } else {
                        thisType = 3;
                    }
                }
            }
        }
        return thisType;
    }

    /**
     * Returns 1 only for the listed type codes when the option list has exactly one element and
     * prints as "[]", that is, a single empty string. Example: [""] prints "[]" and gives 1; ["A"]
     * prints "[A]" and gives 0. Every other type gives 0.
     */
    public int getType(int type, List<String> answerList) {
        boolean isNoDo = false;
        switch (type) {
            case 4:
            case 3:
            case 5:
            case 6:
            case 18:
            case 23:
            case 31:
            case 34:
            case 35:
            case 36:
            case 37:
            case 10:
            case 19:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 22:
            case 27:
            case 7:
            case 8:
            case 16:
            case 20:
            case 25:
            case 26:
            case 39:

                if (answerList.size() == 1) {
                    if ("[]".equals(answerList.toString())) {
                        isNoDo = true;
                    } else {
                        isNoDo = false;
                    }
                } else {
                    isNoDo = false;
                }
                break;
            default:
                isNoDo = false;
        }
        return isNoDo ? 1 : 0;

    }

    @OnClick({R.id.llComment, R.id.tvReport, R.id.llDialog, R.id.llCollect, R.id.ivCollect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llComment:
                // Commenting needs a logged-in user; otherwise the tap does nothing. The dialog
                // opens with the saved draft, an empty submission only shows a toast, cancelling
                // with text clears the draft, and text reported through setRlviewListener becomes
                // the draft.
                if (User.isLogin(getActivity())) {
                    final HuiFuDialog dialog = new HuiFuDialog(getActivity(), content);
                    dialog.setStyle(R.style.ActionSheetDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    // Clearing these flags lets the dialog window take focus and show the soft
                    // keyboard; the input mode keeps the keyboard hidden at first and resizes the
                    // window when it appears.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.showDialog(1);
                    dialog.setListener(new CallbackForString() {
                        @Override
                        public void callback(String str) {
                            if (str.equals("")) {
                                MessageHandler.showToast(getActivity(), "写点什么！");
                                return;
                            } else {
                                uploadComment(str);
                            }
                        }
                    });

                    dialog.setCancelListener(new CallbackForString() {
                        @Override
                        public void callback(String str) {
                            if (str != null && !"".equals(str)) {
                                //清空内容
                                content = "";
                            }
                        }
                    });

                    dialog.setRlviewListener(new CallbackForString() {
                        @Override
                        public void callback(String str) {
                            if (str != null && !"".equals(str)) {
                                //输入内容
                                content = str;

                            }
                        }
                    });


                }
                break;


            case R.id.tvReport:
                //直接交卷
                if ("交卷".equals(tvReport.getText().toString())) {
                    if (mIsFree.equals("1")) {
                        if (isOver()) {
                            qbuserrecordtest();
                        } else {
                            DialogShuaTi shuaTi = new DialogShuaTi(getActivity(), "还有题目未作答\n是否继续交卷");
                            shuaTi.setStyle(R.style.ActionSheetDialogStyle);
                            shuaTi.setShoreListener(new DialogShuaTi.setShoreListener() {
                                @Override
                                public void setShoreActivity() {
                                    qbuserrecordtest();
                                }

                                @Override
                                public void setShoreDismiss() {
                                    shuaTi.dismiss();
                                }
                            });
                            shuaTi.show();
                        }
                    } else {
                        ToastUtil.show(getActivity(), "请先购买这套试卷~");
                    }
                } else {
                    //测试报告模式
                    if(ToastUtil.isFastClick()){
                        return;
                    }
                    getBackQuestion();
                }
                break;
            case R.id.llDialog:
                // A new answer-sheet dialog is built on every tap from the current sections, mode
                // and position, and this fragment handles its jump and submit taps.
                dialogTikuDatika = new DialogTikuTest(getActivity(), datikaBeanList, types, num);
                dialogTikuDatika.setCanceledOnTouchOutside(true);
                dialogTikuDatika.setStyle(R.style.ActionSheetDialogStyle);
                dialogTikuDatika.showDialog(1);
                dialogTikuDatika.setOnClickListener(this);
                break;
            case R.id.llCollect:
                //	点击收藏或者取消
                if (iscoll) {
                    iscoll = false;
                    collectionQuestion(0);
                } else {
                    iscoll = true;
                    collectionQuestion(1);
                }
                break;


        }
    }


    public void setCallBackTestPid(setCallBackTestPid setCallBackTestPid) {
        this.setCallBackTestPid = setCallBackTestPid;
    }


    /**
     * Stops every cached page except item. For those whose page explain text ends in ".mp3"
     * (checked on its last five characters, when longer than five), it also broadcasts "stopplay".
     * Example: "a/b.mp3" has last five "b.mp3", which contains ".mp3". An error on one page is
     * printed and the loop continues.
     */
    private void stopAudio(int item) {
        // mAdapter is created in setDataPager, so this needs a successfully parsed paper.
        for (Map.Entry<Integer, PaperContentView> entry : mAdapter.viewMap.entrySet()) {
            int i = entry.getKey();
            if (item != i) {
                try {
                    entry.getValue().onStop();
                    if (questionLiat.get(i).getExplain().length() > 5 && !(questionLiat.get(i).getExplain().substring(questionLiat.get(i).getExplain().length() - 5, questionLiat.get(i).getExplain().length()).indexOf("" + ".mp3") == -1)) {
                        Intent intent = new Intent();
                        intent.setAction("stopplay");
                        getActivity().sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Child index within the current page; together with nowPosition it addresses
     * questionLiat.get(nowPosition).questionList.get(cileIndex).
     */
    public int cileIndex;
    public int nowPosition;


    /**
     * Passed to every content view; choosing a comment to reply to stores its id in Fid for the
     * next uploadComment.
     */
    QuestionCommentAdapter.CallbackForComment callbackForComment = new QuestionCommentAdapter.CallbackForComment() {
        @Override
        public void callback(QuestionComment obj) {
            commentObj = obj;
            Fid = obj.getId();

        }
    };

    QuestionComment commentObj;

    /**
     * Returns true only when the sheet has at least one entry and every entry is done; an empty
     * sheet gives false. Example: ten entries with the third not done returns false at the third.
     */
    public boolean isOver() {
        boolean isOver = false;
        for (DatikaBean bean : datikaBeanList) {
            for (int k = 0; k < bean.getList().size(); k++) {
                // 有一道未作答即未完成
                if (!bean.getList().get(k).isDoing()) {
                    return false;
                }
                isOver = true;
            }
        }
        return isOver;
    }

    /**
     * Submits the test: qid is kid, questiontime is the chronometer in seconds, acc is the share
     * of right entries, and content holds the per-question results. getList already returns JSON
     * text, and gson.toJson encodes that text again, so content is a JSON string containing the
     * array. On code "10000" it goes on to fetch and open the report.
     */
    private void qbuserrecordtest() {


        Gson gson = new Gson();
        String json = null;
        try {
            json = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
                    + "\",\"key\":\"" + User.getAppKey(getActivity())
                    + "\",\"qid\":\"" + kid + "\",\"questiontime\":\"" + getChronometerSeconds(timer)
                    + "\",\"acc\":\"" + getAcc() + "\",\"content\":" + gson.toJson(getList())
                    + ",\"token\":\"" + User.getToken(getActivity()) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(),
                RetrofitClientUrlNew.createApi().qbuserrecordtest(parameters), new IResponseListener<QbuserrecordtestBean>() {
                    @Override
                    public void onSuccess(QbuserrecordtestBean response) {
                        if (response.getCode().equals("10000")) {
                            getBackQuestion();
                        } else {
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(OkHttpException reason) {
                        ToastUtil.showCenterShort(getActivity(), reason.getEmsg());
                    }
                });
    }


    /**
     * Parses the Chronometer text by length: 5 characters as MM:SS and 7 as H:MM:SS, and any other
     * length returns "0". Example: "07:18" gives 7*60+18 = 438, "1:07:18" gives 3600+420+18 =
     * 4038, and the eight-character "10:07:18" gives "0".
     */
    public static String getChronometerSeconds(Chronometer chronometer) {

        String text = chronometer.getText().toString();//这里获取到的是时间是07:18或01:07:18

        String[] array = text.split(":");

        if (text.length() == 7) {

            return String.valueOf(Integer.parseInt(array[0]) * 60 * 60 + Integer.parseInt(array[1]) * 60 + Integer.parseInt(array[2]));

        } else if (text.length() == 5) {

            return String.valueOf(Integer.parseInt(array[0]) * 60 + Integer.parseInt(array[1]));

        } else {

            return String.valueOf(0);

        }
    }

    /**
     * Right entries over all entries as a percentage with two decimals: 3 of 8 gives 37.5,
     * formatted as "37.50%". DecimalFormat follows the default locale, so the separator may be a
     * comma, and with no entries the float division gives NaN instead of throwing.
     */
    public String getAcc() {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数

        float anum = (float) getAnswerNum() * 100f / (float) allList.size();
        return df.format(anum) + "%";

    }

    /**
     * Counts entries whose right flag onSetQuestion has set; entries never answered keep false
     * from getJsonData.
     */
    public int getAnswerNum() {
        int num = 0;
        for (int k = 0; k < allList.size(); k++) {
            if (allList.get(k).isRight()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Flattens the sheet in section order into QuestionContent records of id, isright, faleasy and
     * answer, and returns them as a JSON array string; unanswered entries send whatever their
     * beans held since getJsonData.
     */
    public String getList() {
        List<QuestionContent> listStr = new ArrayList<>();
        for (int k = 0; k < datikaBeanList.size(); k++) {
            for (int l = 0; l < datikaBeanList.get(k).getList().size(); l++) {
                QuestionContent content = new QuestionContent();
                content.setId(datikaBeanList.get(k).getList().get(l).getTid());
                content.setIsright(datikaBeanList.get(k).getList().get(l).getIsright());
                content.setFaleasy(datikaBeanList.get(k).getList().get(l).getFaleasy());
                content.setAnswer(datikaBeanList.get(k).getList().get(l).getAnswer());
                listStr.add(content);
            }
        }
        return new Gson().toJson(listStr);
    }

    /**
     * Marks each option "1" when it equals the chosen answer and "0" otherwise, returned as a JSON
     * array. Example: options [A, B, C] with "B" give ["0","1","0"]; a null answer marks every
     * option "0".
     */
    public String getFaleasy(List<String> answerList, String doingRight) {
        List<String> stringList = new ArrayList<>();

        for (String s : answerList) {
            if (s.equals(doingRight)) {
                stringList.add("1");
            } else {
                stringList.add("0");
            }
        }
        return new Gson().toJson(stringList);

    }

    /**
     * Returns "2" for an empty list, "1" as soon as any entry equals doingRight, and "0" when none
     * does. Example: [B] with "C" gives "0".
     */
    public String getIsRight(List<String> answerList, String doingRight) {
        String sNum = "2";
        int answerSize = answerList.size();
        if (answerSize > 0) {
            for (String s : answerList) {
                if (s.equals(doingRight)) {
                    sNum = "1";
                    break;
                } else {
                    sNum = "0";
                }
            }
        }
        return sNum;

    }

    /**
     * Decides whether two adjacent page types belong to one answer-sheet section. The listed codes
     * form pairs, plus the set 4 and 11 to 15, that count as one section, and any other code
     * matches only itself. Example: (15, 4) is true, (1, 4) is false and (20, 20) is true.
     */
    public boolean getExercisesSameType(int thisType, int lastType) {

        boolean isSame = false;
        switch (thisType) {
            case 1:
            case 17:
                if (lastType == 1 || lastType == 17) {
                    isSame = true;
                }
                break;
            case 4:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                if (lastType == 4 || lastType == 11 || lastType == 12 || lastType == 13 || lastType == 14
                        || lastType == 15) {
                    isSame = true;
                }
                break;
            case 18:
            case 27:
                if (lastType == 18 || lastType == 27) {
                    isSame = true;
                }
                break;
            case 34:
            case 39:
                if (lastType == 34 || lastType == 39) {
                    isSame = true;
                }
                break;
            case 6:
            case 16:
                if (lastType == 6 || lastType == 16) {
                    isSame = true;
                }
                break;
            case 7:
            case 8:
                if (lastType == 7 || lastType == 8) {
                    isSame = true;
                }
                break;
            case 24:
            case 25:
                if (lastType == 24 || lastType == 25) {
                    isSame = true;
                }
                break;
            case 30:
            case 38:
                if (lastType == 30 || lastType == 38) {
                    isSame = true;
                }
                break;
            case 31:
            case 40:
                if (lastType == 31 || lastType == 40) {
                    isSame = true;
                }
                break;
            case 10:
            case 19:
                if (lastType == 10 || lastType == 19) {
                    isSame = true;
                }
                break;
            default:
                if (lastType == thisType) {
                    isSame = true;
                }
                break;
        }
        return isSame;
    }

}
