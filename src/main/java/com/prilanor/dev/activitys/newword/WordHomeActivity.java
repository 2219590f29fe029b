/*
 * Shows the vocabulary home screen for the current word book. Each time the activity resumes,
 * getData sends an encrypted request for the book's study state. On success it stores the reply in
 * dataBean, and setDataView fills a header view that onCreate inflated into the RecyclerView
 * adapter. onClick reads the same dataBean to decide where the start button leads (studying,
 * choosing a book, today's review, or a "nothing left" dialog) and whether the add-study button
 * opens an extra-words session. Clicks made before the first successful reply see the empty
 * DataBean created with the activity.
 */
package com.prilanor.dev.activitys.newword;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordHomeBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordBookAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.WordAddStudyDialog;
import com.prilanor.dev.dialog.WordOverDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.CustomGifHeader;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 单词首页
 */

public class WordHomeActivity extends BaseActivity {
    @BindView(R.id.title_backIcon)
    ImageView titleBackIcon;
    @BindView(R.id.myshoucang)
    LinearLayout myshoucang;
    @BindView(R.id.title_titleText)
    TextView titleTitleText;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    private LinearLayoutManager layoutManager;
    private WordBookAdapter adapter;
    private AppsHttpRequest mrequest;

    /**
     * Set the first time setDataView finds no book, so the redirect to WordChooseLanguageActivity
     * happens once per activity instance even though getData runs on every resume.
     */
    private boolean isfirst;
    private CustomGifHeader header;
    /**
     * Never null in the shown code: it starts as an empty DataBean and is replaced by bean.data
     * only after a reply with code "10000".
     */
    private WordHomeBean.DataBean dataBean = new WordHomeBean.DataBean();
    /**
     * Sent as book_id in every request; this class never reassigns it.
     */
    private String book_id = "";
    /**
     * Becomes "1" only when the add-study dialog returns "1", and is then passed to
     * WordStudyActivity as "dosage".
     */
    private String dosage = "0";//加量的量 目前是0

    ConstraintLayout clTop;
    ConstraintLayout clWord;
    TextView tvWordName;
    TextView tvWordNum;
    ProgressBar pg_view;
    TextView tvTodayPlan;

    // 新学, 复习
    TextView tvNewWord;
    TextView tvStayWord;
    TextView tvNewWordNum;
    TextView tvStayWordNum;
    TextView tvAddStudy;

    ImageView iv_add_new_word;
    TextView tvPlan;
    LinearLayout llNewWord;
    LinearLayout llStudy;
    LinearLayout llNote;
    LinearLayout llLearning;
    LinearLayout llWrong;
    LinearLayout llBottom;
    TextView tvStartWord;

