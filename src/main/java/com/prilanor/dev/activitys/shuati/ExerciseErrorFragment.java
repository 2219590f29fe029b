/*
 * Shows the user's wrongly answered questions as swipeable pages, lets them jump, delete and
 * comment, and keeps a position counter and answer sheet in step. onAttach reads the request id
 * and callback from the host, and onCreateView injects the views, registers on EventBus and starts
 * one encrypted download. The reply becomes questionLiat: top-level questions that each hold a
 * child questionList, one pager page per top-level question. nowPosition and each question's child
 * index mark what is on screen; page changes, child scrolls, answer-sheet picks and deletions all
 * update them. When the last question is deleted the host is asked to finish.
 */
package com.prilanor.dev.activitys.shuati;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.DatikaBean;
import com.prilanor.dev.Bean.NumEvent;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperForQuestionErrorInTypeActivity;
import com.prilanor.dev.adapters.QuestionCommentAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.question.LineQuestion;
import com.prilanor.dev.box.question.ListenQuestion;
import com.prilanor.dev.box.question.MultiSelectQuestion;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.box.question.QuestionComment;
import com.prilanor.dev.box.question.ReadingQuestion;
import com.prilanor.dev.dialog.DialogTikuDatika;
import com.prilanor.dev.dialog.HuiFuDialog;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.dialog.UpDataErroDialog;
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
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.paper.PaperContentView;
import com.prilanor.dev.views.paper.v2.views.PaperAudioView;
import com.prilanor.dev.views.paper.v2.views.PaperCommentsView;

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
 * The host activity must implement setCallBackTestPid and be a
 * PaperForQuestionErrorInTypeActivity, because onAttach casts it to both.
 */
public class ExerciseErrorFragment extends Fragment {
    @ViewInject(R.id.ViewPager)
    ViewPager ViewPager;
    @ViewInject(R.id.paper_indexText)
    TextView paperIndexText;
    @ViewInject(R.id.paper_indexText2)
    TextView paperIndexText2;
    @ViewInject(R.id.paper_indexIcon)
    ImageView paperIndexIcon;
    @ViewInject(R.id.paper_indexLayout)
    LinearLayout paperIndexLayout;
    @ViewInject(R.id.llDetial)
    LinearLayout llDetial;
    @ViewInject(R.id.llDialog)
    LinearLayout llDialog;
    @ViewInject(R.id.tvSize)
    TextView tvSize;
    /**
     * Host callback set in onAttach; showQuestionColl reports every shown question id through it,
     * so it must be set before any question is displayed.
     */
    setCallBackTestPid setCallBackPid;
    /**
     * Created only once the download succeeds, so click handlers that run before then find it
     * null.
     */
    PagerContentAdapter pagerContentAdapter;
    @ViewInject(R.id.tvCommentNum)
    TextView tvCommentNum;
    @ViewInject(R.id.llComment)
    LinearLayout llComment;
    @ViewInject(R.id.llBotton)
    LinearLayout llBotton;
    @ViewInject(R.id.view)
    View view;
    /**
     * Every page view the adapter has built, kept in step with the adapter's viewMap, which
     * replaces entries in place when a position is rebuilt.
     */
    private List<PaperContentView> questionViewLiat;
    /**
     * Index of the selected pager page in questionLiat; it must be moved whenever pages are
     * removed or the pager is moved in code.
     */
    public int nowPosition = 0;
    /**
     * Top-level questions, one per page; each holds its sub-questions in questionList, and a plain
     * question holds itself as its only child.
     */
    public List<Question> questionLiat;
    /**
     * Global index of the shown sub-question across all pages, as numbered by updatNum; handed to
     * the answer-sheet dialog to mark the current entry.
     */
    int num;
    DialogTikuDatika dialogTikuDatika;
    /**
     * Id of the question now shown; sent as the tid of an uploaded comment.
     */
    String tid;
    /**
     * Answer-sheet sections rebuilt by getJsonData and changed in place by onSetQuestion.
     */
    List<DatikaBean> datikaBeanList = new ArrayList<>();
    private IntentFilter mIntentFilter;
    /**
     * Stop-playback receiver registered in initActivity and unregistered in onDestroy.
     */
    PaperAudioView.updatastatus mReceiver;
    public int cileIndex;
    public int index;
    /**
     * Draft text of an unsent comment, passed back into the reply dialog; cleared whenever another
     * question is shown.
     */
    private String content = "";

