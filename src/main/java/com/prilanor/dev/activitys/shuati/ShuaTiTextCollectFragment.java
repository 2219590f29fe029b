/*
 * Shows a subject's question list one page per question in a ViewPager, loading it with an
 * encrypted request keyed by kid and turning each server entry into a typed Question whose
 * questionList holds its sub-questions. Page changes, inner sub-question scrolls and answer-card
 * taps all update the shared position state (nowPosition, cileIndex, tid, num), refresh the
 * collect button and comment count, and report the current id to the host through
 * setCallBackTestPid. The same list feeds datikaBeanList, the grouped answer card whose statuses
 * the adapter updates as questions are answered. Practice past the fifth sub-question opens
 * DialogTikuPay unless mIsFree is "1", which a payment event, a server flag or a rewarded video ad
 * can grant. The pay dialog is only built in getJsonData once the list response has arrived.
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
import com.prilanor.dev.Bean.PaperEvent;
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
import com.prilanor.dev.dialog.DialogTikuDatika;
import com.prilanor.dev.dialog.DialogTikuPay;
import com.prilanor.dev.dialog.HuiFuDialog;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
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
import org.json.JSONObject;

/**
 * Serves as the callback for both the answer-card dialog and the pay dialog; setOnClickListener,
 * setOnLookAdv, setOnSuccess and setOnFinish below are the overrides those two dialogs call.
 */
public class ShuaTiTextCollectFragment extends BaseLazyFragment implements DialogTikuDatika.setOnClickListener, DialogTikuPay.setOnClickListener {


    /**
     * Returned by ButterKnife.bind in onCreateViewLazy and released in onDestroyViewLazy, so the
     * bound views are only usable between those two calls.
     */
    Unbinder unbinder;


