/*
 * Shows the current book's progress and plan, and lets the user pick a new daily word count from a
 * fixed set. getData fills the summary text. Tapping one of the six counts sends it to the server.
 * On success the screen posts "onFinish" on EventBus for other screens and reloads its own summary
 * to show the new plan.
 */
package com.prilanor.dev.activitys.newword;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordPlanBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordExplainOtherAdapter;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.WordApiService;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.BaseMessExtend;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 学习计划：当前词书的进度和每天新学的单词数，选一个数保存为新计划
 */
public class WordPlanActivity extends BaseActivity {
    /**
     * The grid shows these strings as they are and savePlan sends the tapped one, so the list
     * position is the only link between a cell and the value saved.
     */
    private static final List<String> NUMS = Arrays.asList("5", "10", "15", "20", "30", "50");
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        ((TextView) findViewById(R.id.title_titleText)).setText("学习计划");
        tvInfo = findViewById(R.id.tv_info);
        findViewById(R.id.title_backIcon).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Three columns lay the six choices out as two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        WordExplainOtherAdapter adapter = new WordExplainOtherAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(NUMS);
        adapter.setOnItemClickListener((a, view, position) -> savePlan(NUMS.get(position)));
        getData();
    }

    private void getData() {
        RetrofitClient.request(this, WordApiService.api().getReciteWordsMemberPlan(WordApiService.params(this, new BaseRequestBean())), new IResponseListener<WordPlanBean>() {
            @Override
            public void onSuccess(WordPlanBean data) {
                if ("10000".equals(data.code) && data.data != null) {
                    WordPlanBean.DataBean d = data.data;
                    // Example: book B with 120 of 2000 words learned, 20 a day and 94 days gives
                    // "B  已学 120 / 2000 词", then "每天新学 20 词，预计 94 天学完", then the prompt line; the
                    // day estimate comes from the server, not from this code.
                    tvInfo.setText(d.book_name + "  已学 " + d.studying_count + " / " + d.word_total + " 词\n每天新学 "
                            + d.day_num + " 词，预计 " + d.days + " 天学完\n选择每天新学的单词数：");
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    private void savePlan(String num) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.num = num;
        RetrofitClient.request(this, WordApiService.api().saveReciteWordsMemberDayWorkNum(WordApiService.params(this, bean)), new IResponseListener<BaseMessExtend>() {
            @Override
            public void onSuccess(BaseMessExtend data) {
                // The server message is shown for every reply; the event and the reload follow
                // only when the code is "10000".
                ToastUtil.showCenterShort(WordPlanActivity.this, data.getMsg());
                if ("10000".equals(data.getCode())) {
                    EventBus.getDefault().post("onFinish");
                    getData();
                }
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        onFinishActivity();
    }
}
