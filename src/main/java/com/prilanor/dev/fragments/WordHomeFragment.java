/*
 * Drives the vocabulary home screen. onCreateView binds the layout, adds a header view to the
 * RecyclerView adapter, and wires the click and pull-to-refresh handlers. getData then posts an
 * AES-encrypted request, and setDataView fills the header from the returned DataBean. A fetch is
 * started when the fragment is shown again, on pull-down, and on the EventBus strings "onFinish"
 * and "loginSuccess". The last good response stays in dataBean and is read later by onClick, which
 * routes to the study, review, plan, book and statistics screens and sends logged-out users to
 * login first.
 */
package com.prilanor.dev.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jaeger.library.StatusBarUtil;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordHomeBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.activitys.newword.WordChooseLanguageActivity;
import com.prilanor.dev.activitys.newword.WordLearningActivity;
import com.prilanor.dev.activitys.newword.WordLookBackActivity;
import com.prilanor.dev.activitys.newword.WordMyBookActivity;
import com.prilanor.dev.activitys.newword.WordPlanActivity;
import com.prilanor.dev.activitys.newword.WordStudyActivity;
import com.prilanor.dev.activitys.newword.WordStudyDataActivity;
import com.prilanor.dev.activitys.newword.WordVocabActivity;
import com.prilanor.dev.activitys.newword.WordWrongActivity;
import com.prilanor.dev.adapters.newwordadapter.WordBookAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.WordAddStudyDialog;
import com.prilanor.dev.dialog.WordOverDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.CustomGifHeader;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only the six annotated views are assigned by the generated binder; every other view field is
 * looked up by hand in setUIData from the inflated header layout.
 */
public class WordHomeFragment extends BaseFragment implements View.OnClickListener {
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
    private CustomGifHeader header;
    private LinearLayoutManager layoutManager;
    private WordBookAdapter adapter;
    /**
     * Stays null until the first response with code "10000" arrives, which is why the two action
     * buttons in onClick check it before use.
     */
    private WordHomeBean.DataBean dataBean;
    /**
     * Replaced in setUIData by the host activity's "wid" extra, so it is null when that extra is
     * absent; it is sent as book_id in every request.
     */
    private String book_id = "";
    /**
     * Changed to "1" only when the add-study dialog reports "1", and it keeps that value for the
     * life of the instance.
     */
    private String dosage = "0";

    ConstraintLayout clTop;
    TextView tvWordName;
    TextView tvWordNum;
    TextView tvPlan;
    ProgressBar pg_view;
    TextView tvNewWord;
    TextView tvNewWordNum;
    LinearLayout llNewWord;
    TextView tvStayWord;
    TextView tvStayWordNum;
    LinearLayout llBottom;
    ConstraintLayout clWord;
    LinearLayout llNote;
    LinearLayout llWrong;
    LinearLayout llStudy;
    LinearLayout llLearning;
    TextView tvAddStudy;
    TextView tvStartWord;
    TextView tvTodayPlan;
    TextView tvRawWord;
    TextView tvWrongWord;
    ImageView iv_add_new_word;

    /**
     * Shared cache for getInstance, cleared again in onDestroy.
     */
    private static WordHomeFragment wordHomeFragment;

    /**
     * Returns the cached instance unless none exists or httpState is true, in which case a fresh
     * fragment replaces the cached one.
     */
    public static WordHomeFragment getInstance(boolean httpState) {
        if (wordHomeFragment == null || httpState) {
            wordHomeFragment = new WordHomeFragment();
        }
        return wordHomeFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment becomes visible again, so switching back to this tab
        // shows current counts.
        if (wordHomeFragment != null && !hidden) {
            getData();
        }
    }

