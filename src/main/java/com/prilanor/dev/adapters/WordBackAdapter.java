/*
 * Binds one word-feedback reply: the word, the user's feedback, the reply and the formatted time.
 */
package com.prilanor.dev.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.GetwordbacknewsInfoBean;
import com.prilanor.dev.R;
import com.prilanor.dev.util.PolyvTimeUtils;

/**
 * 单词反馈的回复：单词、我的反馈、回复与时间
 */
public class WordBackAdapter extends BaseQuickAdapter<GetwordbacknewsInfoBean.DataBean.ListBean, BaseViewHolder> {
    public WordBackAdapter() {
        super(R.layout.item_word_back);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetwordbacknewsInfoBean.DataBean.ListBean item) {
        // addtime holds seconds as a string. It is parsed to long and multiplied by 1000 into
        // milliseconds, so "60" becomes 60000, and a non-numeric value throws
        // NumberFormatException.
        helper.setText(R.id.tv_title, item.getWordname())
                .setText(R.id.tv_content, "我的反馈：" + item.getConten())
                .setText(R.id.tv_reply, "回复：" + item.getReply())
                .setText(R.id.tv_time, PolyvTimeUtils.parseDate(Long.parseLong(item.getAddtime()) * 1000));
    }
}
