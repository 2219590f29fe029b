/*
 * Shows a user's wrong-answer questions in a ViewPager for review, deletion and commenting.
 * onAttach reads the type id from the host activity. onCreateView injects the views and registers
 * EventBus, then downloadData requests the questions. setDataPager turns the reply into
 * questionLiat, where each page holds its sub-questions in questionList. Paging, inner scrolling
 * and the answer-card dialog all go through setOnQuestion, which sets the shared tid, num and
 * header and reports the id to the host. deleteItem removes the current sub-question or page,
 * re-keys the adapter's view cache and finishes the host when nothing is left.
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
import com.prilanor.dev.activitys.LoginActivity;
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
 * The host activity must be a PaperForQuestionErrorInTypeActivity that also implements
 * setCallBackPid, because onAttach casts it to both types and would throw a ClassCastException
 * otherwise.
 */
public class AnalysisErrorFragment extends Fragment {
    @ViewInject(R.id.ViewPager)
    ViewPager ViewPager;
    @ViewInject(R.id.paper_indexText)
    TextView paperIndexText;
    @ViewInject(R.id.paper_indexIcon)
    ImageView paperIndexIcon;
    @ViewInject(R.id.paper_indexText2)
    TextView paperIndexText2;
    @ViewInject(R.id.paper_indexLayout)
    LinearLayout paperIndexLayout;
    @ViewInject(R.id.llComment)
    LinearLayout llComment;
    @ViewInject(R.id.tvSize)
    TextView tvSize;
    @ViewInject(R.id.tvCommentNum)
    TextView tvCommentNum;
    @ViewInject(R.id.llDialog)
    LinearLayout llDialog;
    @ViewInject(R.id.llDetial)
    LinearLayout llDetial;
    @ViewInject(R.id.llBotton)
    LinearLayout llBotton;
    @ViewInject(R.id.view)
    View view;

    /**
     * Holds one entry per pager page. Grouped types keep every sub-question in questionList. Other
     * types list only themselves, so questionList.get(cileIndex) works for every page.
     */
    public List<Question> questionLiat;
    /**
     * Every view the adapter has built, in creation order; deleteItem removes a page's view from
     * it.
     */
    private List<PaperContentView> questionViewLiat;
    PagerContentAdapter pagerContentAdapter;
    DialogTikuDatika dialogTikuDatika;
    /**
     * Answer-card groups, rebuilt by getJsonData each time the card opens; onSetQuestion rewrites
     * the status codes inside it.
     */
    List<DatikaBean> datikaBeanList = new ArrayList<>();
    List<DatikaBean.DatikaStatusBean> allList = new ArrayList<>();
    /**
     * Index into questionLiat of the page on screen.
     */
    public int nowPosition;
    private LoadDialog mDialog;
    /**
     * Id of the sub-question on screen, set by setOnQuestion and sent as the target of a new
     * comment.
     */
    String tid;
    /**
     * Zero-based index of the shown sub-question across the whole list, as assigned by updatNum.
     */
    int num;
    /**
     * Sub-question index within the current page; each page also stores its own value through
     * setCileIndex.
     */
    public int cileIndex;
    public int index;
    private IntentFilter mIntentFilter;
    private String content = "";//回复的内容
    /**
     * A comment picked in a page view becomes the reply target: its id goes into Fid, which
     * uploadComment sends as the parent.
     */
    QuestionCommentAdapter.CallbackForComment callbackForComment = new QuestionCommentAdapter.CallbackForComment() {
        @Override
        public void callback(QuestionComment comment) {
            commentObj = comment;
            Fid = comment.getId();

        }
    };
    /**
     * Read from the host in onAttach and sent as the "type" field of the download request.
     */
    private String mTid;
    QuestionComment commentObj;
    /**
     * Null means the next comment is top-level; uploadComment and setOnQuestion reset it to null.
     */
    private String Fid;

    //更新播放广播
    PaperAudioView.updatastatus mReceiver;

    /**
     * setPid receives the id of every sub-question that becomes visible, and setFinishActivity is
     * called once the last page has been deleted.
     */
    public interface setCallBackPid {
        void setFinishActivity();

        void setPid(String pid);
    }

