/*
 * Pages through a question bank for practice. It asks the server for a page of question groups,
 * turns each group of raw rows into a composite question, and shows one group per ViewPager page,
 * with collect, comment, answer-card and paid-access prompts around it. The host activity supplies
 * type, tittype and thrId in onAttach; onCreateView injects views, registers EventBus and runs
 * initActivity, which wires listeners and requests page 1. Each successful response goes through
 * setDataPager, which merges groups into questionLiat and rebuilds the pager, and then through
 * getJsonData, which derives answer-card sections. The pager, the click handlers and the network
 * callbacks share the position, id and paging fields (nowPosition, cileIndex, tid, kid, page,
 * tagUp), and closing a reward-video ad stores a timestamp and flags that gate the paid prompt in
 * panduan.
 */
package com.prilanor.dev.activitys.shuati;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.DatikaBean;
import com.prilanor.dev.Bean.NumEvent;
import com.prilanor.dev.Bean.TypetoBanktwoformalNewBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperForTypeActivity;
import com.prilanor.dev.activitys.PaperGridActivity;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.adapters.QuestionCommentAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.question.LineQuestion;
import com.prilanor.dev.box.question.ListenQuestion;
import com.prilanor.dev.box.question.MultiSelectQuestion;
import com.prilanor.dev.box.question.PaperTitle;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.box.question.QuestionComment;
import com.prilanor.dev.box.question.ReadingQuestion;
import com.prilanor.dev.dialog.DialogQstatus;
import com.prilanor.dev.dialog.DialogTikuPay;
import com.prilanor.dev.dialog.DialogTikuZhuanXiang;
import com.prilanor.dev.dialog.HuiFuDialog;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.handlers.ColorHandle;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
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

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 刷题界面
 */
public class AnalysisFragment extends Fragment {