    /**
     * ViewUtils.inject must run before initUI, since every step of initUI touches an injected
     * view; the local view here is the inflated root, not the injected field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shuati_error, container, false);
        ViewUtils.inject(this, view);
        EventBus.getDefault().register(this);
        initUI();
        return view;
    }

    /**
     * Undoes the EventBus registration and the receiver registration from onCreateView;
     * PaperCommentsView.mTTAd is static, so it is released here whatever instance created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mReceiver);
        if (PaperCommentsView.mTTAd != null) {
            PaperCommentsView.mTTAd.destroy();
        }
    }

    private void initUI() {
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        initActivity();
    }

    /**
     * The lists are created before downloadData so the response callback has somewhere to add
     * pages, and mTid was already read in onAttach.
     */
    private void initActivity() {
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("showpinglun");
        questionLiat = new ArrayList<>();
        questionViewLiat = new ArrayList<>();
        chileScroll();
        downloadData(mTid);
        setContentBoxListener();
        paperIndexText2.setText(String.valueOf(1));
        setBackOnClick();
        // Listens for the same stopplay action that stopAudio broadcasts.
        IntentFilter intentFilter = new IntentFilter("stopplay");
        mReceiver = new PaperAudioView.updatastatus();
        getActivity().registerReceiver(mReceiver, intentFilter);
        // The comment button stays hidden until a question whose show status is set comes on
        // screen.
        llComment.setVisibility(View.GONE);
    }

    /**
     * Installs a static listener on ISpanishApplication, so whatever instance installed it last
     * receives child-scroll calls; onPageSelected installs it again on every page change.
     */
    private void chileScroll() {
        ISpanishApplication.mChilPageListener = new ISpanishApplication.ChilPageListener() {
            @Override
            public void Scring(Question question, int ciledex) {
                paperIndexText2.setText(String.valueOf(ciledex + 1));
                showQuestionColl(question);
                if (question.isShowstatus()) {
                    showNum(question.getConmmentnum());
                } else {
                    llComment.setVisibility(View.GONE);
                }
                questionLiat.get(nowPosition).setCileIndex(ciledex);
                cileIndex = ciledex;
            }

            @Override
            public void quexiao() {
            }
        };
    }

