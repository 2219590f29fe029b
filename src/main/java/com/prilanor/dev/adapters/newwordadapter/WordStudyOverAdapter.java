/*
 * Binds each word row to its word and its meanings joined by "；", and reports taps on the row body
 * and the play icon as item child clicks.
 */
package com.prilanor.dev.adapters.newwordadapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.WordBean.WordLookBean;
import com.prilanor.dev.R;

/**
 * 单词列表（今日学完、生词本、错词本）：单词与释义（错词带答错次数），点开看详情，右侧播放读音
 */
public class WordStudyOverAdapter extends BaseQuickAdapter<WordLookBean.DataBean.ListBean, BaseViewHolder> {
    Context context;

    public WordStudyOverAdapter(Context context) {
        super(R.layout.item_word_study_over);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordLookBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_word, item.wordname)
                .setText(R.id.tv_mean, (item.analysis == null ? "" : TextUtils.join("；", item.analysis))
                        + (item.error_num > 0 ? "    答错 " + item.error_num + " 次" : ""))
                .addOnClickListener(R.id.cl_views, R.id.iv_play);
    }
}
