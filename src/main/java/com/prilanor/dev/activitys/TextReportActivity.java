/*
 * Builds a test report screen from a JSON result that an earlier screen stored in DataHolder under
 * "result". onCreate injects the views and calls initUI. initUI calls backquestion2, which uses
 * Gson for the status code and summary numbers and JsonHandle for the raw question array.
 * setDataPager turns that array into questionLiat, and getJsonData then fills the header stats and
 * groups questions into answer-sheet sections for ReportDatikaAdapter. Clicking a sheet cell, the
 * detail button or the retest button opens PaperActivity with kid and position extras, then
 * finishes this screen. The EventBus registration and the "stopplay" receiver are set up during
 * creation and released in onDestroy.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.Bean.BackQuestionBean;
import com.prilanor.dev.Bean.DataHolder;
import com.prilanor.dev.Bean.DatikaBean;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.ReportDatikaAdapter;
import com.prilanor.dev.box.question.LineQuestion;
import com.prilanor.dev.box.question.ListenQuestion;
import com.prilanor.dev.box.question.MultiSelectQuestion;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.box.question.ReadingQuestion;
import com.prilanor.dev.dialog.DialogShuaTiYes;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.CircularProgressView;
import com.prilanor.dev.views.paper.v2.views.PaperAudioView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * 测试报告
 */
public class TextReportActivity extends BaseActivity implements ReportDatikaAdapter.setOnClickGetTid {

