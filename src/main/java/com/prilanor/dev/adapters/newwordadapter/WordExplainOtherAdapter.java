/*
 * Binds each string to the tv_explain text of an item_word_explain row, one string per row, with
 * no formatting or click handling.
 */
package com.prilanor.dev.adapters.newwordadapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.R;

/**
 * 单词释义或相关词，一行一条
 */
public class WordExplainOtherAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;

    public WordExplainOtherAdapter(Context context) {
        super(R.layout.item_word_explain);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_explain, item);
    }
}