    @BindView(R.id.paper_indexIcon)
    ImageView paperIndexIcon;
    @BindView(R.id.paper_indexLayout)
    LinearLayout paperIndexLayout;
    @BindView(R.id.ViewPager)
    ViewPager viewPager;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.paper_indexText2)
    TextView paperIndexText2;
    @BindView(R.id.paper_indexText)
    TextView paperIndexText;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.llNodata)
    LinearLayout llNodata;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.llBotton)
    LinearLayout llBotton;
    @BindView(R.id.llDialog)
    LinearLayout llDialog;


    /**
     * Overwritten by showQuestionColl every time a question is displayed, so the collect and
     * comment requests always carry the id of the sub-question currently on screen.
     */
    String tid;//题目id
    /**
     * Holds the index of the current sub-question as returned by Question.getIndex(); the top
     * counter shows num + 1 and panduan compares it against 4.
     */
    int num;

    /**
     * Set to "1" when the selected page shares its article with the next page or when the inner
     * sub-question scroll callback fires.
     */
    private String mIsTaoTi = "0"; // 该题是否属于套题，0-否，1-是
    private PagerContentAdapter mAdapter; // ViewPager适配器
    private LoadDialog mDialog;
    /**
     * One entry per ViewPager page; each entry's questionList holds the sub-questions shown inside
     * that page, and the adapter reads this same list object.
     */
    public List<Question> questionLiat; //问题列表
    private List<PaperContentView> questionViewLiat; //问题View
    /**
     * Sub-question index inside the current page, written by the inner scroll callback and by
     * answer-card jumps.
     */
    public int cileIndex;//大题下的小题下标
    private IntentFilter mIntentFilter;

    /**
     * Index of the ViewPager page currently selected; collectionQuestion and the inner scroll
     * callback use it to find the Question to update.
     */
    public int nowPosition;

    /**
     * Receives the "stopplay" broadcast sent by stopAudio; registered in initActivity and
     * unregistered in onDestroyViewLazy.
     */
    PaperAudioView.updatastatus mReceiver;//广播接收者实例

    /**
     * Set in onPageSelected to cileIndex when the page belongs to a shared-article set, otherwise
     * to the page position.
     */
    public int index;

    /**
     * Passed to DialogTikuPay as an integer, with the empty string read as 0.
     */
    private String needgoldnum = ""; //所需金币数量

    private String Fid;//被回复ID

    /**
     * Filled asynchronously by getMyGoldNum; DialogTikuPay receives whatever value it holds when
     * getJsonData builds the dialog.
     */
    public int goldnum = 0; //金币数量


    private VipNumVo mVipNumVo;


    /**
     * Becomes "1" after a "payOver" event, a pay-dialog success, an ad grant, or a list response
     * whose viplook, limi or free flag is not "0"; while it is "0", panduan may show the pay
     * dialog.
     */
    public String mIsFree = "0";//是否可练习 0-不可，1-可以
    /**
     * When "1", answer-card statuses are computed from the saved answers and NumEvent is ignored;
     * when "0", every status starts at 4. The value is handed back to the host in onDestroy.
     */
    String isdo = "0"; //暂停后做的未做

    public String mYOuxiaoqi;//有效期
    DialogTikuDatika dialogTikuDatika;//答题卡弹窗
    DialogTikuPay dialogTikuPay;//支付点点弹窗

    /**
     * Stores the arguments for later use; kid keys every request and the stored reminder time, and
     * tid and num are replaced as soon as a question is shown.
     */
    public ShuaTiTextCollectFragment(String kid, String needgoldnum, String YOuxiaoqi, String isdo, String tid, int num) {
        this.kid = kid;
        this.needgoldnum = needgoldnum;
        mYOuxiaoqi = YOuxiaoqi;
        this.isdo = isdo;
        this.tid = tid;
        this.num = num;
    }


    /**
     * The layout must be set before ButterKnife binds, and binding must finish before initActivity
     * touches viewPager and llComment.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shuati);
        unbinder = ButterKnife.bind(this, getView());


        // Sticky NumEvent and PaperEvent posts are delivered to the handlers below as soon as this
        // registration runs.
        EventBus.getDefault().register(this);
        initActivity();

    }


    /**
     * 回收资源
     */
    @Override
    public void onDestroy() {
        // Resets the coin count, frees the first ad chain's mediation manager, stops event
        // delivery, reports isdo to the host and releases the shared static media player if one
        // exists.
        goldnum = 0;
        super.onDestroy();
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }

        EventBus.getDefault().unregister(this);
        // Relies on the host having called setCallBackTestPid before this fragment is destroyed.
        setCallBackTestPid.setIsdo(isdo);
        if (PaperAudioView.mediaPlayer != null) {
            PaperAudioView.ReleasePlayer();
        }
    }

    //支付完成后的通知
    @Subscribe
    public void onEvent(String msg) {
        if ("payOver".equals(msg)) {
            mIsFree = "1";
        }
    }


    /**
     * Shows the comment count carried by a NumEvent only when its id is "1" and the fragment is in
     * not-done mode (isdo "0").
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(NumEvent numEvent) {
        if ("1".equals(numEvent.getId()) && "0".equals(isdo)) {
            showNum(numEvent.getNum());
        }
    }


    /**
     * Routes a sticky PaperEvent through the same jump logic as a tap on the answer card.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PaperEvent paperEvent) {
        setOnClickListener(paperEvent.getTip(),
                paperEvent.getBigIndex(),
                paperEvent.getSmallIndex(),
                paperEvent.getNum());
    }


    /**
     * Sets up the lists and listeners, then starts the coin and question-list requests; both
     * complete asynchronously, so the pager stays empty until banktocolltitnew answers.
     */
    private void initActivity() {
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        questionLiat = new ArrayList<Question>();
        questionViewLiat = new ArrayList<PaperContentView>();


        getMyGoldNum();  //我的劲币
        setContentBoxListener();      //设置页面滚动监听
        chileScroll();

        // Same action string that stopAudio broadcasts, so the audio receiver hears those
        // requests.
        IntentFilter intentFilter = new IntentFilter("stopplay");


        mReceiver = new PaperAudioView.updatastatus();
        getActivity().registerReceiver(mReceiver, intentFilter);

        // The comment bar stays hidden until a selected question reports that its comments may be
        // shown.
        banktocolltitnew(kid);
        llComment.setVisibility(View.GONE);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());


        // Reads the time stored per kid by goWordCementActivity; "0" means no time has been
        // stored, so the pay dialog may appear (isBrushTime 1). Otherwise a gap below 10 from
        // TimeUtils.getGapCountTime keeps it suppressed (2); for example a gap of 3 gives 2 and a
        // gap of 12 gives 1.
        if ("0".equals(SpUtil.getTikuBrushTimeDialog(kid))) {
            // 从未达到过提醒条件，可以弹出
            isBrushTime = 1;
        } else {
            if (TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog(kid)), TimeUtils.getNowTimeMills()) < 10) {
                // 还在提醒时间内，不能弹出
                isBrushTime = 2;
            } else {
                isBrushTime = 1;
            }
        }


        // Logs the stored reminder time and the computed gap.
        LogUtil.e(SpUtil.getTikuBrushTimeDialog(kid) + "===time" + TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog(kid)), TimeUtils.getNowTimeMills()) + "=========时间间隔");
    }

    /**
     * Detaches the ButterKnife bindings and the audio receiver registered in initActivity, then
     * destroys the static ad held by PaperCommentsView if one is set.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        unbinder.unbind();
        getActivity().unregisterReceiver(mReceiver);
        if (PaperCommentsView.mTTAd != null) {
            LogUtil.e("==============ondestroyviewlazy");
            PaperCommentsView.mTTAd.destroy();
        }
    }

    /**
     * Stays 0 until initActivity computes it; 1 lets panduan open the pay dialog, 2 means the
     * reminder window is still running.
     */
    private int isBrushTime = 0;//1-可以弹出付费弹窗，2-在提醒时间内


    /**
     * Decides whether to open the pay dialog. When the stored backquestionad flag is "1", it also
     * requires isBrushTime 1; otherwise only mIsFree and num count. For example num 5 (the sixth
     * sub-question) with mIsFree "0" shows the dialog, while num 4 never does, so sub-questions 0
     * to 4 stay open.
     */
    public void panduan() {
        if ("1".equals(SpUtil.getBackquestionad())) {
            if (isBrushTime == 1) {
                if (!mIsFree.equals("1")) {

                    if (num > 4) {
                        dialogTikuPay.show();
                    }
                }
            }
        } else {
            if (!mIsFree.equals("1")) {

                if (num > 4) {
                    dialogTikuPay.show();
                }
            }
        }


    }


    /**
     * 设置ContentBox页面滚动监听
     */
    private void setContentBoxListener() {
        // Every page change runs the pay check, recomputes the set and comment state, refreshes
        // the collect button and stops audio on other pages.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Runs before showQuestionColl further down, so it compares the num of the
                // question shown before this page change.
                panduan();


                nowPosition = pos;
                Question question = questionLiat.get(pos);


                // Guards the article comparison and the comment-count update against positions
                // beyond the list.
                if (pos < questionLiat.size()) {

                    // Pages sharing one article form a set. On the last page, get(pos + 1) throws
                    // and the catch treats it as a single page, as it does for a null article. For
                    // example, if pages 2 and 3 carry the same article, selecting page 2 sets
                    // mIsTaoTi "1" and index to cileIndex.
                    try {
                        String txt1 = questionLiat.get(pos).getArticle();

                        String txt2 = questionLiat.get(pos + 1).getArticle();
                        if (txt1.equals(txt2)) {
                            mIsTaoTi = "1";
                            index = cileIndex;
                        } else {
                            mIsTaoTi = "0";
                            index = pos;
                        }
                    } catch (Exception e) {
                        mIsTaoTi = "0";
                        index = pos;
                    }
                    llComment.setVisibility(View.GONE);

                    // Reads the sub-question that was last selected inside this page, so returning
                    // to a page restores its comment count and collect state.
                    if (question.questionList.get(question.getCileIndex()).isShowstatus()) {
                        showNum(question.questionList.get(question.getCileIndex()).getConmmentnum());//显示评论数
                    }else {
                        llComment.setVisibility(View.GONE);
                    }
                }

                // Updates tid, num, the collect icon and the top counter from the selected
                // sub-question.
                showQuestionColl(question.questionList.get(question.getCileIndex()));
                stopAudio(pos);
                // Reinstalls the static child-page listener after each page change.
                chileScroll();
            }
        });
    }


    /**
     * Installs the application-wide static listener that inner page views call when the user moves
     * between sub-questions; only the last assigned listener receives calls.
     */
    private void chileScroll() {
        ISpanishApplication.mChilPageListener = new ISpanishApplication.ChilPageListener() {
            @Override
            public void Scring(Question question, int i) {
                // The inner callback repeats the page-change refresh for a single sub-question,
                // then runs the pay check with the new num.
                showQuestionColl(question);
                if (question.isShowstatus()) {
                    showNum(question.getConmmentnum());//显示评论数
                }else {
                    llComment.setVisibility(View.GONE);
                }

                mIsTaoTi = "1";
                panduan();
                // Saves the sub-question index into the page's Question so onPageSelected and
                // collectionQuestion later address the same sub-question.
                questionLiat.get(nowPosition).setCileIndex(i);
                cileIndex = i;
            }

            @Override
            public void quexiao() {

            }
        };


    }

    /**
     * Comment draft carried between openings of HuiFuDialog; cleared whenever a new question is
     * shown.
     */
    private String content = "";

    /**
     * Subject id given to the constructor; sent with the list, collect and comment-related
     * requests and used as the key of the stored reminder time.
     */
    public String kid;//科目id

    /**
     * Copies the question's collect flag into iscoll and its id and index into tid and num, tells
     * the host the new id, and sets the collect icon and label. The counter is one-based, so
     * getIndex() 0 shows "1".
     */
    private void showQuestionColl(Question question) {
        content = "";
        iscoll = question.iscoll();
        tid = question.getId();
        num = question.getIndex();
        setCallBackTestPid.setPid(tid);
        if (question != null && question.iscoll()) {
            ivCollect.setImageResource(R.drawable.tikuyishoucang);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.tikuweishoucang);
            tvCollect.setText("收藏");
        }
        paperIndexText2.setText(String.valueOf(question.getIndex() + 1));//顶部index
    }


    /**
     * Builds a JSON payload of sign code, app key and token, AES-encrypts it and posts it as
     * encode_mcaesdata. Code "10000" stores the gold value; codes 10016 to 10019 open a logout
     * dialog that cannot be dismissed by tapping outside; any other code shows a toast and leaves
     * goldnum at 0.
     */
    private void getMyGoldNum() {

        Map<String, String> parames = new HashMap<>();

        String mcaesdata = null;

        try {
            // If building the payload throws, mcaesdata stays null and is passed to encrypt as is.
            mcaesdata = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
                    + "\",\"key\":\"" + User.getAppKey(getActivity())
                    + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same key and IV strings are used by every encrypted request in this class.
        String encrypt = AesEncryptionUtil.encrypt(mcaesdata, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        parames.put("encode_mcaesdata", encrypt);

        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getGoldNum(parames), new IResponseListener<VipNumVo>() {
            @Override
            public void onSuccess(VipNumVo backModel) {
                mVipNumVo = backModel;
                if (mVipNumVo.getCode().equals("10000")) {
                    goldnum = Integer.parseInt(mVipNumVo.getData().getGold());
                } else {
                    goldnum = 0;
                    if (mVipNumVo.getCode().equals("10016") || mVipNumVo.getCode().equals("10017") || mVipNumVo.getCode().equals("10018") || mVipNumVo.getCode().equals("10019")) {
                        //异地登录
                        LogoutTiShiDialog dialog = new LogoutTiShiDialog(getActivity(), R.style.DialogTheme, mVipNumVo.getMsg());
                        dialog.setCanceledOnTouchOutside(false);//设置不让手机其他地方点击消失
                        dialog.show();
                    } else {
                        Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFail(OkHttpException reason) {//失败返回
                ToastUtil.showCenterShort(getActivity(), reason.getEmsg());//小吐司
            }
        });
    }

    /**
     * //收藏题目
     */
    private void collectionQuestion(final int isColl) {

        //请求参数
        Map<String, String> parames = new HashMap<>();
        String mcaesdata = null;

        try {
            mcaesdata = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode()
                    + "\",\"key\":\"" + User.getAppKey(getActivity())
                    + "\",\"token\":\"" + User.getToken(getActivity())
                    + "\",\"kid\":\"" + kid
                    + "\",\"tid\":\"" + tid
                    + "\",\"lan\":\"" + SpUtil.getLanguageId()
                    + "\",\"iscoll\":\"" + isColl
                    + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encrypt = AesEncryptionUtil.encrypt(mcaesdata, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        parames.put("encode_mcaesdata", encrypt);
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getTitColl(parames), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean baseSupBean) {
                if (baseSupBean.getCode().equals("10000")) {
                    if (1 == isColl) {
                        // Writes the new flag into the sub-question at nowPosition and its saved
                        // cileIndex, the same one showQuestionColl reads on the next visit.
                        questionLiat.get(nowPosition).questionList.get(questionLiat.get(nowPosition).getCileIndex()).setIscoll(true);
                        ivCollect.setImageResource(R.drawable.tikuyishoucang);
                        tvCollect.setText("已收藏");
                        tvCollect.setTextColor(ColorHandle.getColorForID(getActivity(), R.color.black));
                    } else {
                        questionLiat.get(nowPosition).questionList.get(questionLiat.get(nowPosition).getCileIndex()).setIscoll(false);
                        ivCollect.setImageResource(R.drawable.tikuweishoucang);
                        tvCollect.setText("收藏");
                        tvCollect.setTextColor(ColorHandle.getColorForID(getActivity(), R.color.black));
                    }
                } else {
                    // Restores the flag flipped before the call: removing (isColl 0) that fails
                    // gives true again, adding (isColl 1) that fails gives false.
                    iscoll = 1 != isColl;
                    ToastUtil.showShort(getActivity(), baseSupBean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException reason) {
                iscoll = 1 != isColl;
                ToastUtil.showCenterShort(getActivity(), reason.getEmsg());//小吐司
            }
        });
    }


    /**
     * Mirrors the collect state of the sub-question on screen; onViewClicked reads it to choose
     * between adding and removing.
     */
    boolean iscoll = false;//收藏标记
    /**
     * Answer-card groups built by getJsonData, each holding one status bean per sub-question;
     * allList holds the same beans flat, and its size is the denominator in getAcc.
     */
    List<DatikaBean> datikaBeanList = new ArrayList<>();
    List<DatikaBean.DatikaStatusBean> allList = new ArrayList<>();//做过的题的类型

    /**
     * Ad from the first load chain, set on load or cache; onDestroy destroys its mediation
     * manager.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Created in initActivity and used only by the fallback load in loadAd.
     */
    private TTAdNative mTTAdNative;


    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * Listener of the fallback chain; each loadAd call replaces it.
     */
    private AdLoadListener mAdLoadListener;

    /**
     * Fetches the question list for kid. The success model is turned back into JSON so the same
     * response can be read as a BackQuestionBean for flags and as a raw JSONObject for the
     * data.list array. setDataPager must run before getJsonData because getJsonData walks the
     * questionLiat that setDataPager fills.
     */
    private void banktocolltitnew(String kid) {


        //请求参数
        Map<String, String> parames = new HashMap<>();
        String mcaesdata = null;

        try {
            mcaesdata = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"kid\":\"" + kid
                    + "\",\"key\":\"" + User.getAppKey(getActivity())
                    + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encrypt = AesEncryptionUtil.encrypt(mcaesdata, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        parames.put("encode_mcaesdata", encrypt);

        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().banktocolltitnew(parames), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean moreHuiFuBackModel) {

                String json = new Gson().toJson(moreHuiFuBackModel);
                BackQuestionBean bean = new Gson().fromJson(json, BackQuestionBean.class);


                if (bean.getCode().equals("10000")) {


                    // Replaces the validity value given to the constructor; it is later passed to
                    // DialogTikuPay.
                    mYOuxiaoqi = bean.getData().getGoldlimittime();//有效期内可做题
                    try {
                        JSONObject data = JsonHandle.getJSON(JsonHandle.getJSON(json), "data");
                        JSONArray list = JsonHandle.getArray(data, "list");


                        // With no list, neither the pager nor the pay dialog is built.
                        if (list != null) {
                            setDataPager(list);
                            getJsonData(bean);
                        }
                        // The count may arrive as a decimal string, for example "12.0", which is
                        // shown as "/12".
                        String listcount = bean.getData().getListcount();
                        if (listcount.contains(".0")) {
                            String s = listcount.replace(".0", "");
                            paperIndexText.setText("/" + s);
                        } else {
                            paperIndexText.setText("/" + listcount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(getActivity(), bean.getMsg());
                }

            }

            @Override
            public void onFail(OkHttpException reason) {//失败返回
                ToastUtil.showCenterShort(getActivity(), reason.getEmsg());//小吐司
            }
        });
    }

    /**
     * Builds the answer card. Each page's type is compared with the previous page's type through
     * getExercisesSameType; matching pages append to the last group, others open a group titled
     * with the page's chtype. temp starts at 0, so a first page with a nonzero type opens a group.
     * For example, page types 1, 17, 4 give two groups: {1, 17} and {4}.
     */
    private void getJsonData(BackQuestionBean bean) {
        int temp = 0;
        for (int i = 0; i < questionLiat.size(); i++) {
            Question question = questionLiat.get(i);
            int questionType = question.getType();
            if (getExercisesSameType(questionType, temp)) {
                DatikaBean datikaBean = datikaBeanList.get(datikaBeanList.size() - 1);
                List<DatikaBean.DatikaStatusBean> list = datikaBean.getList();
                for (int j = 0; j < question.questionList.size(); j++) {
                    // One status bean per sub-question records its page (bigIndex) and position
                    // inside the page (smallIndex), which setOnClickListener later uses to jump
                    // back to it.
                    DatikaBean.DatikaStatusBean bean1 = new DatikaBean.DatikaStatusBean();
                    bean1.setNum(question.questionList.get(j).getIndex());
                    bean1.setTid(question.questionList.get(j).getId());
                    bean1.setRight(false);
                    // In done mode the status comes from the saved answer via getType; otherwise
                    // it starts at 4, the unanswered value.
                    if ("1".equals(isdo)) {
                        bean1.setType(getType(question.questionList.get(j)));
                    } else {
                        bean1.setType(4);
                    }
                    bean1.setBigIndex(i);
                    bean1.setSmallIndex(j);

                    list.add(bean1);
                    allList.add(bean1);
                }
                datikaBean.setList(list);

            } else {
                DatikaBean datikaBean = new DatikaBean();
                datikaBean.setTitle(question.getChtype());

                List<DatikaBean.DatikaStatusBean> list = new ArrayList<>();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean bean1 = new DatikaBean.DatikaStatusBean();
                    bean1.setTid(question.questionList.get(j).getId());
                    bean1.setNum(question.questionList.get(j).getIndex());
                    if ("1".equals(isdo)) {

                        bean1.setType(getType(question.questionList.get(j)));
                    } else {
                        bean1.setType(4);
                    }
                    bean1.setRight(false);
                    bean1.setBigIndex(i);
                    bean1.setSmallIndex(j);
                    list.add(bean1);
                    allList.add(bean1);
                }
                datikaBean.setList(list);
                datikaBeanList.add(datikaBean);
            }
            temp = questionType;
        }


        // Practice counts as paid unless all three server flags viplook, limi and free are "0".
        if (bean.getData().getViplook().equals("0") && bean.getData().getLimi().equals("0") && bean.getData().getFree().equals("0")) {
            mIsFree = "0";


        } else {
            mIsFree = "1";

        }


        Log.e("goldnum:" + goldnum, "needgoldnum:" + needgoldnum);

        // The dialog captures name, kid, validity, the current goldnum and the required coins at
        // this moment; an empty needgoldnum becomes 0.
        dialogTikuPay = new DialogTikuPay(getActivity(), bean.getData().getName(), kid, mYOuxiaoqi, goldnum, needgoldnum.equals("") ? 0 : Integer.valueOf(needgoldnum));
        dialogTikuPay.setStyle(R.style.ActionSheetDialogStyle);
        dialogTikuPay.setCanceledOnTouchOutside(false);
        // Pay-dialog choices come back to setOnLookAdv, setOnSuccess and setOnFinish in this
        // fragment.
        dialogTikuPay.setOnClickListener(this);
    }


    /**
     * 设置数据-根据ViewPager加载详情获取试题内容
     */
    public void setDataPager(JSONArray list) {
        for (int i = 0; i < list.length(); i++) {
            JSONArray ja = null;
            try {
                ja = list.getJSONArray(i);
                Question content = new Question(JsonHandle.getJSON(ja, 0));

                switch (content.getType()) {
                    case 3://阅读理解-A
                    case 5://阅读理解-A
                    case 18://阅读理解-B
                    case 23://阅读理解-E
                    case 22://阅读理解-D
                    case 31://听力表格单选
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                        // For these types every element, including element 0, becomes a
                        // sub-question, so questionList has ja.length() entries.
                        ReadingQuestion question = new ReadingQuestion(content);
                        for (int j = 0; j < ja.length(); j++) {
                            Question question2 = new Question(JsonHandle.getJSON(ja, j));
                            question.questionList.add(question2);
                        }
                        questionLiat.add(question);
                        break;
                    case 4://听力判断题
                    case 11://听力连线复选（-A）
                    case 12://听力连线复选（-B）
                    case 13://听力大小比较题
                    case 14://听力问题复选多选题
                    case 15://听力词语复选多选题
                        ListenQuestion listenQuestion = new ListenQuestion(content);
                        for (int j = 0; j < ja.length(); j++) {
                            Question question4 = new Question(JsonHandle.getJSON(ja, j));
                            listenQuestion.questionList.add(question4);
                        }
                        questionLiat.add(listenQuestion);
                        break;
                    case 25://听力多选
                        MultiSelectQuestion listenQustio1 = new MultiSelectQuestion(content);
                        for (int j = 0; j < ja.length(); j++) {
                            Question question3 = new Question(JsonHandle.getJSON(ja, j));
                            listenQustio1.questionList.add(question3);
                        }
                        questionLiat.add(listenQustio1);
                        break;
                    case 26://连线题
                        // Line-match and default pages add themselves as their own single
                        // sub-question, so questionList.get(0) is the page itself.
                        LineQuestion lineQustio1 = new LineQuestion(content);
                        lineQustio1.questionList.add(lineQustio1);
                        questionLiat.add(lineQustio1);
                        break;

                    default:
                        content.questionList.add(content);
                        questionLiat.add(content);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter receives the same questionLiat object, so getCount follows its size.
        mAdapter = new PagerContentAdapter(questionLiat, isdo);
        viewPager.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);       // 设置缓存页面数量

        // Shows the first question's collect state and counter without waiting for a page-change
        // event, which ViewPager does not send for the initial page.
        if (questionLiat.size() > 0) { // 读取第一题数据
            showQuestionColl(questionLiat.get(0));
        }
    }


    /**
     * Last comment picked as the reply target.
     */
    QuestionComment commentObj;

    // 记录被回复的评论
    QuestionCommentAdapter.CallbackForComment callbackForComment = new QuestionCommentAdapter.CallbackForComment() {
        @Override
        public void callback(QuestionComment comment) {
            commentObj = comment;
            Fid = comment.getId();
        }
    };

    /**
     * Serialises sign code, key, token, tid, device id, handset info, comment text and reply id
     * with Gson, encrypts it and posts it. On code "10000" the reply target is cleared and the
     * string "backqbnotes" is posted on EventBus; otherwise the server message is shown.
     */
    private void uploadComment(String content) {
        PhoneInfoUtils pu = new PhoneInfoUtils(getContext());
        String deviceId = pu.getIMEI(getContext());
        String androidMessage = CommonUtils
                .getHandSetInfo(getContext());


        Map<String, String> parames = new HashMap<>();

        String mcaesdata = null;

        try {
            BaseRequestBean bean = new BaseRequestBean();
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(getActivity());
            bean.token = User.getToken(getActivity());
            bean.tid = tid;
            bean.device = deviceId;
            bean.phonetype = androidMessage;
            bean.conten = TextHandler.getText(content);
            // A null reply target is sent as an empty fid, which makes the comment a top-level
            // one.
            bean.fid = Fid == null ? "" : Fid;


            Gson gson = new Gson();
            String s = gson.toJson(bean);
            mcaesdata = s;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encrypt = AesEncryptionUtil.encrypt(mcaesdata, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        parames.put("encode_mcaesdata", encrypt);

        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getSaveBankComment(parames), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean moreHuiFuBackModel) {
                if (moreHuiFuBackModel.getCode().equals("10000")) {
                    Toast.makeText(getActivity(), "评论成功~", Toast.LENGTH_SHORT).show();
                    Fid = null;
                    EventBus.getDefault().post("backqbnotes");
                } else {
                    Toast.makeText(getActivity(), moreHuiFuBackModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(OkHttpException reason) {//失败返回
                ToastUtil.showCenterShort(getActivity(), reason.getEmsg());//小吐司
            }
        });
    }

    /**
     * Always makes the comment bar visible; the number badge appears only for positive counts, so
     * 0 shows the bar without a number.
     */
    public void showNum(int i) {
        llComment.setVisibility(View.VISIBLE);
        if (i > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(i));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on an answer-card item, and PaperEvent uses it too. It moves to page bigIndex,
     * records the sub-question position, closes the card and posts a sticky NumEvent with the page
     * id and smallIndex so the page can select that sub-question. The counter shows num + 1, for
     * example "6" for num 5.
     */
    @Override
    public void setOnClickListener(String tid, int bigIndex, int smallIndex, int num) {
        viewPager.setCurrentItem(bigIndex);
        this.nowPosition = bigIndex;
        this.cileIndex = smallIndex;
        this.num = num;
        Question question = questionLiat.get(bigIndex);
        dialogTikuDatika.dismiss();
        Log.e("点击的tid:" + this.tid, "bigIndex:" + bigIndex + "smallInde:" + smallIndex + "num:" + num);
        EventBus.getDefault().postSticky(new NumEvent(question.getId(), smallIndex, false));
        paperIndexText2.setText(String.valueOf(num + 1));
    }

    /**
     * Called when the pay dialog's watch-ad option is chosen; starts the first ad chain with a
     * fixed code id.
     */
    @Override
    public void setOnLookAdv() {
        String codeId = "102953683";
        loadRewardVideoAd(codeId);
    }

    /**
     * Grants access after an ad: marks the bank free, suppresses the pay dialog and stores the
     * current time under kid so initActivity can keep it suppressed for the next gap window.
     */
    private void goWordCementActivity() {
        //设置值让跳转
        mIsFree = "1";//较高频
        isBrushTime = 2;
        SpUtil.setTikuBrushTimeDialog(kid, TimeUtils.date2String(TimeUtils.getNowTimeDate()));
    }

    /**
     * Builds a rewarded-video slot with orientation 1 on a freshly created native loader;
     * initListeners must run first because the load call passes mRewardVideoListener.
     */
    private void loadRewardVideoAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .build();
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        //step4:请求广告，调用激励视频广告异步请求接口
        initListeners();
        ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    /**
     * Shows the cached first-chain ad with its interaction listener; without an ad it only logs.
     */
    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            LogUtil.e("TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(getActivity());
    }

    /**
     * Listeners of the first ad chain: a load error or a playback error falls back to loadAd with
     * a second code id, a cached ad is shown at once, and closing the ad grants access.
     */
    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtil.e("TAG", "reward load fail: errCode: " + code + ", errMsg: " + message);
                loadAd("953859118");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                LogUtil.e("TAG", "reward cached success 2");
                // Storing the ad before showing it is needed because showRewardVideoAd returns
                // early when mTTRewardVideoAd is null.
                mTTRewardVideoAd = ad;
                //step6:在广告缓存完成后展示
                showRewardVideoAd();
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.e("TAG", "reward cached success");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.e("TAG", "reward load success");
                mTTRewardVideoAd = ad;
            }

        };

        //step5:设置广告的互动监听回调
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtil.e("TAG", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtil.e("TAG", "reward click");
            }

            @Override
            public void onAdClose() {
                LogUtil.e("TAG", "reward close");
                // Access is granted on close whether or not the reward was verified.
                goWordCementActivity();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.e("TAG", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogUtil.e("TAG", "reward onVideoError");

                loadAd("953859118");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                LogUtil.e("TAG", "reward onRewardVerify");
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.e("TAG", "reward onSkippedVideo");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                LogUtil.e("TAG", "reward onRewardArrived");
            }
        };
    }

    /**
     * Fallback load through mTTAdNative with real-time load type and a reward of 123 "金币"; a new
     * AdLoadListener handles the result and shows the ad when cached.
     */
    private void loadAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次的广告请求用途为实时加载
                .setRewardAmount(123)  //奖励的数量
                .setRewardName("金币") //奖励的名称
                .build();

        mAdLoadListener = new AdLoadListener(getActivity());
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }


    /**
     * Forwards to the current fallback listener; does nothing before loadAd has run.
     */
    private void showAd() {
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd();
    }

    /**
     * Maps ad type codes 0 to 3 to readable labels, each with the code appended, and labels any
     * other code as unknown.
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
     * Pay dialog reports a successful purchase; practice is unlocked for this fragment.
     */
    @Override
    public void setOnSuccess() {
        mIsFree = "1";
    }

    /**
     * Asks the host to close its activity at the pay dialog's request.
     */
    @Override
    public void setOnFinish() {
        setCallBackTestPid.setFinishActivity();
    }

    /**
     * Builds a page view through PaperContentView's factory, passing the comment reply callback
     * and the pager.
     */
    private PaperContentView getContentView(Question question, int position) {
        return PaperContentView.getContentView(getActivity(), question, position, callbackForComment, 3, 0, viewPager);
    }

    /**
     * Returns an answer-card status: 4 when there is no saved answer or no right-answer list, 3
     * when getType(int, List) flags the answer list as holding no real answer, and otherwise 1 or
     * 2. Line-match questions (26) are checked with LineQuestion.isTrue; others are correct when
     * any right id equals the saved answer. For example, right ids ["b", "c"] with answer "c" set
     * 2 on the first pass and then 1, and the loop stops.
     */
    public int getType(Question question) {
        int rest = 4;
        if (question.getDoanswer() != null && !"".equals(question.getDoanswer())) {
            if (question.getRightList().size() > 0) {

                if (26 == question.getType()) {
                    //连线的题
                    rest = new LineQuestion(question).isTrue(question.getDoanswer()) ? 1 : 2;
                } else {
                    // Passes the question's answer list, not its right list, to the answer-less
                    // check.
                    if (getType(question.getType(), question.getAnswerList()) == 0) {
                        for (String rightId : question.getRightList()) {
                            if (rightId.equals(question.getDoanswer())) {
                                rest = 1;
                                break;
                            } else {
                                rest = 2;
                            }
                        }
                    } else {
                        rest = 3;
                    }
                }

            }
        }
        return rest;
    }

    /**
     * 传入题型 判断是否是直接跳下一题的 无答案题目
     *
     * @param type
     * @return 0为有答案，1为没有答案 直接跳
     */
    public int getType(int type, List<String> rightList) {
        int rest = 0;
        switch (type) {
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
            case 26:
            case 27:
            case 31:
            case 34:
            case 35:
            case 36:
            case 37:
            case 39:
                if (rightList.size() == 1 && "[]".equals(rightList.toString())) {
                    rest = 1;
                } else {
                    rest = 0;
                }
                break;
            default:
                rest = 0;
        }

        return rest;
    }


    /**
     * Same status rule for a raw answer and right list: 4 for a null or empty answer, 3 for an
     * empty right list, 1 if any right id equals the answer, and 2 otherwise.
     */
    public int getType(String answer, List<String> rightList) {
        int rest = 4;
        if (answer != null && !"".equals(answer)) {
            if (rightList.size() > 0) {
                for (String rightId : rightList) {
                    if (rightId.equals(answer)) {
                        rest = 1;
                        break;
                    } else {
                        rest = 2;
                    }
                }
            } else {
                rest = 3;
            }
        }
        return rest;
    }

    /**
     * Dispatches the bottom-bar taps bound by ButterKnife.
     */
    @OnClick({R.id.llBotton, R.id.llCollect, R.id.llComment, R.id.llDialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llDialog:
                //答题卡点击

                dialogTikuDatika = new DialogTikuDatika(getActivity(), datikaBeanList, 0);
                // A new answer-card dialog is built on every tap from the current datikaBeanList,
                // so it reflects the latest statuses; num is passed to it first.
                dialogTikuDatika.setNum(num);
                dialogTikuDatika.setCanceledOnTouchOutside(true);
                dialogTikuDatika.setStyle(R.style.ActionSheetDialogStyle);
                dialogTikuDatika.showDialog(1);
                // Item taps in the card return to setOnClickListener in this fragment.
                dialogTikuDatika.setOnClickListener(this);
                break;
            case R.id.llCollect:
                // The flag is flipped before the request; collectionQuestion restores it if the
                // server refuses or the call fails.
                if (iscoll) {
                    iscoll = false;
                    collectionQuestion(0);

                } else {
                    iscoll = true;
                    collectionQuestion(1);
                }
                break;
            case R.id.llComment://评论
                // Commenting requires a logged-in user; otherwise the tap does nothing.
                if (User.isLogin(getActivity())) {
                    // The dialog opens with the saved draft, so text typed before closing it
                    // reappears.
                    HuiFuDialog dialog = new HuiFuDialog(getActivity(), content);
                    dialog.setStyle(R.style.ActionSheetDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    // Clearing these flags lets the dialog window take focus and receive keyboard
                    // input; the input mode keeps the keyboard hidden at first and resizes the
                    // window when it appears.
                    dialog.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.showDialog(1);
                    dialog.setListener(new CallbackForString() {
                        @Override
                        public void callback(String str) {
                            // Blank submissions are rejected with a toast and never sent.
                            if (str.equals("")) {
                                MessageHandler.showToast(getActivity(), "写点什么！");
                            } else {
                                uploadComment(str);
                            }
                        }
                    });
                    // The cancel callback clears the draft when it passes non-empty text, while
                    // the Rlview callback below saves non-empty text as the draft.
                    dialog.setCancelListener(new CallbackForString() {
                        @Override
                        public void callback(String str) {
                            if (str != null && !"".equals(str)) {
                                content = "";
                            }
                        }
                    });
                    dialog.setRlviewListener(new CallbackForString() {
                        @Override
                        public void callback(String str) {
                            if (str != null && !"".equals(str)) {
                                content = str;
                            }
                        }
                    });
                }
                break;

        }
    }


    /**
     * Host callback; it must be set before the first question is shown, since showQuestionColl,
     * onDestroy and setOnFinish call it.
     */
    setCallBackTestPid setCallBackTestPid;


    public void setCallBackTestPid(setCallBackTestPid backTestPid) {
        this.setCallBackTestPid = backTestPid;
    }

    /**
     * Host callback: setPid receives each displayed question id, setIsdo receives the mode on
     * destroy, and setFinishActivity is called when the pay dialog asks to finish.
     */
    public interface setCallBackTestPid {
        void setPid(String tid);

        void setIsdo(String isdo);

        void setFinishActivity();
    }


    /**
     * Stops every cached page view except the one at pos. If a stopped page's explanation ends in
     * ".mp3" within its last five characters, for example "x.mp3", it also broadcasts "stopplay"
     * so the shared audio player stops. Explanations of five characters or fewer are not checked,
     * and any exception only affects that one page.
     */
    private void stopAudio(int pos) {
        int markCurrentPosition = pos;
        for (Map.Entry<Integer, PaperContentView> entry : mAdapter.viewMap.entrySet()) {
            int i = entry.getKey();
            if (markCurrentPosition != i) {
                try {
                    entry.getValue().onStop();
                    if (questionLiat.get(i).getExplain().length() > 5) {

                        String mp3 = questionLiat.get(i).getExplain().substring(questionLiat.get(i).getExplain().length() - 5, questionLiat.get(i).getExplain().length());
                        if (mp3.indexOf(".mp3") != -1) {
                            Intent mIntent = new Intent();
                            mIntent.setAction("stopplay");
                            this.getActivity().sendBroadcast(mIntent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Visits every status bean in order and keeps only the latest isDoing flag, so the result is
     * the flag of the last bean in the last group; with no beans it returns false.
     */
    public boolean isOver() {
        boolean isOver = false;

        for (DatikaBean datikaBean : datikaBeanList) {
            List<DatikaBean.DatikaStatusBean> list = datikaBean.getList();
            for (DatikaBean.DatikaStatusBean bean : list) {
                isOver = bean.isDoing();
            }
        }


        return isOver;
    }

    /**
     * Right answers times 100, divided by the total number of status beans and formatted to two
     * decimals; for example 3 right out of 8 gives 37.5, shown as "37.50%".
     */
    public String getAcc() {

        Log.e("num:" + getAnswerNum(), "");

        float a = getAnswerNum() * 100 / (float) allList.size();//答对的题数除以全部题数


        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String format = decimalFormat.format(a);

        return format + "%";
    }

    /**
     * Counts status beans marked right across all answer-card groups; the local num shadows the
     * field.
     */
    public int getAnswerNum() {
        int num = 0;
        for (int i = 0; i < datikaBeanList.size(); i++) {
            List<DatikaBean.DatikaStatusBean> list = datikaBeanList.get(i).getList();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isRight()) {
                    num++;
                }

            }
        }
        return num;
    }

    /**
     * Serialises one QuestionContent per status bean, in answer-card order, with its id,
     * rightness, per-option flags and answer, into a Gson JSON array string.
     */
    public String getList() {

        List<QuestionContent> questionContentList = new ArrayList<>();
        for (int i = 0; i < datikaBeanList.size(); i++) {
            List<DatikaBean.DatikaStatusBean> list = datikaBeanList.get(i).getList();
            for (int j = 0; j < list.size(); j++) {
                QuestionContent content = new QuestionContent();
                content.setId(list.get(j).getTid());
                content.setIsright(list.get(j).getIsright());
                content.setFaleasy(list.get(j).getFaleasy());
                content.setAnswer(list.get(j).getAnswer());
                questionContentList.add(content);
            }
        }
        String json = new Gson().toJson(questionContentList);
        return json;
    }

    /**
     * Produces one flag per right id, "1" where it equals the answer; for example right ids ["a",
     * "b"] with answer "b" give ["0","1"], and an empty list gives [].
     */
    public String getFaleasy(List<String> rightList, String answer) {
        List<String> list = new ArrayList<>();
        for (String rightId : rightList) {
            if (rightId.equals(answer)) {
                list.add("1");
            } else {
                list.add("0");
            }
        }
        String json = new Gson().toJson(list);
        return json;
    }


    /**
     * Returns "2" for an empty right list; otherwise each right id overwrites the result, so the
     * last id decides. For example ["a", "b"] with answer "a" gives "0", and with answer "b" gives
     * "1".
     */
    public String getIsRight(List<String> rightList, String answer) {
        String str = "2";
        if (rightList.size() > 0) {
            for (String rightId : rightList) {
                if (rightId.equals(answer)) {
                    str = "1";
                } else {
                    str = "0";
                }

            }
        }
        return str;
    }


    /**
     * 判断两种题型在答题卡中是否归为同一组
     */
    public boolean getExercisesSameType(int num, int num2) {
        switch (num) {
            case 1:
            case 17:
                return num2 == 1 || num2 == 17;
            case 4: //听力通用
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return num2 == 4 || num2 == 11 || num2 == 12 || num2 == 13 || num2 == 14 || num2 == 15;
            case 18:
            case 27:
                return num2 == 18 || num2 == 27;
            case 34:
            case 39:
                return num2 == 34 || num2 == 39;
            case 6: //听力句子题
            case 16:
                return num2 == 6 || num2 == 16;
            case 7:
            case 8:
                return num2 == 7 || num2 == 8;
            case 24:
            case 25:
                return num2 == 24 || num2 == 25;
            case 30:
            case 38:
                return num2 == 30 || num2 == 38;
            case 31:
            case 40:
                return num2 == 31 || num2 == 40;
            case 10:
            case 19:
                return num2 == 10 || num2 == 19;
            default:
                return num2 == num;
        }

    }


    /**
     * 试题ViewPager适配器
     */
    class PagerContentAdapter extends PagerAdapter implements OnSetQuestionListener {

        /**
         * Keyed by page position and never cleared here; stopAudio walks it to stop pages other
         * than the selected one.
         */
        private Map<Integer, PaperContentView> viewMap = new HashMap<>();
        private List<Question> itemList;
        /**
         * Holds the isdo value given at construction.
         */
        String isdolx;

        public PagerContentAdapter(List<Question> itemList, String isdolx) {
            this.itemList = itemList;
            this.isdolx = isdolx;
        }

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
            return itemList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PaperContentView contentView;
            // A cached view is reused, and the static PaperContentView.Type is set to 1 in that
            // case; new views are built from questionLiat and recorded in both questionViewLiat
            // and viewMap.
            if (viewMap.containsKey(position)) {
                contentView = viewMap.get(position);
                PaperContentView.Type = 1;
            } else {
                contentView = getContentView(questionLiat.get(position), position);
                questionViewLiat.add(contentView);
                viewMap.put(position, contentView);
            }
            // A view can only have one parent, so a cached view still attached somewhere would
            // make addView throw; removeAllViews clears every child of that parent, not just this
            // view.
            ViewPager parent = (ViewPager) contentView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(contentView);
            // The listener is set on every attach, so reused views also report answers back to
            // onSetQuestion.
            contentView.seOnSetQuestionListener(this);
            return contentView;
        }

        // 根据答题结果更新答题卡状态
        @Override
        public void onSetQuestion(Question question, boolean isRight) {
            for (DatikaBean datikaBean : datikaBeanList) {
                for (int i = 0; i < datikaBean.getList().size(); i++) {
                    if (question.getId().equals(datikaBean.getList().get(i).getTid())) {
                        if (!question.isDoing()) {
                            if (question.isNoSpeak()) {
                                datikaBean.getList().get(i).setType(3);
                            } else if (isRight) {
                                datikaBean.getList().get(i).setType(1);
                            } else {
                                datikaBean.getList().get(i).setType(2);
                            }
                        } else {
                            datikaBean.getList().get(i).setType(4);
                        }
                    }
                }
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setInputShowExplain() {

        }
    }


    /**
     * Only logs the ad's app-download progress, pause, failure, completion and install callbacks.
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String filename, String appName) {
            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + filename + ",appName=" + appName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String filename, String appName) {
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + filename + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String filename, String appName) {
            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + filename + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String filename, String appName) {
            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + filename + ",appName=" + appName);
        }

        @Override
        public void onInstalled(String filename, String appName) {
            Log.d("DML", "onInstalled==,fileName=" + filename + ",appName=" + appName);
        }

        @Override
        public void onIdle() {

        }
    }


    /**
     * Always allows one more ad. It names the reward "金币" with the play count as the amount, and
     * tells the linked life listener which replay comes next before returning the bundle.
     */
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {

        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener listener) {
            mPlayAgainAdLifeListener = listener;
        }

        @Override
        public void getPlayAgainCondition(int playCount, Callback callback) {
            Bundle bundle = new Bundle();
            //允许加载广告
            bundle.putBoolean("play_again_allow", true);
            bundle.putString("play_again_reward_name", "金币");
            bundle.putString("play_again_reward_amount", playCount + "");
            if (mPlayAgainAdLifeListener != null) {
                mPlayAgainAdLifeListener.setNextPlayAgainCount(playCount);
            }

            callback.onConditionReturn(bundle);
        }
    }

    /**
     * Logs the replay ads' life cycle. onAdShow copies the number set by the controller into the
     * current count, so each log line names the replay being shown.
     */
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {

        // 表示正在播放的再看一个广告是第几个广告
        private int mNowPlayAgainCount = 0;
        // 表示点击再看一个后，将展示的再看一个广告是第几个广告
        private int mNextPlayAgainCount = 1;
        private final WeakReference<Context> mContextRef;

        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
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

        /**
         * Logs the reward details and, for reward type 0, the name and amount; it grants nothing
         * in the fragment.
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived "
                    + "\n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + rewardBundleModel.getRewardName()
                    + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                    + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()

            );
            if (rewardType == 0) {
                // 普通奖励的处理方法
                LogUtil.e("TAG", "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\n" + "amount:" + rewardBundleModel.getRewardAmount());
            }

        }

        @Override
        public void onSkippedVideo() {

            LogUtil.e("TAG", "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        /**
         * Called by PlayAgainController before each replay is shown.
         */
        public void setNextPlayAgainCount(int count) {

            mNextPlayAgainCount = count;
        }
    }


    /**
     * Listener of the fallback ad chain. A load error grants access at once; both the load and
     * cache callbacks pass the ad to handleAd, and the cache callback also shows it.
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
            // 展示广告
            showAd();
        }

        /**
         * Accepts only the first ad since the last show, because load and cache both deliver it.
         * It then wires the lifetime listener, the replay listener linked to its controller, and
         * the download logger.
         */
        public void handleAd(TTRewardVideoAd ad) {

            if (mAd != null) {  // 如果mAd不为空，说明是第二次加载广告，前一个广告对象已经存在，故返回，不处理
                return;
            }

            mAd = ad;
            //设置广告互动监听回调
            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));
            //添加再看一个的互动监听回调
            PlayAgainAdLifeListener playAgainAdLifeListener = new PlayAgainAdLifeListener(mActivity);
            mAd.setRewardPlayAgainInteractionListener(playAgainAdLifeListener);
            //再看一个的控制器
            PlayAgainController playAgainController = new PlayAgainController();
            playAgainController.setPlayAgainAdLifeListener(playAgainAdLifeListener);
            //添加再看一个的控制器
            mAd.setRewardPlayAgainController(playAgainController);
            mAd.setDownloadListener(new DownloadStatusListener());
        }

        /**
         * Shows the held ad and then drops it, so a later load can attach a fresh ad; without an
         * ad it shows a toast instead.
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
     * 监听广告播放的生命周期、奖励回调。
     */
    private class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener  {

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
         * Only logs the reward. An invalid reward logs the server error and returns early, and a
         * type 0 reward logs its name and amount.
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd has onRewardArrived " + "\n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + rewardBundleModel.getRewardName()
                    + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                    + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
            );
            if (!isRewardValid) {
                LogUtil.e("TAG", "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
                return;
            }
            if (rewardType == 0) {
                // 普通奖励的处理方法
                LogUtil.e("TAG", "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\n" + "amount:" + rewardBundleModel.getRewardAmount());
            }

        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> " + "rewardVideoAd has onSkippedVideo");
        }
    }
}
