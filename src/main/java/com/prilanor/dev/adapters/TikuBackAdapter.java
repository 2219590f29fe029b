/*
 * Binds one question-feedback reply: a fixed title, the user's feedback, the reply and a formatted
 * time. It also has a view-question button whose tap goes to the hosting screen.
 */
package com.prilanor.dev.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.GetqbfeedbacknewsInfoBean;
import com.prilanor.dev.R;
import com.prilanor.dev.util.PolyvTimeUtils;

/**
 * 题目反馈的回复：我的反馈、回复与时间，点“查看题目”打开该题
 */
public class TikuBackAdapter extends BaseQuickAdapter<GetqbfeedbacknewsInfoBean.DataBean.ListBean, BaseViewHolder> {
    public TikuBackAdapter() {
        super(R.layout.item_word_back);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetqbfeedbacknewsInfoBean.DataBean.ListBean item) {
        // addtime is a string of seconds turned into milliseconds, and a non-numeric value throws.
        // setGone's flag means visible, so true shows llTiku.
        helper.setText(R.id.tv_title, "题目反馈")
                .setText(R.id.tv_content, "我的反馈：" + item.getConten())
                .setText(R.id.tv_reply, "回复：" + item.getReply())
                .setText(R.id.tv_time, PolyvTimeUtils.parseDate(Long.parseLong(item.getAddtime()) * 1000))
                .setGone(R.id.llTiku, true)
                .addOnClickListener(R.id.llTiku);
    }
}
