/*
 * Shows the total number of words studied and one row per day of a week, with buttons to page to
 * the previous or next week. Each successful reply stores the start keys of the adjacent weeks,
 * and the buttons send those keys back through getData. onCreate starts with an empty key.
 */
package com.prilanor.dev.activitys.newword;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordStudyBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordExplainOtherAdapter;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.WordApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习数据：累计学习的单词数和一周内每天的新学、复习数，可翻到上一周或下一周
 */
public class WordStudyDataActivity extends BaseActivity {
    private TextView tvInfo;
    private WordExplainOtherAdapter adapter;
    /**
     * Start keys of the previous and next weeks from the last successful reply; null until the
     * first one arrives.
     */
    private String lastStart, nextStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        ((TextView) findViewById(R.id.title_titleText)).setText("学习数据");
        tvInfo = findViewById(R.id.tv_info);
        findViewById(R.id.ll_buttons).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_left)).setText("上一周");
        ((TextView) findViewById(R.id.tv_right)).setText("下一周");
        for (int id : new int[]{R.id.title_backIcon, R.id.tv_left, R.id.tv_right}) {
            findViewById(id).setOnClickListener(this);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WordExplainOtherAdapter(this);
        recyclerView.setAdapter(adapter);
        getData("");
    }

    private void getData(String dt) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.dt = dt;
        RetrofitClient.request(this, WordApiService.api().getReciteWordsStudyChart(WordApiService.params(this, bean)), new IResponseListener<WordStudyBean>() {
            @Override
            public void onSuccess(WordStudyBean data) {
                // Only a "10000" reply with data replaces the totals, the rows and the paging
                // keys; any other reply leaves the old week on screen.
                if ("10000".equals(data.getCode()) && data.data != null) {
                    lastStart = data.data.last_start;
                    nextStart = data.data.next_start;
                    // now_start and now_end are shown as the range of the week being displayed.
                    tvInfo.setText("累计学习 " + data.data.words_total + " 词\n" + data.data.now_start + " ~ " + data.data.now_end);
                    List<String> rows = new ArrayList<>();
                    for (WordStudyBean.DataBean.ListBean day : data.data.list) {
                        // For example, a day with date D, 12 new words and 30 reviewed becomes "D
                        // 新学 12    复习 30".
                        rows.add(day.date + "    新学 " + day.study_new_count + "    复习 " + day.review_count);
                    }
                    adapter.setNewData(rows);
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
                // Both paging buttons send the key stored by the last successful reply.
                getData(lastStart);
                break;
            case R.id.tv_right:
                getData(nextStart);
                break;
        }
    }
}
