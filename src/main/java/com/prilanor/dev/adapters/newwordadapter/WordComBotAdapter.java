/*
 * Sets each candidate letter's text and colours it by its type, so after a data refresh the whole
 * grid reflects the spelling state.
 */
package com.prilanor.dev.adapters.newwordadapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.WordBean.WordBotBean;
import com.prilanor.dev.R;

/**
 * 拼词下方的备选字母：1 可选，2 已选，3 拼对，4 拼错，5 刚撤回（蓝色）
 */
public class WordComBotAdapter extends BaseQuickAdapter<WordBotBean, BaseViewHolder> {
    Context context;

    public WordComBotAdapter(Context context) {
        super(R.layout.item_word_com_bot);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBotBean item) {
        // Indexed by type after clamping to 0..5: type 2 gives ling_gray, -1 gives black, and 9
        // gives the same colour as 5.
        int[] colors = {R.color.black, R.color.black, R.color.ling_gray, R.color.holo_green_dark, R.color.holo_red_dark, R.color.lanseziti};
        helper.setText(R.id.tv_letter, item.word)
                .setTextColor(R.id.tv_letter, context.getResources().getColor(colors[Math.min(Math.max(item.type, 0), 5)]));
    }
}
