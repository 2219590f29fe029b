/*
 * Binds each slot of the spelling row to an item_word_com_top view, showing the item's word text
 * only for type 2 and "_" for any other type, so an empty slot and a withdrawn one look the same.
 */
package com.prilanor.dev.adapters.newwordadapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.WordBean.WordTopBean;
import com.prilanor.dev.R;

/**
 * 拼词上方的字母格：type 2 显示已选字母，1（空）和 3（已撤回）显示空格
 */
public class WordComTopAdapter extends BaseQuickAdapter<WordTopBean, BaseViewHolder> {
    Context context;

    public WordComTopAdapter(Context context) {
        super(R.layout.item_word_com_top);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordTopBean item) {
        helper.setText(R.id.tv_letter, item.type == 2 ? item.word : "_");
    }
}