    // 空字符串解析为 null 的整数解析器
    private static TypeAdapter<Number> IntTypeAdapter = new TypeAdapter<Number>() {
        // Writes the number unchanged; the adapter changes only how values are read.
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            // Reads the token as a string, so quoted and bare numbers both work. "" becomes null
            // and "12" becomes 12, while "1.5" or "abc" fail in parseInt and are rethrown as
            // JsonSyntaxException, so Gson reports a malformed document.
            try {
                String text = in.nextString();
                if ("".equals(text)) {
                    return null;
                }
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };

    @ViewInject(R.id.ViewPager)
    ViewPager viewPager;
    @ViewInject(R.id.tvMore)
    TextView tvMore;
    @ViewInject(R.id.view)
    View view;
    @ViewInject(R.id.llNodata)
    LinearLayout llNodata;
    @ViewInject(R.id.rlView)
    RelativeLayout rlView;
    @ViewInject(R.id.llCollect)
    LinearLayout llCollect; //收藏
    @ViewInject(R.id.ivCollect)
    ImageView ivCollect;    //收藏图片
    @ViewInject(R.id.tvCollect)
    TextView tvCollect; //收藏标题
    @ViewInject(R.id.tvSize)
    TextView tvSize;    //字体大小
    @ViewInject(R.id.tvCommentNum)
    TextView tvCommentNum;  //评论数量
    @ViewInject(R.id.llComment)
    LinearLayout llComment; //评论
    @ViewInject(R.id.llDialog)
    LinearLayout llDialog;  //答题卡
    @ViewInject(R.id.paper_indexText)
    TextView paperIndexText;    //总数量
    @ViewInject(R.id.paper_indexText2)
    TextView paperIndexText2;   //当前题目
    @ViewInject(R.id.paper_indexLayout)
    LinearLayout paperIndexLayout;  //显示题库序号
    @ViewInject(R.id.paper_indexIcon)
    ImageView paperIndexIcon;
    int start;
    /**
     * Pager index to select after the next setDataPager: 0 on a fresh load, otherwise chosen by
     * the direction of the load.
     */
    int postion;
    /**
     * Content views indexed by pager position, padded with nulls for positions not built yet.
     * stopAudio walks this list, and setDataPager stops and clears it before each rebuild.
     */
    private List<PaperContentView> questionViewLiat;
    private PaperTitle paperTitle;

    /**
     * Each entry is a group shown on one pager page, and its questionList holds the sub-questions
     * that page steps through; the pager position indexes this list.
     */
    public List<Question> questionLiat; //总数据List集合
    /**
     * Index of the sub-question shown inside the current group. onPageSelected and the
     * child-scroll listener set it and the answer card resets it to 0; with nowPosition it locates
     * the question to mark as collected.
     */
    public int cileIndex;

    /**
     * Question-bank id (qbid) of the shown question, copied in showQuestionColl and sent with
     * collect requests and the paid-access dialog.
     */
    public String kid;
    /**
     * Host activity, cast in onAttach. It receives the shown question id on each showQuestionColl
     * call and is asked to finish from the paid dialog.
     */
    setCallBackPid setCallBackPid;

    private String type;
    private String thrId; //语言类型
    private String tittype;

    private IntentFilter mIntentFilter;

    /**
     * Index of the shown question, copied in showQuestionColl and overwritten by the answer card
     * with the chosen pager position.
     */
    int num = 0;

    /**
     * Views must be injected before initUI, because initActivity uses viewPager and the other
     * injected views straight away. The EventBus registration here is paired with the
     * unregistration in onDestroyView, and a sticky NumEvent posted earlier is delivered as soon
     * as registration happens.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shuati, container, false);
        ViewUtils.inject(this, view);
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        EventBus.getDefault().register(this);
        initUI();
        setBackOnClick();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sticky subscriber run on the main thread; only events whose id is the string "1" update the
     * comment badge, and others are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(NumEvent pid) {
        if ("1".equals(pid.getId())) {
            showNum(pid.getNum());
        }
    }

    /**
     * Kept for the more button, which passes it on to the grid screen.
     */
    public void setPaperTitle(PaperTitle paperTitle) {
        this.paperTitle = paperTitle;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * mDialog is built here as well as in onCreateView, so this instance replaces the earlier one
     * before any load runs.
     */
    private void initUI() {
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        initActivity();
    }

    /**
     * Answer-card sections, each with a title and one status bean per sub-question; getJsonData
     * appends them and the adapter's onSetQuestion updates their statuses.
     */
    List<DatikaBean> datikaBeanList = new ArrayList<>();

    private void initActivity() {
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("showpinglun");
        // The lists are created before the listeners and the first request because the pager
        // callbacks and setDataPager read them.
        questionLiat = new ArrayList<>();
        questionViewLiat = new ArrayList<>();
        setContentBoxListener();
        chileScroll();
        // Receiver for the "stopplay" broadcasts sent by stopAudio; onDestroyView unregisters it.
        IntentFilter stopplay = new IntentFilter("stopplay");
        mReceiver = new PaperAudioView.updatastatus();
        getActivity().registerReceiver(mReceiver, stopplay);
        // The first request passes i = 1, so setDataPager clears questionLiat and starts at
        // position 0; type, thrId and tittype were read in onAttach.
        downloadData(type, thrId, tittype, 1);

        //穿山甲广告代码初始化
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());

        //判断刷题广告时间间隔10分钟
        if ("0".equals(SpUtil.getTikuBrushTimeDialog())) {
            // A stored value of "0" means no ad timestamp has been saved, so prompts are allowed.
            isBrushTime = 1;
        } else {
            // Otherwise the gap between the saved timestamp and now decides the value: a gap of 3
            // gives 2, which makes panduan hold back the paid dialog when backquestionad is "1"; a
            // gap of 12 gives 1.
            long gapTime = TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog()), TimeUtils.getNowTimeMills());
            if (gapTime < 10) {
                //时间差小于10
                isBrushTime = 2;
            } else {
                //时间差大于等于10
                isBrushTime = 1;
            }
        }
        LogUtil.e(SpUtil.getTikuBrushTimeDialog() + "===time" + TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog()), TimeUtils.getNowTimeMills()) + "=========时间间隔");
    }

    /**
     * Counts showQuestionColl calls since this fragment was created; panduan offers the paid
     * dialog once the count is above 4, that is from the fifth shown question on.
     */
    private int index_adv;

    /**
     * Latest page response. setDataPager reads its selectpage and currentpage, and the answer card
     * passes its selectpage to DialogQstatus.
     */
    TypetoBanktwoformalNewBean backQuestionBean;
    /**
     * Listing mode from the latest response. "1" numbers questions by pager position and uses the
     * flat answer card; other values number by the question's index and use the section picker;
     * "0" also loads neighbouring pages at the pager edges.
     */
    private String qstatus;
    /**
     * Server page sent by downloadData. Callers set it before a request, and in mode "0" it is
     * re-read from the shown group's section when the pager comes to rest.
     */
    private int page = 1;
    private int pagenum = 1;
    private LoadDialog mDialog;
    /**
     * Zero-based index into selectpage, derived from the response's one-based currentpage.
     */
    int currentpage=0;
    /**
     * Direction of the latest edge load: 0 means the previous page was requested and its groups go
     * in front, 1 means the next page is appended.
     */
    int tagUp = 1;
    /**
     * Set on idle and settling and cleared on drag, so one drag can trigger at most one edge load.
     */
    boolean flag = false;

    /**
     * 加载分页数据
     */
    private void downloadData(String type, String thrId, String tittype, int i) {
        // Builds the request JSON by hand from the sign code, app key, token, type, tittype, thr
        // and the page field, then encrypts it into encode_mcaesdata and posts it. Page is read
        // from the field, not from a parameter, so callers set it first. The i flag goes on to
        // setDataPager: 1 replaces the loaded groups, and any other value merges a neighbouring
        // page.
        Map<String, String> maps = new HashMap<>();
        String json = null;
        try {
            json = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) +
                    "\",\"type\":\"" + type + "\",\"tittype\":\"" + tittype + "\",\"thr\":\"" + thrId +
                    "\",\"page\":\"" + page + "\",\"token\":\"" + User.getToken(getActivity()) +
                    "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("page:", "" + page);
        // Only the encrypted string is sent, so the server receives no plain fields.
        maps.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getTypeToBanknew(maps), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean responseObj) {
                // The generic response is serialized back to JSON and parsed twice: into the typed
                // bean for code, msg and paging fields, and as raw JSON to reach data.list.
                String data = new Gson().toJson(responseObj);
                backQuestionBean = new Gson().fromJson(data, TypetoBanktwoformalNewBean.class);
                if (backQuestionBean.getCode().equals("10000")) {
                    // qstatus must be stored before setDataPager runs, because setDataPager reads
                    // it to decide how to number questions.
                    qstatus = backQuestionBean.getData().getQstatus();

                    try {
                        // data.list is an array of arrays; each inner array is one group of rows
                        // and becomes one pager page.
                        JSONArray jsonArray = JsonHandle.getArray(JsonHandle.getJSON(JsonHandle.getJSON(data), "data"), "list");
                        if (jsonArray != null) {
                            setDataPager(jsonArray, i);
                            // Runs after the merge so it sees the groups just added; it walks the
                            // whole questionLiat and appends sections to datikaBeanList.
                            getJsonData();
                        }
                        // Total question count from the response, shown after the current number.
                        paperIndexText.setText("/" + backQuestionBean.getData().getCount());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any code other than "10000" counts as a failure, and its message is shown.
                    ToastUtil.show(getActivity(), backQuestionBean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException reasonObj) {
                ToastUtil.showCenterShort(getActivity(), reasonObj.getEmsg());
            }
        }, true);
    }

    //生成点击数据源
    private void getJsonData() {
        // Turns questionLiat into answer-card sections. Consecutive groups whose types fall in the
        // same family (getExercisesSameType) share one section, and a new family starts a section
        // titled with the group's chtype. The local page holds the previous group's type, starts
        // at 0 and hides the paging field of the same name. Example: types 4, 11, 34 give one
        // listening section with the sub-questions of the first two groups, then a new section for
        // 34.
        int page = 0;
        for (int i = 0; i < questionLiat.size(); i++) {
            Question question = questionLiat.get(i);
            int type = question.getType();
            if (!getExercisesSameType(type, page)) {
                DatikaBean datikaBean = new DatikaBean();
                datikaBean.setTitle(question.getChtype());
                List<DatikaBean.DatikaStatusBean> list = new ArrayList<>();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean bean = new DatikaBean.DatikaStatusBean();
                    bean.setTid(question.questionList.get(j).getId());
                    bean.setNum(question.questionList.get(j).getIndex());
                    // Status 4 is the starting status. onSetQuestion also writes 4 while a
                    // question is still in progress, and 1, 2 or 3 once that changes.
                    bean.setType(4);
                    // bigIndex and smallIndex record the group's position in questionLiat and the
                    // sub-question's index inside it.
                    bean.setBigIndex(i);
                    bean.setSmallIndex(j);
                    list.add(bean);
                }
                datikaBean.setList(list);
                datikaBeanList.add(datikaBean);
            } else {
                // Same family as the previous group: the sub-questions are added to the last
                // section instead of starting a new one.
                DatikaBean datikaBean = datikaBeanList.get(datikaBeanList.size() - 1);
                List<DatikaBean.DatikaStatusBean> list = datikaBean.getList();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean bean = new DatikaBean.DatikaStatusBean();
                    bean.setNum(question.questionList.get(j).getIndex());
                    bean.setTid(question.questionList.get(j).getId());
                    bean.setType(4);
                    bean.setBigIndex(i);
                    bean.setSmallIndex(j);
                    list.add(bean);
                }
                datikaBean.setList(list);
            }
            page = type;
        }
    }


    /**
     * Turns one page of raw groups into question objects, merges them into questionLiat and
     * rebuilds the pager. i == 1 means a fresh list starting at position 0; any other value picks
     * the target position from the load direction.
     */
    public void setDataPager(JSONArray jsonArray, int i) {
        List<Question> questions = new ArrayList<>();
        if (1 == i) {
            questionLiat.clear();
            postion = 0;
        } else {
            //每次向上滑动跳转到该页最后一个数据
            if(jsonArray.length()>0){
                if (tagUp==0){
                    // The previous page (tagUp 0) goes in front, so length - 1 is its last group,
                    // the one next to where the user was. Example: 10 new groups give position 9.
                    postion = jsonArray.length() - 1;
                }else {
                    // The next page is appended, so current + 1 is its first group. Example: at
                    // item 19 of 20 the position becomes 20.
                    postion = viewPager.getCurrentItem() + 1;
                }

            }

        }

        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
            try {
                // Each element is an inner array of rows; its first row supplies the group's own
                // fields.
                JSONArray joQuestions = jsonArray.getJSONArray(i1);
                Question question = new Question(JsonHandle.getJSON(joQuestions, 0));
                // In mode "0" each group's index is offset by its page's start from selectpage:
                // start 21 with i1 0 gives index 20, which showQuestionColl displays as 21. The
                // section stores the current page so the scroll listener can work out the
                // neighbouring page; an empty selectpage gives section "0".
                if("0".equals(qstatus)){
                    if(backQuestionBean.getData().getSelectpage().size()>0){
                        pagenum = Integer.parseInt(backQuestionBean.getData().getPagenum());
                        currentpage=Integer.valueOf(backQuestionBean.getData().getCurrentpage())-1;
                        question.setIndex(backQuestionBean.getData().getSelectpage().get(currentpage).getStart()+i1-1);
                        question.setSection(backQuestionBean.getData().getCurrentpage().isEmpty()?"0":backQuestionBean.getData().getCurrentpage());
                    }else {
                        currentpage=0;
                        question.setSection("0");
                    }
                }


                // The type picks the composite class. Reading, listening and multi-select types
                // wrap every row of the inner array as a child, while type 26 and all other types
                // hold only themselves as their single child.
                switch (question.getType()) {
                    case 3://四级
                    case 5:
                    case 18://六级
                    case 31:
                    case 22:
                    case 23:
                    case 37:
                    case 35:
                    case 36:
                    case 34:
                        ReadingQuestion readingQuestion = new ReadingQuestion(question);
                        for (int j = 0; j < joQuestions.length(); j++) {
                            Question qs = new Question(JsonHandle.getJSON(joQuestions, j));
                            readingQuestion.questionList.add(qs);
                        }
                        // Children end up in the reverse of array order: rows a, b, c give
                        // children c, b, a.
                        Collections.reverse(readingQuestion.questionList);
                        questions.add(readingQuestion);
                        break;
                    case 4://听力
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        ListenQuestion listenQuestion = new ListenQuestion(question);
                        for (int j = 0; j < joQuestions.length(); j++) {
                            Question qs = new Question(JsonHandle.getJSON(joQuestions, j));
                            listenQuestion.questionList.add(qs);
                        }
                        Collections.reverse(listenQuestion.questionList);
                        questions.add(listenQuestion);
                        break;
                    case 25:
                        MultiSelectQuestion multiSelectQuestion = new MultiSelectQuestion(question);
                        for (int j = 0; j < joQuestions.length(); j++) {
                            Question qs = new Question(JsonHandle.getJSON(joQuestions, j));
                            multiSelectQuestion.questionList.add(qs);
                        }
                        Collections.reverse(multiSelectQuestion.questionList);
                        questions.add(multiSelectQuestion);
                        break;
                    case 26:
                        LineQuestion lineQuestion = new LineQuestion(question);
                        // The line question holds itself as its only child, so code that reads
                        // questionList.get(cileIndex) also works for it.
                        lineQuestion.questionList.add(lineQuestion);
                        questions.add(lineQuestion);
                        break;
                    default:
                        // The same applies to plain questions: a one-element questionList that
                        // contains the question itself.
                        question.questionList.add(question);
                        questions.add(question);
                        break;
                }
            } catch (Exception e) {
                // A group that fails to parse is skipped, and the rest of the page still loads.
                e.printStackTrace();
            }

        }
        if (tagUp==0) {
            // Backward load: the new groups go before the existing ones, and questionLiat is
            // replaced by the combined list.
            questions.addAll(questionLiat);
            questionLiat=questions;
        }else {
            // Forward or fresh load: the groups are appended; after the clear on i == 1 they make
            // up the whole list.
            this.questionLiat.addAll(questions);
        }
        if (questionLiat.size() > 0) {
            llNodata.setVisibility(View.GONE);
            rlView.setVisibility(View.VISIBLE);
            // Shows the target group's collect status and posts its id as a sticky NumEvent for
            // subscribers.
            Question question = questionLiat.get(postion);
            showQuestionColl(question);
            NumEvent numEvent = new NumEvent(question.getId(), 0, false);
            EventBus.getDefault().postSticky(numEvent);
        } else {
            llNodata.setVisibility(View.VISIBLE);
            rlView.setVisibility(View.GONE);
        }
        // Old views are stopped before being dropped, because the new adapter builds fresh views
        // and stopAudio reaches only views still in questionViewLiat.
        for (PaperContentView oldView : questionViewLiat) {
            try {
                if (oldView != null) {
                    oldView.onStop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        questionViewLiat.clear();
        // A new adapter discards the old view cache, so every page is rebuilt from the merged list
        // before postion is selected.
        mAdapter = new PagerContentAdapter();
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(postion);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the reward ad's mediation resources if an ad was loaded.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null){
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        // Undoes the registrations made in onCreateView and initActivity; unregisterReceiver
        // throws if the receiver was not registered first.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mReceiver);
        // The comment view's ad is held in a static field, so this fragment destroys it here.
        if (PaperCommentsView.mTTAd != null) {
            LogUtil.e("==============ondestroyviewlazy");
            PaperCommentsView.mTTAd.destroy();
        }

    }

    private void setContentBoxListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps nowPosition in step with the pager and brings back the sub-question last shown
            // in this group from its stored cileIndex. It then refreshes the collect and comment
            // UI for that sub-question and stops audio on the other pages.
            @Override
            public void onPageSelected(int position) {
                nowPosition = position;
                Question questionResult = questionLiat.get(position);
                cileIndex = questionResult.getCileIndex();

                Question question = questionResult.questionList.get(questionResult.getCileIndex());
                showQuestionColl(question);

                if (position < questionLiat.size()) {
                    // The comment entry is shown only when the sub-question's showstatus is set;
                    // otherwise it is hidden.
                    if (questionResult.questionList.get(questionResult.getCileIndex()).isShowstatus()) {
                        showNum(questionResult.questionList.get(questionResult.getCileIndex()).getConmmentnum());
                    } else {
                        llComment.setVisibility(View.GONE);
                    }
                }

                // Installs the child-scroll listener again so its callbacks apply to the newly
                // selected page.
                chileScroll();
                stopAudio(position);
                // PaperAudioView keeps one static player, which is paused on every page change if
                // it is playing.
                if (PaperAudioView.mediaPlayer != null) {
                    if (PaperAudioView.mediaPlayer.isPlaying()) {
                        PaperAudioView.mediaPlayer.pause();
                    }
                }
            }

            // Edge loading in mode "0". A normal swipe goes DRAGGING, SETTLING, IDLE, so flag is
            // true at idle and nothing loads. A drag against the first or last page goes DRAGGING
            // then IDLE with flag false, which triggers one load.
            @Override
            public void onPageScrollStateChanged(int state) {
                if ("0".equals(qstatus)) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            Question question = questionLiat.get(viewPager.getCurrentItem());
                            // page is reset from the shown group's section so the request is
                            // relative to the page that group came from: section 3 at item 0
                            // requests page 2 with tagUp 0.
                            page = Integer.parseInt(question.getSection()) ;
                            // Going back needs a section above 1, so section 1 at item 0 loads
                            // nothing.
                            if (viewPager.getCurrentItem() == 0 && page > 1 && flag == false) {
                                tagUp = 0;
                                page--;
                                downloadData(type, thrId, tittype, 0);
                            } else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && flag == false) {
                                // At the last item the next page is requested and appended;
                                // section 3 requests page 4.
                                tagUp = 1;
                                page++;

                                downloadData(type, thrId, tittype, 0);
                            }
                            // Set after either branch so further idle events from the same gesture
                            // do not load again.
                            flag = true;
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            flag = false;
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            flag = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Current pager position; collectionQuestion updates
     * questionLiat.get(nowPosition).questionList.get(cileIndex).
     */
    public int nowPosition;

    private void chileScroll() {
        // The listener sits in a static application field, so installing it replaces any earlier
        // one. Content views call Scring when their inner sub-question changes: the collect and
        // comment UI follow that sub-question, and its index is stored on the current group so
        // onPageSelected can restore it.
        ISpanishApplication.mChilPageListener = new ISpanishApplication.ChilPageListener() {
            @Override
            public void Scring(Question question, int currentpage) {
                showQuestionColl(question);

                if (question.isShowstatus()) {
                    showNum(question.getConmmentnum());
                } else {
                    llComment.setVisibility(View.GONE);
                }

                // The index is stored only while nowPosition lies inside questionLiat.
                if (nowPosition < questionLiat.size()) {
                    Question questionResultW = questionLiat.get(nowPosition);
                    questionResultW.setCileIndex(currentpage);
                }

                cileIndex = currentpage;
            }

            @Override
            public void quexiao() {

            }
        };
    }

    /**
     * 刷题广告
     */
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    /**
     * Set by goWordCementActivity after an ad closes, fails or completes; in panduan's
     * backquestionad "1" branch it stops further paid prompts.
     */
    private boolean isShowAdv = false;//用户是否观看过激励视频
    /**
     * 0 before initActivity runs, then 1 when prompts are allowed and 2 when the last ad timestamp
     * is too recent.
     */
    private int isBrushTime = 0;//判断刷题时间间隔是否超过限制

    /**
     * Makes question the shown one. It clears the draft comment and copies the collect flag,
     * index, id and qbid into the fields the click handlers and requests read. It then tells the
     * host the id, updates the collect icon and the number label, and lets panduan decide on the
     * paid dialog. Each call adds one to index_adv.
     */
    private void showQuestionColl(Question question) {
        index_adv++;
        content = "";
        iscoll = question.iscoll();
        num = question.getIndex();

        tid = question.getId();
        kid = question.getQbid();
        setCallBackPid.setPid(tid);
        if (question != null && question.iscoll() == true) {

            ivCollect.setImageResource(R.drawable.tikuyishoucang);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.drawable.tikuweishoucang);
            tvCollect.setText("收藏");
        }

        // Mode "1" numbers by pager position and other modes by the question's index, both shown
        // one-based: position 4 shows 5.
        if("1".equals(qstatus)){
            paperIndexText2.setText(String.valueOf(viewPager.getCurrentItem() + 1));
        }else {
            paperIndexText2.setText(String.valueOf(question.getIndex() + 1));
        }
        panduan();
    }

    /**
     * When the backquestionad setting is "1", the paid dialog also needs the time gate open
     * (isBrushTime 1) and no ad watched yet; otherwise those two checks are skipped. Both paths
     * need a non-VIP user, index_adv above 4 and a live activity. Because index_adv keeps rising,
     * each later shown question offers the dialog again while these conditions hold.
     */
    public void panduan() {
        LogUtil.e(num + "=================num" + index_adv);
        if ("1".equals(SpUtil.getBackquestionad())) {
            if (isBrushTime == 1) {
                if (!SpUtil.isTikuVip() && !isShowAdv && index_adv > 4 && getActivity() != null && !getActivity().isFinishing()) {
                    DialogTikuPay dialogTikuPay = new DialogTikuPay(getActivity(), "专项练习", kid, "", 0, 0);
                    dialogTikuPay.setStyle(R.style.ActionSheetDialogStyle);
                    // The dialog cannot be dismissed by an outside tap or the back key, so the
                    // user must pick an option.
                    dialogTikuPay.setCanceledOnTouchOutside(false);
                    dialogTikuPay.setCancelable(false);
                    dialogTikuPay.setOnClickListener(new DialogTikuPay.setOnClickListener() {
                        @Override
                        public void setOnSuccess() {

                        }

                        @Override
                        public void setOnLookAdv() {
                            // Choosing the ad loads a reward video and then shows it; closing that
                            // video calls goWordCementActivity.
                            loadRewardVideoAd("YOUR_REWARD_CODE_ID");
                        }

                        @Override
                        public void setOnFinish() {
                            // Leaving asks the host activity to finish.
                            setCallBackPid.setFinishActivity();
                        }
                    });
                    dialogTikuPay.show();
                }
            } else {
                //判断时间间隔不通过
                LogUtil.e("time广告时间未超过10分钟");
            }
        } else if (!SpUtil.isTikuVip() && index_adv > 4 && getActivity() != null && !getActivity().isFinishing()) {
            DialogTikuPay dialogTikuPay = new DialogTikuPay(getActivity(), "专项练习", kid, "", 0, 0);
            dialogTikuPay.setStyle(R.style.ActionSheetDialogStyle);
            dialogTikuPay.setCanceledOnTouchOutside(false);
            dialogTikuPay.setCancelable(false);
            dialogTikuPay.setOnClickListener(new DialogTikuPay.setOnClickListener() {
                @Override
                public void setOnSuccess() {

                }

                @Override
                public void setOnLookAdv() {
                    loadRewardVideoAd("YOUR_REWARD_CODE_ID");
                }

                @Override
                public void setOnFinish() {
                    setCallBackPid.setFinishActivity();
                }
            });
            dialogTikuPay.show();
        }
    }

    //穿山甲激励视频广告
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Requests a portrait (orientation 1) reward video through a fresh loader. initListeners runs
     * first so the listener objects used for this load exist.
     */
    private void loadRewardVideoAd(String code_id) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code_id)
                .setOrientation(1)
                .build();
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        initListeners();
        // Results arrive in mRewardVideoListener: a cached ad is shown at once, and a load error
        // switches to loadAd.
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    private void showRewardVideoAd() {
        // Showing needs a loaded ad; without one, only a log line is written.
        if (mTTRewardVideoAd == null) {
            LogUtil.e("TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(getActivity());
    }

    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("TAG", "reward load fail: errCode: " + code + ", errMsg: " + message);
                // A load failure switches to the fallback path with a second code id, which
                // AdLoadListener handles.
                loadAd("YOUR_FALLBACK_REWARD_CODE_ID");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.e("TAG", "reward load success");
                // The ad is loaded but not shown yet; showing waits for the cached callback.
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
                // The cached callback both stores the ad and shows it.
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

            @Override
            public void onAdClose() {
                LogUtil.e("TAG", "reward close");
                // Closing the ad marks it as watched, whatever happened during playback.
                goWordCementActivity();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.e("TAG", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogUtil.e("TAG", "reward onVideoError");
                // A playback error also tries the fallback path.
                loadAd("YOUR_FALLBACK_REWARD_CODE_ID");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardType, String rewardName, int rewardAmount, String error) {
                LogUtil.e("TAG", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {
                LogUtil.e("TAG", "reward onRewardArrived");
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.e("TAG", "reward onSkippedVideo");
            }
        };
    }

    /**
     * Marks the ad as watched, closes the time gate and saves the current time, which initActivity
     * compares against on the next start.
     */
    private void goWordCementActivity() {
        isShowAdv = true;
        isBrushTime = 2;
        SpUtil.setTikuBrushTimeDialog(TimeUtils.date2String(TimeUtils.getNowTimeDate()));
    }
    /**
     * Created in initActivity; loadAd uses it, so the fallback path works only after initActivity
     * has run.
     */
    private TTAdNative mTTAdNative;
    /**
     * 加载广告
     */
    private void loadAd(String codeId) {
        // Builds a slot with reward amount 123 and the name 金币, then a fresh AdLoadListener that
        // replaces any earlier one.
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
        // Hands off to the current AdLoadListener; nothing happens before loadAd has been called.
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd();
    }

    /**
     * Maps a reward-ad type code to a log label. Codes 0 to 3 have their own labels, and any other
     * value, such as 7, falls through to the unknown label with the number appended.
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

    private AdLoadListener mAdLoadListener;

    /**
     * Id of the shown question, sent with collect and comment requests; the answer card replaces
     * it with the chosen id.
     */
    String tid;
    /**
     * Id of the comment being replied to. Picking a comment in a content view sets it,
     * uploadComment sends it as fid ("" when null), and a successful post clears it so the next
     * comment is top-level.
     */
    private String Fid;

    /**
     * 收藏接口
     */
    private void collectionQuestion(int collection) {
        // collection 1 collects and 0 removes. The click handler has already flipped iscoll; on
        // success the flag on the shown sub-question and the button are updated, and on failure
        // iscoll is flipped back.
        Map<String, String> maps = new HashMap<>();
        String json = null;
        try {
            json = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity()) + "\",\"token\":\"" + User.getToken(getActivity()) + "\"" +
                    ",\"kid\":\"" + kid + "\",\"tid\":\"" + tid + "\",\"lan\":\"" + SpUtil.getLanguageId() + "\",\"iscoll\":\"" + String.valueOf(collection) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));

        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getTitColl(maps), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean responseObj) {
                if (responseObj.getCode().equals("10000")) {

                    if (1 == collection) {
                        // Writes the flag on the sub-question at nowPosition and cileIndex so the
                        // state is correct when the page is visited again.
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
                    // Reverses the earlier flip: a failed collect (1) sets iscoll back to false,
                    // and a failed removal (0) sets it back to true.
                    iscoll = 0 == collection;
                    ToastUtil.showShort(getActivity(), responseObj.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException reasonObj) {
                iscoll = 0 == collection;
                ToastUtil.showCenterShort(getActivity(), reasonObj.getEmsg());
            }
        }, true);
    }

    /**
     * 上传评论
     */

    private void uploadComment(String dialogQingchu) {
        // Posts the typed text as a comment on tid, or as a reply when Fid is set, together with
        // the device id and handset info.
        String deviceId, handSetInfo;
        // An instance is created before the static getIMEI call; the instance itself is not kept.
        new PhoneInfoUtils(getContext());
        deviceId = PhoneInfoUtils.getIMEI(getContext());
        handSetInfo = CommonUtils.getHandSetInfo(getContext());

        Map<String, String> maps = new HashMap<>();
        String json = null;
        try {
            BaseRequestBean bean = new BaseRequestBean();
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(getActivity());
            bean.token = User.getToken(getActivity());
            bean.tid = tid;
            bean.device = deviceId;
            bean.phonetype = handSetInfo;
            bean.conten = TextHandler.getText(dialogQingchu);
            bean.fid = Fid == null ? "" : Fid;
            // This request is serialized with Gson from a bean, unlike the hand-built JSON of the
            // other requests.
            json = new Gson().toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("encode_mcaesdata", AesEncryptionUtil.encrypt(json, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));

        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getSaveBankComment(maps), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean responseObj) {
                if (responseObj != null) {
                    if (responseObj.getCode().equals("10000")) {
                        Toast.makeText(getActivity(), "评论成功~", Toast.LENGTH_SHORT).show();
                        Fid = null;
                        // EventBus delivers the string event to every String subscriber, including
                        // this fragment's empty onEvent.
                        EventBus.getDefault().post("backqbnotes");
                    } else {
                        Toast.makeText(getActivity(), responseObj.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(OkHttpException reasonObj) {
                ToastUtil.showCenterShort(getActivity(), reasonObj.getEmsg());
            }
        });
    }

    /**
     * 题库评论数量
     */
    public void showNum(int tag) {
        // The comment entry is shown for any count, and the number badge only for counts above 0,
        // so a count of 0 shows the entry with no number.
        llComment.setVisibility(View.VISIBLE);
        if (tag > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(tag));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }

    }

    /**
     * Passes callbackForComment so that picking a comment in the view sets Fid for replies.
     */
    public PaperContentView getContentView(Question questionResult, int index) {
        return PaperContentView.getContentView(getActivity(), questionResult, index, callbackForComment, 3, 0,viewPager);
    }


    private void setBackOnClick() {
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips iscoll before the request so repeated taps alternate; collectionQuestion
                // restores it if the request fails.
                if (iscoll == true) {
                    iscoll = false;
                    collectionQuestion(0);
                } else {
                    iscoll = true;
                    collectionQuestion(1);
                }
            }
        });

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // thrId is sent both as lantype and as ctype.
                bundle.putSerializable("type_obj", paperTitle);
                bundle.putString("lantype", thrId);
                bundle.putString("ptype", tittype);
                bundle.putString("ctype", thrId);
                PassagewayHandler.jumpActivity(getActivity(), PaperGridActivity.class, bundle);
            }
        });


        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users who are not logged in go to the login screen instead of the comment
                // dialog.
                if (User.isLogin(getActivity())) {
                    //发表评论huifuDialog
                    HuiFuDialog pinglunqingchuDialog = new HuiFuDialog(getActivity(), content);

                    // The dialog is opened with content, the draft kept from an earlier opening
                    // while the same question was shown.
                    pinglunqingchuDialog.setStyle(R.style.ActionSheetDialogStyle);
                    pinglunqingchuDialog.setCanceledOnTouchOutside(false);
                    // Clearing these flags lets the dialog window take focus and bring up the soft
                    // keyboard, and the resize mode keeps the input above the keyboard.
                    pinglunqingchuDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    pinglunqingchuDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    pinglunqingchuDialog.showDialog(1);
                    pinglunqingchuDialog.setListener(new CallbackForString() {
                        @Override
                        public void callback(String dialogQingchu) {
                            // Empty text is refused with a prompt, and any other text is uploaded.
                            if (dialogQingchu.equals("")) {
                                MessageHandler.showToast(getActivity(), "写点什么！");
                            } else {
                                uploadComment(dialogQingchu);
                            }

                        }
                    });
                    pinglunqingchuDialog.setCancelListener(new CallbackForString() {
                        @Override
                        public void callback(String back) {
                            // A non-empty value on cancel clears the saved draft.
                            if (back != null) {
                                if (!"".equals(back)) {
                                    content = "";
                                }
                            }
                        }
                    });
                    pinglunqingchuDialog.setRlviewListener(new CallbackForString() {
                        @Override
                        public void callback(String dialogQingchu) {
                            // Text reported here is kept as the draft for the next opening; empty
                            // values leave the draft as it is.
                            if (dialogQingchu != null) {
                                if (!"".equals(dialogQingchu)) {
                                    content = dialogQingchu;
                                }
                            }

                        }
                    });

                } else {
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }


            }
        });

        llDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer card follows qstatus: mode "1" lists every loaded question for direct
                // jumps, and other modes list server sections and reload from the chosen one.
                if ("1".equals(qstatus)) {
                    dialogTikuDatika = new DialogTikuZhuanXiang(getActivity(), questionLiat, viewPager.getCurrentItem());
                    dialogTikuDatika.setCanceledOnTouchOutside(true);
                    dialogTikuDatika.setStyle(R.style.ActionSheetDialogStyle);
                    dialogTikuDatika.showDialog(1);
                    dialogTikuDatika.setOnClickListener(new DialogTikuZhuanXiang.setOnClickListener() {
                        @Override
                        public void setOnClickListener(String text, int text2) {
                            // Jumps to the chosen position and goes back to the first
                            // sub-question; tid and num follow the choice so collect and comment
                            // act on it.
                            viewPager.setCurrentItem(text2);
                            nowPosition = text2;
                            cileIndex = 0;
                            tid = text;
                            setNum(text2);
                            Question questionResult = questionLiat.get(nowPosition);
                            NumEvent numEvent = new NumEvent(questionResult.getId(), 0, false);
                            // Posted as sticky so subscribers that register later still get the
                            // new id.
                            EventBus.getDefault().postSticky(numEvent);
                            dialogTikuDatika.dismiss();

                            paperIndexText2.setText(String.valueOf(text2 + 1));
                        }
                    });
                } else {
                    dialogQstatus = new DialogQstatus(getActivity(),backQuestionBean.getData().getSelectpage(),currentpage);
                    dialogQstatus.setCanceledOnTouchOutside(true);
                    dialogQstatus.setOnClickTag(new DialogQstatus.setOnClickTag() {
                        @Override
                        public void setCallBackNum(String text, int num2) {
                            dialogQstatus.dismiss();
                            // Only a section past the current page reloads; choosing the current
                            // or an earlier one just closes the dialog. Example: on page 2,
                            // choosing 5 loads page 5 as a fresh list (i = 1).
                            if(num2>page) {
                                page = num2;
                                downloadData(type, thrId, tittype, 1);
                            }
                        }
                    });

                    dialogQstatus.setStyle(R.style.ActionSheetDialogStyle);
                    dialogQstatus.showDialog(1);
                }

            }
        });
        tvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Callbacks the host activity must implement; onAttach casts the activity to this type.
     */
    public interface setCallBackPid {
        void setPid(String pid);

        void setFinishActivity();
    }

    /**
     * One PaperContentView per group, cached by position in viewMap and kept there even after
     * destroyItem, so a revisited page reuses its view and state. The page count is the size of
     * questionLiat.
     */
    class PagerContentAdapter extends PagerAdapter implements OnSetQuestionListener {
        private Map<Integer, PaperContentView> viewMap = new HashMap<Integer, PaperContentView>();

        public PagerContentAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // Only detaches the view; the cached instance stays for reuse.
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            PaperContentView contentView;
            // A cached view is reused and the static Type is set to 1; otherwise a new view is
            // built and stored in viewMap and at its position in questionViewLiat.
            if (viewMap.containsKey(position)) {
                contentView = viewMap.get(position);
                PaperContentView.Type = 1;
            } else {
                Question Q = questionLiat.get(position);
                contentView = getContentView(Q, position);
                // Pads with nulls so set() can use the position: position 3 with size 1 adds three
                // nulls, giving size 4.
                while (questionViewLiat.size() <= position) {
                    questionViewLiat.add(null);
                }
                questionViewLiat.set(position, contentView);
                viewMap.put(position, contentView);
            }
            // A reused view may still be attached, so it is removed from its old parent first,
            // because addView rejects a child that already has a parent.
            ViewPager parent = (ViewPager) contentView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            contentView.showDoing();
            container.addView(contentView);
            // The adapter listens for answer changes to keep the answer card up to date.
            contentView.seOnSetQuestionListener(this);
            return contentView;
        }

        @Override
        public void setInputShowExplain() {

        }

        /**
         * Updates every answer-card entry whose tid matches: 4 while the question is still in
         * progress, otherwise 3 when isNoSpeak, 1 when completed and 2 when not.
         */
        @Override
        public void onSetQuestion(Question Q, boolean isCompleted) {
            Log.i("isdolx:","id:"+Q.getId());
            for (DatikaBean datikaBean : datikaBeanList) {
                for (int i = 0; i < datikaBean.getList().size(); i++) {

                    if (Q.getId().equals(datikaBean.getList().get(i).getTid())) {
                        Log.i("isdolx:","Index:"+Q.getIndex());
                        if (!Q.isDoing()) {
                            if (Q.isNoSpeak()) {
                                datikaBean.getList().get(i).setType(3);
                            } else if (isCompleted) {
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

    }

    private PagerContentAdapter mAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the listing parameters before onCreateView requests data. The host must implement
        // setCallBackPid and be a PaperForTypeActivity; any other host fails here with
        // ClassCastException.
        setCallBackPid = (setCallBackPid) getActivity();
        PaperForTypeActivity practiceActivity = (PaperForTypeActivity) activity;
        type = practiceActivity.getType();
        tittype = practiceActivity.getTittype();
        thrId = practiceActivity.getThrId();
    }

    /**
     * Draft comment text kept between dialog openings; showQuestionColl clears it when another
     * question is shown.
     */
    private String content = "";

    /**
     * Collect state of the shown question, flipped by the collect button before its request is
     * sent.
     */
    boolean iscoll = false;
    DialogQstatus dialogQstatus;
    DialogTikuZhuanXiang dialogTikuDatika;

    /**
     * Content views report the picked comment here, and its id becomes Fid so the next upload is a
     * reply.
     */
    QuestionCommentAdapter.CallbackForComment callbackForComment = new QuestionCommentAdapter.CallbackForComment() {
        @Override
        public void callback(QuestionComment comment) {
            commentObj = comment;
            Fid = comment.getId();
        }

    };
    QuestionComment commentObj;
    /**
     * Registered for "stopplay" in initActivity and unregistered in onDestroyView.
     */
    PaperAudioView.updatastatus mReceiver;

    private void stopAudio(int position) {
        // Calls onStop on every built view except the selected one. A view whose group's explain
        // holds ".mp3" within its last five characters also triggers a "stopplay" broadcast;
        // "x/b.mp3" ends in "b.mp3", which matches. Each view's failure is caught so the remaining
        // views are still stopped.
        for (int i = 0; i < questionViewLiat.size(); i++) {
            if (position != i && questionViewLiat.get(i) != null) {
                try {
                    questionViewLiat.get(i).onStop();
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
     * 判断两个类型是否在同一个试卷当中
     *
     * @param type     当前id
     * @param lastType 上一个id
     * @return true 在同一个试卷当中，false 不在
     */
    public boolean getExercisesSameType(int type, int lastType) {
        // These families count as the same: 1 and 17; 18 and 27; 4 and 11 to 15; 34 and 39; 24 and
        // 25; 6 and 16; 10 and 19; 7 and 8; 30 and 38; 31 and 40. Example: 11 after 4 gives true,
        // and 5 after 4 gives false.
        switch (type) {
            case 1://朗读
            case 17://听写
                if (lastType == 1 || lastType == 17) {
                    return true;
                } else {
                    return false;
                }
            case 18://六级
                if (lastType == 18 || lastType == 27) {
                    return true;
                } else {
                    return false;
                }
            case 27://六级
                if (lastType == 18 || lastType == 27) {
                    return true;
                } else {
                    return false;
                }
            case 4://听力
            case 11://听力
            case 12://听力
            case 13://听力
            case 14://听力
            case 15://听力
                if (lastType == 4 || lastType == 11 || lastType == 12 || lastType == 13 || lastType == 14 || lastType == 15) {
                    return true;
                } else {
                    return false;
                }
            case 34://单选
            case 39://单选
                if (lastType == 34 || lastType == 39) {
                    return true;
                } else {
                    return false;
                }

            case 24://翻译
            case 25://多选
                if (lastType == 24 || lastType == 25) {
                    return true;
                } else {
                    return false;
                }
            case 6://听写
            case 16:
                if (lastType == 6 || lastType == 16) {
                    return true;
                } else {
                    return false;
                }
            case 10:
            case 19:
                if (lastType == 10 || lastType == 19) {
                    return true;
                } else {
                    return false;
                }
            case 7://多错
            case 8:
                if (lastType == 7 || lastType == 8) {
                    return true;
                } else {
                    return false;
                }
            case 30://填空
            case 38:
                if (lastType == 30 || lastType == 38) {
                    return true;
                } else {
                    return false;
                }
            case 31://演讲
            case 40:
                if (lastType == 31 || lastType == 40) {
                    return true;
                } else {
                    return false;
                }
            // Any other type matches only itself, so 3 after 3 gives true.
            default:
                if (lastType == type) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    /**
     * Receives String events, such as the one uploadComment posts, and ignores them.
     */
    @Subscribe
    public void onEvent(String eventbus) {

    }

    /**
     * Logs download progress for apps promoted by the fallback ad; handleAd attaches it.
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
        public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onIdle() {

        }
    }

    //再看一个广告的条件控制
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {
        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener playAgainAdLifeListener) {
            this.mPlayAgainAdLifeListener = playAgainAdLifeListener;
        }

        /**
         * Allows every replay and reports nextPlayAgainCount as the reward amount string, so a
         * count of 2 gives "2". The life listener gets the count first so its logs name the right
         * round.
         */
        @Override
        public void getPlayAgainCondition(int nextPlayAgainCount, TTRewardVideoAd.RewardAdPlayAgainController.Callback callback) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_again_allow", true);
            bundle.putString("play_again_reward_name", "金币");
            bundle.putString("play_again_reward_amount", "" + nextPlayAgainCount);
            if (mPlayAgainAdLifeListener != null) {
                mPlayAgainAdLifeListener.setNextPlayAgainCount(nextPlayAgainCount);
            }
            callback.onConditionReturn(bundle);
        }
    }

    /**
     * Logs events of replayed ads and tracks which replay round is showing.
     */
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private int mNowPlayAgainCount = 0;
        private int mNextPlayAgainCount = 1;
        private final WeakReference<Context> mContextRef;

        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            // The count set by the controller becomes the current round when the replay appears.
            mNowPlayAgainCount = mNextPlayAgainCount;
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain show");
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");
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
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived \n奖励是否有效："
                    + isRewardValid + "\n奖励类型：" + rewardType + "\n奖励名称："
                    + rewardBundleModel.getRewardName() + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                    + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
            if (rewardType == 0) {
                LogUtil.e("TAG", "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        public void setNextPlayAgainCount(int nextPlayAgainCount) {
            this.mNextPlayAgainCount = nextPlayAgainCount;
        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }
    }

    /**
     * Listener for fallback ads: close, completion and error each call goWordCementActivity, so
     * any of them marks the ad as watched.
     */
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

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> rewardVideoAd has onRewardArrived \n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType + "\n奖励名称："
                    + rewardBundleModel.getRewardName() + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                    + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
            // An invalid reward logs the server's error and returns without granting anything.
            if (!isRewardValid) {
                LogUtil.e("TAG", "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg："
                        + rewardBundleModel.getServerErrorMsg());
                return;
            }
            if (rewardType == 0) {
                LogUtil.e("TAG", "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:"
                        + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd has onSkippedVideo");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }
    }

    /**
     * Holds at most one fallback ad at a time; a load error still marks the ad as watched through
     * goWordCementActivity.
     */
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private TTRewardVideoAd mAd;
        private final Activity mActivity;

        public AdLoadListener(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.e("TAG", "Callback --> onError: " + code + ", " + message);
            goWordCementActivity();
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> onRewardVideoAdLoad");
            handleAd(ad);
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            LogUtil.e("TAG", "Callback --> onRewardVideoCached");
            // handleAd ignores a second ad while one is held, so the listeners are attached once
            // even when both the load and the cached callbacks arrive.
            handleAd(ad);
            // Calls this listener's own showAd, which shows the ad and then drops it.
            showAd();
        }

        public void handleAd(TTRewardVideoAd ad) {
            if (mAd != null) {
                return;
            }
            mAd = ad;
            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));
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
            // Clearing the ad stops it from being shown twice and lets handleAd accept the next
            // one.
            mAd = null;
        }

        @Override
        public void onRewardVideoCached() {

        }
    }
}
