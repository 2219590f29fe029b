/*
 * Shows each example sentence with the first case-insensitive match of the keyword colored, and
 * reports taps on the play icon as item child clicks.
 */
package com.prilanor.dev.adapters.newwordadapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.R;

/**
 * 例句列表：句中的单词高亮，右侧按钮朗读例句
 */
public class WordExampleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;
    private String keyword = "";

    public WordExampleAdapter(Context context) {
        super(R.layout.item_word_example);
        this.context = context;
    }

    public void setKeyword(String keyword) {
        // A null keyword is stored as "", which turns highlighting off instead of failing in
        // convert.
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SpannableString text = new SpannableString(item);
        // Both texts are lowercased before searching, so keyword "hola" in "¡Hola, amigo!" gives
        // start 1 and colors characters 1 to 4; any later match stays plain.
        int start = keyword.isEmpty() ? -1 : item.toLowerCase().indexOf(keyword.toLowerCase());
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lanseziti)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_example, text).addOnClickListener(R.id.iv_example_play);
    }
}
