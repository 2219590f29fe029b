/*
 * Shows one question bank as a swipeable pager, built from the JSON string handed to the
 * constructor, and runs the collect, comment, answer-card, payment and reward-ad flows around it.
 * onCreateViewLazy binds the views and registers with the event bus, then initActivity parses the
 * result: getBackQuestion2 fills questionLiat through setDataPager and builds the answer-card
 * groups in datikaBeanList through getJsonData. The page listener and the child-scroll listener
 * both call showQuestionColl, which points nowPosition, cileIndex and tid at the question on
 * screen, tells the host its id and runs panduan to decide whether to open the pay dialog. Page
 * views report answers back through the adapter, which updates the card and posts a record to the
 * server. The host must call setCallBackPid before any question is shown, and onDestroyViewLazy
 * undoes the registrations made at creation.
 */
package com.prilanor.dev.activitys.shuati;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.DatikaBean;
import com.prilanor.dev.Bean.NumEvent;
import com.prilanor.dev.Bean.QuestionContent;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.QuestionCommentAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.question.LineQuestion;
import com.prilanor.dev.box.question.ListenQuestion;
import com.prilanor.dev.box.question.MultiSelectQuestion;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.box.question.QuestionComment;
import com.prilanor.dev.box.question.ReadingQuestion;
import com.prilanor.dev.dialog.DialogShuaTi;
import com.prilanor.dev.dialog.DialogTikuDatika;
import com.prilanor.dev.dialog.DialogTikuPay;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Implements the answer card's click callback, so tapping a cell in DialogTikuDatika lands in
 * setOnClickListener below and jumps the pager to that question.
 */
public class ShuaTiFragment extends BaseLazyFragment implements DialogTikuDatika.setOnClickListener {
    //请求参数加密用的密钥与偏移量
    private static final String AES_KEY = "YOUR_AES_KEY";
    private static final String AES_IV = "0123456789ABCDEF";
    //激励视频广告位id
    private static final String REWARD_CODE_ID = "YOUR_REWARD_CODE_ID";
    /**
     * Used by the fallback path (loadAd) when the primary slot fails to load or its video reports
     * an error.
     */
    private static final String FALLBACK_REWARD_CODE_ID = "YOUR_FALLBACK_REWARD_CODE_ID";

