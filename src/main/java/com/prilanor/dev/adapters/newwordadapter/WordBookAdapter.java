/*
 * Binds one word-book row with cover, name and progress. Its switch and remove buttons are exposed
 * as child clicks handled by the hosting screen.
 */
package com.prilanor.dev.adapters.newwordadapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.WordBean.WordBookBean;
import com.prilanor.dev.R;
import com.prilanor.dev.util.GlideUtil;

/**
 * 词书列表：封面、书名、已学进度；正在学习的标“学习中”，其他可切换或移除
 */
public class WordBookAdapter extends BaseQuickAdapter<WordBookBean.DataBean, BaseViewHolder> {
    Context context;

    public WordBookAdapter(Context context) {
        super(R.layout.item_word_book);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBookBean.DataBean item) {
        GlideUtil.showRectCrop(item.image, helper.getView(R.id.iv_book), R.mipmap.app_logo);
        // Only "1" counts as the current book; any other value, including null, does not.
        boolean current = "1".equals(item.current);
        // The remove button shows only for a book that is not current and whose mine flag is "1",
        // so the current book can never be removed from here.
        helper.setText(R.id.tv_book_name, item.name)
                .setText(R.id.tv_book_num, "已学 " + item.studying_count + " / " + item.word_total + " 词")
                .setText(R.id.tv_book_state, current ? "学习中" : "切换学习")
                .setGone(R.id.tv_book_remove, !current && "1".equals(item.mine))
                .addOnClickListener(R.id.tv_book_state, R.id.tv_book_remove);
    }
}
