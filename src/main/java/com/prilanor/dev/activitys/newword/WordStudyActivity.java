/*
 * Runs one vocabulary study session: it loads a batch of words from the server and steps through
 * them one at a time, showing each word's pronunciation, meanings, example sentences and related
 * words. A queue of up to three words (listBeans) is filled from the full batch (mDataBean); the
 * head of the queue is always the word on screen. Each answer (remember, don't know, mastered) is
 * first saved to the server and only moves the queue forward after the server confirms. A one-step
 * undo rolls back the local queue and counters. Alongside this, a countdown timer sends a periodic
 * study-time report, and audio is played from the word's URL or, failing that, from a translation
 * lookup.
 */
package com.prilanor.dev.activitys.newword;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordListBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordExampleAdapter;
import com.prilanor.dev.adapters.newwordadapter.WordExplainOtherAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogStudyToday;
import com.prilanor.dev.dialog.DialogWordNoKnow;
import com.prilanor.dev.dialog.DialogWordOver;
import com.prilanor.dev.dialog.FanKuiDialog;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.handlers.MessageHandler;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.interfaces.CallbackForString;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.CommonUtils;
import com.prilanor.dev.util.GlideLoadUtils;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.PhoneInfoUtils;
import com.prilanor.dev.util.SMediaExoPlayManger;
import com.prilanor.dev.util.SMediaPlayerManger;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.BaseMessExtend;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.common.Constants;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordStudyActivity extends BaseActivity {
    @BindView(R.id.title_backIcon)
    ImageView titleBackIcon;
    @BindView(R.id.title_titleText)
    TextView title_titleText;
    @BindView(R.id.title_toolButton)
    TextView title_toolButton;

    @BindView(R.id.tvReturn)
    TextView tvReturn;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tv_new_review)
    TextView tv_new_review;

    @BindView(R.id.rl_word_view)
    RelativeLayout rlWordView;
    @BindView(R.id.rl_ex)
    ConstraintLayout rlEx;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.tvWord)
    TextView tvWord;
    @BindView(R.id.tv_word_siyi)
    TextView tv_word_siyi;

    /**
     * Header views are looked up by hand in initUI because they live in the inflated header
     * layout, not in the activity layout that ButterKnife binds.
     */
    TextView tvWordhead;
    ImageView ivCollect;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;

    @BindView(R.id.tvKnow)
    TextView tvKnow;
    @BindView(R.id.tvNoKnow)
    TextView tvNoKnow;
    @BindView(R.id.tvOver)
    TextView tvOver;

    @BindView(R.id.ivMusic)
    ImageView ivMusic;
    ImageView ivMusichead;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlView)
    RelativeLayout rlView;

    /**
     * Loading dialog shown while an answer is saved; its spinner stays hidden unless the request
     * takes longer than DialogCountTimer's one second.
     */
    private LoadDialog mDialog;
    // 中间释义
    TextView tvSiyi;
    RecyclerView recyclerViewSiyi;
    private LinearLayoutManager exlayoutManager;
    private WordExplainOtherAdapter exadapter;

    // 例句
    TextView tvExample;
    RecyclerView recyclerViewEx;
    View view_example;
    private LinearLayoutManager exampleayoutManager;
    private WordExampleAdapter exampleAdapter;

    // 其他相关词
    TextView tvOther;
    private LinearLayoutManager otherlayoutManager;
    private WordExplainOtherAdapter otheradapter;
    View view_other;

    TextView tv_word_yinbao;

    private CountTimer timer = null;// 定时请求
    private DialogCountTimer dialogtimer = null;// 加载弹窗计时

    //
    private String word_id = "";
    private String word_book_id = "";
    /**
     * The whole batch from the server, in server order; listBeans holds the same objects, so a
     * change made here (as setCollectData does) is also seen through the queue.
     */
    private List<WordListBean.DataBean.ListBean> mDataBean = new ArrayList<>();

    private String dosage = "0";
    private int today_right = 0;// 今天第几个
    private int all_number = 0;// 总的单词量

    private int is_r_w = 0;// 是否回退和换词，1回退，2换词，
    /**
     * Position in mDataBean of the next word to append to the queue; for a batch of 5 it starts at
     * 3 once the first three words are queued.
     */
    private int index = 0;
    /**
     * Count of words answered as remembered or mastered this session; the session ends when it
     * reaches mDataBean.size().
     */
    private int page = 0;// 当前第几个
    /**
     * Working queue of at most three words; index 0 is the word on screen, and unknown words are
     * moved toward the back.
     */
    private List<WordListBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Kept so the undo button can put the last remembered word back at the head of the queue.
     */
    private WordListBean.DataBean.ListBean lastKnowBean;// 上一个记得的单词

    /**
     * Read by the playback completion callbacks: while it is 0 they keep the animated icon and add
     * one, otherwise they restore the static speaker icon.
     */
    private int mPayNum = 0;
    /**
     * Target language name passed to LanguageUtils.getLangByName for every translation lookup.
     */
    private String to = "中文";// 学习 TO 语言
    private Translator translator;
    /**
     * Created on the main thread with the activity, so runnables posted from translator callbacks
     * run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Reuses one DialogCountTimer; each call restarts the one-second countdown that later reveals
     * the spinner.
     */
    private void setDialogTime() {
        LogUtil.e("=================弹窗show");
        if (dialogtimer == null) {
            dialogtimer = new DialogCountTimer(1000, 1000);
        }
        dialogtimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_study);
        StatusBarUtil.setTranslucentForImageView(WordStudyActivity.this, 0, null);
        //沉浸式状态栏字体颜色设置
        StatusBarUtil.setLightMode(this);
        // The dialog is created before binding, with its spinner hidden so that a short save shows
        // no spinner at all.
        mDialog = new LoadDialog(this, R.style.DialogTheme);
        mDialog.progressBar.setVisibility(View.GONE);
        // Binding must come after setContentView and before initUI, which reads the bound views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; registration needs the onfinish
        // subscriber method at the bottom of the class.
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        // The batch size requested from the server is taken from the launching intent and sent
        // as-is in getData.
        dosage = getIntent().getStringExtra("dosage");
        // The header holds the word, collect icon, phonetics, meaning list and example list; the
        // footer is only added to the main list.
        View headerview = LayoutInflater.from(this).inflate(R.layout.header_word_study_view, null);
        View footview = LayoutInflater.from(this).inflate(R.layout.foot_word_study_view, null);
        tvWordhead = (TextView) headerview.findViewById(R.id.tvWord);
        ivCollect = (ImageView) headerview.findViewById(R.id.iv_collect);
        ivMusichead = (ImageView) headerview.findViewById(R.id.ivMusic);
        tv_word_yinbao = (TextView) headerview.findViewById(R.id.tv_word_yinbao);

        //---------------中间释义------------------------------
        tvSiyi = (TextView) headerview.findViewById(R.id.tvSiyi);
        // 中间词列表
        recyclerViewSiyi = (RecyclerView) headerview.findViewById(R.id.recyclerView_siyi);

        // 例句列表
        tvExample = (TextView) headerview.findViewById(R.id.tv_Example);
        recyclerViewEx = (RecyclerView) headerview.findViewById(R.id.recyclerView_ex);

        //其他词相关
        tvOther = (TextView) headerview.findViewById(R.id.tv_other);

        view_example = (View) headerview.findViewById(R.id.view_example);
        view_other = (View) headerview.findViewById(R.id.view_other);

        ivCollect.setVisibility(View.VISIBLE);

        // The main RecyclerView shows the related-word list, with the header carrying the nested
        // meaning and example lists above it, so scrolling moves all of them together.
        otherlayoutManager = new LinearLayoutManager(this);
        otheradapter = new WordExplainOtherAdapter(this);
        recyclerView.setLayoutManager(otherlayoutManager);
        recyclerView.setAdapter(otheradapter);
        otheradapter.addHeaderView(headerview);
        otheradapter.addFooterView(footview);

        setExplainAdater();// 释义
        setExampleAdater();// 例句

        // Runs once per activity; setinitData appends to listBeans without clearing it.
        getData();// 获取数据
        title_titleText.setText(getIntent().getStringExtra("TITLE_DATA"));

        ivMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToastUtil.isFastClickOne()) {
                    LogUtil.e("连续点击===================");
                    return;
                }
                // Both speaker icons play the word at the head of the queue; a rapid second tap is
                // dropped by isFastClickOne.
                if (listBeans != null && listBeans.size() > 0) {
                    playWord(ivMusic, listBeans.get(0).wordaudio, listBeans.get(0).wordname, listBeans.get(0).languagetype);
                } else {
                    ToastUtil.showCenterShort(WordStudyActivity.this, "未发现可播放单词数据");
                }
            }
        });

        ivMusichead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToastUtil.isFastClickOne()) {
                    LogUtil.e("连续点击===================");
                    return;
                }
                if (listBeans != null && listBeans.size() > 0) {
                    playWord(ivMusichead, listBeans.get(0).wordaudio, listBeans.get(0).wordname, listBeans.get(0).languagetype);
                } else {
                    ToastUtil.showCenterShort(WordStudyActivity.this, "未发现可播放单词数据");
                }
            }
        });

        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the head word's id and book id in fields, because saveReciteWordsCollect
                // and setCollectData read them rather than taking parameters.
                word_id = listBeans.get(0).id;
                word_book_id = listBeans.get(0).wid;
                setCollect(listBeans.get(0).collect);
            }
        });

    }

    private void setCollect(String collect) {
        // "0" means the word is not yet collected; any other value is treated as collected and
        // leads to a removal prompt.
        if ("0".equals(collect)) {// 未收藏
            // The add-confirmation dialog is shown until the user confirms once; after that the
            // flag is stored and later adds go straight to the request.
            if (!SpUtil.isWordCollect()) {
                DialogStudyToday mDialog = new DialogStudyToday(WordStudyActivity.this,
                        "确定把该单词加入生词本？", "把需要重点关注和学习的单词加入到生词本，方便学习", "collect");
                mDialog.setStyle(R.style.ActionSheetDialogStyle);
                mDialog.setFinishListener(new DialogStudyToday.setFinishListener() {
                    @Override
                    public void setFinishActivity() {
                        SpUtil.setWordCollect(true);
                        saveReciteWordsCollect(collect);
                    }
                });
                mDialog.show();
            } else {
                saveReciteWordsCollect(collect);
            }
        } else {
            // Removal is always confirmed, with no remembered flag.
            DialogStudyToday mDialog = new DialogStudyToday(WordStudyActivity.this,
                    "确定把该单词移除生词本？", "移除后在生词本里找不到该单词了", "uncollect");
            mDialog.setStyle(R.style.ActionSheetDialogStyle);
            mDialog.setFinishListener(new DialogStudyToday.setFinishListener() {
                @Override
                public void setFinishActivity() {
                    saveReciteWordsCollect(collect);
                }
            });
            mDialog.show();
        }
    }

    /**
     * Toggles the collected state on the server; the parameter carries the collect flag from
     * before the toggle, not an address.
     */
    private void saveReciteWordsCollect(final String url) {
        Map<String, String> map = new HashMap<>();
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        // Any exception while filling the bean is only printed, so the request still goes out with
        // whatever fields were set before the failure.
        try {
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(WordStudyActivity.this);
            baseRequestBean.token = User.getToken(WordStudyActivity.this);
            baseRequestBean.id = word_id;
            baseRequestBean.wid = word_book_id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonData = new Gson().toJson(baseRequestBean);
        LogUtil.e("wwwwwww00", "wid:" + word_book_id);
        // Each request in this class is sent the same way: the bean is turned into JSON,
        // AES-encrypted with a fixed key and IV, and placed under the single form field
        // encode_mcaesdata.
        String encrypt = AesEncryptionUtil.encrypt(jsonData, "YOUR_AES_KEY",
                "0123456789ABCDEF");

        map.put("encode_mcaesdata",
                encrypt);
        RetrofitClient.request(this, RetrofitClient.createApi().saveReciteWordsCollect(map), new IResponseListener<BaseMessExtend>() {

            @Override
            public void onSuccess(BaseMessExtend response) {
                if (response.getCode().equals("10000")) {
                    // A previous flag of "1" means the word was collected, so success flips it to
                    // uncollected; any other flag flips it to collected.
                    if ("1".equals(url)) {
                        ivCollect.setImageResource(R.mipmap.icon_word_uncollect);
                        setCollectData("0");
                    } else {
                        ivCollect.setImageResource(R.mipmap.icon_word_collect);
                        setCollectData("1");
                    }
                } else {
                    ToastUtil.showCenterShort(WordStudyActivity.this, "" + response.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {

            }

        });

    }

    /**
     * Updates only the first batch entry whose id matches word_id; since the queue shares these
     * objects, the head word's collect flag changes too.
     */
    private void setCollectData(String num) {
        for (int i = 0; i < mDataBean.size(); i++) {
            if (word_id.equals(mDataBean.get(i).id)) {
                mDataBean.get(i).collect = num;
                break;
            }
        }
    }

    /**
     * 获取单词学习数据
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        try {
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(WordStudyActivity.this);
            baseRequestBean.token = User.getToken(WordStudyActivity.this);
            baseRequestBean.dosage = dosage;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonData = new Gson().toJson(baseRequestBean);
        LogUtil.e("wwwwwww00", "wid:" + dosage);
        String encrypt = AesEncryptionUtil.encrypt(jsonData, "YOUR_AES_KEY",
                "0123456789ABCDEF");

        map.put("encode_mcaesdata",
                encrypt);
        // The final true argument is passed to RetrofitClient.request with the listener; its
        // effect is decided inside that class.
        RetrofitClient.request(this, RetrofitClient.createApi().getReciteWordsStudyList(map), new IResponseListener<WordListBean>() {

            @Override
            public void onSuccess(WordListBean response) {
                if (response.getCode().equals("10000")) {
                    // An empty or missing list leaves the screen unfilled and starts no timer, so
                    // no study-time reports are sent.
                    if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
                        mDataBean.clear();
                        mDataBean.addAll(response.data.list);
                        // setinitData reads listBeans.get(0) through setDataView, so it needs the
                        // non-empty check above.
                        setinitData(response.data);// 今天顺序号
                        setTime();// 定时请求
                    }
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                LogUtil.e(failuer.getEmsg() + "请求失败");
            }

        },true);

    }

    private void setTime() {
        if (timer == null) {
            // 设置倒计时1小时,每隔10秒设置一次
            timer = new CountTimer(60 * 60 * 1000, 10 * 1000);
        }
        timer.start();
    }

    /**
     * 定时调用
     *
     * @param time
     */
    private void saveDataTiem(String time) {
        // Sends the given value as the time field; both callbacks are empty, so a failed report is
        // neither retried nor shown.
        LogUtil.e("定时请求===================");
        Map<String, String> map = new HashMap<>();
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        try {
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(WordStudyActivity.this);
            baseRequestBean.token = User.getToken(WordStudyActivity.this);
            baseRequestBean.time = time;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonData = new Gson().toJson(baseRequestBean);
        LogUtil.e("wwwwwww00", "wid:" + dosage);
        String encrypt = AesEncryptionUtil.encrypt(jsonData, "YOUR_AES_KEY",
                "0123456789ABCDEF");

        map.put("encode_mcaesdata",
                encrypt);
        RetrofitClient.request(this, RetrofitClient.createApi().saveReciteWordsStudyTimeing(map), new IResponseListener<BaseMessExtend>() {

            @Override
            public void onSuccess(BaseMessExtend response) {

            }

            @Override
            public void onFail(OkHttpException failuer) {

            }

        });

    }

    /**
     * Stores the progress counters, then queues the first one to three words of the batch and sets
     * index to the number queued; a batch of 7 queues positions 0, 1 and 2 and leaves index at 3.
     */
    private void setinitData(WordListBean.DataBean response) {
        today_right = response.order_number;
        all_number = response.count;
        if (mDataBean.size() == 1) {
            index = 1;
            listBeans.add(mDataBean.get(0));
        } else if (mDataBean.size() == 2) {
            listBeans.add(mDataBean.get(0));
            listBeans.add(mDataBean.get(1));
            index = 2;
        } else if (mDataBean.size() == 3) {
            listBeans.add(mDataBean.get(0));
            listBeans.add(mDataBean.get(1));
            listBeans.add(mDataBean.get(2));
            index = 3;
        } else {
            listBeans.add(mDataBean.get(0));
            listBeans.add(mDataBean.get(1));
            listBeans.add(mDataBean.get(2));
            index = 3;
        }
        setDataView();
    }

    /**
     * 设置换词排列变化
     */
    private void setDataView() {
        // Redraws every view from listBeans.get(0), so it expects a non-empty queue; the undo
        // button is shown only after a remember or don't-know step (is_r_w 1 or 2) and hidden once
        // undo resets it to 0.
        if (is_r_w > 0) {
            tvReturn.setVisibility(View.VISIBLE);
        } else {
            tvReturn.setVisibility(View.INVISIBLE);
        }
        // 单词完成度
        tvNum.setText(today_right + "/" + all_number);
        // 新学复习
        if (listBeans.get(0).is_review.equals("1")) {
            tv_new_review.setText("复习");
        } else {
            tv_new_review.setText("新学");
        }
        // 单词
        tvWord.setText(listBeans.get(0).wordname);
        // 头布局中间单词
        tvWordhead.setText(listBeans.get(0).wordname);
        // 例句中需要高亮显示的关键词
        exampleAdapter.setKeyword(listBeans.get(0).wordname);
        // 是否收藏
        if ("1".equals(listBeans.get(0).collect)) {
            ivCollect.setImageResource(R.mipmap.icon_word_collect);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_word_uncollect);
        }
        // 音标列表
        if (listBeans.get(0).yinbiao != null && listBeans.get(0).yinbiao.size() > 0) {
            // 退出学习单词拼音
            tv_word_siyi.setText(listBeans.get(0).yinbiao.get(0));
            // 分析栏里面的单词音标
            tv_word_yinbao.setText(listBeans.get(0).yinbiao.get(0) + "  ");// 音标后面空两格
        } else {
            // 退出学习单词拼音
            tv_word_siyi.setText("");
            // 分析栏里面的单词音标
            tv_word_yinbao.setText("");
        }
        // 词意解析
        if (listBeans.get(0).analysis != null && listBeans.get(0).analysis.size() > 0) {
            // An empty list is passed when there is no analysis so the previous word's meanings do
            // not stay on screen; the example and related-word branches below clear their adapters
            // the same way.
            exadapter.setNewData(listBeans.get(0).analysis);
        } else {
            exadapter.setNewData(new ArrayList<>());
        }

        // 例句列表
        if (listBeans.get(0).example != null && listBeans.get(0).example.size() > 0) {
            exampleAdapter.setNewData(listBeans.get(0).example);
            tvExample.setVisibility(View.VISIBLE);
            view_example.setVisibility(View.VISIBLE);
        } else {// 隐藏例句列表
            tvExample.setVisibility(View.GONE);
            view_example.setVisibility(View.GONE);
            exampleAdapter.setNewData(new ArrayList<>());
        }

        // 其他词源和近似词拓展列表
        if (listBeans.get(0).otherword != null && listBeans.get(0).otherword.size() > 0) {
            otheradapter.setNewData(listBeans.get(0).otherword);
            tvOther.setVisibility(View.VISIBLE);
            view_other.setVisibility(View.VISIBLE);
        } else {
            // 隐藏其他词源和近似词拓展
            tvOther.setVisibility(View.GONE);
            view_other.setVisibility(View.GONE);
            otheradapter.setNewData(new ArrayList<>());
        }
        // 背词页设置为自动播放时播放单词
        if (SpUtil.getPlayAudioWord() == 0) {
            // A setting of 0 means automatic playback on the word page; the answer button relies
            // on this same value to decide whether to play again.
            playWord(ivMusic, listBeans.get(0).wordaudio, listBeans.get(0).wordname, listBeans.get(0).languagetype);
        }
    }

    // 控制状态
    private void setStatusDataView(int status) {
        // Called only after the server accepts an answer. Status 1 (remember) and 3 (mastered)
        // advance the session; any other value, in practice 2, is treated as don't know.
        if (status == 1 || status == 3) {// 记得或已掌握
            is_r_w = 1;
            page = page + 1;
            today_right = today_right + 1;

            // With a batch of 4, the fourth success makes page 4, so the session ends; page is
            // moved back by one before leaving.
            if (page >= mDataBean.size()) {
                page -= 1;
                ToastUtil.showCenterShort(this, "完成任务，你真厉害！");
                PassagewayHandler.jumpActivity(this, WordStudyOverActivity.class);
                onFinishActivity();
            } else {
                rlWordView.setVisibility(View.VISIBLE);
                rlWordView.setAnimation(AnimationUtils.makeInAnimation(this, true));
                rlEx.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);

                lastKnowBean = listBeans.get(0);
                // Larger batches keep the queue refilled: for 5 words, [w0,w1,w2] with index 3
                // becomes [w1,w2,w3] with index 4. Batches of three or fewer just shrink the
                // queue.
                if (mDataBean.size() > 3) {
                    listBeans.remove(0);
                    if (index < mDataBean.size()) {
                        listBeans.add(mDataBean.get(index));
                        index++;
                    }
                } else {
                    listBeans.remove(0);
                }
                setDataView();
            }
        } else {// 不认识
            // Don't know moves the head word later without changing page or today_right, so the
            // word will be asked again.
            is_r_w = 2;// 换词
            if (listBeans.size() == 1) {

            } else if (listBeans.size() == 2) {
                // Two words swap places; three words rotate, so [a,b,c] becomes [b,c,a]; a single
                // word stays where it is.
                Collections.swap(listBeans, 0, 1);
            } else if (listBeans.size() == 3) {
                listBeans.add(listBeans.get(0));
                listBeans.remove(0);
            }

            // Either branch returns to the word-only view, hiding the answer panel and the answer
            // buttons.
            rlWordView.setVisibility(View.VISIBLE);
            rlWordView.setAnimation(AnimationUtils.makeInAnimation(this, true));
            rlEx.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            setDataView();
        }
    }

    private void setExampleAdater() {
        //例句
        exampleayoutManager = new LinearLayoutManager(this);
        recyclerViewEx.setLayoutManager(exampleayoutManager);
        // The keyword highlighted in examples is set per word from setDataView.
        exampleAdapter = new WordExampleAdapter(this);
        recyclerViewEx.setAdapter(exampleAdapter);

        exampleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (ToastUtil.isFastClickOne()) {
                    return;
                }
                // An empty URL is passed so playWord always goes to the translation lookup and
                // speaks the example text itself.
                playWord((ImageView) view, "", adapter.getItem(position).toString(), listBeans.get(0).languagetype);
            }
        });
    }

    private void setExplainAdater() {
        //中间释义
        exlayoutManager = new LinearLayoutManager(this);
        recyclerViewSiyi.setLayoutManager(exlayoutManager);
        // Meanings use the same adapter class as related words but in a separate nested list
        // inside the header.
        exadapter = new WordExplainOtherAdapter(this);
        recyclerViewSiyi.setAdapter(exadapter);
    }

    @OnClick({R.id.tvReturn, R.id.title_backIcon, R.id.tvNoKnow, R.id.tvOver, R.id.tvKnow, R.id.tvAnswer, R.id.title_toolButton})
    public void onViewClicked(View view) {
        // isFastClickTwo drops repeated taps, so one tap sends at most one save request.
        if (ToastUtil.isFastClickTwo()) {
            LogUtil.e("连续点击===================");
            return;
        }
        switch (view.getId()) {
            case R.id.title_backIcon:// 退出
                showStudyDialog();
                break;
            case R.id.title_toolButton:// 错误反馈
                setErroDialog();
                break;
            case R.id.tvAnswer:// 查看答案
                // Uses the batch, not the queue, to check that there is data; with no data the
                // answer panel stays hidden.
                if (mDataBean == null || mDataBean.size() == 0) {
                    LogUtil.e("数据为空");
                    return;
                }
                rlEx.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                rlEx.setAnimation(AnimationUtils.makeInAnimation(this, false));
                rlWordView.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                if (listBeans != null && listBeans.size() > 0) {
                    // 如果设置的是手动播放，则需要在点击查看答案按钮的时候播放音乐
                    if (SpUtil.getPlayAudioWord() == 0) {
                        // Under automatic playback the word already played when it was shown, so
                        // the answer panel stays silent; otherwise this is where the word is first
                        // played.
                        LogUtil.e("00000000背词页自动播,答案页手动播");
                        return;
                    }
                    playWord(ivMusichead, listBeans.get(0).wordaudio, listBeans.get(0).wordname, listBeans.get(0).languagetype);
                    LogUtil.e("1111111背词页手动播,答案页自动播");
                } else {
                    ToastUtil.showCenterShort(WordStudyActivity.this, "未发现可播放单词数据");
                }
                break;
            case R.id.tvReturn:// 返回上一个
                // Undo after remember: counters go back by one and the saved word returns to the
                // head of the queue.
                if (is_r_w == 1) {// 记得
                    page = page - 1;
                    today_right = today_right - 1;

                    // With [w1,w2,w3], index 4 and lastKnowBean w0, the queue becomes
                    // [w0,w1,w2,w3], then drops w3 and sets index to 3.
                    listBeans.add(0, lastKnowBean);
                    if (listBeans.size() > 3) {
                        listBeans.remove(listBeans.size() - 1);
                        index = index - 1;
                    }
                } else if (is_r_w == 2) {// 不记得
                    // Undo after don't know swaps the head with the last queued word, which is
                    // where the rotation or swap put the word just answered.
                    Collections.swap(listBeans, 0, listBeans.size() - 1);
                }
                // Resetting to 0 allows one undo per answer and hides the undo button in
                // setDataView; this branch changes only local state and sends no request.
                is_r_w = 0;
                setDataView();
                recyclerView.scrollToPosition(0);

                rlEx.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                rlEx.setAnimation(AnimationUtils.makeInAnimation(this, false));
                rlWordView.setVisibility(View.GONE);
                break;
            case R.id.tvKnow:// 记得
                setKnow();
                break;
            case R.id.tvNoKnow:// 不认识
                setUnknow();
                break;
            case R.id.tvOver:// 已掌握
                setOver();
                break;
            default:
                break;
        }
    }

    /**
     * 设置错误反馈
     */
    public void setErroDialog() {
        FanKuiDialog fankuiDialog = new FanKuiDialog(this, R.style.DialogTheme, R.drawable.fankuiword);
        fankuiDialog.show();
        // Clearing these window flags lets the dialog take focus and show the keyboard for its
        // text input; the keyboard starts hidden and the window resizes when it opens.
        fankuiDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        fankuiDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        fankuiDialog.setListener(new CallbackForString() {
            @Override
            public void callback(String data) {
                // Empty feedback shows a prompt instead of a request; any other text is sent
                // through saveerro.
                if (data.equals("")) {
                    MessageHandler.showToast(WordStudyActivity.this, "写点什么！？");
                } else {
                    saveerro(data);
                }
            }
        });
    }

    /**
     * 单词已掌握
     */
    private void setOver() {
        DialogWordOver mDialog = new DialogWordOver(WordStudyActivity.this,
                "单词已掌握", "标记为已掌握的单词以后在该单词本里将不再安排学习，确定标记");
        mDialog.setStyle(R.style.ActionSheetDialogStyle);
        mDialog.setShoreListener(new DialogWordOver.setShoreListener() {
            @Override
            public void setShoreActivity() {
                // The mastered choice is confirmed on every tap; the stored flag is only written
                // here.
                SpUtil.setWordMaster(true);
                saveReciteWordsStudy(3);
            }
        });
        mDialog.show();
    }

    /**
     * 记得
     */
    private void setKnow() {
        saveReciteWordsStudy(1);
    }

    /**
     * 不记得
     */
    private void setUnknow() {
        // The don't-know explanation dialog appears until it is confirmed once; after that the
        // flag makes later taps save at once.
        if (!SpUtil.isWordUnknow()) {
            DialogWordNoKnow mDialog = new DialogWordNoKnow(WordStudyActivity.this);
            mDialog.setStyle(R.style.ActionSheetDialogStyle);
            mDialog.setShoreListener(new DialogWordNoKnow.setShoreListener() {
                @Override
                public void setShoreActivity() {
                    SpUtil.setWordUnknow(true);
                    saveReciteWordsStudy(2);
                }
            });
            mDialog.show();
        } else {
            saveReciteWordsStudy(2);
        }
    }

    /**
     * 退出学习
     */
    private void showStudyDialog() {
        DialogStudyToday mDialog = new DialogStudyToday(WordStudyActivity.this,
                "今天就学到这里了吗？", "按计划学习更有利于坚持哦", "finish");
        mDialog.setStyle(R.style.ActionSheetDialogStyle);
        mDialog.setFinishListener(new DialogStudyToday.setFinishListener() {
            @Override
            public void setFinishActivity() {
                // The "onFinish" string is delivered to every registered subscriber of String
                // events, including this activity's own empty onfinish.
                EventBus.getDefault().post("onFinish");
                onFinishActivity();
            }
        });
        mDialog.show();
    }

    /**
     * 存储单词学习的相关数据
     *
     * @param status
     */
    private void saveReciteWordsStudy(final int status) {
        // The dialog is shown with its spinner hidden; setDialogTime reveals the spinner if the
        // save takes longer than one second.
        if (mDialog != null) {
            mDialog.progressBar.setVisibility(View.GONE);
            mDialog.show();
        }
        setDialogTime();

        Map<String, String> map = new HashMap<>();
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        try {
            baseRequestBean.signcode = ISpanishApplication.mSignCode.signcode();
            baseRequestBean.key = User.getAppKey(WordStudyActivity.this);
            baseRequestBean.token = User.getToken(WordStudyActivity.this);
            // Status 1 remember, 2 don't know, 3 mastered, always for the word at the head of the
            // queue.
            baseRequestBean.status = status + "";
            baseRequestBean.id = listBeans.get(0).id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonData = new Gson().toJson(baseRequestBean);
        LogUtil.e("wwwwwww00", "wid:" + baseRequestBean.id);
        String encrypt = AesEncryptionUtil.encrypt(jsonData,
                "YOUR_AES_KEY", "0123456789ABCDEF");
        map.put("encode_mcaesdata", encrypt);
        RetrofitClient.request(this, RetrofitClient.createApi().saveReciteWordsStudy(map), new IResponseListener<BaseMessExtend>() {

            @Override
            public void onSuccess(BaseMessExtend response) {
                if (dialogtimer != null) {
                    dialogtimer.cancel();
                    dialogtimer = null;
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                // The queue only moves on code "10000"; any other code shows the server message
                // and keeps the same word on screen.
                if (response.getCode().equals("10000")) {
                    setStatusDataView(status);
                } else {
                    ToastUtil.showCenterShort(WordStudyActivity.this, response.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                // On failure only the loading UI is cleared; the word stays unanswered and can be
                // tried again.
                if (dialogtimer != null) {
                    dialogtimer.cancel();
                    dialogtimer = null;
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

        });

    }

    /**
     * The icon that last started playback, so the next playWord call can reset it before another
     * icon starts.
     */
    private ImageView ivStop;

    /**
     * 播放单词
     */
    private void playWord(final ImageView iv_pay, String urlAdress, final String en, String languagetype) {
        // Resets the previous speaker icon first, so only one icon looks active at a time.
        if (ivStop != null) {
            ivStop.setImageResource(R.drawable.beidancilabanew);
            ivStop.setColorFilter(Color.BLACK);
        }
        ivStop = iv_pay;
        // A usable URL must be non-empty, not "-1" and longer than two characters; anything else
        // falls through to the translation lookup.
        if (!urlAdress.equals("") && !urlAdress.equals("-1") && urlAdress.length() > 2) {
            if (!isFinishing()) {
                GlideLoadUtils.getInstance().glideLoadasGif(this, R.drawable.bofangdanci, iv_pay, R.drawable.beidancilabanew);
            }
            iv_pay.setColorFilter(Color.BLACK);
            // Setting 2 means the completion callback below goes to the branch that restores the
            // static icon.
            mPayNum = 2;
            // Spaces are percent-encoded because the URL is handed to the player without further
            // encoding.
            final String url = urlAdress.replace(" ", "%20");
            SMediaExoPlayManger.getInstance().playMusic(0, url, new SMediaExoPlayManger.PlayMusicCompleteListener() {
                @Override
                public void playMusicComplete(int playMusic) {
                    try {
                        // For this path mPayNum is 2 here unless changed since, so the static icon
                        // is restored when playback ends.
                        if (mPayNum == 0) {
                            if (!isFinishing()) {
                                GlideLoadUtils.getInstance().glideLoadasGif(WordStudyActivity.this, R.drawable.bofangdanci, iv_pay, R.drawable.beidancilabanew);
                            }
                            iv_pay.setColorFilter(Color.BLACK);
                            mPayNum += 1;
                        } else {
                            GlideLoadUtils.getInstance().glideLoad(WordStudyActivity.this, R.drawable.beidancilabanew, iv_pay, R.drawable.beidancilabanew);
                            iv_pay.setColorFilter(Color.BLACK);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new SMediaExoPlayManger.PlayMusicErrorListener() {
                @Override
                public void playMusicError(int errorCode) {
                    LogUtil.e(errorCode + "============" + url);
                    // When the ExoPlayer-based manager reports an error, the same URL is tried
                    // again with SMediaPlayerManger.
                    setUrlError(url, iv_pay);
                }
            });
        } else {// 查询有道翻译
            query(en, iv_pay, languagetype);
        }
    }

    /**
     * Fallback player for a URL that failed in SMediaExoPlayManger; it registers no error
     * listener, so a second failure leaves the icon as it was.
     */
    private void setUrlError(String url, final ImageView iv) {
        SMediaPlayerManger.getInstance().playMusic(0, url, new SMediaPlayerManger.PlayMusicCompleteListener() {
            @Override
            public void playMusicComplete(int playMusic) {
                try {
                    if (mPayNum == 0) {
                        if (!isFinishing()) {
                            GlideLoadUtils.getInstance().glideLoadasGif(WordStudyActivity.this, R.drawable.bofangdanci, iv, R.drawable.beidancilabanew);
                        }
                        iv.setColorFilter(Color.BLACK);
                        mPayNum += 1;
                    } else {
                        if (!isFinishing()) {
                            GlideLoadUtils.getInstance().glideLoad(WordStudyActivity.this, R.drawable.beidancilabanew, iv, R.drawable.beidancilabanew);
                        }
                        iv.setColorFilter(Color.BLACK);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void query(String word, final ImageView mImageView, String languagetype) throws NullPointerException {
        String from = "";
        // Maps the numeric language type 0–4 to the language names LanguageUtils understands; any
        // other number leaves from at its initial value, and a non-numeric string makes parseInt
        // throw.
        switch (Integer.parseInt(languagetype)) {
            case 0:
                from = "自动";
                break;
            case 1:
                from = "西班牙文";
                break;
            case 2:
                from = "日文";
                break;
            case 3:
                from = "韩文";
                break;
            case 4:
                from = "法文";
                break;
        }
        // Requests an MP3 voice for the word with a 3000 ms timeout; only the speak URL of the
        // result is used, never the translation text.
        TranslateParameters tps = new TranslateParameters.Builder().source("youdao")
                .from(LanguageUtils.getLangByName(from))
                .to(LanguageUtils.getLangByName(to))
                .sound(Constants.SOUND_OUTPUT_MP3)
                .voice(Constants.VOICE_BOY_UK)
                .timeout(3000)
                .build();

        long starTime = System.currentTimeMillis();
        String requestId = "requestId";
        // Translator.getInstance is called with the new parameters on every lookup, and the
        // instance is kept in the field.
        translator = Translator.getInstance(tps);
        translator.lookup(word, requestId, new TranslateListener() {

            @Override
            public void onError(final TranslateErrorCode error, String requestId) {
                // Errors are only logged, on the main thread; the icon is not changed and no audio
                // plays.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("dchaxunshuchu", error.toString());
                        LogUtil.e("dchaxunshuchu", 2 + "");
                    }
                });
            }

            @Override
            public void onResult(List<Translate> results,
                                 List<String> translations,
                                 List<TranslateErrorCode> errorCodes, String requestId) {

            }

            @Override
            public void onResult(final Translate result, String input, String requestId) {
                // The result may arrive off the UI thread, so the icon update and playback are
                // posted to the main-thread handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            GlideLoadUtils.getInstance().glideLoadasGif(WordStudyActivity.this, R.drawable.bofangdanci, mImageView, R.drawable.beidancilabanew);
                        }
                        mImageView.setColorFilter(Color.BLACK);
                        // The speak URL from the lookup goes through the same encode, play and
                        // fallback steps as a stored audio URL.
                        final String url = result.getSpeakUrl().replace(" ", "%20");
                        SMediaExoPlayManger.getInstance().playMusic(0, url, new SMediaExoPlayManger.PlayMusicCompleteListener() {
                            @Override
                            public void playMusicComplete(int playMusic) {
                                try {
                                    if (mPayNum == 0) {
                                        if (!isFinishing()) {
                                            GlideLoadUtils.getInstance().glideLoadasGif(WordStudyActivity.this, R.drawable.bofangdanci, mImageView, R.drawable.beidancilabanew);
                                        }
                                        mImageView.setColorFilter(Color.BLACK);
                                        mPayNum += 1;
                                    } else {
                                        GlideLoadUtils.getInstance().glideLoad(WordStudyActivity.this, R.drawable.beidancilabanew, mImageView, R.drawable.beidancilabanew);
                                        mImageView.setColorFilter(Color.BLACK);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new SMediaExoPlayManger.PlayMusicErrorListener() {
                            @Override
                            public void playMusicError(int errorCode) {
                                setUrlError(url, mImageView);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Time of the last back press that opened the exit dialog; a second press within 2000 ms of it
     * leaves directly.
     */
    private long exitTime;

    //错误回复
    public void saveerro(String content) {
        PhoneInfoUtils phoneInfoUtils = new PhoneInfoUtils(WordStudyActivity.this);
        // The device id and handset info are sent with the feedback together with the head word's
        // book id and word id.
        final String device = PhoneInfoUtils.getIMEI(WordStudyActivity.this);
        String phonetype = CommonUtils.getHandSetInfo(WordStudyActivity.this);
        Map<String, String> map = new HashMap<>();

        BaseRequestBean userBean = new BaseRequestBean();
        try {
            userBean.signcode = ISpanishApplication.mSignCode.signcode();
            userBean.key = User.getAppKey(WordStudyActivity.this);
            userBean.token = User.getToken(WordStudyActivity.this);
            userBean.wid = listBeans.get(0).getWid();
            userBean.wordsubid = listBeans.get(0).getId();
            userBean.content = content;
            userBean.device = device;
            userBean.phonetype = phonetype;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonData = new Gson().toJson(userBean);
        String encrypt = AesEncryptionUtil.encrypt(jsonData,
                "YOUR_AES_KEY", "0123456789ABCDEF");
        map.put("encode_mcaesdata", encrypt);

        // Feedback goes through RetrofitClientUrlNew, not the RetrofitClient used by the study
        // requests.
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().postwordback(map), new IResponseListener<BaseMessExtend>() {
            @Override
            public void onSuccess(BaseMessExtend response) {
                if (response.getCode().equals("10000")) {
                    Toast.makeText(WordStudyActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                } else if (response.getCode().equals("10016") || response.getCode().equals("10017") || response.getCode().equals("10018") || response.getCode().equals("10019")) {
                    // These four codes show a non-dismissable-by-outside-touch notice with the
                    // server message; other non-success codes are ignored.
                    LogoutTiShiDialog dialog = new LogoutTiShiDialog(WordStudyActivity.this, R.style.DialogTheme, response.getMsg());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {

            }

        });

    }

    /**
     * Releases only the SMediaExoPlayManger player; SMediaPlayerManger is left as it is.
     */
    private void ReleasePlayer() {
        SMediaExoPlayManger.getInstance().releaseMediaPlayer();
    }

    /**
     * Drives the periodic study-time report that setTime starts once the first batch has loaded.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {


        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick sends the fixed value "10", including the tick that CountDownTimer
            // delivers as soon as it starts.
            saveDataTiem("10");
        }
    }

    /**
     * Both timers must be cancelled here, because their callbacks would otherwise keep running
     * against a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (dialogtimer != null) {
            dialogtimer.cancel();
            dialogtimer = null;
        }
        // Playback is released before unregistering, so audio stops when the activity goes away.
        ReleasePlayer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or one more than 2000 ms after the last, opens the exit dialog; a
            // quick second press posts "onFinish" and finishes without the dialog.
            if ((exitTime == 0) || (System.currentTimeMillis() - exitTime > 2000)) {
                exitTime = System.currentTimeMillis();
                showStudyDialog();
                return false;
            }
            EventBus.getDefault().post("onFinish");
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onfinish(String message) {

    }

    /**
     * With a total of 1000 ms and an interval of 1000 ms, only onFinish does any work, one second
     * after start.
     */
    class DialogCountTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        public DialogCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕
            // Makes the spinner visible only for saves still running after one second;
            // saveReciteWordsStudy cancels the timer on success or failure so a quick save never
            // shows it.
            if (mDialog != null) {
                mDialog.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程

        }
    }
}