    @BindView(R.id.paper_indexLayout)
    LinearLayout paperIndexLayout;
    @BindView(R.id.paper_indexText)
    TextView paperIndexText;
    @BindView(R.id.paper_indexIcon)
    ImageView paperIndexIcon;
    @BindView(R.id.ViewPager)
    ViewPager ViewPager;
    @BindView(R.id.llBotton)
    LinearLayout llBotton;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.llDialog)
    LinearLayout llDialog;
    @BindView(R.id.paper_indexText2)
    TextView paperIndexText2;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.view)
    View view;
    /**
     * Set from setUserVisibleHint each time the visibility hint changes.
     */
    protected boolean isVisible;
    /**
     * Parent comment id for a reply. It is set when a comment is picked through
     * callbackForComment, sent as fid by uploadComment (as an empty string when null), and cleared
     * after a post is accepted.
     */
    private String Fid;
    Unbinder unbinder;
    /**
     * Index of the sub-question on screen, taken from Question.getIndex in showQuestionColl or
     * from the answer card. panduan only asks for payment when num is above 4, so indexes 0 to 4
     * (the first five questions) never open the pay dialog.
     */
    int num = 0;
    /**
     * Bank id. It is sent as kid or qbid in the requests and is the key under which SpUtil stores
     * the last reward time.
     */
    public String kid;
    /**
     * Read only when type is 6: setDataPager opens on the child whose id equals it, and
     * getContentView compares it with the starting child.
     */
    public String qbid;
    /**
     * Passed through unchanged to DialogTikuPay.
     */
    public String mYOuxiaoqi;
    private PagerContentAdapter mAdapter;
    /**
     * One entry per pager page, with the page's children in getQuestionList. Single-question pages
     * are added as their own only child, so for those pages questionList.get(0) is the page
     * itself.
     */
    public List<Question> questionLiat;
    /**
     * Collects every view that the adapter creates, in creation order.
     */
    private List<PaperContentView> questionViewLiat;
    /**
     * Pager page on screen. setDataPager also sets it to the page that holds the saved resume
     * point.
     */
    public int nowPosition = 0;
    /**
     * Child index within the current page. Together with nowPosition it addresses
     * questionLiat.get(nowPosition).getQuestionList().get(cileIndex), which the collect update and
     * the comment-count match both use.
     */
    public int cileIndex = 0;
    /**
     * Mode from the constructor. Type 6 opens on qbid, always shows the comment count and uses
     * build mode 1 or 3. Type 0 is the only type that can show the resume prompt in setDataPager.
     */
    int type;
    /**
     * Registered for "stopplay" broadcasts in initActivity and unregistered in onDestroyViewLazy.
     */
    PaperAudioView.updatastatus mReceiver;
    /**
     * Price handed to DialogTikuPay. An empty string is sent as 0; any other value goes through
     * Integer.valueOf.
     */
    private String needgoldnum="";
    //用户钻石数
    public int goldnum=0;
    private LoadDialog mDialog;
    private VipNumVo mVipNumVo;
    /**
     * "1" means the user can move freely. Any other value lets panduan ask for payment once num is
     * above 4. getBackQuestion2 derives it from the bank flags. A "payOver" event, setIsFree, a
     * completed payment or a rewarded ad each set it back to "1".
     */
    public String mIsFree="1";
    /**
     * Collect state of the current sub-question. onViewClicked flips it before sending the
     * request, and collectionQuestion flips it back if the request fails or is refused.
     */
    boolean iscoll = false;
    /**
     * Id of the sub-question on screen. The collect, comment and record requests send it, and
     * showQuestionColl and the answer card set it.
     */
    String tid;
    QuestionComment commentObj;
    /**
     * Answer-card groups built by getJsonData. Each group holds one cell per sub-question, and
     * onSetQuestion updates the cells in place.
     */
    List<DatikaBean> datikaBeanList = new ArrayList<>();
    /**
     * result is the raw bank JSON. isdolx is read from it; when it is "1", saved answers are
     * restored on the card, pages are built in mode 2, and type 0 offers the restart prompt.
     */
    String result, isdolx;
    //展示答题卡
    DialogTikuDatika dialogTikuDatika;
    BackQuestionBean backQuestionBean;
    //判断fragment是否隐藏
    int postion;
    //钻石
    DialogTikuPay dialogTikuPay;
    /**
     * Gate for panduan when the ad switch is on: 1 runs the payment check and 2 skips it.
     * initActivity picks the value from the stored reward time, and goWordCementActivity sets 2
     * after a reward.
     */
    private int isBrushTime=0;
    /**
     * Draft comment text. It is prefilled into HuiFuDialog, saved by its view listener and cleared
     * by its cancel listener.
     */
    private String content = "";

    /**
     * Reused by every qbuserrecordlx call and cleared first, so each record request carries
     * exactly one entry.
     */
    List<QuestionContent> recordlist = new ArrayList<>();

    /**
     * The Android framework recreates fragments through a public no-argument constructor. Only the
     * lazy flag is kept in the arguments, so a fragment recreated this way starts without kid,
     * result or qbid.
     */
    public ShuaTiFragment() {
    }

    /**
     * Used by newInstance. result must be the full bank JSON that getBackQuestion2 parses; kid and
     * needgoldnum feed the requests and the pay dialog.
     */
    public ShuaTiFragment(String kid, String needgoldnum, String mYOuxiaoqi, int type, String result, String qbid) {
        this.kid = kid;
        this.qbid=qbid;
        this.needgoldnum=needgoldnum;
        this.mYOuxiaoqi=mYOuxiaoqi;
        this.type = type;
        this.result = result;
    }

    /**
     * Views must be bound before initUI, because parsing ends in showQuestionColl and setText on
     * the bound views. The bus registration here is matched by the unregister in
     * onDestroyViewLazy.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shuati);
        unbinder = ButterKnife.bind(this, getView());
        EventBus.getDefault().register(this);
        llComment.setVisibility(View.GONE);
        initUI();
    }

    /**
     * Unlocks the bank from outside without re-parsing; the next panduan call then only depends on
     * the bank flags.
     */
    public void setIsFree() {
        mIsFree="1";
    }

    //更新支付状态
    @Subscribe
    public void onEvent(String msg) {
        // Any component that posts the string "payOver" on the default bus unlocks this bank.
        // Other strings, such as "Clear_record" posted by this class, are ignored here.
        if ("payOver".equals(msg)) {
            mIsFree="1";
        }
    }

    /**
     * Sticky and main-thread delivery. An event with id "1" carries a comment count, which is
     * shown only when its kid matches the question on screen: the page id in type 6, otherwise the
     * id of the current child. Any other id hides the comment bar.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(NumEvent numevent) {
        if ("1".equals(numevent.getId())) {
            LogUtil.e("numevent", numevent.getId() + "getNum" + numevent.getNum());
            if (type == 6) {
                //错题库
                if (numevent.getKid().equals(questionLiat.get(nowPosition).getId())) {
                    showNum(numevent.getNum());
                }
            } else {
                if (numevent.getKid().equals(questionLiat.get(nowPosition).getQuestionList().get(cileIndex).getId())) {
                    showNum(numevent.getNum());
                }
            }

        } else {
            llComment.setVisibility(View.GONE);
        }
    }

    /**
     * The loading dialog is created here but never shown by this class.
     */
    private void initUI() {
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        initActivity();
    }

    /**
     * The lists must exist before the pager listener or parsing touches them. The receiver is
     * registered before parsing and catches the "stopplay" broadcasts that stopAudio and
     * onDestroyViewLazy send.
     */
    private void initActivity() {
        questionLiat = new ArrayList<>();
        questionViewLiat = new ArrayList<>();
        setContentBoxListener();
        chileScroll();
        IntentFilter intentFilter = new IntentFilter("stopplay");
        mReceiver = new PaperAudioView.updatastatus();
        //注册receiver
        getActivity().registerReceiver(mReceiver, intentFilter);
        // typee 0 lets the bank flags decide mIsFree. Parsing also installs the adapter and may
        // show the resume prompt.
        getBackQuestion2(0);
        // This native-ad instance is used only by the fallback path in loadAd.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        // A stored value of "0" for kid turns the gate on (1). Otherwise the gap between that
        // stored time string and now decides: under 10 turns it off (2), and 10 or more turns it
        // on. goWordCementActivity writes the current time here after a reward.
        if ("0".equals(SpUtil.getTikuBrushTimeDialog(kid))) {
            isBrushTime = 1;
        } else {
            //时间间隔
            long timeGap = TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog(kid)), TimeUtils.getNowTimeMills());

            if (timeGap < 10) {
                isBrushTime = 2;
            } else {
                isBrushTime = 1;
            }
        }

        LogUtil.e("" + SpUtil.getTikuBrushTimeDialog(kid) + "===time" + TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog(kid)),
                TimeUtils.getNowTimeMills()) + "=========时间间隔");
    }
    /**
     * Decides whether to fetch the diamond count, which opens the pay dialog. Both branches
     * require num above 4 and then either mIsFree other than "1", or a bank whose viplook and limi
     * are both "0". With the ad switch at "1", the check is skipped entirely while isBrushTime is
     * 2. Example: ad switch "0", mIsFree "0", num 5 leads to getMyGoldNum; num 3 does nothing. It
     * runs on every question change, so each qualifying change opens a new dialog.
     */
    public void  panduan(){
        LogUtil.e(""+mIsFree+"==============mIsFree"+isBrushTime);
        //刷题广告 1展示
        if ("1".equals(SpUtil.getBackquestionad())) {
            //刷题广告
            if (isBrushTime == 1) {
                if (!mIsFree.equals("1") && num > 4) {
                    //不免费0
                    getMyGoldNum();
                }else {
                    LogUtil.e("tag" + backQuestionBean.getData().getViplook() + "getViplook" + backQuestionBean.getData().getLimi() + "getLimi" + backQuestionBean.getData().getFree() + "getFreemIsFree" );
                    if (backQuestionBean != null) {
                        // Reached when mIsFree is "1" or num is 4 or less. It checks the bank
                        // flags directly, so a bank with viplook and limi both "0" still asks for
                        // payment past index 4 whatever mIsFree holds.
                        if (backQuestionBean.getData().getViplook().equals("0") && backQuestionBean.getData().getLimi().equals("0")) {
                            //  vip免费0//获客题库0
                            if (num > 4) {
                                getMyGoldNum();
                            }
                        }
                    }
                }
            }
        } else {
            // Ad switch off: the same two checks run without the isBrushTime gate.
            if (!mIsFree.equals("1") && num > 4) {
                //不免费0
                getMyGoldNum();
            }else {
                LogUtil.e("tag" + backQuestionBean.getData().getViplook() + "getViplook" + backQuestionBean.getData().getLimi() + "getLimi" + backQuestionBean.getData().getFree() + "getFreemIsFree" );
                if (backQuestionBean!=null){
                    if (backQuestionBean.getData().getViplook().equals("0")&& backQuestionBean.getData().getLimi().equals("0")){
                        //  vip免费0//获客题库0
                        if (num > 4) {
                            getMyGoldNum();
                        }
                    }
                }
            }
        }
    }

    private void setContentBoxListener() {
        // Runs on every page change. It records the page, restores that page's remembered child,
        // refreshes the collect state and comment bar, stops audio on the other pages, re-installs
        // the child listener and pauses the shared player.
        ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // cileIndex comes from the index stored on the page by Scring, so returning to a
                // page resumes on the child that was last seen there.
                nowPosition = position;
                cileIndex = questionLiat.get(position).getCileIndex();
                Question question = questionLiat.get(position);
                // Guards against a stored child index beyond the page's child list; in that case
                // nothing for the page is refreshed except pausing the player.
                if (question.getCileIndex() < question.getQuestionList().size()) {
                    showQuestionColl(question.getQuestionList().get(question.getCileIndex()));
                    if (position < questionLiat.size()) {
                        // The comment bar is shown when the child's showstatus is set, or always
                        // in type 6; otherwise it is hidden.
                        if (question.getQuestionList().get(question.getCileIndex()).isShowstatus()) {
                            showNum(question.getQuestionList().get(question.getCileIndex()).getConmmentnum());
                        } else {
                            if (6 == type) {
                               showNum(question.getQuestionList().get(question.getCileIndex()).getConmmentnum());
                            } else {
                                llComment.setVisibility(View.GONE);
                            }
                        }
                    }
                    //停止其他页面的音频
                    stopAudio(position);
                    // Re-points the static application listener at this fragment after each page
                    // change.
                    chileScroll();

                }
                Log.e("chileScroll:" + nowPosition, "大题的滚动监听:" + question.isShowstatus());
                // mediaPlayer is static on PaperAudioView, so this pauses whatever page started
                // it, including the one just selected.
                if (PaperAudioView.mediaPlayer != null && PaperAudioView.mediaPlayer.isPlaying()) {
                    PaperAudioView.mediaPlayer.pause();     //暂停音频的播放
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Installs a static callback on ISpanishApplication. Scring receives a child question and its
     * index within the current page whenever the child changes. Only one listener is held at a
     * time, and onDestroyViewLazy sets it to null.
     */
    private void chileScroll() {
        //子页面滚动监听
        ISpanishApplication.mChilPageListener = new ISpanishApplication.ChilPageListener() {
            // Same collect and comment-bar refresh as onPageSelected, applied to the child that
            // was reported; llComment is null-checked because the callback is static and can
            // arrive after the views are unbound.
            @Override
            public void Scring(Question question, int position) {
                showQuestionColl(question);
                if (question.isShowstatus()) {
                    showNum(question.getConmmentnum());
                } else {
                    if (6 == type) {
                        showNum(question.getConmmentnum());
                    } else {
                        if (llComment != null) {
                            llComment.setVisibility(View.GONE);
                        }
                    }
                }
                // Stores the child index on the current page so that onPageSelected can restore it
                // later. position here is an index within questionList, not a pager position.
                Question question1 = questionLiat.get(nowPosition);

                question1.setCileIndex(position);
                Log.e("chileScroll:" + position, "set:" + question1.isShowstatus());
                cileIndex = position;
            }

            @Override
            public void quexiao() {
            }
        };

    }
    /**
     * Makes question the current target: num, iscoll and tid come from it, and the host gets its
     * id through setCallBackPid. When the views are bound, the collect icon, the collect text and
     * the 1-based number label are refreshed, and then panduan re-checks payment. Example:
     * getIndex 4 shows "5" and stays below the panduan threshold; getIndex 5 shows "6" and may
     * open the pay dialog.
     */
    private void showQuestionColl(Question question) {
        num = question.getIndex();
        iscoll = question.iscoll();
        tid = question.getId();
        setCallBackPid.setPid(tid);
        if (ivCollect != null) {
            //收藏图标控制
            if (question != null) {
                if (question.iscoll()) {
                    ivCollect.setImageResource(R.drawable.tikuyishoucang);
                    tvCollect.setText("已收藏");
                } else {
                    ivCollect.setImageResource(R.drawable.tikuweishoucang);
                    tvCollect.setText("收藏");
                }
            } else {
                ivCollect.setImageResource(R.drawable.tikuweishoucang);
                tvCollect.setText("收藏");
            }
            paperIndexText2.setText((question.getIndex() + 1) + "");
        }

        panduan();
    }

    /**
     * 获取钻石数
     */
    private void getMyGoldNum() {
        // Fetches the user's diamond count, then opens DialogTikuPay with the bank name, kid,
        // mYOuxiaoqi, that count and the price. The dialog's success hook unlocks the bank and
        // tells the host, its ad hook starts the primary reward video, and its finish hook asks
        // the host to finish.
        String jsonStr = null;
        Map<String, String> params = new HashMap<>();
        try {
            // The try covers only the building of the string; if signcode or a user lookup throws,
            // jsonStr stays null and is still passed to encrypt.
            jsonStr = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\"" + "," +
                    "\"token\":\"" + User.getToken(getActivity()) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole body is the encrypted JSON under one field, the same shape as every request in
        // this class.
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsonStr, AES_KEY, AES_IV));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getGoldNum(params),
                new IResponseListener<VipNumVo>() {
                    @Override
                    public void onSuccess(VipNumVo response) {
                        mVipNumVo = response;
                        // Code "10000" takes the parsed gold value; any other code counts as 0
                        // diamonds. parseInt throws on a non-numeric gold string.
                        if (mVipNumVo.getCode().equals("10000")) {
                            goldnum = Integer.parseInt(mVipNumVo.getData().getGold());
                        } else {
                            goldnum = 0;
                        }
                        // The response can arrive after the activity has gone, so no dialog is
                        // built without a live activity.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // An empty needgoldnum becomes a price of 0; otherwise it is parsed with
                        // Integer.valueOf.
                        dialogTikuPay = new DialogTikuPay(getActivity(), backQuestionBean.getData().getName(), kid, mYOuxiaoqi,goldnum,needgoldnum.equals("")?0:Integer.valueOf(needgoldnum));
                        dialogTikuPay.setStyle(R.style.ActionSheetDialogStyle);
                        dialogTikuPay.setCanceledOnTouchOutside(false);
                        dialogTikuPay.setOnClickListener(new DialogTikuPay.setOnClickListener() {
                            @Override
                            public void setOnSuccess() {
                                //刷新数据
                                setCallBackPid.setChangePay();
                                mIsFree="1";
                            }

                            @Override
                            public void setOnLookAdv() {
                                       loadRewardVideoAd(REWARD_CODE_ID);
                            }

                            @Override
                            public void setOnFinish() {
                                setCallBackPid.setFinishActivity();
                            }
                        });
                        dialogTikuPay.show();
                    }

                    @Override
                    public void onFail(OkHttpException failuer) {
                        ToastUtil.showCenterShort(getActivity(), failuer.getEmsg());
                    }
                });
    }
    /**
     * Reward path shared by both ad flows: it tells the host, unlocks the bank, pauses the gate
     * and stores the current time for kid, which initActivity compares with the time at its next
     * run.
     */
    private void goWordCementActivity() {
        setCallBackPid.setChangePay();
        mIsFree="1";
        isBrushTime = 2;
        SpUtil.setTikuBrushTimeDialog(kid, TimeUtils.date2String(TimeUtils.getNowTimeDate()));
    }



    /**
     * Listener of the latest fallback load; showAd delegates to it.
     */
    private AdLoadListener mAdLoadListener;
    private TTAdNative mTTAdNative;
    /**
     * Primary reward flow. It clears mRewardVerified, rebuilds both listeners and asks the SDK to
     * load; onRewardVideoCached then shows the video at once, and onAdClose grants the reward only
     * if a verify or arrive callback reported success first.
     */
    private void loadRewardVideoAd(String codeId) {
        mRewardVerified = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setOrientation(1)
                .build();
        // A local native instance is used for this load, separate from the field that loadAd uses.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        initListeners();
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    //show the ad after the loading is successful
    private void showRewardVideoAd() {
        // Does nothing until an ad has been delivered; the interaction listener is attached just
        // before showing, so it is always the one built by the latest initListeners call.
        if (mTTRewardVideoAd == null) {
            LogUtil.e("TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        //在获取到广告后展示
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(getActivity());
    }

    //construct the callback of the rewarded video ad
    private void initListeners() {
        // Both listeners are rebuilt for each primary load. A load error and a video error both
        // switch to the fallback slot through loadAd, whose own listeners handle that ad.
        mRewardVideoListener=new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("TAG", "reward load fail: errCode: " + code + ", errMsg: " + message);
                loadAd(FALLBACK_REWARD_CODE_ID);
            }
            @Override
            public void onRewardVideoCached() {
                LogUtil.e("TAG", "reward cached success");
            }

            //the ad is loaded successfully
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only stores the ad; showing waits for the cache callback below.
                LogUtil.e("TAG", "reward load success");
                mTTRewardVideoAd = ad;
            }

            // Showing happens here, after caching, so the video plays without waiting to download.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                //in this step, the video can be displayed
                LogUtil.e("TAG", "reward cached success 2");
                mTTRewardVideoAd = ad;
                //display the video after the callback has returned
                showRewardVideoAd();
            }
        };
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtil.e("TAG", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtil.e("TAG", "reward click");
            }

            // The reward is granted only when the ad closes, and only if mRewardVerified was set
            // during this showing.
            @Override
            public void onAdClose() {
                LogUtil.e("TAG", "reward close");
                if (mRewardVerified) {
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
                loadAd(FALLBACK_REWARD_CODE_ID);
            }

            // onRewardVerify and onRewardArrived can each set the flag and neither clears it, so
            // one positive report before close is enough.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                LogUtil.e("TAG", "reward onRewardVerify");
                if (rewardVerify) {
                    mRewardVerified = true;
                }
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                LogUtil.e("TAG", "reward onRewardArrived");
                if (b) {
                    mRewardVerified = true;
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.e("TAG", "reward onSkippedVideo");
            }
        };
    }



    /**
     * Set on each primary load by initListeners.
     */
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * The last ad delivered on the primary path; onDestroyViewLazy releases its mediation
     * resources.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Reset by loadRewardVideoAd and read in onAdClose.
     */
    private boolean mRewardVerified = false;
    /**
     * 加载广告，不显示
     *
     * @param otherCodeId 广告位id
     */
    private void loadAd(final String otherCodeId) {
        // Fallback path: loads on the given slot with a reward name and amount attached and hands
        // the results to a new AdLoadListener, which shows the ad once it is cached. Rewards then
        // arrive through AdLifeListener.
        String nativeCodeId = otherCodeId;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(nativeCodeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(123)
                .setRewardName("金币")
                .build();
        // Each fallback load replaces the previous listener, so showAd only reaches the newest ad.
        mAdLoadListener = new AdLoadListener(getActivity());
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }

    /**
     * 展示已加载广告
     */
    private void showAd() {
        // No-op until a fallback load has been started.
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd();
    }



    /**
     * Turns an ad type code into a log label; codes outside 0 to 3 get the default label with the
     * number appended.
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
     * 广告展示回调监听
     */
    private class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {

        private final WeakReference<Context> mContextRef;
        /**
         * Interaction listener for fallback ads. It grants the reward on close once
         * onRewardArrived has reported a valid reward; a new instance is attached to each handled
         * ad, so mRewarded starts false every time.
         */
        private boolean mRewarded = false;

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

        /**
         * Without a valid onRewardArrived before close, nothing is granted.
         */
        @Override
        public void onAdClose() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd close");
            if (mRewarded) {
                goWordCementActivity();
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd error");
        }

        /**
         * Logs the reward details from the bundle through RewardBundleModel. Only a valid reward
         * sets mRewarded; rewardType 0 adds an extra log line and changes nothing else.
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> rewardVideoAd has onRewardArrived " +
                    "\n奖励是否有效：" + isRewardValid +
                    "\n奖励类型：" + rewardType +
                    "\n奖励名称：" + rewardBundleModel.getRewardName() +
                    "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                    "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
            // An invalid reward is only logged, with the server error code and message, and
            // mRewarded keeps its previous value.
            if (!isRewardValid) {
                LogUtil.e("TAG", "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() +
                        "\n msg：" + rewardBundleModel.getServerErrorMsg());
            } else {
                mRewarded = true;
                if (rewardType == 0) {
                    LogUtil.e("TAG", "普通奖励发放，name:" +
                            rewardBundleModel.getRewardName() + "\n"
                            + "amount:" + rewardBundleModel.getRewardAmount());
                }
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd has onSkippedVideo");
        }
        /**
         * This listener does not use the verify callback; only onRewardArrived decides the reward.
         */
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

    }

    /**
     * 广告加载监听
     */
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        /**
         * Receives fallback load results: handleAd wires the ad with its listeners and the cache
         * callback shows it. The ad is held only until showAd, which clears it, so one load is
         * shown at most once.
         */
        private final Activity mActivity;
        private TTRewardVideoAd mAd;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onRewardVideoCached() {}

        @Override
        public void onError(int errCode, String errMsg) {
            LogUtil.e("TAG", "Callback --> onError: " + errCode + ", " + errMsg);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> onRewardVideoAdLoad");
            handleAd(ad);
        }

        /**
         * The call to showAd resolves to this inner class's own method, not the fragment's.
         */
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> onRewardVideoCached");
            handleAd(ad);
            showAd();
        }

        /**
         * The load and cache callbacks both call this method. The mAd check keeps the first ad, so
         * the wiring happens once per held ad. The play-again listener is shared with the
         * controller so that the controller can pass on the next round count.
         */
        public void handleAd(TTRewardVideoAd ad) {
            if (mAd != null) {
                return;
            }
            mAd = ad;
            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));
            PlayAgainAdLifeListener adLifeListener = new PlayAgainAdLifeListener(mActivity);
            mAd.setRewardPlayAgainInteractionListener(adLifeListener);
            PlayAgainController playAgainController = new PlayAgainController();
            playAgainController.setPlayAgainAdLifeListener(adLifeListener);
            mAd.setRewardPlayAgainController(playAgainController);
            //设置下载任务的监听
            mAd.setDownloadListener(new DownloadStatusListener());
        }

        /**
         * Without a held ad it shows a toast. Clearing mAd after showing lets a later callback
         * accept and wire a new ad.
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
     * 下载链接回调监听
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {
        /**
         * Logs download progress of apps promoted by the ads; none of these callbacks changes
         * state.
         */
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
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onIdle() {

        }
    }

    //再看一个次数设置的监听
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        /**
         * Counts the play-again rounds: the controller sets the next count, and onAdShow copies it
         * into mNowPlayAgainCount, which every log line reports. This listener grants no reward
         * and its onAdClose does nothing.
         */
        private int mNowPlayAgainCount = 0;
        private int mNextPlayAgainCount = 1;
        private final WeakReference<Context> mContextRef;

        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        /**
         * Taking the count at show time keeps the number logged for a round fixed even if the
         * controller is asked again during it.
         */
        @Override
        public void onAdShow() {
            //保留这一次的再看一个次数，在奖励发放回调的时候展示出来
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

        /**
         * Only logs. rewardType 0 adds one extra line with the reward name and amount.
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived " +
                    "\n奖励是否有效：" + isRewardValid +
                    "\n奖励类型：" + rewardType +
                    "\n奖励名称：" + rewardBundleModel.getRewardName() +
                    "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                    "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
            if (rewardType == 0) {
                LogUtil.e("TAG", "再看一个普通奖励发放，name:" +
                        rewardBundleModel.getRewardName() + "\n"
                        + "amount:" + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }

        /**
         * Called by PlayAgainController before each round with the scene value.
         */
        public void setNextPlayAgainCount(int nextPlayAgainCount) {
            mNextPlayAgainCount = nextPlayAgainCount;
        }
    }

    /**
     * 控制再看一个次数的Controller
     */
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {
        /**
         * Allows play again in every scene. It names the reward, uses the scene number as the
         * reward amount, and passes that number on as the next round count. Example: scenes 2 puts
         * "2" as the amount, sets the listener's next count to 2, and the next onAdShow logs round
         * 2.
         */
        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener playAgainAdLifeListener) {
            mPlayAgainAdLifeListener = playAgainAdLifeListener;
        }

        /**
         * 各个再看场景的回调返回次数
         */
        @Override
        public void getPlayAgainCondition(int scenes, final Callback callback) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_again_allow", true);
            bundle.putString("play_again_reward_name", "金币");
            bundle.putString("play_again_reward_amount", scenes + "");
            if (mPlayAgainAdLifeListener != null) {
                mPlayAgainAdLifeListener.setNextPlayAgainCount(scenes);
            }
            // The SDK waits for this callback, so it is answered on every path, with or without a
            // listener.
            callback.onConditionReturn(bundle);
        }
    }
    /**
     * 收藏取消收藏
     * isCont = 1 添加收藏  =0取消收藏
     */
    private void collectionQuestion(int isCont) {
        // Sends collect (1) or uncollect (0) for tid in bank kid. On "10000" the flag on the
        // current child and the icon are updated. Any other code, or a failure, sets iscoll back
        // to its value before the click (isCont 1 gives false) and leaves the child model
        // unchanged.
        Map<String, String> params = new HashMap<>();
        String jsonStr = null;
        try {
            jsonStr = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) +
                    "\",\"token\":\"" + User.getToken(getActivity()) +
                    "\",\"kid\":\"" + kid + "\"," +
                    "\"tid\":\"" + tid + "\"," +
                    "\"lan\":\"" + SpUtil.getLanguageId() + "\"," +
                    "\"iscoll\":\"" + isCont + "\"" +
                    "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsonStr, AES_KEY, AES_IV));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getTitColl(params),
                new IResponseListener<BaseSupBean>() {
                    @Override
                    public void onSuccess(BaseSupBean response) {
                        // The model update uses nowPosition and cileIndex at the time of the
                        // response, so a page change while the request is in flight marks
                        // whichever child is current then.
                        if (response.getCode().equals("10000")) {

                            // Exceptions from the lookup or the view updates are only logged.
                            try {
                                if (1 == isCont) {
                                    questionLiat.get(nowPosition).getQuestionList().get(cileIndex).setIscoll(true);
                                    //已收藏
                                    ivCollect.setImageResource(R.drawable.tikuyishoucang);
                                    tvCollect.setText("已收藏");
                                    tvCollect.setTextColor(ColorHandle.getColorForID(getActivity(), R.color.black));
                                } else {
                                    questionLiat.get(nowPosition).getQuestionList().get(cileIndex).setIscoll(false);
                                    //未收藏
                                    ivCollect.setImageResource(R.drawable.tikuweishoucang);
                                    tvCollect.setText("收藏");
                                    tvCollect.setTextColor(ColorHandle.getColorForID(getActivity(), R.color.black));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Restores the pre-click state: isCont 1 means iscoll was false before
                            // the click.
                            iscoll = 1 != isCont;
                            ToastUtil.showShort(getActivity(), response.getMsg());
                        }

                    }

                    @Override
                    public void onFail(OkHttpException failuer) {
                        iscoll = 1 != isCont;
                        ToastUtil.showCenterShort(getActivity(), failuer.getEmsg());
                    }
                });
    }
    /**
     * 解析传入的题库数据
     */
    public void getBackQuestion2(int typee) {
        // Parses result from scratch: it clears both lists, reads the bean for flags and the
        // resume record, sets mIsFree, then builds the pages and the card from data.list and
        // writes the total-count label. On a code other than "10000" the message is shown as a
        // toast and nothing is built. The comment bar is hidden at the end either way.
        if (questionLiat != null) {
            questionLiat.clear();
        }
        if (datikaBeanList != null) {
            datikaBeanList.clear();
        }
        // The same string is read twice: Gson fills the bean used for flags and the record, while
        // JsonHandle below reads the raw list that becomes the pages.
        Gson gson = new Gson();
        backQuestionBean = gson.fromJson(result, BackQuestionBean.class);
        if (backQuestionBean != null && backQuestionBean.getCode() != null) {
            if (backQuestionBean.getCode().equals("10000")) {
                isdolx = backQuestionBean.getData().getIsdolx();
                // A bank whose id equals this literal has limi forced to "1", so mIsFree stays "1"
                // and panduan's flag check never matches it.
                String noXian = "666";
                if (noXian.equals(backQuestionBean.getData().getId())) {
                    backQuestionBean.getData().setLimi("1");
                }
                LogUtil.e(typee+"tag" + backQuestionBean.getData().getViplook() + "getViplook" + backQuestionBean.getData().getLimi() + "getLimi" + backQuestionBean.getData().getFree() + "getFreemIsFree" );
                //请求后状态
                if (typee == 0) {
                    // mIsFree becomes "0" only when viplook, limi and free are all "0"; any other
                    // combination, or any typee other than 0, gives "1".
                    if (backQuestionBean.getData().getViplook().equals("0") && backQuestionBean.getData().getLimi().equals("0") && backQuestionBean.getData().getFree().equals("0")) {
                        //  vip免费0//获客题库0
                        mIsFree = "0";
                    } else {
                        mIsFree = "1";

                    }
                } else {
                    mIsFree = "1";
                }

                try {
                    // data.list is an array of arrays; each inner array becomes one page in
                    // setDataPager, its first object describing the page.
                    JSONArray array = JsonHandle.getArray(JsonHandle.getJSON(JsonHandle.getJSON(result), "data"), "list");
                    if (array != null) {
                        setDataPager(array);
                        // getJsonData reads questionLiat, so it must follow setDataPager. Both run
                        // only when the list exists.
                        getJsonData(isdolx);
                    }
                    //记录的是qid
                    backQuestionBean.getData().getDorecord().getQid();
                    // Shown after the current number label as "/N", where N is the bank's
                    // listcount.
                    paperIndexText.setText("/" + backQuestionBean.getData().getListcount());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                ToastUtil.show(getActivity(), backQuestionBean.getMsg());
            }
        }
        if (llComment != null) {
            llComment.setVisibility(View.GONE);
        }

    }

    /**
     * 生成答题卡数据
     */

    private void getJsonData(String refresh) {
        // Builds the answer-card groups. A page whose type getExercisesSameType pairs with the
        // previous page's type is merged into the last group; otherwise it starts a new group
        // titled with the page's getChtype. Each cell holds tid, number and big and small indexes
        // for jumping back. Example: page types 4, 11, 3 give two groups, [4 and 11] and [3].
        datikaBeanList.clear();
        // Local variable that shadows the field: it holds the previous page's type and starts at
        // 0.
        int type = 0;
        for (int i = 0; i < questionLiat.size(); i++) {
            //大题
            Question question = questionLiat.get(i);
            int titType = question.getType();
            if (!getExercisesSameType(titType, type)) {
                DatikaBean datikaBean = new DatikaBean();
                datikaBean.setTitle(question.getChtype());
                List<DatikaBean.DatikaStatusBean> list = new ArrayList<>();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean datikaStatusBean = new DatikaBean.DatikaStatusBean();
                    datikaStatusBean.setTid(question.questionList.get(j).getId());
                    datikaStatusBean.setNum(question.questionList.get(j).getIndex());
                    // With refresh "1" the cell takes the saved answer and its graded state;
                    // otherwise every cell starts at state 4 with no answer.
                    if ("1".equals(refresh)) {
                        datikaStatusBean.setAnswer(question.questionList.get(j).getDoanswerlx());
                    datikaStatusBean.setType(getType(question.questionList.get(j)));

                    }else {
                        datikaStatusBean.setType(4);
                    }
                    datikaStatusBean.setBigIndex(i);
                    datikaStatusBean.setSmallIndex(j);
                    list.add(datikaStatusBean);
                }
                datikaBean.setList(list);
                datikaBeanList.add(datikaBean);
            } else {
                // Merging appends to the last group's list, so each group's cells stay in page
                // order.
                DatikaBean datikaBean = datikaBeanList.get(datikaBeanList.size() - 1);
                List<DatikaBean.DatikaStatusBean> list = datikaBean.getList();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean datikaStatusBean = new DatikaBean.DatikaStatusBean();
                    datikaStatusBean.setNum(question.questionList.get(j).getIndex());
                    datikaStatusBean.setTid(question.questionList.get(j).getId());
                    if ("1".equals(refresh)) {
                        datikaStatusBean.setAnswer(question.questionList.get(j).getDoanswerlx());
                    datikaStatusBean.setType(getType(question.questionList.get(j)));
                    }else {
                        datikaStatusBean.setType(4);
                    }
                    datikaStatusBean.setBigIndex(i);
                    datikaStatusBean.setSmallIndex(j);
                    list.add(datikaStatusBean);
                }
                datikaBean.setList(list);
            }
            type = titType;
        }
    }

    /**
     * Grades one child for the card. With no answer or no right answers it returns 4. Type 26
     * returns 1 or 2 from LineQuestion.isTrue. Types for which the two-argument getType returns 1
     * give 3. Otherwise it returns 1 if the answer equals any right answer, else 2. Example: right
     * answers ["A","C"] with answer "C" sets 2 at "A", then 1 at "C" and stops.
     */
    public int getType(Question question) {
        int type = 4;
        if (question.getDoanswerlx() != null && !"".equals(question.getDoanswerlx()) && question.getRightList().size() > 0) {
            if (26 == question.getType()) {
                type = new LineQuestion(question).isTrue(question.getDoanswerlx()) ? 1 : 2;
            } else {
                int answertype = getType(question.getType(), question.getAnswerList());
                if (answertype == 0) {
                    for (String s : question.getRightList()) {
                        if (s.equals(question.getDoanswerlx())) {
                            type = 1;
                            break;
                        } else {
                            type = 2;
                        }
                    }
                } else {
                    type = 3;
                }
            }
        }
        return type;
    }

    /**
     * Returns 1 only for the listed types, and only when the answer list has exactly one element
     * and prints as "[]". Every other case, including all unlisted types, returns 0.
     */
    public int getType(int questionType, List<String> answerList) {
        int answerType = 0;
        switch (questionType) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 20:
            case 22:
            case 23:
            case 25:
            case 27:
            case 31:
            case 34:
            case 35:
            case 36:
            case 37:
            case 39:
                if (answerList.size() == 1 && "[]".equals(answerList.toString())) {
                    answerType = 1;
                } else {
                    answerType = 0;
                }
                break;
            default:
                answerType = 0;
                break;
        }
        return answerType;
    }


    /**
     * 数据解析
     */

    public void setDataPager(JSONArray array) {

        // Turns each element of data.list into one page. Type 25, the listen types and the reading
        // types wrap the first object and add every object in the array, the first one included,
        // as children. Type 26 and every other type become a single page that is its own child. A
        // child matching the saved record moves nowPosition and cileIndex there. After the loop
        // the adapter is installed for type 6, the free case or the locked case.
        for (int i = 0; i < array.length(); i++) {
            try {
                // Any exception while parsing a page is logged and that page is skipped; the loop
                // continues with the next element.
                JSONArray jsonArray = array.getJSONArray(i);
                //整个题型
                Question question = new Question(JsonHandle.getJSON(jsonArray, 0));
                int titType = question.getType();
                switch (titType) {
                    case 25: {
                        //选择多
                        MultiSelectQuestion multiQuestion = new MultiSelectQuestion(question);

                        for (int j = 0; j < jsonArray.length(); j++) {

                            Question questionChild = new Question(JsonHandle.getJSON(jsonArray, j));
                            // A child with a saved answer is marked done, and its answer is kept
                            // as doingRight so that getList and qbuserrecordlx send it back.
                            if (!questionChild.getDoanswerlx().isEmpty()) {
                                questionChild.setRight(true);
                                questionChild.setDoing(true);
                                questionChild.setDoingRight(questionChild.getDoanswerlx());
                            }
                            multiQuestion.getQuestionList().add(questionChild);
                            // The resume point applies only when dorecord has a positive id and a
                            // non-empty qid. When several children match, the last one wins.
                            if (backQuestionBean.getData().getDorecord().getId() > 0 && !backQuestionBean.getData().getDorecord().getQid().isEmpty()) {
                                if (backQuestionBean.getData().getDorecord().getQid().equals(questionChild.getId())) {
                                    nowPosition = i;
                                    cileIndex = j;
                                }
                            }
                        }
                        questionLiat.add(multiQuestion);
                        break;
                    }
                    // A type 26 page carries one question: it is its own only child, and a resume
                    // match sets child 0.
                    case 26://连线
                        LineQuestion lineQuestion = new LineQuestion(question);
                        if (!lineQuestion.getDoanswerlx().isEmpty()) {
                            lineQuestion.setRight(true);
                            lineQuestion.setDoing(true);
                            lineQuestion.setDoingRight(lineQuestion.getDoanswerlx());
                        }
                        lineQuestion.getQuestionList().add(lineQuestion);
                        questionLiat.add(lineQuestion);
                        if (backQuestionBean.getData().getDorecord().getId() > 0 && !backQuestionBean.getData().getDorecord().getQid().isEmpty()) {
                            if (backQuestionBean.getData().getDorecord().getQid().equals(lineQuestion.getId())) {
                                nowPosition = i;
                                cileIndex = 0;
                            }
                        }
                        break;
                    // These types are grouped together by getExercisesSameType and wrapped as
                    // ListenQuestion.
                    case 4:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    {
                        ListenQuestion listenQuestion = new ListenQuestion(question);

                        for (int j = 0; j < jsonArray.length(); j++) {
                            Question questionChild = new Question(JsonHandle.getJSON(jsonArray, j));
                            if (!questionChild.getDoanswerlx().isEmpty()) {
                                questionChild.setRight(true);
                                questionChild.setDoing(true);
                                questionChild.setDoingRight(questionChild.getDoanswerlx());
                            }
                            listenQuestion.getQuestionList().add(questionChild);
                            if (backQuestionBean.getData().getDorecord().getId() > 0 && !backQuestionBean.getData().getDorecord().getQid().isEmpty()) {
                                if (backQuestionBean.getData().getDorecord().getQid().equals(questionChild.getId())) {
                                    nowPosition = i;
                                    cileIndex = j;
                                }
                            }
                        }
                        questionLiat.add(listenQuestion);
                        break;
                    }
                    // These types are wrapped as ReadingQuestion, with every object of the inner
                    // array as a child.
                    case 3:
                    case 5:
                    case 18:
                    case 22:
                    case 23:
                    case 31:
                    case 34:
                    case 35:
                    case 36:
                    case 37:

                        ReadingQuestion readingQuestion = new ReadingQuestion(question);

                        for (int j = 0; j < jsonArray.length(); j++) {
                            Question questionChild = new Question(JsonHandle.getJSON(jsonArray, j));
                            if (!questionChild.getDoanswerlx().isEmpty()) {
                                questionChild.setRight(true);
                                questionChild.setDoing(true);
                                questionChild.setDoingRight(questionChild.getDoanswerlx());
                            }
                            readingQuestion.getQuestionList().add(questionChild);
                            if (backQuestionBean.getData().getDorecord().getId() > 0 && !backQuestionBean.getData().getDorecord().getQid().isEmpty()) {
                                if (backQuestionBean.getData().getDorecord().getQid().equals(questionChild.getId())) {
                                    nowPosition = i;
                                    cileIndex = j;
                                }
                            }
                        }
                        questionLiat.add(readingQuestion);
                        break;
                    // Any type not listed above becomes a single-question page, built the same way
                    // as type 26 but without a wrapper class.
                    default:
                        if (!question.getDoanswerlx().isEmpty()) {
                            question.setRight(true);
                            question.setDoing(true);
                            question.setDoingRight(question.getDoanswerlx());
                        }
                        question.questionList.add(question);
                        questionLiat.add(question);
                        //记录的是qid
                        if (backQuestionBean.getData().getDorecord().getId() > 0 && !backQuestionBean.getData().getDorecord().getQid().isEmpty()) {
                            if (backQuestionBean.getData().getDorecord().getQid().equals(question.getId())) {
                                nowPosition = i;
                                cileIndex = 0;
                            }
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // After the loop cileIndex holds the resumed child. trueChild starts from it and is what
        // the adapter and showQuestionColl use; in type 6 it can be replaced by the qbid match.
        Log.e("smallPostion:", "" + cileIndex);

        //用于控制页面显示
        int trueChild = cileIndex;

        //错题库指定位置显示
        if (6 == type) {
            // Type 6 scans every child of every page for qbid; the last match sets the page and
            // trueChild, overriding the saved record.
            for (int i = 0; i < questionLiat.size(); i++) {
                for (int j = 0; j < questionLiat.get(i).getQuestionList().size(); j++) {
                    if (qbid.equals(questionLiat.get(i).getQuestionList().get(j).getId())) {
                        nowPosition = i;
                        trueChild = j;
                    }
                }
            }

            // trueChild is handed to the adapter as the starting child for the first page it
            // instantiates; later pages start at child 0.
            mAdapter = new PagerContentAdapter(trueChild, isdolx);
            ViewPager.setAdapter(mAdapter);
            // Keeps one page on each side alive. Pages further away are destroyed and later
            // re-added from the adapter's viewMap.
            ViewPager.setOffscreenPageLimit(1);
            ViewPager.setCurrentItem(nowPosition);
            if (questionLiat.size() > 0) {
                Question question = questionLiat.get(nowPosition);
                showQuestionColl(question.questionList.get(trueChild));
            }
            Log.e("type666>>>:" + "nowPosition:" + nowPosition, "smallPostion:" + trueChild);
        } else if (mIsFree.equals("1")){
            mAdapter = new PagerContentAdapter(trueChild, isdolx);
            ViewPager.setAdapter(mAdapter);
            ViewPager.setOffscreenPageLimit(1);
            ViewPager.setCurrentItem(nowPosition);
            if (questionLiat.size() > 0) {
                Question question = questionLiat.get(nowPosition);
                showQuestionColl(question.questionList.get(trueChild));
            }
            //判断是否继续刷题
           if (type==0&&"1".equals(isdolx)){
               DialogShuaTi dialogShuaTi = new DialogShuaTi(getActivity(), "您上一次刷到这题呦~\n需要重头开始吗");
               dialogShuaTi.setStyle(R.style.ActionSheetDialogStyle);
               dialogShuaTi.setCanceledOnTouchOutside(false);
               // Copied into a final local so the dialog's callback can capture it.
               int finalSmallPostion = trueChild;
               dialogShuaTi.setShoreListener(new DialogShuaTi.setShoreListener() {
                   @Override
                   public void setShoreActivity() {
                       if (questionLiat.size() > 0) {
                           Question question = questionLiat.get(nowPosition);
                           showQuestionColl(question.questionList.get(finalSmallPostion));
                           EventBus.getDefault().postSticky(new NumEvent(question.getId(), 0,false));
                       }
                       for (Question question:questionLiat){
                           question.setCileIndex(0);
                           for (Question question1 : question.getQuestionList()) {
                               question1.setDoing(false);
                               question1.setDoanswerlx("");
                               question1.setDoingRight("");
                           }
                       }
                       nowPosition = 0;
                       cileIndex = 0;
                       ViewPager.setCurrentItem(nowPosition);
                       //清空答案
                       isdolx = "0";
                       if (questionLiat.size() > 0) {
                           Question question=questionLiat.get(0);
                           //收藏默认取0的数据
                           showQuestionColl(question.questionList.get(0));
                           //评论数目
                           EventBus.getDefault().postSticky(new NumEvent(question.getId(),0,false));
                       }
                       // Other components listen for this bus string. This fragment's own string
                       // handler ignores it.
                       EventBus.getDefault().post("Clear_record");
                       getJsonData(isdolx);
                   }

                   @Override
                   public void setShoreDismiss() {

                   }
               });
               dialogShuaTi.show();
           }
        }else {
            // Locked bank: the resume point is ignored and the pager and collect state start at
            // page 0, child 0. A sticky count event is posted for that page.
            mAdapter = new PagerContentAdapter(0, isdolx);
            ViewPager.setAdapter(mAdapter);
            ViewPager.setOffscreenPageLimit(1);
            ViewPager.setCurrentItem(0);
            if (questionLiat.size() > 0) {
                Question question = questionLiat.get(0);
                //收藏默认取0的数据
                showQuestionColl(question.questionList.get(0));
                //评论数目
                EventBus.getDefault().postSticky(new NumEvent(question.getId(), 0,false));
            }
        }


    }

    /**
     * 发布评论
     *
     * @param text 评论内容
     */
    private void uploadComment(String text) {
        // Posts text as a comment on tid, or as a reply when Fid is set, along with the device id
        // and handset info. The body is serialized by Gson instead of being concatenated. On
        // "10000" it clears Fid and posts "backqbnotes" on the bus; other codes and failures show
        // the message in a toast.
        PhoneInfoUtils mPhoneInfoUtils = new PhoneInfoUtils(getContext());
        String sDeviceId = mPhoneInfoUtils.getIMEI(getContext());
        String handSetInfo = CommonUtils.getHandSetInfo(getContext());
        String jsonStr = null;
        Map<String, String> params = new HashMap<>();
        try {
            BaseRequestBean mBaseRequestBean = new BaseRequestBean();
            mBaseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            mBaseRequestBean.key = User.getAppKey(getActivity());
            mBaseRequestBean.token = User.getToken(getActivity());
            mBaseRequestBean.tid = tid;
            mBaseRequestBean.device = sDeviceId;
            mBaseRequestBean.phonetype = handSetInfo;
            // The text passes through TextHandler.getText before it is sent.
            String afterReplace = TextHandler.getText(text);
            mBaseRequestBean.conten = afterReplace;
            // A null Fid is sent as an empty string, meaning a top-level comment.
            mBaseRequestBean.fid = Fid == null ? "" : Fid;
            Gson gson = new Gson();
            jsonStr = gson.toJson(mBaseRequestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsonStr, AES_KEY, AES_IV));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getSaveBankComment(params),
                new IResponseListener<BaseSupBean>() {
                    @Override
                    public void onSuccess(BaseSupBean response) {
                        if (response.getCode().equals("10000")) {
                            Toast.makeText(getActivity(), "评论成功~", Toast.LENGTH_SHORT).show();
                            Fid = null;
                            //更新数据
                            EventBus.getDefault().post("backqbnotes");
                        } else {
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(OkHttpException failuer) {
                        ToastUtil.showCenterShort(getActivity(), failuer.getEmsg());
                    }
                });
    }

    /**
     * 题库背题记录详细
     */

    private void qbdorecord() {
        // Reports tid in bank kid with dotype "0". A success response is ignored and a failure
        // shows a toast.
        String jsonStr = null;
        Map<String, String> params = new HashMap<>();
        try {
            jsonStr = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"qbid\":\"" + kid + "\",\"dotype\":\"0\",\"qid\":\"" + tid + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("qbdorecord:", "qbid:" + kid + ",qid:" + tid);
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsonStr, AES_KEY, AES_IV));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().qbdorecord(params),
                new IResponseListener<BaseSupBean>() {
                    @Override
                    public void onSuccess(BaseSupBean response) {

                    }

                    @Override
                    public void onFail(OkHttpException failuer) {
                        ToastUtil.showCenterShort(getActivity(), failuer.getEmsg());
                    }
                });
    }

    /**
     * 题库背题记录
     */

    private void qbuserrecordlx(Question question) {
        // Sends one question's record: recordlist is cleared and refilled with only this id and
        // its getDoingRight value, then serialized as a JSON array string into the content field.
        // onSetQuestion calls it each time a page reports an answer.
        recordlist.clear();
        QuestionContent content = new QuestionContent();
        content.setId(question.getId());
        content.setAnswer(question.getDoingRight());
        recordlist.add(content);
        Gson gsonl = new Gson();
        String jsonStr = null;
        Map<String, String> params = new HashMap<>();
        BaseRequestBean mBaseRequestBean = new BaseRequestBean();
        try {
            mBaseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            mBaseRequestBean.key = User.getAppKey(getActivity());
            mBaseRequestBean.token = User.getToken(getActivity());
            mBaseRequestBean.qbid = kid;
            mBaseRequestBean.content = gsonl.toJson(recordlist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();

        jsonStr = gson.toJson(mBaseRequestBean);
        LogUtil.e("wwwwwww00", "wid:" + mBaseRequestBean.content);

        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsonStr, AES_KEY, AES_IV));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().qbuserrecordlx(params),
                new IResponseListener<BaseSupBean>() {
                    @Override
                    public void onSuccess(BaseSupBean response) {

                    }

                    @Override
                    public void onFail(OkHttpException failuer) {
                        ToastUtil.showCenterShort(getActivity(), failuer.getEmsg());
                    }
                });
    }

    /**
     * 获取答题结果
     */
    public String getList() {
        // Builds a JSON array of every child's id and getDoingRight across all pages, in page then
        // child order. It uses a local list and leaves the recordlist field untouched.
        List<QuestionContent> recordlist = new ArrayList<>();
        for (int i = 0; i < questionLiat.size(); i++) {
            for (Question question : questionLiat.get(i).getQuestionList()) {

                QuestionContent content = new QuestionContent();
                content.setId(question.getId());
                content.setAnswer(question.getDoingRight());
                recordlist.add(content);
            }
        }
        Gson gson = new Gson();
        String jsonStrl = gson.toJson(recordlist);
        return jsonStrl;
    }

    /**
     * 评论数量
     *
     * @param num
     */
    public void showNum(int num) {
        // The comment bar is always made visible; the count badge shows only for positive counts,
        // so 0 hides it.
        llComment.setVisibility(View.VISIBLE);
        if (num > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(num));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }
    }

    /**
     * Answer-card jump. It moves the pager, then sets position, child index, tid and num directly,
     * posts a sticky NumEvent with the page id and child index, closes the card, updates the
     * 1-based label and re-runs panduan.
     */
    @Override
    public void setOnClickListener(String tid, int nowPostion, int cilePostion, int num) {
        ViewPager.setCurrentItem(nowPostion);
        //赋值
        this.nowPosition = nowPostion;
        // These assignments come after setCurrentItem and override the child index that
        // onPageSelected restored from the page.
        this.cileIndex = cilePostion;
        this.tid = tid;
        this.num = num;
        Question question = questionLiat.get(nowPostion);
        EventBus.getDefault().postSticky(new NumEvent(question.getId(), cilePostion,false));
        dialogTikuDatika.setNum(num);
        dialogTikuDatika.dismiss();
        paperIndexText2.setText(String.valueOf(num + 1));
        panduan();
        LogUtil.e("点击的tid:" + this.tid, "bigIndex:" + nowPostion + "smallInde:" + cilePostion + "num:" + num);

    }

    @Override
    public void setOnClickListenerPush() {

    }

    /**
     * 获取对应题型内容，解析对应的view
     *
     * @return
     */
    public PaperContentView getContentView(Question question, int position, int lastSubposition, String refresh) {
        // Picks the build mode passed to PaperContentView: type 6 uses 1, or 3 when the starting
        // child's id equals qbid; other types use 2 when refresh is "1" and 1 otherwise.
        int buildType;
        if (6 == type) {
            buildType = 1;
            LogUtil.e(qbid + "qbid" + lastSubposition + "index" + question.getQuestionList().get(lastSubposition).getId());
            if (qbid.equals(question.getQuestionList().get(lastSubposition).getId())) {
                buildType = 3;

            }
        } else {
            if ("1".equals(refresh)) {
                buildType = 2;
            } else {
                buildType = 1;
            }

        }

        PaperContentView view = PaperContentView.getContentView(getActivity(), question, position, callbackForComment, buildType, lastSubposition, ViewPager);
        return view;
    }

    /**
     * Caches one view per page position in viewMap and reuses it when the page is instantiated
     * again, so answers typed on a page survive being scrolled away. It also receives answer
     * reports from its views through OnSetQuestionListener.
     */
    class PagerContentAdapter extends PagerAdapter implements OnSetQuestionListener {
        private Map<Integer, PaperContentView> viewMap = new HashMap<>();
        /**
         * Starting child for the next newly built page; instantiateItem resets it to 0, so only
         * the first page instantiated uses trueChild.
         */
        private int index;
        private String isdolx;

        public PagerContentAdapter(int index, String isdolx) {

            this.index = index;
            this.isdolx = isdolx;
        }

        /**
         * Removes the view from the container but keeps it in viewMap for reuse; a failure is only
         * logged.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            try {
                container.removeView(viewMap.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return questionLiat.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Question question = questionLiat.get(position);
            PaperContentView view;
            // A reused view sets the static PaperContentView.Type to 1 before it is added again.
            if (viewMap.containsKey(position)) {
                view = viewMap.get(position);
                PaperContentView.Type = 1;
            } else {
                view = getContentView(question, position, index, isdolx);
                viewMap.put(position, view);
                questionViewLiat.add(view);
            }
            index = 0;
            // A cached view can still be attached to another pager; clearing that parent's
            // children lets it be added to the container without an error.
            ViewPager parent = (ViewPager) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(view);
            // The adapter registers itself on every instantiation, including reused views.
            view.seOnSetQuestionListener(this);
            return view;
        }

        /**
         * Finds each card cell whose tid equals the reported question's id and copies its saved
         * answer. With an empty answer, the state becomes 3 for a no-speak question, 1 or 2 from
         * isB for a done question, and 4 when not done; with a non-empty answer the state is left
         * as it was. The answer is then sent through qbuserrecordlx.
         */
        @Override
        public void onSetQuestion(Question q, boolean isB) {
            for (DatikaBean datikaBeanA : datikaBeanList) {
                for (int i = 0; i < datikaBeanA.getList().size(); i++) {
                    if (q.getId().equals(datikaBeanA.getList().get(i).getTid())) {
                        DatikaBean.DatikaStatusBean datikaStatusBean = datikaBeanA.getList().get(i);
                        q.getDoanswerlx().isEmpty();
                        datikaStatusBean.setAnswer(q.getDoanswerlx());
                        if (q.getDoanswerlx().isEmpty()) {
                            if (q.isDoing()) {
                                if (q.isNoSpeak()) {
                                    datikaBeanA.getList().get(i).setType(3);
                                } else {
                                    if (isB) {
                                        datikaBeanA.getList().get(i).setType(1);
                                    } else {
                                        datikaBeanA.getList().get(i).setType(2);
                                    }
                                }
                            } else {
                                datikaBeanA.getList().get(i).setType(4);
                            }

                        } else {
                            datikaBeanA.getList().get(i).setType(datikaBeanA.getList().get(i).getType());
                        }
                    }
                }
            }
            LogUtil.e("onSetQuestion:", ">>>>" + q.isShowstatus());
            // The record is sent on every report, whether or not a matching card cell was found.
            qbuserrecordlx(q);


        }

        @Override
        public void setInputShowExplain() {
            LogUtil.e("setInputShowExplain:", ">>>>");
        }

        /**
         * POSITION_NONE makes the pager re-instantiate every page on a data-set change; the views
         * then come back from viewMap.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Host hooks: setPid receives each shown question id, setChangePay follows a payment or a
     * reward, and setFinishActivity is called when the pay dialog asks to finish.
     */
    public interface setCallBackPid {
        void setPid(String pid);

        void setChangePay();

        void setFinishActivity();
    }

    /**
     * Must be set through setCallBackPid before parsing shows the first question, since
     * showQuestionColl and the pay flows call it without a null check.
     */
    setCallBackPid setCallBackPid;

    public void setCallBackPid(ShuaTiFragment.setCallBackPid setCallBackPid) {
        this.setCallBackPid = setCallBackPid;
    }

    /**
     * The bottom bar is bound here too, but it has no case and falls to default.
     */
    @OnClick({R.id.llCollect, R.id.llDialog, R.id.llComment, R.id.llBotton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llDialog:
                //显示答题卡列表
                dialogTikuDatika = new DialogTikuDatika(getActivity(), datikaBeanList, 0);
                // A new card dialog is built on each tap from the live datikaBeanList, so it
                // reflects the latest onSetQuestion updates; the fragment is its click listener.
                dialogTikuDatika.setNum(num);
                dialogTikuDatika.setCanceledOnTouchOutside(true);
                dialogTikuDatika.setStyle(R.style.ActionSheetDialogStyle);
                dialogTikuDatika.showDialog(1);
                dialogTikuDatika.setOnClickListener(this);
                break;
            case R.id.llComment:
                // The comment dialog opens only for logged-in users; others get no response to the
                // tap.
                if (User.isLogin(getActivity())) {
                    // Prefilled with the draft saved from the last time the dialog was open.
                    HuiFuDialog huiFuDialog = new HuiFuDialog(getActivity(), content);
                    huiFuDialog.setStyle(R.style.ActionSheetDialogStyle);
                    huiFuDialog.setCanceledOnTouchOutside(false);
                    // Clearing these window flags lets the soft keyboard attach to the dialog; the
                    // input mode starts with the keyboard hidden and resizes the window when it
                    // opens.
                    huiFuDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    huiFuDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    huiFuDialog.showDialog(1);
                    huiFuDialog.setListener(new CallbackForString() {
                        @Override
                        public void callback(String result) {
                            // An empty submission only shows a toast; anything else goes to
                            // uploadComment with the current tid and Fid.
                            if (result.equals("")) {
                                MessageHandler.showToast(getActivity(), "写点什么！");
                            } else {
                                //评论
                                uploadComment(result);
                            }
                        }
                    });
                    huiFuDialog.setCancelListener(new CallbackForString() {
                        @Override
                        public void callback(String result) {
                            //删除输入信息
                            if (result != null && !"".equals(result)) {
                                // Cancel clears the draft only when the dialog reports a non-empty
                                // value.
                                content = "";
                            }

                        }
                    });
                    huiFuDialog.setRlviewListener(new CallbackForString() {
                        @Override
                        public void callback(String result) {
                            //保存输入内容
                            if (result != null && !"".equals(result)) {
                                content = result;
                            }
                        }
                    });
                }

                break;
            case R.id.llCollect:
                //收藏取消收藏
                if (iscoll) {
                    // iscoll flips before the request is sent; collectionQuestion restores it if
                    // the server refuses or the call fails.
                    iscoll = false;
                    collectionQuestion(0);
                } else {
                    iscoll = true;
                    collectionQuestion(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to every page view. Picking a comment stores it and its id as Fid, so the next upload
     * is a reply to it.
     */
    QuestionCommentAdapter.CallbackForComment callbackForComment = new QuestionCommentAdapter.CallbackForComment() {
        @Override
        public void callback(QuestionComment result) {
            commentObj = result;
            Fid = result.getId();
        }
    };

    /**
     * Public restart prompt with the same reset as the resume dialog in setDataPager, plus
     * re-installing the child listener. Its first step shows child 0 of the current page before
     * the jump to page 0.
     */
    public void setType() {
        //重置答案
        DialogShuaTi dialogShuaTi = new DialogShuaTi(getActivity(), "您上一次刷到这题呦~\n需要重头开始吗");
        dialogShuaTi.setStyle(R.style.ActionSheetDialogStyle);
        dialogShuaTi.setCanceledOnTouchOutside(false);
        dialogShuaTi.setShoreListener(new DialogShuaTi.setShoreListener() {
            @Override
            public void setShoreActivity() {
                // Only runs when the user confirms; dismissing the dialog leaves all answers
                // untouched.
                if (questionLiat.size() > 0) {
                    Question question = questionLiat.get(nowPosition);
                    //收藏默认取0的数据
                    showQuestionColl(question.questionList.get(0));
                    EventBus.getDefault().postSticky(new NumEvent(question.getId(), 0,false));
                }
                for (Question question:questionLiat){
                    question.setCileIndex(0);
                    for (Question question1 : question.getQuestionList()) {
                        question1.setDoing(false);
                        question1.setDoanswerlx("");
                        question1.setDoingRight("");
                    }
                }
                nowPosition = 0;
                cileIndex = 0;
                ViewPager.setCurrentItem(nowPosition);
                //清空答案
                isdolx = "0";
                if (questionLiat.size() > 0) {
                    Question question=questionLiat.get(0);
                    //收藏默认取0的数据
                    showQuestionColl(question.questionList.get(0));
                    //评论数目
                    EventBus.getDefault().postSticky(new NumEvent(question.getId(),0,false));
                }
                EventBus.getDefault().post("Clear_record");
                getJsonData(isdolx);
                // Re-installs the child listener after the reset so that child changes on the
                // rebuilt position are reported again.
                chileScroll();
            }

            @Override
            public void setShoreDismiss() {

            }
        });
        dialogShuaTi.show();
    }

    /**
     * Only the lazy flag goes into the arguments; every other value stays in fields set by the
     * constructor.
     */
    public static ShuaTiFragment newInstance(String kid,String needgoldnum,String mYOuxiaoqi, int type, String result,String qbid, boolean lazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        ShuaTiFragment fragment = new ShuaTiFragment(kid,needgoldnum,mYOuxiaoqi, type, result,qbid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only records the hidden state in postion; nothing else in this class changes when the
     * fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            postion = 0;
        } else {
            postion = 1;
        }
    }

    /**
     * Mirrors the visibility hint into isVisible after the base class has handled it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }
    /**
     * Stops every cached page view except position. For each such page whose explanation is longer
     * than five characters and contains ".mp3" in its last five characters, it also broadcasts
     * "stopplay". Example: an explanation "a/b.mp3" ends with "b.mp3" and triggers the broadcast.
     * Errors are logged per page.
     */
    private void stopAudio(int position) {
        for (Map.Entry<Integer, PaperContentView> entry : mAdapter.viewMap.entrySet()) {
            int i = entry.getKey();
            if (position != i) {//两次的对应位置。如果不等于则停止播放
                try {
                    entry.getValue().onStop();
                    // Checking the last five characters matches an explanation that ends with an
                    // audio file name, not one that only mentions ".mp3" earlier in the text.
                    if (questionLiat.get(i).getExplain().length() > 5 && questionLiat.get(i).getExplain().substring(questionLiat.get(i).getExplain().length() - 5, questionLiat.get(i).getExplain().length()).indexOf(".mp3") != -1) {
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
     * Undoes onCreateViewLazy and initActivity. It unbinds the views, releases the primary ad's
     * mediation resources, unregisters from the bus, clears the static child listener, broadcasts
     * "stopplay" and then unregisters the receiver, releases the static player and destroys the
     * static ad held by PaperCommentsView.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        goldnum=0;
        unbinder.unbind();
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            //释放Mediation相关的资源
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        EventBus.getDefault().unregister(this);
        // The listener is static, so it is cleared here; otherwise child scrolls would keep
        // calling into this fragment after its views are gone.
        ISpanishApplication.mChilPageListener = null;
        Intent intent = new Intent();
        intent.setAction("stopplay");
        getActivity().sendBroadcast(intent);
        // Pairs with the registerReceiver call in initActivity; the broadcast just above is sent
        // before this.
        getActivity().unregisterReceiver(mReceiver);
        if (PaperAudioView.mediaPlayer != null) {
            PaperAudioView.ReleasePlayer();
        }
        if (PaperCommentsView.mTTAd != null) {
            LogUtil.e("==============ondestroyviewlazy");
            PaperCommentsView.mTTAd.destroy();
        }
    }

    /**
     * 用于判断相邻两个大题的题型是否归为同一组
     *
     * @param titType
     * @param type
     * @return
     */
    public boolean getExercisesSameType(int titType, int type) {
        // Pairs of page types that count as one card group: 1/17, the listen set 4 and 11 to 15,
        // 18/27, 34/39, 6/16, 7/8, 24/25, 30/38, 31/40 and 10/19. Any other type groups only with
        // itself. Examples: (27, 18) gives true, (27, 3) gives false, (9, 9) gives true.
        boolean isSame = false;
        switch (titType) {
            case 1:
            case 17:
                if (type == 1 || type == 17) {
                    isSame = true;
                }
                break;
            case 4:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                if (type == 4 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15) {
                    isSame = true;
                }
                break;
            case 18:
            case 27:
                if (type == 18 || type == 27) {
                    isSame = true;
                }
                break;
            case 34:
            case 39:
                if (type == 34 || type == 39) {
                    isSame = true;
                }
                break;
            case 6:
            case 16:
                if (type == 6 || type == 16) {
                    isSame = true;
                }
                break;
            case 7:
            case 8:
                if (type == 7 || type == 8) {
                    isSame = true;
                }
                break;
            case 24:
            case 25:
                if (type == 24 || type == 25) {
                    isSame = true;
                }
                break;
            //选图跟读
            case 30:
            case 38:
                if (type == 30 || type == 38) {
                    isSame = true;
                }
                break;
            case 31:
            case 40:
                if (type == 31 || type == 40) {
                    isSame = true;
                }
                break;
            case 10:
            case 19:
                if (type == 10 || type == 19) {
                    isSame = true;
                }
                break;
            // Unpaired types fall here and match only an identical previous type.
            default:
                if (type == titType) {
                    isSame = true;
                }
                break;

        }
        return isSame;
    }
}
