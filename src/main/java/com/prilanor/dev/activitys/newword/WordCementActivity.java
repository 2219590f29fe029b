/*
 * Offers five drill modes for a set of words and forwards the choice to WordDrillAnswerActivity.
 * getInto passes calendar_id and word_end in. A tap copies both extras onward together with
 * DRILL_TYPE, then closes this menu, so going back from the drill skips it.
 */
package com.prilanor.dev.activitys.newword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.adapters.newwordadapter.WordExplainOtherAdapter;

import java.util.Arrays;

/**
 * 巩固练习：选一种练习方式（1 看词选义、2 看义选词、3 听音选义、4 拼写、5 混合）后进入 WordDrillAnswerActivity
 */
public class WordCementActivity extends BaseActivity {

    /** calendar_id 为某天的学习记录，end 为 1（今日所学）或 2（该天不认识的词） */
    public static void getInto(Context context, String calendar_id, String end) {
        Intent intent = new Intent(context, WordCementActivity.class);
        intent.putExtra("calendar_id", calendar_id);
        intent.putExtra("word_end", end);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        ((TextView) findViewById(R.id.title_titleText)).setText("巩固练习");
        ((TextView) findViewById(R.id.tv_info)).setText("2".equals(getIntent().getStringExtra("word_end")) ? "练习这一天不认识的单词" : "练习今天学过的单词");
        findViewById(R.id.title_backIcon).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WordExplainOtherAdapter adapter = new WordExplainOtherAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(Arrays.asList("看词选义", "看义选词", "听音选义", "拼写单词", "混合练习"));
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, WordDrillAnswerActivity.class);
            // Positions 0 to 4 map to DRILL_TYPE 1 to 5 in list order, so reordering the labels
            // changes which mode each label starts.
            intent.putExtra("DRILL_TYPE", position + 1);
            intent.putExtra("calendar_id", getIntent().getStringExtra("calendar_id"));
            intent.putExtra("word_end", getIntent().getStringExtra("word_end"));
            startActivity(intent);
            onFinishActivity();
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        if (v.getId() == R.id.title_backIcon) {
            onFinishActivity();
        }
    }
}
