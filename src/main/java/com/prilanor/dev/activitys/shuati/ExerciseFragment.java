/*
 * Pages through practice questions that a server sends one page at a time: each top-level question
 * box is one ViewPager page, and the fragment tracks which sub-question inside it has focus.
 * onAttach reads the category ids from the host activity, onCreateView binds the views and starts
 * the first load, and setDataPager turns each response into Question boxes that getJsonData then
 * groups for the answer sheet. Page changes and sub-question scrolls both pass through
 * showQuestionColl. It copies the focused question into shared fields (tid, kid, num,
 * collQuestion), which the collect, comment and progress-record requests read, and it counts views
 * to decide when panduan offers the pay dialog with its reward video ad. The host must be a
 * PaperForTypeActivity that implements setCallBackPid. onDestroyView undoes the registrations and
 * posts the last position through qbdorecord.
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
import com.prilanor.dev.dialog.DialogZhuanXiang;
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

import java.lang.ref.WeakReference;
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
 * 刷题界面
 */
public class ExerciseFragment extends Fragment {
    /**
     * The views below are bound by ViewUtils.inject in onCreateView, so they stay null until then;
     * any method that touches them, including the network callbacks, relies on that having already
     * run.
     */
    @ViewInject(R.id.view)
    View view;
    @ViewInject(R.id.ViewPager)
    ViewPager viewPager;
    @ViewInject(R.id.llCollect)
    LinearLayout llCollect;
    @ViewInject(R.id.ivCollect)
    ImageView ivCollect;
    @ViewInject(R.id.tvCollect)
    TextView tvCollect;
    @ViewInject(R.id.tvCommentNum)
    TextView tvCommentNum;
    @ViewInject(R.id.llComment)
    LinearLayout llComment;
    @ViewInject(R.id.tvMore)
    TextView tvMore;
    @ViewInject(R.id.tvSize)
    TextView tvSize;
    @ViewInject(R.id.paper_indexLayout)
    LinearLayout paperIndexLayout;
    @ViewInject(R.id.paper_indexIcon)
    ImageView paperIndexIcon;
    @ViewInject(R.id.paper_indexText)
    TextView paperIndexText;
    @ViewInject(R.id.rlView)
    RelativeLayout rlView;
    @ViewInject(R.id.paper_indexText2)
    TextView paperIndexText2;
    @ViewInject(R.id.llDialog)
    LinearLayout llDialog;
    @ViewInject(R.id.llNodata)
    LinearLayout llNodata;
    /**
     * Top-level question boxes in pager order. Each box's questionList holds its sub-questions,
     * and a plain single question lists only itself, so questionList.get(0) is valid for every
     * box. When an earlier page is prepended this list is replaced by a new list rather than
     * changed in place.
     */
    public List<Question> questionLiat;
    /**
     * Every content view the adapter creates is appended here; nothing in this class removes
     * entries.
     */
    private List<PaperContentView> questionViewLiat;
    private PagerContentAdapter mAdapter;
    String tid;//试题id
    private String type;//分类
    private String tittype;
    private String thrId;
    /**
     * Total page count, updated only when qstatus is "0" and the response has a non-empty
     * selectpage list; forward paging stops once page reaches it.
     */
    private int pagenum = 1;//总页数
    /**
     * Page sent by downloadData and qbdorecord. Paging, both picker dialogs and the saved-position
     * jump change this value before they call downloadData, because downloadData reads the field
     * rather than a parameter.
     */
    private int page = 1; //从服务器获取第几页,当前页
    /**
     * Pager index of the current box. setDataPager also sets it to the box that holds the saved
     * record qid, counted as an index within that response's list.
     */
    public int nowPosition = 0;//哪套题
    /**
     * Index of the focused sub-question inside the current box; it is reset to 0 on every page
     * selection.
     */
    public int cileIndex = 0;//哪一道题
    /**
     * Pager item that a paging load (tag 0) jumps to; worked out at the start of setDataPager.
     */
    int postion;
    private PaperTitle paperTitle;
    setCallBackPid setCallBackPid;
    QuestionComment commentObj;
    Question collQuestion;
    private String content = "";
    /**
     * Zero-based index into selectpage for the current section. It is one less than the server's
     * currentpage and is passed to DialogQstatus to mark the active section.
     */
    int currentpage = 0;
    PaperAudioView.updatastatus mReceiver;
    TypetoBanktwoformalNewBean backQuestionBean;
    DialogQstatus dialogQstatus;
    DialogTikuZhuanXiang dialogTikuDatika;
    /**
     * Mode taken from each response. "0" turns on section paging, index numbers derived from
     * selectpage and the DialogQstatus picker; "1" shows pager position plus one as the index and
     * uses DialogTikuZhuanXiang.
     */
    private String qstatus;
    /**
     * Direction of the next paging load: 0 prepends the fetched page before the current boxes, 1
     * appends it after them.
     */
    int tagUp = 1;
    /**
     * Load mode of the last setDataPager call: 1 resets and shows the first box, 2 resets and
     * shows the saved-record box, 0 pages and keeps the existing boxes.
     */
    int tag;
    /**
     * Collected state of the shown question. The click handler flips it before the request is
     * sent, and collectionQuestion sets it back when the request fails.
     */
    boolean iscoll = false;//是否收藏
    /**
     * qbid of the shown question, sent with the collect request and handed to the pay dialog.
     */
    public String kid;//大题kid
    /**
     * Incremented on each showQuestionColl call. panduan only offers the pay dialog once it
     * exceeds 4, which is first true on the fifth question shown.
     */
    private int index_adv;//答题统计
    /**
     * Lets each settle after a drag trigger at most one paging load: it is cleared while dragging
     * and set again once the idle check has run.
     */
    boolean flag = false;

    /**
     * paperTitle is passed on to PaperGridActivity by the tvMore click and stays null unless the
     * host calls this method.
     */
    public void setPaperTitle(PaperTitle paperTitle) {
        this.paperTitle = paperTitle;
    }