    /**
     * Fields marked ViewInject stay null until ViewUtils.inject runs in onCreate, so nothing may
     * touch them before that call.
     */
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_titleText)
    TextView titleTitleText;
    @ViewInject(R.id.title_toolIcon)
    ImageView titleToolIcon;
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    @ViewInject(R.id.tvDetial)
    TextView tvDetial;
    @ViewInject(R.id.tvText)
    TextView tvText;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Inflated in initUI and handed to the adapter as its header; the stat TextViews and
     * progressView below are looked up inside it, not in the activity layout.
     */
    View headerView;
    /**
     * Taken from the "score" intent extra; only the exact string "1" has an effect, setting
     * SpUtil.setAppScore(true).
     */
    String score;
    /**
     * String.valueOf turns a missing DataHolder entry into the text "null", which Gson parses to a
     * null bean, so backquestion2 then takes its logging branch.
     */
    String result;
    /**
     * One entry per answer-sheet section, built in getJsonData by merging consecutive questions
     * whose types share a group.
     */
    List<DatikaBean> datikaBeanList = new ArrayList<>();
    ReportDatikaAdapter datikaAdapter;
    CircularProgressView progressView;
    TextView tvMaxTrue;
    TextView tvAverage;
    TextView tvTime;
    TextView tvLose;
    TextView baifenbi;
    /**
     * One entry per element of data.list, in JSON order; an entry's position here becomes the
     * bigIndex sent to PaperActivity.
     */
    public List<Question> questionLiat = new ArrayList<>();
    /**
     * Exam id from the intent; every navigation to PaperActivity passes it on unchanged.
     */
    String kid;

    PaperAudioView.updatastatus mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be injected before initUI, because initUI writes to titleTitleText and
        // recyclerview straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_report);
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        initUI();
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The receiver unregistered here is the one registered in initUI, so initUI must have
        // reached its registerReceiver call.
        unregisterReceiver(mReceiver);
    }

    private void initUI() {
        // All inputs are read here: kid and score come from the intent, and the full server
        // response comes from DataHolder.
        kid = getIntent().getStringExtra("kid");
        score = getIntent().getStringExtra("score");
        result = String.valueOf(DataHolder.getData("result"));
        titleTitleText.setText("测试报告");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TextReportActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.smoothScrollToPosition(0);
        // The layout is inflated with a null parent, so the root's XML layout params are dropped;
        // the explicit MATCH_PARENT/WRAP_CONTENT params below replace them.
        headerView = getLayoutInflater().inflate(R.layout.hander_text_report, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);

        progressView = headerView.findViewById(R.id.progressView);
        tvMaxTrue = headerView.findViewById(R.id.tvMaxTrue);
        tvAverage = headerView.findViewById(R.id.tvAverage);
        tvTime = headerView.findViewById(R.id.tvTime);
        tvLose = headerView.findViewById(R.id.tvLose);
        baifenbi = headerView.findViewById(R.id.baifenbi);
        // Must run after the header views are found, because getJsonData writes the stats into
        // them.
        backquestion2();
        //初始化注册广播
        IntentFilter filter = new IntentFilter("stopplay");
        // Listens for the "stopplay" broadcast action while this screen is alive.
        mReceiver = new PaperAudioView.updatastatus();
        registerReceiver(mReceiver, filter);
        if ("1".equals(score)) {
            SpUtil.setAppScore(true);
        }
    }

    private void backquestion2() {
        Gson gson = new Gson();
        // A successful parse still needs code "10000"; any other code shows the server's msg as a
        // toast, and nothing is added to the list.
        BackQuestionBean questionBean = gson.fromJson(result, BackQuestionBean.class);
        if (questionBean != null) {
            if (questionBean.getCode().equals("10000")) {
                JSONArray jsonArray = null;
                try {
                    // Reads data.list from a second, raw parse of the same string. setDataPager
                    // must finish before getJsonData, because getJsonData walks the questionLiat
                    // it builds.
                    jsonArray = JsonHandle.getArray(JsonHandle.getJSON(JsonHandle.getJSON(result), "data"), "list");
                    if (jsonArray != null) {
                        setDataPager(jsonArray);
                        getJsonData(questionBean);
                    }
                } catch (Exception e) {
                    // Also catches failures from getJsonData, such as a non-numeric acc, leaving
                    // the list without an adapter.
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(TextReportActivity.this, questionBean.getMsg());
            }
        } else {
            LogUtil.e("解析出错" + result);
        }
    }

    //加载测试数据
    public void setDataPager(JSONArray ja) {
        // Each element of ja is itself an array whose element 0 acts as the group head; the try
        // inside the loop skips only a group that fails to parse.
        for (int i = 0; i < ja.length(); i++) {
            try {
                JSONArray jj = ja.getJSONArray(i);
                Question questSwap = new Question(JsonHandle.getJSON(jj, 0));
                switch (questSwap.getType()) {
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
                        // Group types become a container whose questionList holds every element of
                        // jj, the head included. A 3-element group of type 5 yields one
                        // ReadingQuestion with 3 sub-questions, the first built from the same JSON
                        // as the container.
                        ReadingQuestion question2 = new ReadingQuestion(questSwap);
                        for (int r = 0; r < jj.length(); r++) {
                            Question qq = new Question(JsonHandle.getJSON(jj, r));
                            question2.questionList.add(qq);
                        }
                        questionLiat.add(question2);
                        break;
                    case 25:
                        MultiSelectQuestion questionMs = new MultiSelectQuestion(questSwap);
                        for (int t = 0; t < jj.length(); t++) {
                            Question qq = new Question(JsonHandle.getJSON(jj, t));
                            questionMs.questionList.add(qq);
                        }
                        questionLiat.add(questionMs);
                        break;
                    case 26:
                        // 划线题
                        LineQuestion lineQuestion = new LineQuestion(questSwap);
                        // A line question (type 26), like the default branch, lists only itself as
                        // its single sub-question, so elements after index 0 in jj are not read.
                        lineQuestion.questionList.add(lineQuestion);
                        questionLiat.add(lineQuestion);
                        break;
                    case 4:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15: {
                        ListenQuestion listenQuestion = new ListenQuestion(questSwap);
                        for (int t = 0; t < jj.length(); t++) {
                            Question qq = new Question(JsonHandle.getJSON(jj, t));
                            listenQuestion.questionList.add(qq);
                        }
                        questionLiat.add(listenQuestion);
                        break;
                    }
                    default:
                        questSwap.questionList.add(questSwap);
                        questionLiat.add(questSwap);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Description: 设置数据给Reortview适配器
     */
    private void getJsonData(BackQuestionBean questions) {
        // The progress ring takes acc rounded to an int while the label keeps the raw text, e.g.
        // acc "87.6" gives progress 88 and the label "87.6%".
        progressView.setProgress(Math.round(Float.parseFloat(questions.getData().getDoresult().getAcc())));
        baifenbi.setText(questions.getData().getDoresult().getAcc() + "%");
        tvMaxTrue.setText(questions.getData().getDoresult().getAccmax() + "%");
        tvAverage.setText(questions.getData().getDoresult().getAccavg() + "%");
        tvTime.setText(questions.getData().getDoresult().getQuestiontime());
        tvLose.setText(questions.getData().getDoresult().getQuestionbeat() + "%");
        // 上一道大题的类型
        int tid = 0;
        for (int i = 0; i < questionLiat.size(); i++) {
            Question questions1 = questionLiat.get(i);
            // A question whose type shares a group with the previous one appends its cells to the
            // last section instead of starting a new one. Types 4, 11, 1 give two sections: [4,
            // 11] and [1].
            if (!getExercisesSameType(questions1.getType(), tid)) {
                DatikaBean datikaBean = new DatikaBean();
                datikaBean.setTitle(questions1.getChtype());
                List<DatikaBean.DatikaStatusBean> list = new ArrayList<>();
                for (int j = 0; j < questions1.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean datikaStatusBean = new DatikaBean.DatikaStatusBean();
                    // Each cell records the sub-question's id, its display index and its answer
                    // status from getType(Question).
                    datikaStatusBean.setTid(questions1.questionList.get(j).getId());
                    datikaStatusBean.setNum(questions1.questionList.get(j).getIndex());
                    datikaStatusBean.setType(getType(questions1.questionList.get(j)));
                    //从0开始
                    datikaStatusBean.setBigIndex(i);
                    datikaStatusBean.setSmallIndex(j);
                    list.add(datikaStatusBean);
                }
                datikaBean.setList(list);
                datikaBeanList.add(datikaBean);
            } else {
                // Reuses the newest section, so a merged question's cells follow on directly after
                // those of the question before it.
                DatikaBean datikaBean = datikaBeanList.get(datikaBeanList.size() - 1);
                List<DatikaBean.DatikaStatusBean> list = datikaBean.getList();
                for (int j = 0; j < questions1.questionList.size(); j++) {
                    DatikaBean.DatikaStatusBean datikaStatusBean = new DatikaBean.DatikaStatusBean();
                    datikaStatusBean.setNum(questions1.questionList.get(j).getIndex());
                    datikaStatusBean.setTid(questions1.questionList.get(j).getId());
                    datikaStatusBean.setType(getType(questions1.questionList.get(j)));
                    datikaStatusBean.setBigIndex(i);
                    datikaStatusBean.setSmallIndex(j);
                    list.add(datikaStatusBean);
                }
                datikaBean.setList(list);
            }
            tid = questions1.getType();
        }
        datikaAdapter = new ReportDatikaAdapter(TextReportActivity.this);
        datikaAdapter.setNum(-1);
        // The header is added before setNewData so the stats show above the sections.
        datikaAdapter.addHeaderView(headerView);
        recyclerview.setAdapter(datikaAdapter);
        datikaAdapter.setOnClickGetTid(this);
        datikaAdapter.setNewData(datikaBeanList);
    }

    /**
     * 获取状态
     */
    public int getType(Question question) {
        String doAnswer = question.getDoanswer();
        int type = 4;
        if (doAnswer!=null&& !"".equals(question.getDoanswer())){
            boolean isAllTrue;
            if (question.getRightList().size() > 0) {
                // Line questions are checked before the getType(int, List) test, so type 26 is
                // marked only 1 or 2 by LineQuestion.isTrue, never 3.
                if (26 == question.getType()) {
                    // 划线题
                    type = new LineQuestion(question).isTrue(question.getDoanswer()) ? 1 : 2;
                } else if(getType(question.getType(), question.getAnswerList()) == 0) {
                    // The first entry of the right list that matches the answer gives 1,
                    // e.g. right list ["A","B"] with answer "A" gives 1.
                    for (String answer : question.getRightList()) {
                        // Matching uses exact String.equals, so "a" against "A" is wrong; type
                        // stays 2 after the loop only if no entry matched.
                        isAllTrue = answer.equals(question.getDoanswer());
                        if (isAllTrue) {
                            type = 1;
                            break;
                        }else {
                            type = 2;
                        }
                    }
                }else {
                    type=3;
                }
            }
        }

        return type;
    }

    /**
     * 获取状态
     */
    public int getType(int qType, String doAnswer, List<String> rightList, List<String> answerList) {
        int type = 4;
        if (doAnswer!=null&& !"".equals(doAnswer)) {
            boolean isAllTrue;
            if (rightList.size() > 0) {
                if(getType(qType, answerList) == 0) {
                    for (String answer : rightList) {
                        isAllTrue = answer .equals(doAnswer);
                        if (isAllTrue) {
                            type = 1;
                            break;
                        }else {
                            type = 2;
                        }
                    }
                }else {
                    type=3;
                }
            }
        }
        return type;
    }

    /**
     * 判断题目是否是主管题
     */
    public int getType(int qType, List<String> answerList) {
        int result = 1;
        switch (qType) {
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
                // 划线题
            case 26:
            case 27:
            case 31:
            case 34:
            case 35:
            case 36:
            case 37:
            case 39:
                if (!(answerList.size() == 1 && "[]".equals(answerList.toString()))) {
                    result = 0;
                }
                break;
            default:
                result = 0;
                break;
        }

        return result;
    }

    @OnClick({R.id.title_backIcon, R.id.tvText, R.id.tvDetial})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backIcon:
                finish();
                break;
            case R.id.tvText:
                // Only the confirm callback acts; dismissing the dialog leaves the report on
                // screen.
                DialogShuaTiYes yes = new DialogShuaTiYes(TextReportActivity.this, "再次测试\n之前的测试记录将全部清空");
                yes.setStyle(R.style.ActionSheetDialogStyle);
                yes.setCanceledOnTouchOutside(false);
                yes.setShoreListener(new DialogShuaTiYes.setShoreListener() {
                    @Override
                    public void setShoreActivity() {
                        Intent intent = new Intent(TextReportActivity.this, PaperActivity.class);

                        intent.putExtra("viewPostion", 1);
                        intent.putExtra("type", 2);
                        intent.putExtra("isdo", "0");
                        intent.putExtra("kid", kid);
                        intent.putExtra("goldneed", "10000");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void setShoreDismiss() {
                    }
                });
                yes.show();
                break;
            case R.id.tvDetial:
                // Opens the paper with type 1 and isdo "1" at the first question (bigIndex 0,
                // smallIndex 0), then closes the report.
                Intent intent = new Intent(TextReportActivity.this, PaperActivity.class);
                intent.putExtra("viewPostion", 1);
                intent.putExtra("isdo", "1");
                intent.putExtra("kid", kid);
                intent.putExtra("goldneed", "10000");
                intent.putExtra("type", 1);
                intent.putExtra("bigIndex", 0);
                intent.putExtra("smallIndex", 0);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 获取回答之后的id
     */
    @Override
    public void setOnClickGetTid(String tid, int bigIndex, int smallIndex, int num) {
        Intent intent = new Intent(TextReportActivity.this, PaperActivity.class);
        intent.putExtra("viewPostion", 1);
        intent.putExtra("isdo", "1");
        intent.putExtra("kid", kid);
        intent.putExtra("goldneed", "10000");
        intent.putExtra("tid", tid);
        intent.putExtra("type", 1);

        intent.putExtra("bigIndex", bigIndex);
        intent.putExtra("smallIndex", smallIndex);
        intent.putExtra("num", num);
        startActivity(intent);
        finish();
    }

    /**
     * EventBus.register rejects a class with no Subscribe method, so this handler lets
     * registration in onCreate succeed. String events it receives are ignored.
     */
    @Subscribe
    public void onEvent(String answerType) {

    }

    /**
     * 判断试题类型
     *
     * @return true 两种题型属于同一组
     */
    public boolean getExercisesSameType(int exeType, int oldType) {
        boolean result = false;
        switch (exeType) {
            case 1:
            case 17:
                if (oldType == 1 || oldType == 17) {
                    result = true;
                }
                break;
            case 4:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                if (oldType == 4
                        || oldType == 11
                        || oldType == 12
                        || oldType == 13
                        || oldType == 14
                        || oldType == 15) {
                    result = true;
                }
                break;
            case 18:
            case 27:
                if (oldType == 18
                        || oldType == 27 ) {
                    result = true;
                }
                break;
            case 34:
            case 39:
                if (oldType == 39
                        || oldType == 34) {
                    result = true;
                }
                break;
            case 19:
            case 10:
                if (oldType == 19 || oldType == 10) {
                    result = true;
                }
                break;
            case 6:
            case 16:
                if (oldType == 6 || oldType == 16) {
                    result = true;
                }
                break;
            case 7:
            case 8:
                if (oldType == 7 || oldType == 8) {
                    result = true;
                }
                break;
            case 24:
            case 25:
                if (oldType == 24 || oldType == 25) {
                    result = true;
                }
                break;
            case 30:
            case 38:
                if (oldType == 30 || oldType == 38) {
                    result = true;
                }
                break;
            case 31:
            case 40:
                if (oldType == 31 || oldType == 40) {
                    result = true;
                }
                break;
            default:
                // Returns directly instead of setting result, with the same effect.
                if (oldType == exeType) {
                    return true;
                }
                break;
        }
        return result;
    }
}