    /**
     * Runs on the main thread because getData can start activities and the response updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventonFinish(String event) {
        if ("onFinish".equals(event))  {
            LogUtil.e("返回首页");
            getData();
        }else  if ("loginSuccess".equals(event)){
            LogUtil.e("用户登录成功");
            getData();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView. EventBus rejects a second registration of
        // the same subscriber, so a recreated view would fail without this.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older fragment from clearing the cache after
        // getInstance(true) has already stored a newer one.
        if (wordHomeFragment == this) {
            wordHomeFragment = null;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_word_home, container, false);
        // Binding must come before setUIData, which reads the bound title, recycler and refresh
        // views.
        ButterKnife.bind(this, v);
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, null);
        setUIData();
        EventBus.getDefault().register(this);
        return v;
    }

    private void setUIData() {
        StatusBarUtil.setLightMode(getActivity());
        titleTitleText.setText("背单词");
        // Reads the book id from the hosting activity's intent rather than from fragment
        // arguments.
        book_id = getActivity().getIntent().getStringExtra("wid");
        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(WordHomeFragment.this.getContext()).inflate(R.layout.headerview_word_home, null);
        pg_view = v.findViewById(R.id.view_v);
        iv_add_new_word = v.findViewById(R.id.iv_add_new_word);
        tvPlan = v.findViewById(R.id.tv_plan);
        tvWordName = v.findViewById(R.id.tv_word_name);
        tvWordNum = v.findViewById(R.id.tv_word_num);
        clTop = v.findViewById(R.id.cl_top);
        tvNewWord = v.findViewById(R.id.tv_new_word);
        tvNewWordNum = v.findViewById(R.id.tv_new_word_num);
        llNewWord = v.findViewById(R.id.ll_new_word);
        tvStayWord = v.findViewById(R.id.tv_stay_word);
        tvStayWordNum = v.findViewById(R.id.tv_stay_word_num);
        llBottom = v.findViewById(R.id.ll_bottom);
        tvAddStudy = v.findViewById(R.id.tv_add_study);
        tvStartWord = v.findViewById(R.id.tv_start_word);
        tvTodayPlan = v.findViewById(R.id.tv_today_plan);
        clWord = v.findViewById(R.id.cl_word);
        tvRawWord = v.findViewById(R.id.tv_raw_word);
        llNote = v.findViewById(R.id.ll_note);
        tvWrongWord = v.findViewById(R.id.tv_wrong_word);
        llWrong = v.findViewById(R.id.ll_wrong);
        llStudy = v.findViewById(R.id.ll_study);
        llLearning = v.findViewById(R.id.ll_learning);
        layoutManager = new LinearLayoutManager(WordHomeFragment.this.getContext());
        adapter = new WordBookAdapter(WordHomeFragment.this.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Header views are found before this call, so the fields are ready for setDataView once a
        // response arrives.
        adapter.addHeaderView(v);
        titleBackIcon.setOnClickListener(this);
        myshoucang.setOnClickListener(this);
        tvPlan.setOnClickListener(this);
        tvAddStudy.setOnClickListener(this);
        tvStartWord.setOnClickListener(this);
        llNote.setOnClickListener(this);
        llWrong.setOnClickListener(this);
        llStudy.setOnClickListener(this);
        llLearning.setOnClickListener(this);
        setRefresh();
        LogUtil.e("SpUtil.getProtocol()", SpUtil.getProtocol() + "-----------");
    }

    private void setRefresh() {
        header = new CustomGifHeader(WordHomeFragment.this.getContext());
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setCustomHeaderView(header);
        xRefreshView.setAutoLoadMore(false);
        // Keeps the refresh header pinned for 1000 ms after refreshing ends.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Waits 2 seconds, then calls getData and stops the refresh at once. The request
                // is asynchronous, so the header closes before the new data is shown.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getData();
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more is disabled above, so this only closes a load-more state after 2
                // seconds.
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
    }

    /**
     * 请求背单词首页数据，未登录时跳转登录页
     */
    public void getData() {
        // A detached fragment has no activity, and then nothing is requested.
        if (getActivity() != null) {
            if (User.isLogin(getActivity())) {
                Map<String, String> map = new HashMap<>();
                BaseRequestBean bean = new BaseRequestBean();
                // Any exception while filling the bean is only printed, so the request still goes
                // out with whatever fields were set before it.
                try {
                    bean.signcode = ISpanishApplication.mSignCode.signcode();
                    bean.key = User.getAppKey(getContext());
                    bean.token = User.getToken(getContext());
                    bean.book_id = book_id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // The bean is serialized to JSON, encrypted, and sent as the single form field
                // "encode_mcaesdata".
                String json = gson.toJson(bean);
                LogUtil.e("wwwwwww00", "wid:" + book_id);
                String encodeData = AesEncryptionUtil.encrypt(json, "AES_KEY_16_BYTES", "0123456789ABCDEF");
                map.put("encode_mcaesdata", encodeData);
                RetrofitClient.request(WordHomeFragment.this.getContext(), RetrofitClient.createApi().getReciteWordsIndex(map), new IResponseListener<WordHomeBean>() {
                    @Override
                    public void onSuccess(WordHomeBean data) {
                        // Only code "10000" replaces dataBean and redraws. Other codes and onFail
                        // leave the previous data and views as they were.
                        if (data.getCode().equals("10000")) {
                            dataBean = data.data;
                            setDataView();
                        }
                    }

                    @Override
                    public void onFail(OkHttpException reason) {
                    }
                });

            } else {
                LogUtil.e("没有登录");
                // Request code 12002 is the same one onClick uses for its login redirect.
                PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class, 12002);
            }
        }
    }