    TextView tvWrongWord;
    TextView tvRawWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_home);
        ButterKnife.bind(this);
        // The header layout is inflated separately, so its child views are looked up here;
        // ButterKnife.bind above only covers the activity layout.
        View v = getLayoutInflater().inflate(R.layout.headerview_word_home, null);
        pg_view = v.findViewById(R.id.view_v);
        iv_add_new_word = v.findViewById(R.id.iv_add_new_word);
        tvWordName = v.findViewById(R.id.tv_word_name);
        tvWordNum = v.findViewById(R.id.tv_word_num);
        tvNewWord = v.findViewById(R.id.tv_new_word);
        tvNewWordNum = v.findViewById(R.id.tv_new_word_num);
        tvStayWord = v.findViewById(R.id.tv_stay_word);
        tvStayWordNum = v.findViewById(R.id.tv_stay_word_num);
        tvAddStudy = v.findViewById(R.id.tv_add_study);
        tvStartWord = v.findViewById(R.id.tv_start_word);
        tvTodayPlan = v.findViewById(R.id.tv_today_plan);
        adapter = new WordBookAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The header is registered after setAdapter, and its views are filled later by setDataView
        // whenever data arrives.
        adapter.addHeaderView(v);
    }

    /**
     * Sets up pull-to-refresh. After a pull it waits 2000 ms, then calls getData and stops the
     * refresh indicator. Load-more is disabled, and its callback only stops the indicator.
     */
    private void setRefresh() {
        header = new CustomGifHeader(this);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setAutoLoadMore(false);
        // 设置刷新完成以后，headerview固定的时间
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means that returning from the study, review or book screens refreshes the
        // counts and labels.
        getData();
    }

    /**
     * 获取单词的接口
     */
    private void getData() {
        // If filling the sign code, key or token throws, the error is only printed and the request
        // still goes out with whatever fields were set.
        Map<String, String> map = new HashMap<>();
        BaseRequestBean bean = new BaseRequestBean();
        try {
            bean.signcode = ISpanishApplication.mSignCode.signcode();
            bean.key = User.getAppKey(WordHomeActivity.this);
            bean.token = User.getToken(WordHomeActivity.this);
            bean.book_id = book_id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The bean is serialized to JSON, AES-encrypted with the given key and IV strings, and
        // sent as the single form field "encode_mcaesdata".
        String wid = gson.toJson(bean);
        LogUtil.e("wwwwwww00", "book_id:" + book_id);
        String Encrypt = AesEncryptionUtil.encrypt(wid, "AES_KEY_16_BYTES", "0123456789ABCDEF");
        map.put("encode_mcaesdata", Encrypt);
        RetrofitClient.request(this, RetrofitClient.createApi().getReciteWordsIndex(map), new IResponseListener<WordHomeBean>() {
            @Override
            public void onSuccess(WordHomeBean bean) {
                // Only code "10000" updates dataBean and the screen. Other codes and onFail leave
                // the previous data in place.
                if (bean.getCode().equals("10000")) {
                    dataBean = bean.data;
                    setDataView();

                }
            }

            @Override
            public void onFail(OkHttpException httpExceptionBean) {
            }
        });
    }

    /**
     * 给布局赋值
     */
    private void setDataView() {
        // 获取单词总数,已背数加假进度
        int total = Integer.parseInt(dataBean.word_total);
        // word_total and studying_count must be decimal integer strings, because Integer.parseInt
        // throws NumberFormatException on anything else, including null.
        int studying_count = Integer.parseInt(dataBean.studying_count);
        // The boost is applied only to the progress bar; the text below shows the real counts.
        // Example: total 800 and studying 30 match the 500–1000 band, and 30 < 50, so the bar
        // shows 80 while the text reads "30 / 800". The bounds are strict, so totals of exactly
        // 500, 1000, 2000 or 3000, or of 200 and below, get no boost, and a studying count of 0 is
        // never raised.
        if(studying_count > 0){
            if(total > 200 && total < 500){
                if(studying_count < 50){
                    studying_count += 20;
                }
            }else if(total > 500 && total < 1000){
                if(studying_count < 50){
                    studying_count += 50;
                }
            }else if(total > 1000 && total < 2000){
                if(studying_count < 100){
                    studying_count += 100;
                }
            }else if(total > 2000 && total < 3000){
                if(studying_count < 200){
                    studying_count += 120;
                }
            }else if(total > 3000){
                if(studying_count < 500){
                    studying_count += 150;
                }
            }
        }
        // 本单元是否背完, 完成显示加量特训
        if(dataBean.studying_count.equals(dataBean.word_total)){
            iv_add_new_word.setVisibility(View.VISIBLE);
        }else{
            iv_add_new_word.setVisibility(View.GONE);
        }
        tvWordName.setText(dataBean.book_name);
        pg_view.setMax(total);
        pg_view.setProgress(studying_count);
        tvWordNum.setText(dataBean.studying_count + " / " + dataBean.word_total);
        // finish "0" means today's plan is still open: the pending new and review counts are
        // shown, and the button reads start. Any other value shows the completed counts, a review
        // label, and reveals the add-study button.
        if("0".equals(dataBean.finish)){
            tvAddStudy.setVisibility(View.GONE);
            tvNewWord.setText("待新学");
            tvStayWord.setText("待复习");
            tvNewWordNum.setText(dataBean.day_wait_study_new_count);
            tvStayWordNum.setText(dataBean.day_wait_review_count);
            tvStartWord.setText("开始背单词");
            tvTodayPlan.setText("今日计划");
        }else{
            tvAddStudy.setVisibility(View.VISIBLE);
            tvNewWord.setText("已新学");
            tvStayWord.setText("已复习");
            tvNewWordNum.setText(dataBean.day_study_new_count);
            tvStayWordNum.setText(dataBean.day_review_count);
            tvStartWord.setText("回顾");
            tvTodayPlan.setText("今日计划已完成");
        }
        // A book_id of "0" or empty means no book has been chosen yet, and the user is sent to
        // pick a language and book.
        if ("0".equals(dataBean.book_id)||"".equals(dataBean.book_id)){
            if (!isfirst){
                isfirst = true;
                PassagewayHandler.jumpActivity(this, WordChooseLanguageActivity.class);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Ignores taps that ToastUtil.isFastClickOne reports as too soon after the previous one,
        // so a double tap cannot open two screens.
        if (ToastUtil.isFastClickOne()) {
            // 防止连续点击
            LogUtil.e("连续点击===================");
            return;
        }
        switch (v.getId()) {
            case R.id.title_backIcon:
                onFinishActivity();
                break;
            case R.id.myshoucang:
                // 收藏
                PassagewayHandler.jumpActivity(this, WordMyBookActivity.class);
                break;
            case R.id.tv_start_word: // 开始背单词
                // All words have been added and nothing new or due for review remains. The
                // dialog's confirm callback opens WordMyBookActivity whatever string it receives.
                if (dataBean.studying_count.equals(dataBean.word_total)
                        && "0".equals(dataBean.day_wait_study_new_count) && "0".equals(dataBean.day_wait_review_count)) {
                    //单词已经被全部添加,没有学习次数了,弹出对话框
                    WordOverDialog dialog = new WordOverDialog(this, "暂无单词可以复习了\n请更换学习的单词本吧");
                    dialog.setStyle(R.style.ActionSheetDialogStyle);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCommunityContentRepost(new WordOverDialog.setCommunityContentRepost() {
                        @Override
                        public void setOnCommunityContentRepost(String str) {
                            // 跳转到"我的单词本"界面
                            PassagewayHandler.jumpActivity(WordHomeActivity.this, WordMyBookActivity.class);
                        }
                    });
                    dialog.show();
                } else if (dataBean != null && "0".equals(dataBean.finish)) {// 学习
                    if ("0".equals(dataBean.book_id)||"".equals(dataBean.book_id)){
                        //没有选择单词本
                        PassagewayHandler.jumpActivity(this, WordChooseLanguageActivity.class);
                    }else{
                        //有可以学习的单词
                        Bundle bundle = new Bundle();
                        bundle.putString("TITLE_DATA", tvWordName.getText().toString().trim());
                        PassagewayHandler.jumpActivity(this, WordStudyActivity.class, bundle);
                    }
                } else {// 回顾
                    // Plan finished: today's date is built in the GMT+8 zone and passed in two
                    // formats, for example month 3 and day 5 become "03" and "05", giving
                    // year-03-05 and 03月05日.
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    int year = instance.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so one is added to get 1–12.
                    int month = instance.get(Calendar.MONTH) + 1;
                    String mo = getMonthDay(month);
                    int day = instance.get(Calendar.DAY_OF_MONTH);
                    String da = getMonthDay(day);
                    Bundle bundle = new Bundle();
                    bundle.putString("YEAR_MOTH_DAY", year+"-"+mo+"-"+da);
                    bundle.putString("MOTH_DAY", mo + "月" + da + "日");
                    PassagewayHandler.jumpActivity(this, WordLookBackActivity.class,bundle);
                }
                break;
            case R.id.tv_add_study: //加量学新词
                // Extra words are offered only while the studied count string differs from the
                // total. Otherwise the same "change your book" dialog is shown.
                if(dataBean.studying_count.equals(dataBean.word_total)){
                    //单词已经被全部学完,弹出对话框
                    WordOverDialog dialog = new WordOverDialog(this, "暂无单词可以加量学习了\n请更换学习的单词本吧");
                    dialog.setStyle(R.style.ActionSheetDialogStyle);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCommunityContentRepost(new WordOverDialog.setCommunityContentRepost() {
                        @Override
                        public void setOnCommunityContentRepost(String str) {
                            // 跳转到"我的单词本"界面
                            PassagewayHandler.jumpActivity(WordHomeActivity.this, WordMyBookActivity.class);
                        }
                    });
                    dialog.show();
                }else{ //加量学新词
                    WordAddStudyDialog addStudyDialog = new WordAddStudyDialog(this);
                    addStudyDialog.setStyle(R.style.ActionSheetDialogStyle);
                    addStudyDialog.setCanceledOnTouchOutside(true);
                    addStudyDialog.setCommunityContentRepost(new WordAddStudyDialog.setCommunityContentRepost() {
                        @Override
                        public void setOnCommunityContentRepost(String str) {
                            // Only a dialog result of "1" starts the session. The book id, the
                            // dosage and the header title go to WordStudyActivity.
                            if ("1".equals(str)){
                                dosage = str;
                                Bundle bundle = new Bundle();
                                bundle.putString("WORD_BOOK_ID", dataBean.book_id);
                                bundle.putString("dosage", dosage);
                                bundle.putString("TITLE_DATA", tvWordName.getText().toString().trim());
                                PassagewayHandler.jumpActivity(WordHomeActivity.this, WordStudyActivity.class, bundle);
                            }
                        }
                    });
                    addStudyDialog.show();
                }
                break;
            case R.id.ll_study: // 学习资料
                PassagewayHandler.jumpActivity(this, WordStudyDataActivity.class);
                break;
            case R.id.ll_note: // 单词笔记
                PassagewayHandler.jumpActivity(this, WordVocabActivity.class);
                break;
            case R.id.ll_learning: // 学习计划
                PassagewayHandler.jumpActivity(this, WordLearningActivity.class);
                break;
            case R.id.ll_wrong: // 闯关错词
                PassagewayHandler.jumpActivity(this, WordWrongActivity.class);
                break;
            case R.id.tv_plan: // 今日学习计划
                PassagewayHandler.jumpActivity(this, WordPlanActivity.class);
                break;
        }
    }

    /**
     * Pads values below 10 with a leading zero (5 becomes "05"), and leaves 10 and above unchanged
     * (12 stays "12").
     */
    private String getMonthDay(int day) {
        if (day < 10) {
            return "0" + day;
        } else {
            return day + "";
        }
    }
}
