/*
 * Shows a question bank's collected questions one page at a time in a ViewPager, where each page
 * is a group that holds one or more sub-questions. The flow starts in initActivity, which calls
 * banktocolltitnew; its reply goes to setDataPager, which builds questionLiat and the adapter, and
 * then to getJsonData, which builds the answer-card sections and the pay dialog. Page swipes,
 * inner sub-page switches and answer-card jumps all write the shared nowPosition, cileIndex, num,
 * tid and iscoll fields, then call panduan. panduan shows the pay dialog past a question-number
 * threshold unless mIsFree is "1"; a completed reward video or a successful payment sets mIsFree
 * to "1".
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Listens to both the answer-card dialog, for jumps and the watch-ad choice, and the pay dialog,
 * for success and finish. Only the callbacks each dialog actually fires are used.
 */
public class ShuaTiCollectFragment extends BaseLazyFragment implements DialogTikuDatika.setOnClickListener
        , DialogTikuPay.setOnClickListener {

    /**
     * Holds the ButterKnife binding made in onCreateViewLazy; it is released in onDestroyViewLazy.
     */
    Unbinder unbinder;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.ViewPager)
    androidx.viewpager.widget.ViewPager ViewPager;
    /**
     * Recreated by every setDataPager call. Its viewMap is also read by stopAudio.
     */
    private PagerContentAdapter mAdapter;
    /**
     * Holds one entry per pager page. Each entry's questionList holds its sub-questions; for
     * grouped types this includes a copy built from the group's first object, and for other types
     * the page lists itself. The page's getCileIndex picks the visible sub-question.
     */
    public List<Question> questionLiat;
    /**
     * Index of the selected pager page. It is written by onPageSelected and by answer-card jumps,
     * and read when a collect result is stored.
     */
    public int nowPosition = 0;
    /**
     * Index of the visible sub-question inside the current page, used with nowPosition to find the
     * question whose collect flag changes.
     */
    public int cileIndex = 0;
    /**
     * Receives every page view the adapter builds, in creation order.
     */
    private List<PaperContentView> questionViewLiat;
    private LoadDialog mDialog;
    QuestionComment commentObj;
    /**
     * Zero-based index of the current sub-question, taken from Question.getIndex. panduan compares
     * it with 4, and the index label shows it plus one.
     */
    int num;
    /**
     * Id of the comment being replied to, captured by callbackForComment. It is sent as fid (empty
     * when null) and cleared after a comment is posted.
     */
    private String Fid;
    /**
     * Local collect flag. It is flipped before the collect request is sent and restored if the
     * request fails.
     */
    boolean iscoll = false;
    /**
     * Id of the current sub-question, used as the target of collect and comment requests.
     */
    String tid;
    public String kid;
    int type;
    DialogTikuDatika dialogTikuDatika;
    DialogTikuPay dialogTikuPay;
    /**
     * Answer-card sections built by getJsonData. Their entries are later updated in place by
     * PagerContentAdapter.onSetQuestion.
     */
    List<DatikaBean> datikaBeanList = new ArrayList<>();
    private VipNumVo mVipNumVo;//Vip初始数量信息
    /**
     * Gold needed to unlock, passed in as text; getJsonData turns an empty string into 0 before
     * handing it to the pay dialog.
     */
    private String needgoldnum = "";
    /**
     * Gold balance from getMyGoldNum. It is reset to 0 on failure codes and in onDestroy.
     */
    public int goldnum = 0;
    /**
     * Is 1 when no recent reward unlock is recorded for this bank and 2 when one is. With the
     * backquestionad switch on, panduan only shows the pay dialog when this is 1.
     */
    private int isBrushTime = 0;
    /**
     * Expiry text from the bank reply's goldlimittime, passed to the pay dialog.
     */
    public String mYOuxiaoqi;
    /**
     * Is "1" when swiping past the threshold is allowed. It is set by getJsonData from the bank
     * flags, and set to "1" by a pay event, a pay success or a reward unlock.
     */
    public String mIsFree;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.paper_indexLayout)
    LinearLayout paperIndexLayout;
    @BindView(R.id.paper_indexText)
    TextView paperIndexText;
    @BindView(R.id.paper_indexText2)
    TextView paperIndexText2;
    @BindView(R.id.paper_indexIcon)
    ImageView paperIndexIcon;
    @BindView(R.id.llDialog)
    LinearLayout llDialog;
    @BindView(R.id.llBotton)
    LinearLayout llBotton;
    private IntentFilter mIntentFilter;


    /**
     * Stores the bank id, the needed gold and the type. The mFrom argument is not kept.
     */
    public ShuaTiCollectFragment(String mKid, String needgoldnum, String mFrom, int mType) {
        this.kid = mKid;
        this.needgoldnum = needgoldnum;
        this.type = mType;
    }

    /**
     * The layout must be bound before initUI, because initActivity touches bound views. EventBus
     * registration comes first so the sticky NumEvent is delivered once the fragment is
     * subscribed.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shuati);
        unbinder = ButterKnife.bind(this, getView());
        EventBus.getDefault().register(this);
        initUI();
    }

    /**
     * Releases the mediation resources of any loaded reward ad, unregisters from EventBus, clears
     * the static child-page listener this fragment installed, and stops the shared static audio
     * player.
     */
    @Override
    public void onDestroy() {
        goldnum = 0;
        super.onDestroy();
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        EventBus.getDefault().unregister(this);
        ISpanishApplication.mChilPageListener = null;
        //结束试听在线音频
        if (PaperAudioView.mediaPlayer != null) {
            PaperAudioView.ReleasePlayer();
        }
    }

    /**
     * A "payOver" string posted on EventBus marks the bank as free, so panduan stops showing the
     * pay dialog.
     */
    @Subscribe
    public void onEvent(String msges) {
        if ("payOver".equals(msges)) {
            mIsFree = "1";
        }
    }

    /**
     * A sticky event delivered on the main thread. Only events whose id is "1" update the comment
     * counter; all others are ignored here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(NumEvent event) {
        if ("1".equals(event.getId())) {
            LogUtil.e("numevent", "" + event.getId());
            showNum(event.getNum());
        }
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    private void initUI() {
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        initActivity();
    }

    /**
     * Both lists must exist before banktocolltitnew's reply arrives, and the child listener is
     * installed before any page shows. isBrushTime comes from the time stored per bank by
     * goWordCementActivity: a stored value of "0" gives 1, a gap of less than 10 (as
     * TimeUtils.getGapCountTime returns it) gives 2, and a longer gap gives 1. For example, a gap
     * of 3 gives 2 and a gap of 12 gives 1.
     */
    private void initActivity() {
        questionLiat = new ArrayList<>();
        questionViewLiat = new ArrayList<>();
        getMyGoldNum();
        setContentBoxListener();
        chileScroll();
        banktocolltitnew(kid);
        llComment.setVisibility(View.GONE);
        // The loadAd fallback path reuses this ad factory; it is created once per fragment here.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        if ("0".equals(SpUtil.getTikuBrushTimeDialog(kid))) {
            isBrushTime = 1;
        } else if (TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog(kid)), TimeUtils.getNowTimeMills()) < 10) {
            isBrushTime = 2;
        } else {
            isBrushTime = 1;
        }
        LogUtil.e(SpUtil.getTikuBrushTimeDialog(kid) + "===time" + TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog(kid)), TimeUtils.getNowTimeMills()) + "=========时间间隔");
    }

    /**
     * Unbinds the views. It also destroys the static ad held by PaperCommentsView, so that ad does
     * not outlive this view.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        unbinder.unbind();
        if (PaperCommentsView.mTTAd != null) {
            LogUtil.e("==============ondestroyviewlazy");
            PaperCommentsView.mTTAd.destroy();
        }
    }

    /**
     * Shows the pay dialog when the current question number is above 4 and mIsFree is not "1". For
     * example, num 5 (the sixth question) shows it and num 4 does not. With the backquestionad
     * switch set to "1", the dialog is also skipped while isBrushTime is 2, after a recent reward
     * unlock. The method relies on mIsFree and dialogTikuPay, which getJsonData sets.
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

    private void setContentBoxListener() {
        ViewPager.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Switches the shared state to the newly selected page, restoring that page's
            // remembered sub-index so the collect and comment bars match the sub-question it
            // shows.
            @Override
            public void onPageSelected(int position) {
                nowPosition = position;
                Question question = questionLiat.get(nowPosition);
                cileIndex = question.getCileIndex();
                showQuestionColl(question.questionList.get(question.getCileIndex()));
                if (position < questionLiat.size()) {
                    // The comment bar is only visible for sub-questions whose showstatus flag is
                    // set.
                    if (question.questionList.get(question.getCileIndex()).isShowstatus()) {
                        showNum(question.questionList.get(question.getCileIndex()).getConmmentnum());
                    } else {
                        llComment.setVisibility(View.GONE);
                    }
                }
                // Stops audio on every cached page except the selected one, then reinstalls this
                // fragment as the static child-page listener.
                stopAudio(position);
                chileScroll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the paywall check runs as soon as
                // the user starts a drag.
                if (1 == state) {
                    //开始滑动
                    panduan();
                }
            }
        });
    }

    // 子页面切换接口
    private void chileScroll() {
        // Replaces the application-wide child-page listener. Scring fires when a page's inner
        // pager switches sub-questions: it refreshes the bars, runs the paywall check, and saves
        // the sub-index on the current page so that returning to the page shows the same
        // sub-question. quexiao does nothing here.
        ISpanishApplication.mChilPageListener = new ISpanishApplication.ChilPageListener() {

            @Override
            public void Scring(Question question, int cileIndex) {
                showQuestionColl(question);
                if (question.isShowstatus()) {
                    showNum(question.getConmmentnum());
                } else {
                    llComment.setVisibility(View.GONE);
                }
                panduan();
                questionLiat.get(nowPosition).setCileIndex(cileIndex);
                ShuaTiCollectFragment.this.cileIndex = cileIndex;
            }


            @Override
            public void quexiao() {

            }
        };
    }

    /**
     * Loads the given sub-question's number, collect flag and id into the shared fields and
     * reports the id to the host through setCallBackPid. The host callback therefore has to be set
     * before setDataPager runs. The comment draft is cleared so it does not carry over to a
     * different question.
     */
    private void showQuestionColl(Question question) {
        content = "";
        num = question.getIndex();
        iscoll = question.iscoll();
        tid = question.getId();
        setCallBackPid.setPid(tid);
        if (question != null && question.iscoll()) {
            ivCollect.setImageResource(R.drawable.tikuyishoucang);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.tikuweishoucang);
            tvCollect.setText("收藏");
        }
        // getIndex is zero-based, so index 0 is shown as "1".
        paperIndexText2.setText(String.valueOf(question.getIndex() + 1));
    }

    /**
     * 获取金币数
     */
    private void getMyGoldNum() {
        // Sends the sign code, app key and token as a hand-built JSON string, AES-encrypted into
        // the encode_mcaesdata field. Code "10000" parses the gold balance into goldnum. Codes
        // 10016 to 10019 show a non-dismissable logout prompt carrying the server message, and any
        // other code shows a toast.
        Map<String, String> params = new HashMap<>();
        String jsonStr = null;
        try {
            jsonStr = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsonStr, "YOUR_AES_KEY", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getGoldNum(params), new IResponseListener<VipNumVo>() {
            @Override
            public void onSuccess(VipNumVo vipNumVo) {
                mVipNumVo = vipNumVo;
                if (mVipNumVo.getCode().equals("10000")) {
                    goldnum = Integer.parseInt(mVipNumVo.getData().getGold());
                } else {
                    goldnum = 0;
                    if (mVipNumVo.getCode().equals("10016") || mVipNumVo.getCode().equals("10017") || mVipNumVo.getCode().equals("10018") || mVipNumVo.getCode().equals("10019")) {
                        LogoutTiShiDialog dialog = new LogoutTiShiDialog(getActivity(), R.style.DialogTheme, mVipNumVo.getMsg());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(OkHttpException reason) {
                ToastUtil.showCenterShort(getActivity(), reason.getEmsg());
            }
        }, true);
    }

    /**
     * 收藏
     *
     * @param isColl
     */
    private void collectionQuestion(final int isColl) {
        // isColl is 1 to collect and 0 to uncollect. The caller has already flipped iscoll. On
        // success the flag is stored on the sub-question at nowPosition and cileIndex, so a
        // revisited page shows the right icon. On a non-success code or a network failure, iscoll
        // is set back to the opposite of the request: a failed isColl 1 leaves iscoll false.
        Map<String, String> params = new HashMap<>();
        String jsonStr = null;
        try {
            jsonStr = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity()) + "\",\"kid\":\"" + kid + "\",\"tid\":\"" + tid + "\",\"lan\":\"" + SpUtil.getLanguageId() + "\",\"iscoll\":\"" + isColl + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsonStr, "YOUR_AES_KEY", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getTitColl(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean baseSupBean) {
                if (baseSupBean.getCode().equals("10000")) {
                    try {
                        if (1 == isColl) {
                            // The view may already be unbound when the reply arrives; then neither
                            // the icon nor the stored flag is updated.
                            if (ivCollect != null) {
                                questionLiat.get(nowPosition).questionList.get(cileIndex).setIscoll(true);
                                ivCollect.setImageResource(R.drawable.tikuyishoucang);
                                tvCollect.setText("已收藏");
                                tvCollect.setTextColor(ColorHandle.getColorForID(getActivity(), R.color.black));

                            }
                        } else {
                            if (ivCollect != null) {
                                questionLiat.get(nowPosition).questionList.get(cileIndex).setIscoll(false);
                                ivCollect.setImageResource(R.drawable.tikuweishoucang);
                                tvCollect.setText("收藏");
                                tvCollect.setTextColor(ColorHandle.getColorForID(getActivity(), R.color.black));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    iscoll = (isColl == 0);
                    ToastUtil.showShort(getActivity(), baseSupBean.getMsg());
                }

            }

            @Override
            public void onFail(OkHttpException reason) {
                iscoll = (isColl == 0);
                ToastUtil.showCenterShort(getActivity(), reason.getEmsg());
            }
        });
    }

    /**
     * 获取题库数据
     */
    private void banktocolltitnew(String banKid) {
        // Requests the bank's question list. The typed reply is re-serialized with Gson so that it
        // can be read both as a BackQuestionBean and as raw JSON for data.list, an array of
        // question groups. setDataPager must run before getJsonData, because getJsonData walks the
        // questionLiat that setDataPager fills.
        Map<String, String> params = new HashMap<>();
        String jsonStr = null;
        try {
            jsonStr = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"kid\":\"" + banKid + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity()) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsonStr, "YOUR_AES_KEY", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().banktocolltitnew(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean baseSupBean) {
                String json = new Gson().toJson(baseSupBean);
                BackQuestionBean bean = new Gson().fromJson(json, BackQuestionBean.class);
                if (bean.getCode().equals("10000")) {
                    mYOuxiaoqi = bean.getData().getGoldlimittime();
                    try {
                        JSONArray list = JsonHandle.getArray(JsonHandle.getJSON(JsonHandle.getJSON(json), "data"), "list");
                        if (list != null) {
                            setDataPager(list);
                            getJsonData(bean);
                        }
                        String mListCount = bean.getData().getListcount();
                        // The count can arrive as a decimal string; "12.0" has ".0" removed and is
                        // shown as "/12".
                        if (mListCount.contains(".0")) {
                            String replace = mListCount.replace(".0", "");
                            paperIndexText.setText("/" + replace);
                        } else {
                            paperIndexText.setText("/" + mListCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException reason) {
                ToastUtil.showCenterShort(getActivity(), reason.getEmsg());
            }
        });
    }

    /**
     * 处理题卡数据
     */
    private void getJsonData(BackQuestionBean bean) {
        // Builds the answer-card sections. Consecutive pages whose types getExercisesSameType puts
        // in one group are merged into one section titled with the first page's chtype. Each entry
        // records the tid, the number, the page (bigIndex) and the sub-question (smallIndex), so a
        // tap can jump straight to it. When isdolx is "1", the status and saved answer come from
        // each question; otherwise every entry is status 4.
        datikaBeanList.clear();
        isdolx = bean.getData().getIsdolx();
        // Starts at 0, so a first page of any non-zero type opens a new section.
        int type = 0;
        for (int bigIndex = 0; bigIndex < questionLiat.size(); bigIndex++) {
            Question question = questionLiat.get(bigIndex);
            int paperType = question.getType();
            if (!getExercisesSameType(paperType, type)) {
                DatikaBean datikaBean = new DatikaBean();
                datikaBean.setTitle(question.getChtype());
                List<DatikaBean.DatikaStatusBean> datikaStatusBeans = new ArrayList<>();
                for (int i = 0; i < question.questionList.size(); i++) {
                    DatikaBean.DatikaStatusBean datikaStatusBean = new DatikaBean.DatikaStatusBean();
                    datikaStatusBean.setTid(question.questionList.get(i).getId());
                    datikaStatusBean.setNum(question.questionList.get(i).getIndex());
                    if ("1".equals(isdolx)) {
                        datikaStatusBean.setAnswer(question.questionList.get(i).getDoanswerlx());
                        datikaStatusBean.setType(getType(question.questionList.get(i)));
                    } else {
                        datikaStatusBean.setType(4);
                    }
                    datikaStatusBean.setBigIndex(bigIndex);
                    datikaStatusBean.setSmallIndex(i);
                    datikaStatusBeans.add(datikaStatusBean);
                }
                datikaBean.setList(datikaStatusBeans);
                datikaBeanList.add(datikaBean);
            } else {
                DatikaBean datikaBean = datikaBeanList.get(datikaBeanList.size() - 1);
                List<DatikaBean.DatikaStatusBean> states = datikaBean.getList();
                for (int i = 0; i < question.questionList.size(); i++) {
                    DatikaBean.DatikaStatusBean status = new DatikaBean.DatikaStatusBean();
                    status.setNum(question.questionList.get(i).getIndex());
                    status.setTid(question.questionList.get(i).getId());
                    if ("1".equals(isdolx)) {
                        status.setAnswer(question.questionList.get(i).getDoanswerlx());
                        status.setType(getType(question.questionList.get(i)));
                    } else {
                        status.setType(4);
                    }
                    status.setBigIndex(bigIndex);
                    status.setSmallIndex(i);
                    states.add(status);
                }
                datikaBean.setList(states);
            }
            type = paperType;
        }

        // Only when viplook, limi and free are all "0" is the bank treated as locked. Any other
        // combination sets mIsFree to "1".
        if (bean.getData().getViplook().equals("0") && bean.getData().getLimi().equals("0") && bean.getData().getFree().equals("0")) {
            mIsFree = "0";
        } else {
            mIsFree = "1";
        }
        // The pay dialog gets the gold balance as it stands when this line runs, and the needed
        // gold is parsed, with "" giving 0.
        dialogTikuPay = new DialogTikuPay(getActivity(), bean.getData().getName(), kid, mYOuxiaoqi, goldnum, needgoldnum.equals("") ? 0 : Integer.valueOf(needgoldnum));
        dialogTikuPay.setStyle(R.style.ActionSheetDialogStyle);
        dialogTikuPay.setCanceledOnTouchOutside(false);
        dialogTikuPay.setOnClickListener(this);
    }

    public int getType(Question question) {
        // Returns an answer-card status: 4 when there is no answer, no right answers, or type 26.
        // It returns 3 when the two-argument getType gives 1. Otherwise the saved answer is
        // compared with each right answer, giving 1 on a match and 2 if none match. For example,
        // with right answers ["A","C"] and answer "C", the first pass sets 2 and the second sets 1
        // and stops.
        int dm = 4;
        String doAnswer = question.getDoanswer();
        if (doAnswer != null && !"".equals(question.getDoanswer())) {
            if (question.getRightList().size() > 0) {
                if (26 == question.getType()) {
                    LineQuestion lineQuestion = new LineQuestion(question);
                } else {
                    if (getType(question.getType(), question.getAnswerList()) == 0) {
                        List<String> rightLists = question.getRightList();
                        for (String rights : rightLists) {
                            if (rights.equals(question.getDoanswer())) {
                                dm = 1;
                                break;
                            } else {
                                dm = 2;
                            }
                        }
                    } else {
                        dm = 3;
                    }
                }
            }
        }
        return dm;
    }

    public int getType(int paperType, List<String> mAnswerList) {
        // Returns 1 only for the listed types when the answer list has exactly one element and
        // prints as "[]", which is what a list holding a single empty string prints. Every other
        // case falls through to default and returns 0. For example, type 3 with [""] gives 1, type
        // 3 with ["A","B"] gives 0, and type 2 gives 0.
        int mType = 1;
        switch (paperType) {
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
                if (mAnswerList.size() == 1) {
                    if ("[]".equals(mAnswerList.toString())) {
                        break;
                    }
                }
                // 其余情况落入 default
            default:
                mType = 0;
                break;
        }
        return mType;
    }

    public void setDataPager(JSONArray arr) {
        // Each array element is one group. Its first object builds the parent, and the parent's
        // type picks the wrapper. A group that fails to parse is skipped by the catch, so the
        // remaining pages still load.
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONArray groupArr = arr.getJSONArray(i);
                Question parent = new Question(JsonHandle.getJSON(groupArr, 0));
                switch (parent.getType()) {
                    case 3:
                    case 5:
                    case 18:
                    case 31:
                    case 22:
                    case 23:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                        // Reading, listening and multi-select wrappers add every object of the
                        // group as a separate sub-question, including the first one, which also
                        // built the parent.
                        ReadingQuestion readingQuestion = new ReadingQuestion(parent);
                        for (int j = 0; j < groupArr.length(); j++) {
                            Question question = new Question(JsonHandle.getJSON(groupArr, j));
                            readingQuestion.questionList.add(question);
                        }
                        questionLiat.add(readingQuestion);
                        break;
                    case 4:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        ListenQuestion listenQuestion = new ListenQuestion(parent);
                        for (int j = 0; j < groupArr.length(); j++) {
                            Question question = new Question(JsonHandle.getJSON(groupArr, j));
                            listenQuestion.questionList.add(question);
                        }
                        questionLiat.add(listenQuestion);
                        break;
                    case 25:
                        MultiSelectQuestion multiSelectQuestion = new MultiSelectQuestion(parent);
                        for (int j = 0; j < groupArr.length(); j++) {
                            Question question = new Question(JsonHandle.getJSON(groupArr, j));
                            multiSelectQuestion.questionList.add(question);
                        }
                        questionLiat.add(multiSelectQuestion);
                        break;
                    case 26:
                        LineQuestion lineQuestion = new LineQuestion(parent);
                        // Line questions and the default types put the page itself in its own
                        // questionList, so index 0 of getCileIndex resolves to the page.
                        lineQuestion.questionList.add(lineQuestion);
                        questionLiat.add(lineQuestion);
                        break;
                    default:
                        parent.questionList.add(parent);
                        questionLiat.add(parent);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAdapter = new PagerContentAdapter(questionLiat);
        ViewPager.setAdapter(mAdapter);
        // Keeps one neighbour on each side alive; the adapter's viewMap still caches every page
        // ever built.
        ViewPager.setOffscreenPageLimit(1);
        if (questionLiat.size() > 0) {
            Question question = questionLiat.get(0);
            // Sets up the collect state, the number and the host pid for the first page, because
            // onPageSelected does not fire for the initial item.
            showQuestionColl(question.questionList.get(question.getCileIndex()));
        }
    }

    /**
     * Is "1" when answer-card statuses should come from the answers stored on each question.
     * getJsonData overwrites whatever setIsdo stored.
     */
    String isdolx;

    public void setIsdo(String isdo) {
        this.isdolx = isdo;
    }

    //提交评论
    private void uploadComment(String conmment) {
        // Posts a comment on the current question with the device id and handset model. A non-null
        // Fid makes it a reply to that comment; otherwise fid is sent empty. On success Fid is
        // cleared, so the next comment is top-level, and "backqbnotes" is posted on EventBus.
        PhoneInfoUtils phoneinfoUtils = new PhoneInfoUtils(getContext());
        String udid = PhoneInfoUtils.getIMEI(getContext());
        String mode = CommonUtils.getHandSetInfo(getContext());
        Map<String, String> params = new HashMap<>();
        String json = null;
        try {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(getActivity());
            baseRequestBean.token = User.getToken(getActivity());
            baseRequestBean.tid = tid;
            baseRequestBean.device = udid;
            baseRequestBean.phonetype = mode;
            baseRequestBean.conten = TextHandler.getText(conmment);
            baseRequestBean.fid = Fid == null ? "" : Fid;
            json = new Gson().toJson(baseRequestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getSaveBankComment(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean baseSupBean) {
                if (baseSupBean.getCode().equals("10000")) {
                    Toast.makeText(getActivity(), "评论成功~", Toast.LENGTH_SHORT).show();
                    Fid = null;
                    EventBus.getDefault().post("backqbnotes");
                } else {
                    Toast.makeText(getActivity(), baseSupBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(OkHttpException reason) {
                ToastUtil.showCenterShort(getActivity(), reason.getEmsg());
            }
        });
    }

    /**
     * Always shows the comment bar; the count badge is shown only for a positive count.
     */
    public void showNum(int num) {
        llComment.setVisibility(View.VISIBLE);
        if (num > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(num));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnClickListener(String id, int Index, int cileIndex, int n) {
        // Jumps to the tapped entry. The fields are assigned after setCurrentItem, so they
        // overwrite whatever onPageSelected set from the page's stored sub-index. A sticky
        // NumEvent with the page id and sub-index is posted, the dialog closes, the label shows n
        // plus one, and the paywall check runs for the new number.
        ViewPager.setCurrentItem(Index);
        this.nowPosition = Index;
        this.cileIndex = cileIndex;
        this.tid = id;
        this.num = n;
        Question question = questionLiat.get(nowPosition);
        EventBus.getDefault().postSticky(new NumEvent(question.getId(), cileIndex, false));
        dialogTikuDatika.setNum(n);
        dialogTikuDatika.dismiss();
        paperIndexText2.setText(String.valueOf(n + 1));
        Log.e("点击的tid:" + tid, "bigIndex:" + Index + "smallInde:" + cileIndex + "num:" + n);
        panduan();
    }

    @Override
    public void setOnLookAdv() {
        // The pay dialog's watch-ad choice starts the reward-video flow.
        loadRewardVideoAd("YOUR_REWARD_AD_CODE_ID");
    }

    /**
     * Grants the reward unlock: it marks the bank free, sets isBrushTime to 2, and stores the
     * current time per bank, so that initActivity on a later visit keeps isBrushTime at 2 while
     * the gap stays under 10.
     */
    private void goWordCementActivity() {
        mIsFree = "1";
        isBrushTime = 2;
        SpUtil.setTikuBrushTimeDialog(kid, TimeUtils.date2String(TimeUtils.getNowTimeDate()));
    }

    /**
     * 加载Reward广告
     *
     * @param codeId
     */
    private void loadRewardVideoAd(String codeId) {
        //设置广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .build();
        //创建TTAdNative对象
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(getContext());

        // The listeners must exist before loading, because the load call receives
        // mRewardVideoListener by value.
        initListeners();
        //加载视频
        ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    /**
     * 展示广告
     */
    private void showRewardVideoAd() {
        // Needs a loaded ad. It attaches the interaction listener just before showing, so closing
        // the ad triggers the unlock.
        if (mTTRewardVideoAd == null) {
            LogUtil.e("TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(getActivity());
    }

    //Reward广告事件处理
    private void initListeners() {
        //Reward广告事件监听类
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            // A primary load error falls back to loadAd, which uses a second code id and its own
            // listener chain.
            @Override
            public void onError(int code, String message) {
                LogUtil.e("TAG", "reward load fail: errCode: " + code + ", errMsg: " + message);
                loadAd("YOUR_BACKUP_REWARD_AD_CODE_ID");
            }

            //视频下载成功时回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.e("TAG", "reward load success");
                // A loaded ad is only stored; it is shown once its video is cached.
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.e("TAG", "reward cached success");
            }

            //视频缓存完成后播放
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                LogUtil.e("TAG", "reward cached success 2");
                mTTRewardVideoAd = ad;
                // Shows the ad as soon as its video is cached, without waiting for another tap.
                showRewardVideoAd();
            }
        };
        //Reward广告状态监听器
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {//广告展示时的回调
                LogUtil.e("TAG", "reward show");
            }

            //广告点击时回调
            @Override
            public void onAdVideoBarClick() {
                LogUtil.e("TAG", "reward click");
            }

            //广告关闭时回调
            @Override
            public void onAdClose() {
                LogUtil.e("TAG", "reward close");
                // Closing the primary ad is what unlocks the bank; no check of the reward
                // verification is made first.
                goWordCementActivity();
            }


            //视频播放完成时回调
            @Override
            public void onVideoComplete() {
                LogUtil.e("TAG", "reward onVideoComplete");
            }

            //视频播放出错时回调
            @Override
            public void onVideoError() {
                LogUtil.e("TAG", "reward onVideoError");
                // A playback error retries through the fallback loader.
                loadAd("YOUR_BACKUP_REWARD_AD_CODE_ID");
            }

            //校验完成回调函数
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                       int errorCode, String errorMsg) {
                LogUtil.e("TAG", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                LogUtil.e("TAG", "reward onRewardArrived");
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.e("TAG", "reward onSkippedVideo");
            }
        };
    }

    private TTRewardVideoAd mTTRewardVideoAd;
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * Answers the ad SDK's "play again" query. It allows the replay, names the reward, and sets
     * the amount to allRewardTime. It also tells the linked life listener the next replay number,
     * so its logs are numbered. The callback must be answered for the SDK to continue.
     */
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {
        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public PlayAgainController() {
        }

        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener listener) {
            this.mPlayAgainAdLifeListener = listener;
        }

        @Override
        public void getPlayAgainCondition(int allRewardTime, Callback callback) {
            Bundle bundle = new Bundle();
            //是否弹出再看奖励dialog框
            bundle.putBoolean("play_again_allow", true);
            bundle.putString("play_again_reward_name", "金币");
            bundle.putString("play_again_reward_amount", "" + allRewardTime);
            if (mPlayAgainAdLifeListener != null) {
                mPlayAgainAdLifeListener.setNextPlayAgainCount(allRewardTime);
            }
            callback.onConditionReturn(bundle);
        }
    }

    /**
     * Only logs the events of replayed ads and grants nothing. mNowPlayAgainCount takes the number
     * the controller set when each replay is shown.
     */
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;
        private int mNowPlayAgainCount = 0;
        private int mNextPlayAgainCount = 1;

        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);

        }

        @Override
        public void onAdShow() {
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
         * 带奖励验证结果的回调~
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived \n"
                    + "奖励是否有效：" + isRewardValid + "\n"
                    + "奖励类型：" + rewardType + "\n"
                    + "奖励名称：" + rewardBundleModel.getRewardName() + "\n"
                    + "奖励数量：" + rewardBundleModel.getRewardAmount() + "\n"
                    + "建议奖励百分比：" + rewardBundleModel.getRewardPropose()
            );
            if (rewardType == 0) {
                LogUtil.e("TAG", "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        public void setNextPlayAgainCount(int nextPlayAgainCount) {
            this.mNextPlayAgainCount = nextPlayAgainCount;
        }
    }

    /**
     * Lifecycle listener for ads from the fallback loader. Close, completion and playback error
     * all call goWordCementActivity, so the bank is unlocked even when the video fails. It is a
     * non-static inner class so it can reach that method.
     */
    private class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            this.mContextRef = new WeakReference<>(context);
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
         * 带奖励验证结果的回调~
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> rewardVideoAd has onRewardArrived \n"
                    + "奖励是否有效：" + isRewardValid + "\n"
                    + "奖励类型：" + rewardType + "\n"
                    + "奖励名称：" + rewardBundleModel.getRewardName() + "\n"
                    + "奖励数量：" + rewardBundleModel.getRewardAmount() + "\n"
                    + "建议奖励百分比：" + rewardBundleModel.getRewardPropose()
            );
            // An invalid reward only logs the server error and stops.
            if (!isRewardValid) {
                LogUtil.e("TAG", "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
                return;
            }
            if (rewardType == 0) {
                LogUtil.e("TAG", "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd has onSkippedVideo");
        }
    }

    private AdLoadListener mAdLoadListener;
    private TTAdNative mTTAdNative;

    private void loadAd(String codeId) {
        // Fallback load with a fixed reward amount and name. Each call replaces mAdLoadListener,
        // so only the latest loader can be shown through showAd. It uses the factory created in
        // initActivity.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(123)  //奖励的数量
                .setRewardName("金币") //奖励的名称
                .build();
        mAdLoadListener = new AdLoadListener(getActivity());
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }

    private void showAd() {
        // Does nothing before any fallback load has started.
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd();
    }

    private static String getAdType(int type) {
        // Maps ad type codes 0 to 3 to log labels; any other value gets the unknown label with the
        // number appended.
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
     * Loader for the fallback ad. A load error still grants the unlock. Both the load and the
     * cache callbacks call handleAd, which keeps only the first ad delivered; the cache callback
     * then shows it.
     */
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private final Activity mActivity;
        private TTRewardVideoAd mAd;

        public AdLoadListener(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public void onError(int i, String s) {
            LogUtil.e("TAG", "Callback --> onError: " + i + ", " + s);
            goWordCementActivity();
        }

        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> onRewardVideoAdLoad");
            handleAd(ad);
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> onRewardVideoCached");
            handleAd(ad);
            showAd();
        }

        public void handleAd(TTRewardVideoAd ad) {
            // Guards against wiring the same loader twice, since both the load and the cache
            // callbacks deliver an ad.
            if (mAd != null) {
                return;
            }
            mAd = ad;
            // Attaches the main lifecycle listener, the replay listener, the replay controller
            // linked to that listener, and a download logger.
            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));
            // 再看一个交互监听器
            PlayAgainAdLifeListener playAgainAdLifeListener = new PlayAgainAdLifeListener(mActivity);
            mAd.setRewardPlayAgainInteractionListener(playAgainAdLifeListener);
            // 再看一个控制器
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

            // Shows the ad and then forgets it, so the same ad is not shown twice and a later
            // delivery can be accepted.
            mAd.showRewardVideoAd(mActivity);
            mAd = null;
        }
    }

    /**
     * 下载监听
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {

        /**
         * Logs download progress for download-type ads under the tag "DML"; it does not act on it.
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
        public void onIdle() {

        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }
    }


    @Override
    public void setOnSuccess() {
        // A successful payment in the pay dialog lifts the paywall for this fragment.
        mIsFree = "1";
    }

    @Override
    public void setOnFinish() {
        // The pay dialog's finish choice is passed to the host, which closes the screen.
        setCallBackPid.setFinishActivity();
    }

    @Override
    public void setOnClickListenerPush() {

    }

    /**
     * Host callback. setPid receives each new current sub-question id from showQuestionColl, and
     * setFinishActivity is called from the pay dialog.
     */
    public interface setCallBackPid {
        void setFinishActivity();

        void setPid(String Pid);
    }

    /**
     * Must be set by the host before the bank reply arrives, because showQuestionColl calls it.
     */
    setCallBackPid setCallBackPid;

    public void setCallBackPid(setCallBackPid callBackPid) {
        setCallBackPid = callBackPid;
    }

    public PaperContentView getContentView(Question item, int _cileIndex) {
        // Builds a page view for one group through the PaperContentView factory, passing the
        // comment callback and this pager so the page can take part in paging.
        return PaperContentView.getContentView(getActivity(), item, _cileIndex, callbackForComment, 1, 0, ViewPager);
    }

    //评论回调
    QuestionCommentAdapter.CallbackForComment callbackForComment = new QuestionCommentAdapter.CallbackForComment() {
        @Override
        public void callback(QuestionComment commentObjs) {
            commentObj = commentObjs;
            Fid = commentObjs.getId();
        }
    };

    @OnClick({R.id.llDialog, R.id.llCollect, R.id.llComment, R.id.llBotton})
    public void onViewClicked(View view) {
        // llBotton is bound to this handler but falls to the default branch and does nothing.
        switch (view.getId()) {
            case R.id.llDialog:
                // A new answer-card dialog is built on each tap from the current sections and
                // number.
                dialogTikuDatika = new DialogTikuDatika(getActivity(), datikaBeanList, 0);
                dialogTikuDatika.setNum(num);
                dialogTikuDatika.setCanceledOnTouchOutside(true);
                //设置window背景
                dialogTikuDatika.setStyle(R.style.ActionSheetDialogStyle);
                dialogTikuDatika.showDialog(1);
                dialogTikuDatika.setOnClickListener(this);
                break;
            case R.id.llCollect:
                //收藏
                if (iscoll) {
                    iscoll = false;
                    collectionQuestion(0);
                } else {
                    iscoll = true;
                    collectionQuestion(1);
                }
                break;
            case R.id.llComment:
                // Commenting needs a login; without one the tap does nothing.
                if (User.isLogin(getActivity())) {
                    HuiFuDialog huiFuDialog = new HuiFuDialog(getActivity(), content);
                    huiFuDialog.setStyle(R.style.ActionSheetDialogStyle);
                    huiFuDialog.setCanceledOnTouchOutside(false);
                    // Clearing these flags lets the dialog window take focus and show the
                    // keyboard. Adjust-resize keeps the input above the keyboard, which stays
                    // hidden until the input is used.
                    huiFuDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    huiFuDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    huiFuDialog.showDialog(1);
                    huiFuDialog.setListener(new CallbackForString() {
                        @Override
                        public void callback(String name) {
                            // An empty submission only shows a prompt; any other text is uploaded.
                            if (name.equals("")) {
                                MessageHandler.showToast(getActivity(), "写点什么！");
                            } else {
                                uploadComment(name);
                            }
                        }
                    });
                    huiFuDialog.setCancelListener(new CallbackForString() {
                        @Override
                        public void callback(String content1) {
                            // Cancelling with non-empty text clears the saved draft.
                            if (content1 != null && !"".equals(content1)) {
                                content = "";
                            }
                        }
                    });
                    huiFuDialog.setRlviewListener(new CallbackForString() {
                        @Override
                        public void callback(String content1) {
                            // Non-empty text reported by this listener is kept as a draft and
                            // handed back to the next reply dialog, until showQuestionColl clears
                            // it on a question change.
                            if (content1 != null && !"".equals(content1)) {
                                content = content1;
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private String content = "";

    /**
     * For each cached page other than the selected position, the page's own playback is stopped. A
     * "stopplay" broadcast is also sent when the page's explain text ends in ".mp3" within its
     * last five characters. For example, "abc.mp3" (length 7) sends the broadcast, while "a.mp3"
     * (length 5) fails the length check and does not. Each page's exceptions are caught, so one
     * bad page does not stop the rest.
     */
    private void stopAudio(int position) {
        for (Map.Entry<Integer, PaperContentView> entry : mAdapter.viewMap.entrySet()) {
            int j = entry.getKey();
            //将当前position的音频停止，其余的都已停止
            if (position != j) {
                try {
                    PaperContentView item = entry.getValue();
                    item.onStop();
                    if (questionLiat.get(j).getExplain().length() > 5) {
                        if (questionLiat.get(j).getExplain().substring(questionLiat.get(j).getExplain().length() - 5, questionLiat.get(j).getExplain().length()).indexOf(".mp3") != -1) {
                            Intent mIntent = new Intent();
                            mIntent.setAction("stopplay");
                            getActivity().sendBroadcast(mIntent);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Caches one view per position in viewMap and never evicts it, so a page keeps its state when
     * revisited. It also updates the answer-card statuses when a page reports an answered
     * question.
     */
    class PagerContentAdapter extends PagerAdapter implements OnSetQuestionListener {
        private List<Question> itemList;
        private Map<Integer, PaperContentView> viewMap = new HashMap<>();

        public PagerContentAdapter(List<Question> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // Only detaches the view; the cached copy in viewMap is reused by instantiateItem.
                container.removeView(viewMap.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PaperContentView view;
            if (viewMap.containsKey(position)) {
                view = viewMap.get(position);
                // A reused view sets the static PaperContentView.Type to 1 before being attached
                // again.
                PaperContentView.Type = 1;
            } else {
                view = getContentView(questionLiat.get(position), position);
                questionViewLiat.add(view);
                viewMap.put(position, view);
            }
            // A cached view can still be attached to a pager; that pager's children are all
            // removed so addView does not fail on a view that already has a parent.
            ViewPager juanViewPager = (ViewPager) view.getParent();
            if (juanViewPager != null) {
                juanViewPager.removeAllViews();
            }
            container.addView(view);
            view.seOnSetQuestionListener(this);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key.
            return view == o;
        }

        @Override
        public void onSetQuestion(Question question, boolean isShowExplain) {
            Log.i("isdolx:", "id:" + question.getId());
            for (DatikaBean bean : datikaBeanList) {
                for (int i = 0; i < bean.getList().size(); i++) {
                    if (question.getId().equals(bean.getList().get(i).getTid())) {
                        Log.i("isdolx:", "Index:" + question.getIndex());
                        if (question.isDoing()) {
                            if (question.isNoSpeak()) {
                                bean.getList().get(i).setType(3);
                            } else {
                                if (isShowExplain)
                                    bean.getList().get(i).setType(1);
                                else
                                    bean.getList().get(i).setType(2);
                            }
                        } else {
                            bean.getList().get(i).setType(4);
                        }
                    }
                }
            }
        }

        @Override
        public void setInputShowExplain() {


        }
    }

    /**
     * 判断两种题型是否归为答题卡的同一组
     *
     * @param first  当前题型
     * @param second 上一题的题型
     * @return 同组时为 true
     */
    public boolean getExercisesSameType(int first, int second) {
        // Groups such as listening 4, 11 to 15 match each other, and the listed pairs match only
        // each other. Any other type matches only itself. For example, first 12 with second 4
        // gives true, and first 2 with second 3 gives false.
        switch (first) {
            case 1:
            case 17:
                if (second == 1 || second == 17) {
                    return true;
                }
                break;
            case 4:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                if (second == 11 || second == 12 || second == 13 || second == 14 || second == 15 || second == 4) {
                    return true;
                }
                break;
            case 6:
            case 16:
                if (second == 6 || second == 16) {
                    return true;
                }
                break;
            case 7:
            case 8:
                if (second == 7 || second == 8) {
                    return true;
                }
                break;
            case 18:
            case 27:
                if (second == 18 || second == 27) {
                    return true;
                }
                break;
            case 10:
            case 19:
                if (second == 10 || second == 19) {
                    return true;
                }
                break;
            case 30:
            case 38:
                if (second == 30 || second == 38) {
                    return true;
                }
                break;
            case 24:
            case 25:
                if (second == 24 || second == 25) {
                    return true;
                }
                break;
            case 31:
            case 40:
                if (second == 31 || second == 40) {
                    return true;
                }
                break;
            case 34:
            case 39:
                if (second == 34 || second == 39) {
                    return true;
                }
                break;
            default:
                if (second == first) {
                    return true;
                }
                break;
        }
        return false;
    }
}