    private void setDataView() {
        // Both totals arrive as strings and must parse as integers.
        int word_total = Integer.parseInt(dataBean.word_total);
        int studying_count = Integer.parseInt(dataBean.studying_count);
        // Only the progress bar value is raised, and only when some words are being studied. For
        // example, word_total 800 with studying_count 10 falls in the 500 to 1000 band, so the bar
        // shows 60 of 800. Totals of 200 or less, and exactly 500, 1000, 2000 or 3000, match no
        // band and get no increase.
        if (studying_count > 0) {
            if (word_total > 200 && word_total < 500) {
                if (studying_count < 50) {
                    studying_count = studying_count + 20;
                }
            } else if (word_total > 500 && word_total < 1000) {
                if (studying_count < 50) {
                    studying_count = studying_count + 50;
                }
            } else if (word_total > 1000 && word_total < 2000) {
                if (studying_count < 100) {
                    studying_count = studying_count + 100;
                }
            } else if (word_total > 2000 && word_total < 3000) {
                if (studying_count < 200) {
                    studying_count = studying_count + 120;
                }
            } else if (word_total > 3000) {
                if (studying_count < 500) {
                    studying_count = studying_count + 150;
                }
            }
        }
        // Compares the raw strings, so the add-new-word icon shows only when every word in the
        // book is being studied.
        if (dataBean.studying_count.equals(dataBean.word_total)) {
            iv_add_new_word.setVisibility(View.VISIBLE);
        }else {
            iv_add_new_word.setVisibility(View.GONE);
        }
        tvWordName.setText(dataBean.book_name);
        pg_view.setMax(word_total);
        // Uses the increased count, while the text below shows the unchanged server values.
        pg_view.setProgress(studying_count);
        tvWordNum.setText(dataBean.studying_count + " / " + dataBean.word_total);
        // A finish value of "0" means today's plan is still open and shows the pending counts. Any
        // other value shows the counts already done and reveals the add-study button.
        if ("0".equals(dataBean.finish)) {
            tvAddStudy.setVisibility(View.GONE);
            tvNewWord.setText("待新学");
            tvStayWord.setText("待复习");
            tvNewWordNum.setText(dataBean.day_wait_study_new_count);
            tvStayWordNum.setText(dataBean.day_wait_review_count);
            tvStartWord.setText("开始背单词");
            tvTodayPlan.setText("今日计划");
        } else {
            tvAddStudy.setVisibility(View.VISIBLE);
            tvNewWord.setText("已新学");
            tvStayWord.setText("已复习");
            tvNewWordNum.setText(dataBean.day_study_new_count);
            tvStayWordNum.setText(dataBean.day_review_count);
            tvStartWord.setText("回顾");
            tvTodayPlan.setText("今日计划已完成");
        }
        // A book id of "0" or empty sends the user to choose a language after every fetch until a
        // book is set.
        if ("0".equals(dataBean.book_id) || "".equals(dataBean.book_id)) {
            PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordChooseLanguageActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeated click is dropped before any login check or navigation.
        if (ToastUtil.isFastClickOne()) {
            LogUtil.e("连续点击===================");
            return;
        }
        // Every button requires login, including ones that don't read dataBean.
        if (!User.isLogin(getActivity())) {
            PassagewayHandler.jumpActivity(getActivity(), LoginActivity.class, 12002);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_plan:
                PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordPlanActivity.class);
                break;
            case R.id.tv_add_study://加量学习
                if (dataBean == null) {
                    ToastUtil.showCenterShort(WordHomeFragment.this.getContext(), "网络不佳~");
                    return;
                }
                // When every word is already being studied, nothing can be added, and the dialog's
                // action leads to the book list instead.
                if (dataBean.studying_count.equals(dataBean.word_total)) {
                    WordOverDialog dialog = new WordOverDialog(WordHomeFragment.this.getContext(),
                            "暂无单词可以加量学习了\n请更换学习的单词本吧");
                    dialog.setStyle(R.style.ActionSheetDialogStyle);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCommunityContentRepost(new WordOverDialog.setCommunityContentRepost() {
                        @Override
                        public void setOnCommunityContentRepost(String msg) {
                            PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordMyBookActivity.class);
                        }
                    });
                    dialog.show();
                } else {
                    WordAddStudyDialog dialog = new WordAddStudyDialog(WordHomeFragment.this.getContext());
                    dialog.setStyle(R.style.ActionSheetDialogStyle);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCommunityContentRepost(new WordAddStudyDialog.setCommunityContentRepost() {
                        @Override
                        public void setOnCommunityContentRepost(String msg) {
                            // Only the reply "1" starts extra study; it passes the book id, the
                            // dosage and the displayed book name.
                            if ("1".equals(msg)) {
                                dosage = msg;
                                Bundle bundle = new Bundle();
                                bundle.putString("WORD_BOOK_ID", dataBean.book_id);
                                bundle.putString("dosage", dosage);
                                bundle.putString("TITLE_DATA", tvWordName.getText().toString().trim());
                                PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordStudyActivity.class, bundle);
                            }
                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.tv_start_word:
                if (dataBean == null) {
                    ToastUtil.showCenterShort(WordHomeFragment.this.getContext(), "网络不佳~");
                    return;
                }
                // The finished dialog appears only when every word is being studied and both of
                // today's pending counts are "0".
                if (dataBean.studying_count.equals(dataBean.word_total) && "0".equals(dataBean.day_wait_study_new_count) && "0".equals(dataBean.day_wait_review_count)) {
                    WordOverDialog dialog = new WordOverDialog(WordHomeFragment.this.getContext(),
                            "暂无单词可以复习了\n请更换学习的单词本吧");
                    dialog.setStyle(R.style.ActionSheetDialogStyle);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCommunityContentRepost(new WordOverDialog.setCommunityContentRepost() {
                        @Override
                        public void setOnCommunityContentRepost(String msg) {
                            PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordMyBookActivity.class);
                        }
                    });
                    dialog.show();

                } else {
                    if (dataBean != null) {
                        // With today's plan open, this starts study, or goes to language choice
                        // when no book is set. A finished plan opens the review screen for today.
                        if ("0".equals(dataBean.finish)) {
                            if ("0".equals(dataBean.book_id) || "".equals(dataBean.book_id)) {
                                PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordChooseLanguageActivity.class);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("TITLE_DATA", tvWordName.getText().toString().trim());
                                PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordStudyActivity.class, bundle);
                            }
                        } else {//回顾
                            //获取系统的日期
                            //年
                            Calendar cal = Calendar.getInstance();
                            // The date is taken in GMT+8, whatever the device's time zone is.
                            cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                            int year = cal.get(Calendar.YEAR);
                            //月
                            int month = cal.get(Calendar.MONTH)+1;
                            String mothCa;
                            mothCa=getMonthDay(month);
                            String monthDay = year + "-" + mothCa  ;

                            //日
                            String dayCa;
                            int day = cal.get(Calendar.DATE);
                            dayCa=getMonthDay(day);
                            monthDay = monthDay + "-";
                            monthDay = monthDay + dayCa  ;
                            Bundle mbundle = new Bundle();
                            mbundle.putString("YEAR_MOTH_DAY", monthDay);
                            // The same padded parts give a "year-MM-dd" key and a short label
                            // joined with the month and day characters.
                            mbundle.putString("MOTH_DAY", mothCa + "月" + dayCa + "日");

                            PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordLookBackActivity.class, mbundle);
                        }
                    }
                }

                break;
            case R.id.ll_note:
                PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordVocabActivity.class);
                break;
            case R.id.ll_wrong:
                PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordWrongActivity.class);
                break;
            case R.id.ll_study:
                PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordStudyDataActivity.class);
                break;
            case R.id.ll_learning:
                PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordLearningActivity.class);
                break;

            case R.id.myshoucang:
                PassagewayHandler.jumpActivity(WordHomeFragment.this.getContext(), WordMyBookActivity.class);
                break;
        }

    }
    /**
     * Pads values below 10 to two digits, so 7 becomes "07" and 12 stays "12". It is also used for
     * the day of the month.
     */
    private String getMonthDay(int month) {
        String md = "";
        if (month < 10) {
            md = "0" + month;
        } else {
            md = month + "";
        }
        return md;
    }

}