    /**
     * 获取题库的状态
     */
    private void getJsonData() {
        datikaBeanList.clear();
        int quetype = 0;
        for (int i = 0; i < questionLiat.size(); i++) {
            Question question = questionLiat.get(i);
            if (quetype != question.getType()) {
                quetype = question.getType();
                DatikaBean beans = new DatikaBean();
                beans.setTitle(question.getChtype());
                List<DatikaBean.DatikaStatusBean> lists = new ArrayList<>();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean listbean = new DatikaBean.DatikaStatusBean();
                    // bigIndex and smallIndex record the page and the child, letting a pick in the
                    // dialog lead back to the pager position and child index.
                    listbean.setTid(question.questionList.get(j).getId());
                    listbean.setNum(question.questionList.get(j).getIndex());
                    listbean.setType(question.questionList.get(j).getFlagType());
                    listbean.setBigIndex(i);
                    listbean.setSmallIndex(j);
                    lists.add(listbean);
                }
                beans.setList(lists);
                datikaBeanList.add(beans);
            } else {
                // Same type as the page before, so entries are appended to the last section.
                DatikaBean beans = datikaBeanList.get(datikaBeanList.size() - 1);
                List<DatikaBean.DatikaStatusBean> lists = beans.getList();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean listbean = new DatikaBean.DatikaStatusBean();
                    listbean.setNum(question.questionList.get(j).getIndex());
                    listbean.setTid(question.questionList.get(j).getId());
                    listbean.setType(question.questionList.get(j).getFlagType());
                    listbean.setBigIndex(i);
                    listbean.setSmallIndex(j);
                    lists.add(listbean);
                }
                beans.setList(lists);
            }
        }
    }

    /**
     * Grades a saved answer: 4 when there is no answer or no right answers, 1 when it equals one
     * of the right answers, 2 when it matches none, and 3 when getType(type, answerList) reports
     * 1; type 26 is graded by LineQuestion.isTrue instead of string comparison.
     */
    public int getType(Question question) {
        int z = 4;
        if (question.getDoanswer() != null && !"".equals(question.getDoanswer()) && question.getRightList().size() > 0) {
            if (26 == question.getType()) {
                z = new LineQuestion(question).isTrue(question.getDoanswer()) ? 1 : 2;
            } else if (getType(question.getType(), question.getAnswerList()) == 0) {
                // Stops at the first match; e.g. right answers ["B","C"] with answer "C" sets 2 on
                // "B", then 1 on "C" and breaks.
                for (String answer : question.getRightList()) {
                    if (answer.equals(question.getDoanswer())) {
                        //你答对了
                        z = 1;
                        break;
                    } else {
                        z = 2;
                    }
                }
            } else {
                z = 3;
            }
        }
        return z;
    }

    /**
     * Same grading as getType(Question) for values passed one by one, without the type 26 path.
     */
    public int getType(int type, String Doanswer, List<String> RightList, List<String> RefenceList) {
        int z = 4;
        if (Doanswer != null && !"".equals(Doanswer) && RightList.size() > 0) {
            if (getType(type, RefenceList) == 0) {
                for (String answer : RightList) {
                    if (answer.equals(Doanswer)) {
                        //你答对了
                        z = 1;
                        break;
                    } else {
                        z = 2;
                    }
                }
            } else {
                z = 3;
            }
        }
        return z;
    }


    /**
     * Returns 1 only when the type is one of the listed ones and the list has exactly one element
     * printing as empty, such as a single empty string, since ["" ].toString() is "[]"; e.g. type
     * 4 with [""] gives 1, type 4 with ["A","B"] gives 0, and any unlisted type gives 0.
     */
    public int getType(int type, List<String> RefenceList) {
        int z = 1;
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
            case 27:
            case 31:
            case 34:
            case 35:
            case 36:
            case 37:
            case 39:
                if (RefenceList.size() == 1 && "[]".equals(RefenceList.toString())) {
                    break;
                }
                // an answer list that is not empty falls through to the choice type
            default:
                z = 0;
                break;
        }
        return z;
    }

    /**
     * Numbers every sub-question with one running index across all pages; e.g. pages with 2 and 3
     * children get indexes 0 to 4 and the total reads "/5". Deletions call it again so the indexes
     * stay contiguous.
     */
    public void updatNum() {
        int nownum = 0;
        for (int i = 0; i < questionLiat.size(); i++) {
            Question question = questionLiat.get(i);
            for (int j = 0; j < question.questionList.size(); j++) {
                question.questionList.get(j).setIndex(nownum);
                nownum++;
            }
        }
        paperIndexText.setText("/" + nownum);
    }

    /**
     * Sends the comment for the shown question; the request fields are serialized with Gson and
     * AES-encrypted into the single encode_mcaesdata form field.
     */
    private void uploadComment(String text) {
        new PhoneInfoUtils(getContext());
        String DEVICE_ID = PhoneInfoUtils.getIMEI(getContext());
        String PHONETYPE = CommonUtils.getHandSetInfo(getContext());
        String jsondata = null;
        Map<String, String> map = new HashMap<>();
        try {
            BaseRequestBean beans = new BaseRequestBean();
            beans.signcode = ISpanishApplication.mSignCode.signcode();
            beans.key = User.getAppKey(getActivity());
            beans.token = User.getToken(getActivity());
            beans.tid = tid;
            beans.device = DEVICE_ID;
            beans.phonetype = PHONETYPE;
            beans.conten = TextHandler.getText(text);
            // Fid holds the id of the comment being replied to, chosen through callbackForComment;
            // an empty string sends a top-level comment.
            beans.fid = Fid == null ? "" : Fid;
            Gson gson = new Gson();
            jsondata = gson.toJson(beans);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsondata, "AES_KEY_16_CHARS", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getSaveBankComment(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean bean) {
                if (bean != null) {
                    if (bean.getCode().equals("10000")) {
                        Toast.makeText(getActivity(), "评论成功~", Toast.LENGTH_SHORT).show();
                        // Clearing Fid makes the next comment top-level again, and the backqbnotes
                        // string goes out on the bus for any String subscriber.
                        Fid = null;
                        EventBus.getDefault().post("backqbnotes");
                    } else {
                        Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        });
    }

    /**
     * Sticky, so the last NumEvent posted before registration is delivered at once; the count
     * applies only when the id is "1" and the kid equals the current page's question id, otherwise
     * the button is hidden.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(NumEvent event) {
        LogUtil.e(event.getId() + "===========num" + event.getNum());
        if ("1".equals(event.getId())) {
            if (event.getKid().equals(questionLiat.get(nowPosition).getId()))
                showNum(event.getNum());
            else
                llComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the comment button, with the count badge only for a positive count; e.g. 0 leaves the
     * button visible and the badge hidden.
     */
    public void showNum(int text) {
        llComment.setVisibility(View.VISIBLE);
        if (text > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(text));
        } else
            tvCommentNum.setVisibility(View.GONE);
    }

    private void setBackOnClick() {
        llDetial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem();
            }
        });
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get no dialog; the dialog opens prefilled with the saved draft.
                if (User.isLogin(getActivity())) {
                    HuiFuDialog dialog = new HuiFuDialog(getActivity(), content);
                    dialog.setStyle(R.style.ActionSheetDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.showDialog(1);
                    dialog.setListener(new CallbackForString() {
                        @Override
                        public void callback(String text) {
                            // Empty text is rejected with a toast and nothing is sent.
                            if (text.equals("")) {
                                MessageHandler.showToast(getActivity(), "写点什么！");
                                return;
                            }
                            uploadComment(text);
                        }
                    });

                    dialog.setCancelListener(new CallbackForString() {
                        @Override
                        public void callback(String text) {
                            if (text != null && !"".equals(text)) {
                                content = "";
                            }
                        }
                    });
                    // Keeps whatever was typed as the draft so reopening the dialog restores it.
                    dialog.setRlviewListener(new CallbackForString() {
                        @Override
                        public void callback(String text) {
                            if (text != null && !"".equals(text)) {
                                content = text;
                            }
                        }
                    });
                }
            }
        });
        tvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The answer sheet is rebuilt right before it opens, so flag types changed since the last
        // build are shown.
        llDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJsonData();
                dialogTikuDatika = new DialogTikuDatika(getActivity(), datikaBeanList, 0);
                dialogTikuDatika.setNum(num);
                dialogTikuDatika.setStyle(R.style.ActionSheetDialogStyle);
                dialogTikuDatika.showDialog(1);
                dialogTikuDatika.setCanceledOnTouchOutside(true);
                dialogTikuDatika.setOnClickListener(new DialogTikuDatika.setOnClickListener() {
                    @Override
                    public void setOnClickListener(String index1, int index, int cileIndex, int number) {
                        // Moves the pager and rebuilds its pages; nowPosition is set here too
                        // because selecting the page already shown does not call onPageSelected.
                        ViewPager.setCurrentItem(index);
                        pagerContentAdapter.notifyDataSetChanged();
                        nowPosition = index;
                        ExerciseErrorFragment.this.cileIndex = cileIndex;
                        tid = index1;
                        setNum(number);
                        Question question = questionLiat.get(nowPosition);
                        // A sticky NumEvent with the question id and the chosen child index is
                        // posted for subscribers on the bus.
                        EventBus.getDefault().postSticky(new NumEvent(question.getId(), cileIndex, false));
                        dialogTikuDatika.setNum(number);
                        dialogTikuDatika.dismiss();
                        // number is the global zero-based index, so the counter shows number + 1.
                        paperIndexText2.setText(String.valueOf(number + 1));
                    }

                    @Override
                    public void setOnClickListenerPush() {

                    }

                });

            }
        });
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Runs before onCreateView, so mTid is ready when downloadData is called.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setCallBackPid = (setCallBackTestPid) getActivity();
        mTid = ((PaperForQuestionErrorInTypeActivity) activity).getmTid();
    }


    private LoadDialog mDialog;

    private String mTid;

    /**
     * Builds the request JSON by concatenation from sign code, key, token, the type id and
     * language id, encrypts it into encode_mcaesdata and fetches the question groups.
     */
    private void downloadData(String tupid) {
        String jsondata = null;
        Map<String, String> map = new HashMap<>();
        try {
            jsondata = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\","
                    + "\"key\":\"" + User.getAppKey(getActivity()) + "\","
                    + "\"token\":\"" + User.getToken(getActivity()) + "\"," + "\"type\":\"" + tupid + "\","
                    + "\"lan\":\"" + SpUtil.getLanguageId() + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("encode_mcaesdata", AesEncryptionUtil.encrypt(jsondata, "AES_KEY_16_CHARS", "0123456789ABCDEF"));
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getType2Tit(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean object) {
                Gson gson = new Gson();
                // The response bean is turned back into JSON so code, msg and data can be read
                // with JsonHandle.
                String reString = gson.toJson(object);
                JSONObject ob = JsonHandle.getJSON(reString);
                String code = JsonHandle.getString(ob, "code");
                String msg = JsonHandle.getString(ob, "msg");
                if (code.equals("10000")) {
                    JSONArray array = JsonHandle.getArray(ob, "data");
                    // Pages must exist before getJsonData, which reads questionLiat.
                    setDataPager(array);
                    getJsonData();
                } else {
                    ToastUtil.show(getActivity(), msg);
                }
            }

            @Override
            public void onFail(OkHttpException e) {
                ToastUtil.showCenterShort(getActivity(), e.getEmsg());
            }
        }, true);
    }

    /**
     * Each element of array is one group, and the type of its first item decides the page class;
     * e.g. [[type 3, q, q], [type 1]] gives a ReadingQuestion page with three children (the first
     * item included) and a plain page whose only child is itself. A group that throws while
     * parsing is skipped and the rest are still added.
     */
    public void setDataPager(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONArray array2 = array.getJSONArray(i);
                Question question = new Question(JsonHandle.getJSON(array2, 0));
                switch (question.getType()) {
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
                        ReadingQuestion examQuestion = new ReadingQuestion(question);
                        for (int j = 0; j < array2.length(); j++) {
                            Question question2 = new Question(JsonHandle.getJSON(array2, j));
                            examQuestion.questionList.add(question2);
                        }
                        questionLiat.add(examQuestion);
                        break;
                    case 4:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        ListenQuestion listenQuestion = new ListenQuestion(question);
                        for (int j = 0; j < array2.length(); j++) {
                            Question question2 = new Question(JsonHandle.getJSON(array2, j));
                            listenQuestion.questionList.add(question2);
                        }
                        questionLiat.add(listenQuestion);
                        break;
                    case 25:
                        MultiSelectQuestion multiSelectQuestion = new MultiSelectQuestion(question);
                        for (int j = 0; j < array2.length(); j++) {
                            Question question2 = new Question(JsonHandle.getJSON(array2, j));
                            multiSelectQuestion.questionList.add(question2);
                        }
                        questionLiat.add(multiSelectQuestion);
                        break;
                    case 26:
                        LineQuestion lineQuestion = new LineQuestion(question);
                        // A line question is its own single child, the same as the default case.
                        lineQuestion.questionList.add(lineQuestion);
                        questionLiat.add(lineQuestion);
                        break;
                    default:
                        question.questionList.add(question);
                        questionLiat.add(question);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new adapter is set for each parsed response; one page is kept on each side of the
        // current one.
        pagerContentAdapter = new PagerContentAdapter();
        ViewPager.setAdapter(pagerContentAdapter);
        ViewPager.setOffscreenPageLimit(1);
        if (questionLiat.size() > 0) {
            // The first child of the first page is shown at once, since onPageSelected does not
            // run for the initial page.
            showQuestionColl(questionLiat.get(0).questionList.get(0));
        }
        updatNum();
    }

    /**
     * Id of the comment chosen as reply target, set by callbackForComment and cleared after a
     * successful upload.
     */
    private String Fid;

    /**
     * Handed to every page view; choosing a comment there marks it as the reply target for the
     * next upload.
     */
    QuestionCommentAdapter.CallbackForComment callbackForComment = new QuestionCommentAdapter.CallbackForComment() {
        @Override
        public void callback(QuestionComment commentObj) {

            ExerciseErrorFragment.this.commentObj = commentObj;
            Fid = commentObj.getId();
        }
    };

    QuestionComment commentObj;

    /**
     * setOnPageChangeListener replaces any earlier listener, so calling this again after a delete
     * does not stack listeners.
     */
    private void setContentBoxListener() {
        ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Shows the child last viewed on the new page, stops every other cached page view
                // with its errors ignored, and pauses the shared static audio player.
                nowPosition = index;
                Question question = questionLiat.get(index);
                showQuestionColl(question.questionList.get(question.getCileIndex()));
                for (Map.Entry<Integer, PaperContentView> entry : pagerContentAdapter.viewMap.entrySet()) {
                    if (index != entry.getKey()) {
                        try {
                            entry.getValue().onStop();
                        } catch (Exception e) {
                        }
                    }
                }
                if (question.questionList.get(question.getCileIndex()).isShowstatus()) {
                    showNum(question.questionList.get(question.getCileIndex()).getConmmentnum());
                } else {
                    llComment.setVisibility(View.GONE);
                }
                chileScroll();
                if (PaperAudioView.mediaPlayer != null && PaperAudioView.mediaPlayer.isPlaying()) {
                    PaperAudioView.mediaPlayer.pause();
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Resets the draft and records the question as current: its global index, id and counter
     * value, and reports the id to the host.
     */
    private void showQuestionColl(Question question) {
        content = "";
        num = question.getIndex();
        tid = question.getId();
        paperIndexText2.setText(String.valueOf(question.getIndex() + 1));
        setCallBackPid.setTextPid(tid);
    }

    /**
     * Implemented by the host: setTextPid receives the id of each question shown,
     * setTextFinishActivity is called when no question is left.
     */
    public interface setCallBackTestPid {
        void setTextPid(String mTestPid);

        void setTextFinishActivity();
    }

    /**
     * Removes the current child or, when it is the page's only child, the whole page. E.g. with
     * three children and child index 2, two remain and the index is clamped to 1; with index 0 the
     * index stays 0 and the next child moves into it.
     */
    public void deleteItem() {//删除一道题
        Question question = questionLiat.get(nowPosition);
        if (question.questionList.size() > 1) {
            Question.deleteErrorQuestion(getActivity(), question.questionList.get(question.getCileIndex()));
            int size = question.getCileIndex();
            question.questionList.remove(question.getCileIndex());
            if (size >= question.questionList.size())
                question.setCileIndex(question.questionList.size() - 1);
            else
                question.setCileIndex(size);
        } else {
            Question.deleteErrorQuestion(getActivity(), question);
            questionLiat.remove(nowPosition);
        }
        // POSITION_NONE in the adapter makes this rebuild every page, so the pages follow the
        // shortened lists.
        pagerContentAdapter.notifyDataSetChanged();
        EventBus.getDefault().postSticky(new NumEvent(question.getId(), question.getCileIndex(), false));

        setContentBoxListener();
        // With questions left, renumbering runs before the current question is shown so its index
        // is already correct.
        if (questionLiat.size() > 0) {
            updatNum();
            Question questionSub = questionLiat.get(nowPosition);
            showQuestionColl(questionSub.questionList.get(questionSub.getCileIndex()));
        } else {
            // Nothing left to show, so the host is asked to finish.
            setCallBackPid.setTextFinishActivity();
        }

    }

    private void stopAudio(int position) {
        for (int i = 0; i < questionViewLiat.size(); i++) {
            if (position != i) {
                try {
                    questionViewLiat.get(i).onStop();
                    String explain = questionLiat.get(i).getExplain();
                    // an explanation ending in an mp3 file has its own player, stop it as well
                    if (explain.length() > 5 && explain.substring(explain.length() - 5, explain.length()).indexOf(".mp3") != -1) {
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
     * Receives every String event on the default bus, such as backqbnotes from uploadComment, and
     * takes no action.
     */
    @Subscribe
    public void onEvent(String event) {
    }


    /**
     * Builds one PaperContentView per page and listens to each for answered questions.
     */
    class PagerContentAdapter extends PagerAdapter implements OnSetQuestionListener {
        /**
         * Views by page position; entries stay after destroyItem, so onPageSelected reaches
         * detached views too.
         */
        private Map<Integer, PaperContentView> viewMap;

        public PagerContentAdapter() {
            viewMap = new HashMap<Integer, PaperContentView>();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return questionLiat.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public View getItem(int position) {
            return viewMap.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Question question = questionLiat.get(position);
            PaperContentView view;
            if (viewMap.containsKey(position)) {
                view = getContentView(question, position);
                questionViewLiat.set(questionViewLiat.indexOf(viewMap.get(position)), view);
                viewMap.put(position, view);
            } else {
                view = getContentView(question, position);
                questionViewLiat.add(view);
                viewMap.put(position, view);
            }
            // A view still attached to a pager is detached by clearing that parent before it joins
            // the container.
            ViewPager parent = (ViewPager) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(view);
            view.seOnSetQuestionListener(this);

            return view;
        }

        /**
         * Writes the result into every answer-sheet entry with the same id: an entry with a
         * non-empty answer keeps its type; otherwise a question in progress gets 3 when flagged
         * no-speak, 2 when unchecked, 1 when checked, and one not in progress gets 4.
         */
        @Override
        public void onSetQuestion(Question question, boolean checked) {
            Log.e("onSetQuestionError:", ">>>>>>" + question.getId());
            for (DatikaBean db : datikaBeanList) {
                for (int i = 0; i < db.getList().size(); i++) {
                    if (question.getId().equals(db.getList().get(i).getTid())) {
                        String answer=question.getDoanswerlx();
                        DatikaBean.DatikaStatusBean bean = db.getList().get(i);
                        bean.setAnswer(answer);
                        if (!question.getDoanswerlx().isEmpty()) {
                            question.setFlagType(db.getList().get(i).getType());
                            db.getList().get(i).setType(db.getList().get(i).getType());
                        } else {
                            if (question.isDoing()) {
                                if (question.isNoSpeak()) {
                                    question.setFlagType(3);
                                    db.getList().get(i).setType(3);
                                } else {
                                    if (!checked) {
                                        question.setFlagType(2);
                                        db.getList().get(i).setType(2);
                                    } else {
                                        question.setFlagType(1);
                                        db.getList().get(i).setType(1);
                                    }
                                }
                            } else {
                                question.setFlagType(4);
                                db.getList().get(i).setType(4);
                            }

                        }
                    }
                }
            }
            // The delete prompt opens only when checked is true.
            showDeleteDialog(question, checked);
        }

        private PaperContentView getContentView(final Question question, int position) {
            PaperContentView commentView = PaperContentView
                    .getContentView(getActivity(), question, position, callbackForComment,
                            1, 0, ViewPager);
            return commentView;
        }

        /**
         * The dialog is built every time but shown only when fg is true; confirming passes the
         * question to Question.deleteErrorQuestion and then runs deleteItem, which acts on the
         * current page and child.
         */
        private void showDeleteDialog(final Question question, final boolean fg) {
            final UpDataErroDialog mDialog = new UpDataErroDialog(getActivity(), R.style.DialogTheme);
            if (fg) {
                mDialog.show();
            }
            mDialog.setAPPChoosePayWayListener(new UpDataErroDialog.APPChoosePayWayListener() {
                @Override
                public void sure() {
                    Question.deleteErrorQuestion(getActivity(), question);
                    mDialog.dismiss();
                    if (pagerContentAdapter != null) {
                        deleteItem();
                    }
                }

                @Override
                public void quexiao() {
                    mDialog.dismiss();
                }
            });
        }

        /**
         * Each page reports as gone so notifyDataSetChanged recreates all of them after a delete
         * or a jump.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void setInputShowExplain() {

        }
    }
}
