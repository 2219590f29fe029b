/*
 * Shows the report for today's finished study task. onCreate requests today's report and, once it
 * arrives, fills the info text using WordLearningActivity.reportText and keeps the report for the
 * "review today" button. That button opens WordLookBackActivity for the report's date. Any other
 * click posts the String event "onFinish" on EventBus and closes the screen.
 */
package com.prilanor.dev.activitys.newword;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordLearnDayBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.WordApiService;

import org.greenrobot.eventbus.EventBus;

/**
 * 今日任务完成：今天的学习报告，可回顾今天的单词
 */
public class WordStudyOverTaskActivity extends BaseActivity {
    /**
     * Stays null until a report response is accepted, so the review button does nothing until
     * then.
     */
    private WordLearnDayBean.DataBean report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        ((TextView) findViewById(R.id.title_titleText)).setText("今日任务完成");
        findViewById(R.id.title_backIcon).setOnClickListener(this);
        findViewById(R.id.ll_buttons).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_left)).setText("回顾今天");
        ((TextView) findViewById(R.id.tv_right)).setText("完成");
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        // The request is made once per onCreate. A failure is ignored, so the info text stays
        // empty and review stays disabled.
        RetrofitClient.request(this, WordApiService.api().getReciteWordsTodayReport(WordApiService.params(this, new BaseRequestBean())), new IResponseListener<WordLearnDayBean>() {
            @Override
            public void onSuccess(WordLearnDayBean data) {
                // Only a response with code "10000" and non-null data is used; anything else
                // leaves the screen unchanged.
                if ("10000".equals(data.code) && data.data != null) {
                    report = data.data;
                    ((TextView) findViewById(R.id.tv_info)).setText(WordLearningActivity.reportText(report.dt_cn_cur, report.day_study_new_count,
                            report.day_review_count, report.day_know_count, report.day_unknow_count, report.study_time));
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap on review before the report has arrived matches neither branch, so it is silently
        // ignored.
        if (v.getId() == R.id.tv_left && report != null) {
            Bundle bundle = new Bundle();
            // Both forms of the date are passed on: dt_cur under YEAR_MOTH_DAY and dt_cn_cur (the
            // same value shown in the report text) under MOTH_DAY.
            bundle.putString("YEAR_MOTH_DAY", report.dt_cur);
            bundle.putString("MOTH_DAY", report.dt_cn_cur);
            PassagewayHandler.jumpActivity(this, WordLookBackActivity.class, bundle);
        } else if (v.getId() != R.id.tv_left) {
            EventBus.getDefault().post("onFinish");
            onFinishActivity();
        }
    }
}