    /**
     * Index of the shown question. showQuestionColl sets it from Question.getIndex, and the
     * DialogTikuZhuanXiang choice sets it to the chosen pager position.
     */
    int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * ViewUtils.inject has to come before initUI, because initActivity attaches listeners to
     * viewPager and the first load writes to the bound views. EventBus is registered before that
     * load, so the sticky NumEvent that setDataPager posts also reaches onMsgEvent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_shuati, container, false);
        ViewUtils.inject(this, layout);

        EventBus.getDefault().register(this);
        initUI();
        setBackOnClick();

        return layout;
    }

    /**
     * Because the subscription is sticky, the last NumEvent posted before registration is
     * delivered as soon as register runs. Only events whose id equals "1" update the comment
     * count; the events setDataPager posts carry a question id, so they take effect here only when
     * that id is "1".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(NumEvent numEvent) {
        if ("1".equals(numEvent.getId())) {
            showNum(numEvent.getNum());
        }
    }

    private void initUI() {
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        initActivity();
    }

    /**
     * The receiver registered here for "stopplay" is the one stopAudio triggers and onDestroyView
     * unregisters. isBrushTime is decided from the stored stamp that goWordCementActivity writes:
     * a value of "0" allows the ad dialog (1), a gap below 10 by TimeUtils.getGapCountTime blocks
     * it (2), and any larger gap allows it again.
     */
    private void initActivity() {
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("showpinglun");

        questionLiat = new ArrayList<>();
        questionViewLiat = new ArrayList<>();
        setContentBoxListener();
        chileScroll();
        IntentFilter it = new IntentFilter("stopplay");
        mReceiver = new PaperAudioView.updatastatus();
        getActivity().registerReceiver(mReceiver, it);
        // Resetting start lets this first load offer the jump to the saved position; every later
        // user-driven load sets start to 1 first.
        start = 0;
        //获取json信息
        downloadData(type, thrId, tittype, 1);

        // This field instance is the one loadAd uses; loadRewardVideoAd creates its own local
        // instance.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        if ("0".equals(SpUtil.getTikuBrushTimeDialog())) {
            isBrushTime = 1;//可以展示广告
        } else {
            if (TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog()), TimeUtils.getNowTimeMills()) < 10) {
                isBrushTime = 2;
            } else {
                isBrushTime = 1;
            }
        }
        LogUtil.e(SpUtil.getTikuBrushTimeDialog() + "===time" + TimeUtils.getGapCountTime(TimeUtils.string2Millis(SpUtil.getTikuBrushTimeDialog()), TimeUtils.getNowTimeMills()) + "=========时间间隔");
    }

    /**
     * Builds the request as a hand-concatenated JSON string, encrypts it with AesEncryptionUtil
     * and sends it in the single encode_mcaesdata form field. The page number comes from the field
     * page; the tag argument is only passed through to setDataPager. Any failure before the send
     * leaves jsonObj null, and that null is still passed on to encrypt.
     */
    private void downloadData(final String typeid, String thrId, String tittype, int tag) {
        Map<String, String> map = new HashMap<>();
        String jsonObj = null;
        try {
            jsonObj = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity())
                    + "\",\"type\":\"" + typeid + "\",\"tittype\":\"" + tittype + "\",\"thr\":\"" + thrId + "\",\"page\":\"" + page
                    + "\",\"token\":\"" + User.getToken(getActivity())
                    + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String enToStr = AesEncryptionUtil.encrypt(jsonObj, "YOUR_AES_KEY", "0123456789ABCDEF");//加密
        map.put("encode_mcaesdata", enToStr);
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getTypeToBanknew(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(final BaseSupBean baseBean) {
                // Converts the generic BaseSupBean back to JSON and parses it again as
                // TypetoBanktwoformalNewBean, so the typed fields can be read. The typed result is
                // kept in backQuestionBean, which setDataPager, the record dialog and
                // DialogQstatus read later.
                String backValue = new Gson().toJson(baseBean);
                backQuestionBean = new Gson().fromJson(backValue, TypetoBanktwoformalNewBean.class);
                if (backQuestionBean.getCode().equals("10000")) {
                    // qstatus has to be assigned before setDataPager runs, because setDataPager
                    // uses it to choose how it numbers the questions and fills in their sections.
                    qstatus = backQuestionBean.getData().getQstatus();

                    paperIndexText.setText("/" + backQuestionBean.getData().getCount());
                    JSONObject ObjData = null;
                    try {
                        // The list is read again from the raw JSON because each element is itself
                        // an array of question objects, and Question is built from a JSONObject.
                        // If any step throws, the response is dropped after the count text has
                        // already been updated.
                        ObjData = JsonHandle.getJSON(JsonHandle.getJSON(backValue), "data");
                        JSONArray listdata = JsonHandle.getArray(ObjData, "list");
                        if (listdata != null) {
                            setDataPager(listdata, tag);
                            // Runs after setDataPager so that it groups the merged questionLiat.
                            // It appends groups to datikaBeanList and never clears that list
                            // first.
                            getJsonData();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(getActivity(), backQuestionBean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                ToastUtil.showCenterShort(getActivity(), failuer.getEmsg());
            }
        }, true);

    }

    /**
     * Answer-sheet groups. Each DatikaStatusBean's type is later changed by onSetQuestion: 1 when
     * the answer is right, 2 when wrong, 3 for a question that isNoSpeak, and 4 while the question
     * isDoing.
     */
    List<DatikaBean> datikaBeanList = new ArrayList<>();

    //大题小题转换处理
    private void getJsonData() {
        int tagType = 0;
        for (int i = 0; i < questionLiat.size(); i++) {
            Question question = questionLiat.get(i);
            int exercisesType = question.getType();
            boolean sameExercisesType = getExercisesSameType(exercisesType, tagType);
            if (!sameExercisesType) {
                DatikaBean datikaBean = new DatikaBean();
                datikaBean.setTitle(question.getChtype());
                List<DatikaBean.DatikaStatusBean> datikaList = new ArrayList<>();
                for (int k = 0; k < question.questionList.size(); k++) {
                    DatikaBean.DatikaStatusBean datikaStatusBean = new DatikaBean.DatikaStatusBean();
                    datikaStatusBean.setTid(question.questionList.get(k).getId());
                    datikaStatusBean.setNum(question.questionList.get(k).getIndex());
                    datikaStatusBean.setType(4);
                    datikaStatusBean.setBigIndex(i);
                    datikaStatusBean.setSmallIndex(k);
                    datikaList.add(datikaStatusBean);
                }
                datikaBean.setList(datikaList);
                datikaBeanList.add(datikaBean);
            } else {
                DatikaBean datikaBean = datikaBeanList.get(datikaBeanList.size() - 1);
                List<DatikaBean.DatikaStatusBean> datikaList = datikaBean.getList();
                for (int k = 0; k < question.questionList.size(); k++) {
                    DatikaBean.DatikaStatusBean datikaStatusBean = new DatikaBean.DatikaStatusBean();
                    datikaStatusBean.setNum(question.questionList.get(k).getIndex());
                    datikaStatusBean.setTid(question.questionList.get(k).getId());
                    datikaStatusBean.setType(4);
                    datikaStatusBean.setBigIndex(i);
                    datikaStatusBean.setSmallIndex(k);
                    datikaList.add(datikaStatusBean);
                }
                datikaBean.setList(datikaList);
            }

            tagType = exercisesType;
        }
    }


    /**
     * Decides the landing item first. With tag 1 or 2 the boxes are cleared and the landing item
     * is 0. With tag 0 and a non-empty page, a prepend lands on the last new item, which sits just
     * before the old first box, and an append lands one past the current item. Example: showing
     * item 19 of 20 and appending 20 more gives 20; prepending 20 gives 19.
     */
    public void setDataPager(final JSONArray listdata, int tag) {
        this.tag = tag;
        List<Question> questionBoxes = new ArrayList<Question>();

        if (tag != 0) {
            questionLiat.clear();
            postion = 0;
        } else {
            if (listdata.length() > 0) {
                if (tagUp == 0) {
                    postion = (listdata.length() - 1);
                } else {
                    postion = viewPager.getCurrentItem() + 1;
                }
            }
        }

        for (int i = 0; i < listdata.length(); i++) {

            try {
                // Element 0 of each item array builds the box's header Question; the same array
                // then supplies the sub-questions in the switch below.
                JSONArray itemArray = listdata.getJSONArray(i);
                JSONObject obj = JsonHandle.getJSON(itemArray, 0);
                Question paperQuestion = new Question(obj);
                // In section mode, index = selectpage[currentpage].start + i - 1. Example: the
                // server's currentpage is "3", so currentpage becomes 2; if selectpage[2].start is
                // 41, item i=0 gets index 40, which showQuestionColl shows as 41. The section
                // string records which page a box came from, and onPageScrollStateChanged reads it
                // back.
                if ("0".equals(qstatus)) {
                    if (backQuestionBean.getData().getSelectpage().size() > 0) {
                        //滚动刷新刷题的时候需要重新设置下一页和上一页
                        pagenum = Integer.valueOf(backQuestionBean.getData().getPagenum());//总页数
                        currentpage = Integer.valueOf(backQuestionBean.getData().getCurrentpage()) - 1;//设置当前页
                        paperQuestion.setIndex((backQuestionBean.getData().getSelectpage().get(currentpage).getStart() + i - 1));
                        paperQuestion.setSection(backQuestionBean.getData().getCurrentpage());
                    } else {
                        currentpage = 0;
                        paperQuestion.setSection("0");
                    }
                } else {
                    paperQuestion.setSection("0");
                }

                // Types in each case list are wrapped in the matching box class. The record match
                // stores i, the position within this response, together with the sub-question
                // index; it only matches when the saved record id is positive and its qid is
                // non-empty.
                switch (paperQuestion.getType()) {
                    case 3:
                    case 18:
                    case 31:
                    case 5:
                    case 22:
                    case 23:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                        ReadingQuestion readingQuestion = new ReadingQuestion(paperQuestion);
                        // Sub-questions are added from the last array element back to the first,
                        // so element 0, which also built the header, ends up last in questionList.
                        for (int g = itemArray.length() - 1; g >= 0; g--) {
                            obj = JsonHandle.getJSON(itemArray, g);
                            Question question = new Question(obj);
                            readingQuestion.questionList.add(question);
                        }
                        for (int g = 0; g < readingQuestion.questionList.size(); g++) {
                            if (backQuestionBean.getData().getDorecord().getId() > 0) {
                                if (!backQuestionBean.getData().getDorecord().getQid().isEmpty() && readingQuestion.questionList.get(g).getId().equals(backQuestionBean.getData().getDorecord().getQid())) {
                                    nowPosition = i;
                                    cileIndex = g;
                                }
                            }
                        }
                        questionBoxes.add(readingQuestion);
                        break;
                    case 4:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        //听力
                        ListenQuestion listenQuestion = new ListenQuestion(paperQuestion);
                        for (int g = itemArray.length() - 1; g >= 0; g--) {
                            obj = JsonHandle.getJSON(itemArray, g);
                            Question question = new Question(obj);
                            listenQuestion.questionList.add(question);
                        }
                        for (int g = 0; g < listenQuestion.questionList.size(); g++) {
                            if (backQuestionBean.getData().getDorecord().getId() > 0) {
                                if (!backQuestionBean.getData().getDorecord().getQid().isEmpty() && listenQuestion.questionList.get(g).getId().equals(backQuestionBean.getData().getDorecord().getQid())) {
                                    nowPosition = i;
                                    cileIndex = g;

                                }
                            }
                        }
                        questionBoxes.add(listenQuestion);

                        break;
                    case 25:
                        //多选
                        MultiSelectQuestion multiSelectQuestion = new MultiSelectQuestion(paperQuestion);
                        for (int g = itemArray.length() - 1; g >= 0; g--) {
                            obj = JsonHandle.getJSON(itemArray, g);
                            Question question = new Question(obj);
                            multiSelectQuestion.questionList.add(question);

                        }
                        for (int g = 0; g < multiSelectQuestion.questionList.size(); g++) {
                            if (backQuestionBean.getData().getDorecord().getId() > 0) {
                                if (!backQuestionBean.getData().getDorecord().getQid().isEmpty() && multiSelectQuestion.questionList.get(g).getId().equals(backQuestionBean.getData().getDorecord().getQid())) {
                                    nowPosition = i;
                                    cileIndex = g;
                                }
                            }
                        }
                        questionBoxes.add(multiSelectQuestion);
                        break;
                    case 26:
                        //连线
                        LineQuestion lineQuestion = new LineQuestion(paperQuestion);
                        // The line question lists itself as its only sub-question, so
                        // questionList.get(0) and the sub index 0 work the same way as for the
                        // grouped types.
                        lineQuestion.questionList.add(lineQuestion);
                        questionBoxes.add(lineQuestion);
                        if (backQuestionBean.getData().getDorecord().getId() > 0) {
                            if (!backQuestionBean.getData().getDorecord().getQid().isEmpty() && lineQuestion.getId().equals(backQuestionBean.getData().getDorecord().getQid())) {
                                nowPosition = i;
                                cileIndex = 0;
                            }
                        }

                        break;

                    default:
                        // A plain question also lists itself, so that
                        // showQuestionColl(box.questionList.get(0)) and the answer-sheet loops
                        // treat it like a group of one.
                        paperQuestion.questionList.add(paperQuestion);
                        questionBoxes.add(paperQuestion);
                        if (backQuestionBean.getData().getDorecord().getId() > 0) {
                            if (!backQuestionBean.getData().getDorecord().getQid().isEmpty() && backQuestionBean.getData().getDorecord().getQid().equals(paperQuestion.getId())) {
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
        // A prepend builds a new list, new items followed by the old boxes, and swaps it in; an
        // append adds to the existing list.
        if (tagUp == 0) {
            questionBoxes.addAll(questionLiat);
            questionLiat = questionBoxes;
        } else {
            questionLiat.addAll(questionBoxes);
        }
        if (questionLiat.size() > 0) {
            llNodata.setVisibility(View.GONE);
            rlView.setVisibility(View.VISIBLE);
        } else {
            llNodata.setVisibility(View.VISIBLE);
            rlView.setVisibility(View.GONE);
        }
        Question boxTitle = null;
        // A new adapter is created on every load, so its view cache starts empty and all pages are
        // rebuilt. The captured cileIndex is handed to every page's content view as its starting
        // sub-question.
        final int finalSmallPostion = cileIndex;
        mAdapter = new PagerContentAdapter(finalSmallPostion);
        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(1);
        // Each branch moves the pager, shows the collect state of the chosen sub-question, and
        // posts a sticky NumEvent with the box id and sub index. A reset or paging load with an
        // empty list would fail here on get(0) or get(postion).
        if (1 == tag) {
            viewPager.setCurrentItem(0);
            boxTitle = questionLiat.get(0);
            showQuestionColl(boxTitle.questionList.get(0));
            EventBus.getDefault().postSticky(new NumEvent(boxTitle.getId(), 0, false));
        } else if (2 == tag) {
            viewPager.setCurrentItem(nowPosition);
            boxTitle = questionLiat.get(nowPosition);
            showQuestionColl(boxTitle.questionList.get(finalSmallPostion));
            EventBus.getDefault().postSticky(new NumEvent(boxTitle.getId(), finalSmallPostion, false));
        } else {
            viewPager.setCurrentItem(postion);
            boxTitle = questionLiat.get(postion);
            showQuestionColl(boxTitle.questionList.get(finalSmallPostion));
            EventBus.getDefault().postSticky(new NumEvent(boxTitle.getId(), finalSmallPostion, false));
        }

        //首次刷题自动刷题记录判断
        if (backQuestionBean.getData().getDorecord().getId() != 0 && start == 0) {
            DialogZhuanXiang xiang = new DialogZhuanXiang(getActivity(), "检测到上次刷题记录\n是否跳转到该位置");
            xiang.setStyle(R.style.ActionSheetDialogStyle);
            xiang.setCanceledOnTouchOutside(false);
            xiang.setShoreListener(new DialogZhuanXiang.setShoreListener() {
                @Override
                public void setShoreActivity() {
                    start = 1;
                    if (backQuestionBean.getData().getSelectpage().size() > 0) {
                        if (page == Integer.valueOf(backQuestionBean.getData().getDorecord().getPage())) {
                            viewPager.setCurrentItem(nowPosition);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            page = Integer.valueOf(backQuestionBean.getData().getDorecord().getPage());
                            downloadData(type, thrId, tittype, 2);
                        }

                    } else {
                        viewPager.setCurrentItem(nowPosition);
                        Question box = questionLiat.get(nowPosition);
                        EventBus.getDefault().postSticky(new NumEvent(box.getId(), finalSmallPostion, false));
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void setShoreDismiss() {

                }


            });
            xiang.show();
        }
    }

    /**
     * Stays 0 until a user action or the jump triggers a load; while it is 1 the saved-position
     * dialog is not shown again.
     */
    int start = 0;//刷新刷题记录跳转

    /**
     * Undoes the EventBus registration from onCreateView and the receiver registration from
     * initActivity, and destroys both the mediation ad and the static ad held by
     * PaperCommentsView. qbdorecord sends the current page and tid, so the record holds whatever
     * question was shown last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mReceiver);
        qbdorecord();
        if (PaperCommentsView.mTTAd != null) {
            LogUtil.e("==============ondestroyviewlazy");
            PaperCommentsView.mTTAd.destroy();
        }
    }


    //刷题引导界面刷新
    private void setContentBoxListener() {

        // On selection the sub index is reset and the comment count is taken from the sub-question
        // the box last recorded through setCileIndex. showQuestionColl is given the box itself
        // rather than that sub-question. The listener is then reinstalled, other pages' audio is
        // stopped, and the shared player is paused.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                nowPosition = position;
                cileIndex = 0;
                Question questionBox = questionLiat.get(position);
                if (position < questionLiat.size()) {
                    if (questionBox.questionList.get(questionBox.getCileIndex()).isShowstatus()) {
                        showNum(questionBox.questionList.get(questionBox.getCileIndex()).getConmmentnum());
                    } else {
                        llComment.setVisibility(View.GONE);
                    }
                }
                showQuestionColl(questionBox);
                chileScroll();
                stopAudio(position);//暂停音频播放
                if (PaperAudioView.mediaPlayer != null && PaperAudioView.mediaPlayer.isPlaying()) {
                    PaperAudioView.mediaPlayer.pause();
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Paging only happens in section mode. When the pager settles, page is taken from
                // the current box's section. At item 0 with page above 1 the previous page is
                // fetched and prepended; at the last item with page below pagenum the next page is
                // appended. Example: section "3", last item, pagenum 5: page becomes 4 and is
                // appended. Setting flag stops a second idle event from loading again until the
                // next drag.
                if ("0".equals(qstatus)) {
                    switch (arg0) {
                        case 0://空闲中
                            Question question = questionLiat.get(viewPager.getCurrentItem());
                            page = Integer.parseInt(question.getSection());

                            if (viewPager.getCurrentItem() == 0 && (page > 1) && !flag) {
                                tagUp = 0;
                                // The decrement has to happen before the call, since downloadData
                                // reads the field.
                                page = page - 1;//先减后查
                                start = 1;
                                downloadData(type, thrId, tittype, 0);
                            } else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && page < pagenum && !flag) {
                                tagUp = 1;
                                page = page + 1;//先加后查
                                start = 1;
                                downloadData(type, thrId, tittype, 0);
                            }
                            flag = true;
                            break;
                        case 1://拖拽中
                            flag = false;
                            break;
                        case 2://滑动完成的时候
                            flag = true;
                            break;
                    }
                }
            }
        });
    }

    //小题滑动接口
    private void chileScroll() {
        ISpanishApplication.mChilPageListener = new ISpanishApplication.ChilPageListener() {
            //接口回调监听事件
            @Override
            public void Scring(Question qbox, int i) {
                showQuestionColl(qbox);

                if (qbox.isShowstatus()) {
                    showNum(qbox.getConmmentnum());
                } else {
                    llComment.setVisibility(View.GONE);
                }

                questionLiat.get(nowPosition).setCileIndex(i);
                cileIndex = i;

            }

            @Override
            public void quexiao() {

            }
        };
    }

    //监听回调事件，获取更新整套资源的收藏状态
    private void showQuestionColl(final Question question) {

        index_adv++;
        content = "";
        kid = question.getQbid();
        num = question.getIndex();
        iscoll = question.iscoll();
        tid = question.getId();
        collQuestion = question;
        setCallBackPid.setPid(tid);
        if (question != null) {
            if (question.iscoll()) {
                ivCollect.setImageResource(R.drawable.tikuyishoucang);
                tvCollect.setText("已收藏");
            } else {
                ivCollect.setImageResource(R.drawable.tikuweishoucang);
                tvCollect.setText("收藏");
            }
        }
        if ("1".equals(qstatus)) {
            paperIndexText2.setText(String.valueOf(viewPager.getCurrentItem() + 1));
        } else {
            paperIndexText2.setText(String.valueOf(question.getIndex() + 1));
        }
        panduan();
    }

    /**
     * Set by goWordCementActivity; only the branch of panduan where the backquestionad flag is "1"
     * checks it.
     */
    private boolean isShowAdv = false;//本轮弹出过广告使用，阻止后面广告弹出
    /**
     * Holds 1 or 2 as described; it is first set in initActivity and changed to 2 by
     * goWordCementActivity.
     */
    private int isBrushTime = 0;//是否是autotime时间内 1,不是，可以展示广告，2，是，不可展示广告

    //条件判断
    public void panduan() {
        LogUtil.e(num + "=================num" + index_adv);
        if ("1".equals(SpUtil.getBackquestionad())) {
            if (isBrushTime == 1) {
                if (!SpUtil.isTikuVip() && !isShowAdv && index_adv > 4) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        DialogTikuPay pay = new DialogTikuPay(getActivity(), "专项练习", kid, "", 0, 0);
                        pay.setStyle(R.style.ActionSheetDialogStyle);
                        pay.setCanceledOnTouchOutside(false);
                        pay.setCancelable(false);
                        pay.setOnClickListener(new DialogTikuPay.setOnClickListener() {
                            @Override
                            public void setOnLookAdv() {
                                loadAd("YOUR_REWARD_AD_CODE_ID");
                                //新版广告加载
                                loadRewardVideoAd("YOUR_MEDIATION_AD_CODE_ID");
                            }

                            @Override
                            public void setOnSuccess() {

                            }

                            @Override
                            public void setOnFinish() {
                                setCallBackPid.setFinishActivity();
                            }
                        });
                        pay.show();
                    }

                }
            } else {
                LogUtil.e("time广告时间未超过10分钟");
            }

        } else {
            if (!SpUtil.isTikuVip() && index_adv > 4) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    DialogTikuPay pay = new DialogTikuPay(getActivity(), "专项练习", kid, "", 0, 0);
                    pay.setStyle(R.style.ActionSheetDialogStyle);
                    pay.setCanceledOnTouchOutside(false);
                    pay.setCancelable(false);
                    pay.setOnClickListener(new DialogTikuPay.setOnClickListener() {
                        @Override
                        public void setOnLookAdv() {
                            loadAd("YOUR_REWARD_AD_CODE_ID");
                            //新版广告加载
                            loadRewardVideoAd("YOUR_MEDIATION_AD_CODE_ID");
                        }

                        @Override
                        public void setOnSuccess() {

                        }

                        @Override
                        public void setOnFinish() {
                            setCallBackPid.setFinishActivity();
                        }
                    });
                    pay.show();
                }

            }
        }

    }

    //新版广告加载
    private void loadRewardVideoAd(String codeId) {
        // 创建TTAdNative对象
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)//竖屏播放
                .build();
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        initListeners();
        mTTAdNative.loadRewardVideoAd(mAdSlot, mRewardVideoListener);
    }

    //展示广告，在视频缓存成功后调用
    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            LogUtil.e("TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(getActivity());
    }

    /***
     * 新版聚合广告
     */
    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.e("TAG", "reward load fail: errCode: " + code + ", errMsg: " + msg);
                loadAd("YOUR_REWARD_AD_CODE_ID");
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
                goWordCementActivity();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.e("TAG", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogUtil.e("TAG", "reward onVideoError");
                loadAd("YOUR_REWARD_AD_CODE_ID");
            }

            @Override
            public void onRewardVerify(boolean isRewardValid, int rewardType, String rewardName, int rewardAmount, String errorMsg) {
                LogUtil.e("TAG", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                LogUtil.e("TAG", "reward onRewardArrived");
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.e("TAG", "reward onSkippedVideo");
            }
        };
    }

    /**
     * mTTAdNative serves loadAd. mTTRewardVideoAd is the mediation ad destroyed in onDestroyView,
     * and the two listeners are built by initListeners.
     */
    private TTAdNative mTTAdNative;//新版聚合广告
    private TTRewardVideoAd mTTRewardVideoAd;/*穿山甲新版*/
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;

    /**
     * 新版广告
     * 广告点击完成后dialog个数限制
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
            LogUtil.e("TAG", "Callback --> rewardVideoAd has onRewardArrived " +
                    "\n奖励是否有效：" + isRewardValid +
                    "\n奖励类型：" + rewardType +
                    "\n奖励名称：" + rewardBundleModel.getRewardName() +
                    "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                    "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
            if (!isRewardValid) {
                LogUtil.e("TAG", "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() +
                        "\n" + " msg：" + rewardBundleModel.getServerErrorMsg());
                return;
            }

            if (rewardType == 0) {
                LogUtil.e("TAG", "普通奖励发放，name:" + rewardBundleModel.getRewardName() +
                        "\namount:" + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> rewardVideoAd has onSkippedVideo");
        }

        @Override
        public void onRewardVerify(boolean isRewardValid, int rewardType, String rewardName, int rewardAmount, String errorMsg) {

        }
    }


    /**
     * 聚合新版我们的广告
     */
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;
        private int mNowPlayAgainCount = 0;//记录当前广告表示第几次再看广告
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

        @Override
        public void onRewardVerify(boolean isRewardValid, int rewardType, String rewardName, int rewardAmount, String errorMsg) {

        }

        @Override
        public void onRewardArrived(boolean isValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived " +
                    "\n奖励是否有效：" + isValid +
                    "\n奖励类型：" + rewardType +
                    "\n奖励名称：" + rewardBundleModel.getRewardName() +
                    "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                    "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());

            if (rewardType == 0) {
                LogUtil.e("TAG", "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() +
                        "\namount:" + rewardBundleModel.getRewardAmount());
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.e("TAG", "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        public void setNextPlayAgainCount(int playAgainCount) {
            mNextPlayAgainCount = playAgainCount;
        }
    }

    /**
     * Allows every play-again request and sets the reward amount to the requested repeat number.
     * It hands that number to the listener before it answers the callback, so the listener already
     * has the count when the repeat is shown.
     */
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {
        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener playAgainAdLifeListener) {
            mPlayAgainAdLifeListener = playAgainAdLifeListener;
        }

        @Override
        public void getPlayAgainCondition(int nextPlayAgainCount, TTRewardVideoAd.RewardAdPlayAgainController.Callback callback) {
            Bundle bundle = new Bundle();
            //如果允许，需要返回true；如果不允许需要返回false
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
     * Each call replaces mAdLoadListener with a new one, so only the latest request's listener can
     * be shown through showAd. The request asks for a preload (TTAdLoadType.LOAD) with a fixed
     * reward amount and name.
     */
    private void loadAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)   //推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                .setRewardAmount(123)  //奖励的数量
                .setRewardName("金币") //奖励的名称
                .build();
        mAdLoadListener = new AdLoadListener(getActivity());
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }

    /**
     * Does nothing until loadAd has created a listener.
     */
    private void showAd() {
        if (mAdLoadListener == null) {
            return;
        }
        mAdLoadListener.showAd();
    }

    private AdLoadListener mAdLoadListener;

    /**
     * A load error still calls goWordCementActivity, so a failed ad blocks further dialogs just as
     * a watched one does. Both the load and the cached callback pass their ad to handleAd, which
     * keeps only the first. The unqualified showAd call in onRewardVideoCached resolves to this
     * class's own showAd.
     */
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private final Activity mActivity;
        private TTRewardVideoAd mAd;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }


        @Override
        public void onError(int code, String message) {
            LogUtil.e("TAG", "Callback --> onError: " + code + ", " + String.valueOf(message));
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
            handleAd(ad);
            //加载到缓存成功时，直接展示广告
            showAd();
        }

        @Override
        public void onRewardVideoCached() {
        }

        /**
         * Attaches the lifecycle, play-again and download listeners once per held ad; a repeated
         * callback for the same load is ignored while mAd is set.
         */
        public void handleAd(TTRewardVideoAd ad) {
            if (mAd != null) {
                //已经处理过广告了，不需要重复处理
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

        /**
         * Clearing mAd after showing stops the same ad being shown twice and lets handleAd accept
         * a new ad.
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
     * Marks an ad as seen: it blocks both ad checks in panduan for the rest of this fragment and
     * stores the current time, which initActivity compares on the next open so the dialog stays
     * blocked while the gap is below 10.
     */
    private void goWordCementActivity() {
        isShowAdv = true;
        isBrushTime = 2;
        SpUtil.setTikuBrushTimeDialog(TimeUtils.date2String(TimeUtils.getNowTimeDate()));
    }

    /**
     * Only logs download progress of apps promoted in the ad.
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

    //收藏
    private void collectionQuestion(final int data) {
        Map<String, String> map = new HashMap<>();
        String jsonObj = null;
        try {
            jsonObj = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity())
                    + "\",\"token\":\"" + User.getToken(getActivity())
                    + "\",\"kid\":\"" + kid
                    + "\",\"tid\":\"" + tid
                    + "\",\"lan\":\"" + SpUtil.getLanguageId()
                    + "\",\"iscoll\":\"" + data
                    + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String enToStr = AesEncryptionUtil.encrypt(jsonObj, "YOUR_AES_KEY", "0123456789ABCDEF");//加密
        map.put("encode_mcaesdata", enToStr);
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getTitColl(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean baseBean) {
                if (baseBean.getCode().equals("10000")) {
                    try {
                        if (1 == data) {
                            // Marks the question that showQuestionColl last showed, whose id
                            // was sent as tid.
                            collQuestion.setIscoll(true);
                            ivCollect.setImageResource(R.drawable.tikuyishoucang);
                            tvCollect.setText("已收藏");
                            tvCollect.setTextColor(ColorHandle.getColorForID(getActivity(), R.color.black));
                        } else {
                            collQuestion.setIscoll(false);
                            ivCollect.setImageResource(R.drawable.tikuweishoucang);
                            tvCollect.setText("收藏");
                            tvCollect.setTextColor(ColorHandle.getColorForID(getActivity(), R.color.black));
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    iscoll = 0 == data;
                    ToastUtil.showShort(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                iscoll = 0 == data;
                ToastUtil.showCenterShort(getActivity(), failuer.getEmsg());
            }
        }, true);
    }

    //上传评论
    private void uploadComment(final String data) {
        PhoneInfoUtils info = new PhoneInfoUtils(getContext());
        final String imei = PhoneInfoUtils.getIMEI(getContext());
        final String phonetype = CommonUtils.getHandSetInfo(getContext());

        Map<String, String> map = new HashMap<>();
        String jsonObj = null;
        try {

            BaseRequestBean bean = new BaseRequestBean();
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(getActivity());
            bean.token = User.getToken(getActivity());
            bean.tid = tid;
            bean.device = imei;
            bean.phonetype = phonetype;
            bean.conten = TextHandler.getText(data);
            // Fid is the comment being replied to, set by callbackForComment.
            bean.fid = Fid == null ? "" : Fid;

            jsonObj = new Gson().toJson(bean);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String enToStr = AesEncryptionUtil.encrypt(jsonObj, "YOUR_AES_KEY", "0123456789ABCDEF");//加密
        map.put("encode_mcaesdata", enToStr);
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getSaveBankComment(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean baseBean) {
                if (baseBean != null) {
                    if (baseBean.getCode().equals("10000")) {
                        Toast.makeText(getActivity(), "评论成功~", Toast.LENGTH_SHORT).show();
                        Fid = null;
                        EventBus.getDefault().post("backqbnotes");
                    } else {
                        Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }


            @Override
            public void onFail(OkHttpException failuer) {
                ToastUtil.showCenterShort(getActivity(), failuer.getEmsg());
            }
        });
    }

    /**
     * Passed to each page's content view through getContentView. Picking a comment stores its id
     * as Fid, so the next upload is sent as a reply to it.
     */
    QuestionCommentAdapter.CallbackForComment callbackForComment = new QuestionCommentAdapter.CallbackForComment() {
        @Override
        public void callback(QuestionComment comment) {
            commentObj = comment;
            Fid = comment.getId();
        }
    };

    /**
     * Always shows the comment row; the count badge appears only for a positive count, so 0 or a
     * negative value hides it.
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

    private LoadDialog mDialog;
    private IntentFilter mIntentFilter;
    private String Fid;

    /**
     * Receives every String posted on the default bus, including "backqbnotes", and ignores it.
     */
    @Subscribe
    public void onEvent(String event) {

    }

    /**
     * Implemented by the host activity, which onAttach casts. setPid receives each question id
     * that showQuestionColl shows; setFinishActivity is called when the pay dialog finishes.
     */
    public interface setCallBackPid {
        void setPid(String pid);

        void setFinishActivity();
    }

    /**
     * Passes callbackForComment, the fixed value 1 and the pager to the shared factory, so every
     * page reports comment picks back to this fragment.
     */
    public PaperContentView getContentView(Question box, int cutPager, int smallPosiition) {
        PaperContentView contentView = PaperContentView.getContentView(getActivity(), box, cutPager, callbackForComment, 1, smallPosiition, viewPager);
        return contentView;
    }


    //点击事件
    private void setBackOnClick() {
        // iscoll is flipped before the request, so a second tap while the first is in flight sends
        // the opposite value.
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iscoll) {
                    iscoll = false;
                    collectionQuestion(0);
                } else {
                    iscoll = true;
                    collectionQuestion(1);
                }
            }
        });

        // thrId is sent both as lantype and as ctype.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("type_obj", paperTitle);
                bundle.putString("lantype", thrId);
                bundle.putString("ptype", tittype);
                bundle.putString("ctype", thrId);
                PassagewayHandler.jumpActivity(getActivity(),
                        PaperGridActivity.class, bundle);
            }
        });


        // Login is required first. The dialog opens with the saved draft in content; the rlview
        // listener updates that draft with any non-empty text, the cancel listener clears it when
        // it gets non-empty text, and an empty submission only shows a toast.
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!User.isLogin(getActivity())) return;
                final HuiFuDialog huiFuDialog = new HuiFuDialog(getActivity(), content);
                huiFuDialog.setStyle(R.style.ActionSheetDialogStyle);
                huiFuDialog.setCanceledOnTouchOutside(false);

                huiFuDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                huiFuDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                huiFuDialog.showDialog(1);
                huiFuDialog.setListener(new CallbackForString() {
                    @Override
                    public void callback(String obj) {

                        if (obj.equals("")) {
                            MessageHandler.showToast(getActivity(), "写点什么！");
                        } else {
                            uploadComment(obj);
                        }
                    }
                });
                huiFuDialog.setCancelListener(new CallbackForString() {
                    @Override
                    public void callback(String obj) {
                        if (obj != null && !"".equals(obj)) {
                            content = "";
                        }
                    }
                });
                huiFuDialog.setRlviewListener(new CallbackForString() {
                    @Override
                    public void callback(String obj) {
                        if (obj != null && !"".equals(obj)) {
                            content = obj;
                        }
                    }
                });
            }
        });

        tvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode "1" the picker works on pager positions: choosing position p moves the
                // pager there, resets the sub index and sets page to p + 1, which is then shown as
                // the index and later sent by qbdorecord. In section mode the chosen section
                // reloads with tag 1 and appending on, and start is set to 1 so the saved-position
                // dialog is not offered again. The null checks skip the picker before the first
                // successful load.
                if ("1".equals(qstatus)) {
                    dialogTikuDatika = new DialogTikuZhuanXiang(getActivity(), questionLiat, viewPager.getCurrentItem());
                    dialogTikuDatika.setCanceledOnTouchOutside(true);
                    dialogTikuDatika.setStyle(R.style.ActionSheetDialogStyle);
                    dialogTikuDatika.showDialog(1);
                    dialogTikuDatika.setOnClickListener(new DialogTikuZhuanXiang.setOnClickListener() {
                        @Override
                        public void setOnClickListener(String id, int cutPager) {
                            page = cutPager + 1;
                            viewPager.setCurrentItem(cutPager);
                            nowPosition = cutPager;
                            cileIndex = 0;
                            tid = id;
                            setNum(cutPager);
                            Question bank = questionLiat.get(nowPosition);
                            EventBus.getDefault().postSticky(new NumEvent(bank.getId(), 0, false));
                            dialogTikuDatika.dismiss();
                            paperIndexText2.setText(String.valueOf(page));
                        }
                    });


                } else {
                    if (backQuestionBean==null) return;
                    if (backQuestionBean.getData()==null) return;
                    dialogQstatus = new DialogQstatus(getActivity(), backQuestionBean.getData().getSelectpage(), currentpage);
                    dialogQstatus.setCanceledOnTouchOutside(true);
                    dialogQstatus.setOnClickTag(new DialogQstatus.setOnClickTag() {
                        @Override
                        public void setCallBackNum(String kid, int num) {
                            dialogQstatus.dismiss();
                            page = num;
                            start = 1;
                            tagUp = 1;
                            downloadData(type, thrId, tittype, 1);

                        }
                    });
                    dialogQstatus.setStyle(R.style.ActionSheetDialogStyle);
                    dialogQstatus.showDialog(1);
                }

            }
        });
    }

    /**
     * Both casts throw ClassCastException unless the host implements setCallBackPid and is a
     * PaperForTypeActivity. The ids read here must be set before onCreateView, because the first
     * downloadData sends them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setCallBackPid = (setCallBackPid) getActivity();
        PaperForTypeActivity paperForTypeActivity = (PaperForTypeActivity) activity;
        type = paperForTypeActivity.getType();
        tittype = paperForTypeActivity.getTittype();
        thrId = paperForTypeActivity.getThrId();

    }


    /**
     * 关闭其他页面的音频
     */
    private void stopAudio(int clickPostion) {
        for (Map.Entry<Integer, PaperContentView> entry : mAdapter.viewMap.entrySet()) {
            int i = entry.getKey();
            if (clickPostion != i) {
                try {
                    entry.getValue().onStop();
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
     * Sends the position to restore next time: the category ids as type, three and four, plus page
     * and qid taken from the current field values. The success response is ignored and only
     * failures show a toast.
     */
    private void qbdorecord() {

        Map<String, String> map = new HashMap<>();
        String jsonObj = null;
        try {
            jsonObj = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(getActivity())
                    + "\",\"dotype\":\"1\",\"type\":\"" + type
                    + "\",\"three\":\"" + tittype
                    + "\",\"four\":\"" + thrId
                    + "\",\"page\":\"" + page
                    + "\",\"qid\":\"" + tid
                    + "\",\"token\":\"" + User.getToken(getActivity())
                    + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("qbdorecord:", "page=" + page + ",qid=" + tid);
        String enToStr = AesEncryptionUtil.encrypt(jsonObj, "YOUR_AES_KEY", "0123456789ABCDEF");//加密
        map.put("encode_mcaesdata", enToStr);
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().qbdorecord(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(final BaseSupBean baseBean) {

            }

            @Override
            public void onFail(OkHttpException failuer) {
                ToastUtil.showCenterShort(getActivity(), failuer.getEmsg());
            }
        });
    }

    /**
     * Caches one view per position and never evicts it: destroyItem only detaches the view, and
     * instantiateItem reattaches the cached one and sets PaperContentView.Type to 1. getCount
     * reads the live questionLiat, which is why setDataPager builds a new adapter after every
     * change to the list.
     */
    class PagerContentAdapter extends PagerAdapter implements OnSetQuestionListener {
        private Map<Integer, PaperContentView> viewMap = new HashMap<Integer, PaperContentView>();
        int smallPostion;

        public PagerContentAdapter(int smallPosiition) {
            this.smallPostion = smallPosiition;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView(viewMap.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //界面总数
        @Override
        public int getCount() {
            return questionLiat.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PaperContentView contentView = null;
            if (viewMap.containsKey(position)) {
                contentView = viewMap.get(position);
                PaperContentView.Type = 1;
            } else {
                contentView = getContentView(questionLiat.get(position), position, smallPostion);
                questionViewLiat.add(contentView);
                viewMap.put(position, contentView);

            }
            // A cached view may still be attached to the pager, so all views are removed from that
            // parent before it is added again.
            ViewPager parend = (ViewPager) contentView.getParent();
            if (parend != null) {
                parend.removeAllViews();
            }
            container.addView(contentView);
            contentView.seOnSetQuestionListener(this);
            return contentView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Looks up the answered question's id in every answer-sheet group and updates each
         * matching entry, using the rules noted at datikaBeanList.
         */
        @Override
        public void onSetQuestion(Question box, boolean isTure) {
            Log.i("isdolx:", "id:" + box.getId());

            for (DatikaBean datikaBean : datikaBeanList) {
                for (int i = 0; i < datikaBean.getList().size(); i++) {
                    if (box.getId().equals(datikaBean.getList().get(i).getTid())) {

                        Log.i("isdolx:", "Index:" + box.getIndex());
                        if (!box.isDoing()) {
                            if (box.isNoSpeak()) {//口语
                                datikaBean.getList().get(i).setType(3);
                            } else {
                                if (isTure) {//答对
                                    datikaBean.getList().get(i).setType(1);
                                } else {//答错
                                    datikaBean.getList().get(i).setType(2);
                                }
                            }
                        } else {//未做
                            datikaBean.getList().get(i).setType(4);
                        }

                    }
                }

            }
        }

        @Override
        public void setInputShowExplain() {

        }
    }

    //判断大题和小题是否在同一个大题内
    //true 同一个大题，false 不同的大题
    public boolean getExercisesSameType(int EXType, int EXLType) {
        // Types in the same listed pair or set count as one group, and any other type matches only
        // itself. Every case lists both of its members, so the check is symmetric. Example: (17,
        // 1) and (4, 15) give true, (3, 3) gives true through default, and (3, 18) gives false.
        switch (EXType) {
            case 1:
            case 17:
                if (EXLType == 1 || EXLType == 17) {
                    return true;
                }
                break;
            case 4:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                if (EXLType == 4 || EXLType == 11 || EXLType == 12 || EXLType == 13 || EXLType == 14 || EXLType == 15) {
                    return true;
                }
                break;
            case 10:
            case 19:
                if (EXLType == 10 || EXLType == 19) {
                    return true;
                }
                break;
            case 6:
            case 16:
                if (EXLType == 6 || EXLType == 16) {
                    return true;
                }
                break;
            case 7:
            case 8:
                if (EXLType == 7 || EXLType == 8) {
                    return true;
                }
                break;
            case 18:
            case 27:
                if (EXLType == 18 || EXLType == 27) {
                    return true;
                }
                break;
            case 30:
            case 38:
                if (EXLType == 30 || EXLType == 38) {
                    return true;
                }
                break;
            case 24:
            case 25:
                if (EXLType == 24 || EXLType == 25) {
                    return true;
                }
                break;
            case 31:
            case 40:
                if (EXLType == 31 || EXLType == 40) {
                    return true;
                }
                break;
            case 34:
            case 39:
                if (EXLType == 34 || EXLType == 39) {
                    return true;
                }
                break;
            default:
                if (EXType == EXLType) {
                    return true;
                }
                break;
        }
        return false;
    }
}