    setCallBackPid setCallBackPid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shuati_test_error, container, false);
        // Injection must run before initUI, because initActivity and the click handlers use the
        // injected views.
        ViewUtils.inject(this, view);
        // Registering delivers any sticky NumEvent straight away, so llComment has to be injected
        // before this line.
        EventBus.getDefault().register(this);
        initUI();
        setBackOnClick();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the registerReceiver call in initActivity.
        getActivity().unregisterReceiver(mReceiver);
        // The ad held in PaperCommentsView is static, so it is released here along with the
        // fragment.
        if (PaperCommentsView.mTTAd != null) {
            PaperCommentsView.mTTAd.destroy();
        }
    }

    private void initUI() {
        mDialog = new LoadDialog(getActivity(), R.style.DialogTheme);
        initActivity();
    }

    private void initActivity() {
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("showpinglun");
        questionLiat = new ArrayList<>();
        questionViewLiat = new ArrayList<>();

        // Shows "1" as the current number before any data has arrived.
        paperIndexText2.setText("" + 1);
        chileScroll();
        // The request is asynchronous; the pager only gets an adapter when setDataPager runs on
        // success.
        downloadData(mTid);
        setContentBoxListener();

        /* 播放提醒接收广播 */
        IntentFilter intentFilter = new IntentFilter("stopplay");
        // Listens for the "stopplay" broadcast that stopAudio sends.
        mReceiver = new PaperAudioView.updatastatus();
        getActivity().registerReceiver(mReceiver, intentFilter);
    }


    private void chileScroll() {
        // Installs an application-wide static listener that page views call when the inner
        // sub-question changes. onPageSelected installs it again, so the newest listener is always
        // the one in effect.
        ISpanishApplication.mChilPageListener = new ISpanishApplication.ChilPageListener() {
            @Override
            public void Scring(Question question, int indext_) {

                setOnQuestion(question);
                if (question.isShowstatus()) {
                    showNum(question.getConmmentnum());
                } else {
                    llComment.setVisibility(View.GONE);
                }
                // Saves the inner position on the page's Question so onPageSelected can restore
                // that sub-question when the user comes back to the page.
                questionLiat.get(nowPosition).setCileIndex(indext_);
                cileIndex = indext_;
            }

            @Override
            public void quexiao() {

            }
        };
    }

    //构造数据
    private void getJsonData() {
        // Builds the answer-card groups by merging consecutive pages of the same type, so a
        // repeated type that is not adjacent starts a new group. Page types 3,3,4,3 give three
        // groups: pages 0–1, then page 2, then page 3. Each entry records bigIndex (page) and
        // smallIndex (sub-question) so a tap can navigate to it.
        datikaBeanList.clear();
        int type = 0;
        for (int i = 0; i < questionLiat.size(); i++) {
            Question question = questionLiat.get(i);
            if (type != question.getType()) {
                type = question.getType();
                DatikaBean datikaBean = new DatikaBean();
                datikaBean.setTitle(question.getChtype());
                List<DatikaBean.DatikaStatusBean> list = new ArrayList<>();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean bean = new DatikaBean.DatikaStatusBean();
                    bean.setTid(question.questionList.get(j).getId());
                    bean.setNum(question.questionList.get(j).getIndex());
                    bean.setType(getType(question.questionList.get(j)));
                    bean.setBigIndex(i);
                    bean.setSmallIndex(j);
                    list.add(bean);
                }
                datikaBean.setList(list);
                datikaBeanList.add(datikaBean);
            } else {
                DatikaBean datikaBeans = datikaBeanList.get(datikaBeanList.size() - 1);
                List<DatikaBean.DatikaStatusBean> lists = datikaBeans.getList();
                for (int j = 0; j < question.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean bean = new DatikaBean.DatikaStatusBean();
                    bean.setNum(question.questionList.get(j).getIndex());
                    bean.setTid(question.questionList.get(j).getId());
                    bean.setType(getType(question.questionList.get(j)));
                    bean.setBigIndex(i);
                    bean.setSmallIndex(j);
                    lists.add(bean);
                }
                datikaBeans.setList(lists);
            }
        }
    }

    /**
     * 答题卡颜色转换规则
     */
    public int getType(Question question) {
        // Returns the answer-card status code. It returns 4 when doanswer is null or empty, or
        // when rightList is empty; type 26 also stays 4. When the answer-list check returns 0, the
        // result is 1 if doanswer equals any right id and 2 otherwise; when the check returns 1,
        // the result is 3. For example, rightList ["a","b"] with doanswer "b" sets 2 on "a", then
        // 1 on "b" and stops, giving 1.
        int num = 4;
        //未做
        if (!(question.getDoanswer() == null || "".equals(question.getDoanswer())) && question.getRightList().size() > 0) {
            if (26 == question.getType()) {
                LineQuestion lineQuestion = new LineQuestion(question);
            } else {
                if (getType(question.getType(), question.getAnswerList()) == 0) {
                    for (String id : question.getRightList()) {
                        if (id.equals(question.getDoanswer())) {
                            num = 1;
                            break;
                        } else {
                            num = 2;
                        }
                    }
                } else {
                    num = 3;
                }
            }
        }
        return num;
    }

    /**
     * 答题卡颜色转换规则
     */
    public int getType(int questionType, String doanswer, List<String> rightList, List<String> answerList) {
        int num = 4;
        if (!(doanswer == null || "".equals(doanswer)) && rightList.size() > 0) {
            if (getType(questionType, answerList) == 0) {
                for (String id : rightList) {
                    if (id.equals(doanswer)) {
                        num = 1;
                        break;
                    } else {
                        num = 2;
                    }
                }
            } else {
                num = 3;
            }
        }
        return num;
    }

    /**
     * Returns 1 only for the listed question types when answerList is a one-element list whose
     * element prints as empty; for every other case, including any unlisted type, it returns 0.
     */
    public int getType(int questionType, List<String> answerList) {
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
                // 答案列表为空
                if (answerList.size() == 1 && answerList.toString().equals("[]")) {
                    return 1;
                } else {
                    return 0;
                }
        }
        return 0;
    }

    //更新题号
    public void updatNum() {
        // Gives every sub-question a running index from 0 across all pages and shows the total.
        // Pages with 3 and 2 sub-questions get indexes 0–4 and the header shows "/5".
        int num = 0;
        for (int i = 0; i < questionLiat.size(); i++) {
            Question bigObj = questionLiat.get(i);
            for (int j = 0; j < bigObj.questionList.size(); j++) {
                bigObj.questionList.get(j).setIndex(num);
                num += 1;
            }
        }
        paperIndexText.setText("/" + num);
    }

    /**
     * 添加评论
     **/
    private void uploadComment(String content) {

        // Builds the request bean, serialises it with Gson, encrypts it and posts it as
        // encode_mcaesdata. On success the String event "backqbnotes" goes out over EventBus.
        Map<String, String> map = new HashMap<>();
        String enString;
        new PhoneInfoUtils(getContext());
        String device = PhoneInfoUtils.getIMEI(getContext());
        String PhoneType = CommonUtils.getHandSetInfo(getContext());
        try {
            BaseRequestBean otherLogin = new BaseRequestBean();
            otherLogin.signcode = ISpanishApplication.mSignCode.signcode();
            otherLogin.key = User.getAppKey(getActivity());
            otherLogin.token = User.getToken(getActivity());
            otherLogin.tid = tid;
            otherLogin.device = device;
            otherLogin.phonetype = PhoneType;
            otherLogin.conten = TextHandler.getText(content);

            // An empty fid marks a top-level comment. Fid is cleared right after use, so a later
            // comment is top-level unless the user picks another comment first.
            otherLogin.fid = Fid == null ? "" : Fid;
            Fid = null;

            enString = (new Gson()).toJson(otherLogin);
        } catch (Exception e) {
            e.printStackTrace();
            enString = null;
        }
        String encodeStr = AesEncryptionUtil.encrypt(enString,
                "YOUR_AES_KEY_016", "0123456789ABCDEF");
        map.put("encode_mcaesdata", encodeStr);
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getSaveBankComment(map), new IResponseListener<BaseSupBean>() {

            @Override
            public void onSuccess(BaseSupBean data) {
                if (data != null) {
                    // "10000" is the success code this class checks for in every reply.
                    if (data.getCode().equals("10000")) {
                        Toast.makeText(getActivity(), "评论成功~", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post("backqbnotes");
                    } else {
                        Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Sticky and run on the main thread, so the last posted NumEvent arrives even if it was posted
     * before registration. Only events with id "1" update the comment count.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgEvent(NumEvent numEvent) {
        if ("1".equals(numEvent.getId())) {
            showNum(numEvent.getNum());
        }
    }

    /**
     * The parameter is a comment count. The comment button is always shown, but the count badge
     * only when the count is above zero.
     */
    public void showNum(int position) {
        llComment.setVisibility(View.VISIBLE);
        if (position > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(position));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }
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
                // Logged-out users go to the login screen instead of the comment dialog.
                if (User.isLogin(getActivity())) {
                    // The unsent draft in content goes to the dialog. The third listener stores
                    // any non-empty text back as the draft, and the cancel listener clears the
                    // draft when it gets non-empty text.
                    HuiFuDialog dialog = new HuiFuDialog(getActivity(), content);
                    dialog.setStyle(R.style.ActionSheetDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    // Clearing these window flags lets the dialog take focus so the soft keyboard
                    // can open; ADJUST_RESIZE shrinks the window to fit above the keyboard.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.showDialog(1);
                    dialog.setListener(new CallbackForString() {
                        @Override
                        public void callback(String text) {
                            // Empty text triggers a toast and is never uploaded.
                            if (text.equals("")) {
                                MessageHandler.showToast(getActivity(), "写点什么！");
                            } else {
                                uploadComment(text);
                            }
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
                    dialog.setRlviewListener(new CallbackForString() {
                        @Override
                        public void callback(String text) {
                            if (text != null && !"".equals(text)) {
                                content = text;
                            }
                        }
                    });
                } else {
                    //跳转登陆界面
                    PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class);
                }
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

                // The card is rebuilt each time it opens, so deletions and renumbering since the
                // last open are reflected.
                getJsonData();
                dialogTikuDatika = new DialogTikuDatika(getActivity(), datikaBeanList, 0);
                dialogTikuDatika.setNum(num);
                dialogTikuDatika.setStyle(R.style.ActionSheetDialogStyle);
                dialogTikuDatika.showDialog(1);
                dialogTikuDatika.setCanceledOnTouchOutside(true);
                dialogTikuDatika.setOnClickListener(new DialogTikuDatika.setOnClickListener() {
                    @Override
                    public void setOnClickListener(String tid, int position, int indexs, int num) {
                        ViewPager.setCurrentItem(position);
                        nowPosition = position;
                        cileIndex = indexs;
                        AnalysisErrorFragment.this.tid = tid;
                        setNum(num);
                        Question question = questionLiat.get(nowPosition);
                        EventBus.getDefault().postSticky(new NumEvent(question.getId(), indexs, false));
                        dialogTikuDatika.setNum(num);
                        dialogTikuDatika.dismiss();
                        paperIndexText2.setText(num + 1 + "");
                    }

                    @Override
                    public void setOnClickListenerPush() {
                    }
                });
            }
        });

    }

    /**
     * Overall index of the shown sub-question; also handed to the answer card.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts rely on the host activity's type.
        setCallBackPid = (setCallBackPid) getActivity();
        mTid = ((PaperForQuestionErrorInTypeActivity) activity).getmTid();
    }

    /**
     * The parameter is mTid. The request JSON is built by string concatenation, encrypted and
     * posted. On code "10000" the "data" array goes to setDataPager; any other code shows the
     * message as a toast.
     */
    private void downloadData(String type) {

        Map<String, String> map=new HashMap<>();
        String enString;
        try {
            enString="{\"signcode\":\""+ISpanishApplication.mSignCode.signcode()+"\",\"key\":\""+ User.getAppKey(getActivity())+"\",\"token\":\""+User.getToken(getActivity())+"\",\"type\":\""+type+"\",\"lan\":\""+ SpUtil.getLanguageId()+"\"}";
        } catch (Exception e) {
            e.printStackTrace();
            enString = null;
        }
        String encodeStr = AesEncryptionUtil.encrypt(enString,
                "YOUR_AES_KEY_016", "0123456789ABCDEF");
        map.put("encode_mcaesdata", encodeStr);
        RetrofitClientUrlNew.request(getContext(), RetrofitClientUrlNew.createApi().getType2Tit(map), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean data) {
                // The reply bean is serialised back to JSON so its fields can be read generically
                // through JsonHandle.
                JSONObject jsonObject = JsonHandle.getJSON(new Gson().toJson(data));
                String code = JsonHandle.getString(jsonObject, "code");
                String msg = JsonHandle.getString(jsonObject, "msg");
                if (code.equals("10000")) {
                    JSONArray jsonArray = JsonHandle.getArray(jsonObject, "data");

                    setDataPager(jsonArray);
                } else {
                    ToastUtil.show(getActivity(), msg);
                }

            }

            @Override
            public void onFail(OkHttpException failuer) {
                ToastUtil.showCenterShort(getActivity(), failuer.getEmsg());
            }
        }, true);


    }

    /**
     * Each element of dataArray is an array of question objects forming one page, and element 0
     * decides the page's type. Reading, listening and multi-select types add every element,
     * including element 0, as sub-questions. Type 26 and all other types become single-question
     * pages that list themselves, and any further elements are ignored. A page that throws while
     * parsing is skipped. New pages are appended to whatever questionLiat already holds.
     */
    public void setDataPager(JSONArray dataArray) {
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                JSONArray jsonArray = dataArray.getJSONArray(i);
                Question question = new Question(JsonHandle.getJSON(jsonArray, 0));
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
                        ReadingQuestion readingQuestion = new ReadingQuestion(question);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            Question question1 = new Question(JsonHandle.getJSON(jsonArray, j));
                            readingQuestion.questionList.add(question1);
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
                        for (int j = 0; j < jsonArray.length(); j++) {
                            Question question1 = new Question(JsonHandle.getJSON(jsonArray, j));
                            listenQuestion.questionList.add(question1);
                        }
                        questionLiat.add(listenQuestion);
                        break;
                    case 25://多选
                        MultiSelectQuestion multiSelectQuestion = new MultiSelectQuestion(question);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            Question question1 = new Question(JsonHandle.getJSON(jsonArray, j));
                            multiSelectQuestion.questionList.add(question1);
                        }
                        questionLiat.add(multiSelectQuestion);
                        break;
                    case 26://连线题
                        LineQuestion lineQuestion = new LineQuestion(question);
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
        pagerContentAdapter = new PagerContentAdapter();
        ViewPager.setAdapter(pagerContentAdapter);
        // Keeps one page on each side of the current page alive.
        ViewPager.setOffscreenPageLimit(1);

        // With no pages, no question is shown and the host is not asked to finish.
        if (questionLiat.size() > 0)
            setOnQuestion(questionLiat.get(0).questionList.get(0));
        updatNum();
    }


    /**
     * Caches one view per position in viewMap, so revisiting a page reuses its view and keeps its
     * state. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged re-instantiates
     * every page from this cache. The keys must therefore match questionLiat indexes, which is why
     * deleteItem re-keys them.
     */
    class PagerContentAdapter extends PagerAdapter implements OnSetQuestionListener {
        private Map<Integer, PaperContentView> viewMap;

        public PagerContentAdapter() {
            viewMap = new HashMap<>();
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
        }

        @Override
        public int getCount() {
            return questionLiat.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public View getItem(int item) {
            return viewMap.get(item);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            PaperContentView view;
            if (viewMap.containsKey(position)) {
                view = viewMap.get(position);
            } else {
                Question question = questionLiat.get(position);
                view = getContentView(question, position);
                viewMap.put(position, view);
                questionViewLiat.add(view);

            }
            // A cached view can still be attached to the pager. Its parent's children are cleared
            // first, because addView throws for a view that already has a parent.
            ViewPager vp = (ViewPager) view.getParent();
            if (vp != null) {
                vp.removeAllViews();
            }
            viewGroup.addView(view);
            view.seOnSetQuestionListener(this);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Updates the answer-card status for the entry whose tid matches the question. A question
         * still in progress gets 4. Otherwise a "no speak" question gets 3, a right answer 1 and a
         * wrong one 2. This only changes the last built datikaBeanList, which getJsonData replaces
         * on the next open.
         */
        @Override
        public void onSetQuestion(Question question, boolean isRight) {
            for (DatikaBean datikaBean : datikaBeanList) {
                for (int i = 0; i < datikaBean.getList().size(); i++) {
                    if (question.getId().equals(datikaBean.getList().get(i).getTid())) {
                        Log.i("isdolx:", "Index:" + question.getIndex());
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
        public void setInputShowExplain() {

        }

        private PaperContentView getContentView(Question question, int nowPostion) {
            PaperContentView view = null;
            view = PaperContentView.getContentView(getActivity(), question,
                    nowPostion, callbackForComment, 3, 0, ViewPager);
            return view;
        }
    }

    private void setContentBoxListener() {

        ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Shows the sub-question this page last displayed by using its stored cileIndex,
                // then stops every other cached view. Errors from onStop are ignored so one
                // failing view cannot block the rest.
                nowPosition = position;
                Question question = questionLiat.get(nowPosition);
                setOnQuestion(question.questionList.get(question.getCileIndex()));
                for (Map.Entry<Integer, PaperContentView> entry : pagerContentAdapter.viewMap.entrySet()) {
                    if (position != entry.getKey()) {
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
                // The shared static player is paused whenever the page changes.
                if (PaperAudioView.mediaPlayer != null) {
                    if (PaperAudioView.mediaPlayer.isPlaying()) {
                        PaperAudioView.mediaPlayer.pause();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets the draft and the reply target so neither carries over to another question. It then
     * updates tid, num and the one-based header and reports the id to the host.
     */
    private void setOnQuestion(Question question) {
        content = "";
        Fid = null;
        tid = question.getId();
        num = question.getIndex();
        paperIndexText2.setText(question.getIndex() + 1 + "");
        setCallBackPid.setPid(tid);
    }

    /**
     * With several sub-questions, only the current one is deleted. cileIndex is clamped (3 items,
     * removing index 2 leaves index 1), and the page's cached view is dropped so it is rebuilt.
     * With one sub-question, the whole page is removed and later cache keys shift down. Afterwards
     * the pager refreshes, the page listener is reinstalled, and numbering and the header are
     * updated. When no pages are left, the host is told to finish.
     */
    public void deleteItem() {
        Question question = questionLiat.get(nowPosition);
        if (question.questionList.size() > 1) {
            Question.deleteErrorQuestion(getActivity(), question.questionList.get(question.getCileIndex()));
            question.questionList.remove(question.getCileIndex());
            if (question.getCileIndex() >= question.questionList.size()) {
                question.setCileIndex(question.questionList.size() - 1);
            }
            pagerContentAdapter.viewMap.remove(nowPosition);
        } else {
            Question.deleteErrorQuestion(getActivity(), question);
            if (nowPosition < questionLiat.size()) {
                questionViewLiat.remove(pagerContentAdapter.viewMap.get(nowPosition));
                questionLiat.remove(nowPosition);
                pagerContentAdapter.viewMap.remove(nowPosition);
                // After removal the old last key equals the new size, hence <=. With pages 0–3 and
                // page 1 deleted, key 2 becomes 1 and key 3 becomes 2.
                for (int i = nowPosition + 1; i <= questionLiat.size(); i++) {
                    PaperContentView moved = pagerContentAdapter.viewMap.remove(i);
                    if (moved != null) {
                        pagerContentAdapter.viewMap.put(i - 1, moved);
                    }
                }
            }
        }
        pagerContentAdapter.notifyDataSetChanged();
        EventBus.getDefault().postSticky(new NumEvent(question.getId(), question.getCileIndex(), false));
        setContentBoxListener();
        if (questionLiat.size() > 0) {
            updatNum();
            Question question1 = questionLiat.get(nowPosition);
            Question question2 = question1.questionList.get(question1.getCileIndex());
            setOnQuestion(question2);
        } else {
            setCallBackPid.setFinishActivity();
        }
    }

    /**
     * 停止播放
     */
    private void stopAudio(int position) {
        for (int i = 0; i < questionViewLiat.size(); i++) {
            if (position != i) {
                try {
                    questionViewLiat.get(i).onStop();
                    if (questionLiat.get(i).getExplain().length() > 5) {
                        String sub = questionLiat.get(i).getExplain().substring(questionLiat.get(i).getExplain().length() - 5, questionLiat.get(i).getExplain().length());
                        if (sub.indexOf(".mp3") != -1) {
                            Intent intent = new Intent();
                            intent.setAction("stopplay");
                            getActivity().sendBroadcast(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives String events such as the "backqbnotes" post from uploadComment; the empty body
     * ignores them here.
     */
    @Subscribe
    public void onEvent(String s) {

    }
}
