/*
 * A month calendar of study activity with a per-day report above it. getMonth fetches a month,
 * starting from an empty key in onCreate. It flattens the server's week rows into one list for a
 * seven-column grid and stores the neighbouring month keys and the day being reported. Tapping a
 * day calls getDay, which replaces only the report and the stored day. The previous and next
 * buttons reuse the stored month keys. The review button opens WordLookBackActivity for whichever
 * day was reported last.
 */
package com.prilanor.dev.activitys.newword;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordLearnDayBean;
import com.prilanor.dev.Bean.WordBean.WordLearningBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.WordApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习日历：按月显示学过的日子（绿色），点某天看当天报告，可回顾当天的单词
 */
public class WordLearningActivity extends BaseActivity {
    private TextView tvTitle, tvInfo;
    private BaseQuickAdapter<WordLearningBean.DataBean.ListBean, BaseViewHolder> adapter;
    /**
     * monthPre and monthNext hold the keys the server returned for the adjacent months. dtCur and
     * dtCnCur hold the last reported day in the two forms passed to the review screen. All four
     * stay null until the first successful month reply.
     */
    private String monthPre, monthNext, dtCur, dtCnCur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        tvTitle = findViewById(R.id.title_titleText);
        tvInfo = findViewById(R.id.tv_info);
        TextView tvLook = findViewById(R.id.title_toolButton);
        tvLook.setText("回顾当天");
        tvLook.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_buttons).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_left)).setText("上个月");
        ((TextView) findViewById(R.id.tv_right)).setText("下个月");
        for (int id : new int[]{R.id.title_backIcon, R.id.title_toolButton, R.id.tv_left, R.id.tv_right}) {
            findViewById(id).setOnClickListener(this);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Seven columns match the seven days of each week row that onSuccess concatenates, so each
        // grid row shows one server week.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        adapter = new BaseQuickAdapter<WordLearningBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_word_calendar_day) {
            @Override
            protected void convert(BaseViewHolder helper, WordLearningBean.DataBean.ListBean item) {
                // Colour priority: days outside the month are grey even if studied, then studied
                // days (study_action "1") are green, then today is blue, and everything else is
                // black. A studied today therefore shows green, not blue.
                int color = "other".equals(item.classX) ? R.color.ling_gray : "1".equals(item.study_action) ? R.color.holo_green_dark
                        : "today".equals(item.classX) ? R.color.lanseziti : R.color.black;
                helper.setText(R.id.tv_day, item.day).setTextColor(R.id.tv_day, getResources().getColor(color));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> getDay(adapter.getItem(position).dt));
        recyclerView.setAdapter(adapter);
        getMonth("");
    }

    /**
     * Shared by the month and day replies so both reports read alike. For example, counts 10, 20,
     * 25 and 5 with 15 minutes give a first line of new and review counts and a second line of
     * known, unknown and minutes.
     */
    static String reportText(String date, String newCount, String reviewCount, String know, String unknow, String minutes) {
        return date + "  新学 " + newCount + " 词，复习 " + reviewCount + " 词\n认识 " + know + " 词，不认识 " + unknow + " 词，学习 " + minutes + " 分钟";
    }

    private void getMonth(String month) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.dt = month;
        RetrofitClient.request(this, WordApiService.api().getReciteWordsMonthReport(WordApiService.params(this, bean)), new IResponseListener<WordLearningBean>() {
            @Override
            public void onSuccess(WordLearningBean data) {
                if ("10000".equals(data.code) && data.data != null) {
                    WordLearningBean.DataBean d = data.data;
                    monthPre = d.month_pre;
                    monthNext = d.month_next;
                    dtCur = d.dt_cur;
                    dtCnCur = d.dt_cn_cur;
                    tvTitle.setText(d.month_cur);
                    tvInfo.setText(reportText(d.dt_cn_cur, d.day_study_new_count, d.day_review_count, d.day_know_count, d.day_unknow_count, d.study_time));
                    List<WordLearningBean.DataBean.ListBean> days = new ArrayList<>();
                    // Week rows are appended in server order, so the flat list keeps the calendar
                    // layout once the grid wraps it every seven cells.
                    for (List<WordLearningBean.DataBean.ListBean> week : d.list) {
                        days.addAll(week);
                    }
                    adapter.setNewData(days);
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    private void getDay(String dt) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.dt = dt;
        RetrofitClient.request(this, WordApiService.api().getReciteWordsDateReport(WordApiService.params(this, bean)), new IResponseListener<WordLearnDayBean>() {
            @Override
            public void onSuccess(WordLearnDayBean data) {
                if ("10000".equals(data.code) && data.data != null) {
                    WordLearnDayBean.DataBean d = data.data;
                    // A day reply moves dtCur and dtCnCur, so the review button afterwards opens
                    // the tapped day instead of the day from the month reply.
                    dtCur = d.dt_cur;
                    dtCnCur = d.dt_cn_cur;
                    tvInfo.setText(reportText(d.dt_cn_cur, d.day_study_new_count, d.day_review_count, d.day_know_count, d.day_unknow_count, d.study_time));
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_backIcon:
                onFinishActivity();
                break;
            case R.id.tv_left:
                // Paging sends whichever key the last successful month reply stored.
                getMonth(monthPre);
                break;
            case R.id.tv_right:
                getMonth(monthNext);
                break;
            case R.id.title_toolButton:
                // The review button does nothing until some reply has set dtCur.
                if (dtCur != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("YEAR_MOTH_DAY", dtCur);
                    bundle.putString("MOTH_DAY", dtCnCur);
                    PassagewayHandler.jumpActivity(this, WordLookBackActivity.class, bundle);
                }
                break;
        }
    }
}
