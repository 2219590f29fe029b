/*
 * Binds one reply to the user's question note using the word-feedback row layout: the replier as
 * title, the reply text as content and the time. A view-question button is handled by the hosting
 * screen.
 */
package com.prilanor.dev.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.GetqbnotenewsInfoBean;
import com.prilanor.dev.R;
import com.prilanor.dev.util.PolyvTimeUtils;

/**
 * 题目笔记收到的回复：回复人、内容与时间，点“查看题目”打开该题
 */
public class TikuBijiBackAdapter extends BaseQuickAdapter<GetqbnotenewsInfoBean.DataBean.ListBean, BaseViewHolder> {
    public TikuBijiBackAdapter() {
        super(R.layout.item_word_back);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetqbnotenewsInfoBean.DataBean.ListBean item) {
        // setGone's flag means visible: false hides tv_reply and true shows llTiku. addtime is in
        // seconds and multiplied by 1000 into milliseconds.
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_content, item.getConten())
                .setGone(R.id.tv_reply, false)
                .setText(R.id.tv_time, PolyvTimeUtils.parseDate(Long.parseLong(item.getAddtime()) * 1000))
                .setGone(R.id.llTiku, true)
                .addOnClickListener(R.id.llTiku);
    }
}
