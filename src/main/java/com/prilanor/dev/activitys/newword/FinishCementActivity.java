/*
 * Summarises a finished drill. It reads the practised words left in DataHolder under
 * "DATA_BEAN_LIST" and shows one line per word with its error count, plus a totals line. It sends
 * the ids of every word answered wrong at least once to the server's incorrect-word list. That
 * save happens once, in onCreate, and its result only matters on failure, when a toast is shown.
 * The back icon and the right-hand button both end the screen through onClick.
 */
package com.prilanor.dev.activitys.newword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.DataHolder;
import com.prilanor.dev.Bean.WordBean.WordDrillBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordExplainOtherAdapter;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.WordApiService;
import com.prilanor.dev.vo.BaseMessExtend;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习完成：列出每个单词答错的次数，答错过的单词存入错词本
 */
public class FinishCementActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        ((TextView) findViewById(R.id.title_titleText)).setText("练习完成");
        findViewById(R.id.title_backIcon).setOnClickListener(this);
        findViewById(R.id.ll_buttons).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_right)).setText("完成");
        findViewById(R.id.tv_right).setOnClickListener(this);
        // The cast is unchecked because DataHolder hands back an untyped object; a missing entry
        // becomes an empty list, so the screen still renders with totals of zero and sends
        // nothing.
        List<WordDrillBean.DataBean> words = (List<WordDrillBean.DataBean>) DataHolder.getData("DATA_BEAN_LIST");
        if (words == null) {
            words = new ArrayList<>();
        }
        List<String> rows = new ArrayList<>();
        List<String> wrong = new ArrayList<>();
        for (WordDrillBean.DataBean word : words) {
            // For example, a word with error_Allnum 3 becomes "<word>    答错 3 次" and its id is
            // collected; error_Allnum 0 gives "<word>    全部答对" and no id.
            rows.add(word.wordname + (word.error_Allnum > 0 ? "    答错 " + word.error_Allnum + " 次" : "    全部答对"));
            if (word.error_Allnum > 0) {
                wrong.add(word.id);
            }
        }
        ((TextView) findViewById(R.id.tv_info)).setText("共练习 " + words.size() + " 词，答错 " + wrong.size() + " 词");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WordExplainOtherAdapter adapter = new WordExplainOtherAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(rows);
        // With no wrong answers no request is made at all; otherwise the ids go as one
        // comma-joined string, so ids 12 and 40 become "12,40".
        if (!wrong.isEmpty()) {
            BaseRequestBean bean = new BaseRequestBean();
            bean.id = TextUtils.join(",", wrong);
            RetrofitClient.request(this, WordApiService.api().saveReciteWordsExerciseIncorrect(WordApiService.params(this, bean)), new IResponseListener<BaseMessExtend>() {
                @Override
                public void onSuccess(BaseMessExtend data) {
                }

                @Override
                public void onFail(OkHttpException e) {
                    Toast.makeText(FinishCementActivity.this, "错词保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        onFinishActivity();
    }
}
