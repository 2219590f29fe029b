/*
 * Binds review cards with two faces, ll_cover and ll_open, that AnimUtilfz flips on tap; setFzData
 * sets the hiding mode before loading the list, and convert reads that mode on every bind.
 */
package com.prilanor.dev.adapters.newwordadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.WordBean.WordLookBean;
import com.prilanor.dev.R;
import com.prilanor.dev.util.AnimUtilfz;

import java.util.List;

/**
 * 回顾卡片：overturn 0 遮挡释义、1 遮挡单词时只露出一面，点卡片翻开看全；2 不遮挡
 */
public class WordLookBackAdapter extends BaseQuickAdapter<WordLookBean.DataBean.ListBean, BaseViewHolder> {
    Context context;
    private AnimUtilfz animUtilfz;
    private int overturn = 0;

    public WordLookBackAdapter(Context context, AnimUtilfz animUtilfz) {
        super(R.layout.item_word_look_back);
        this.context = context;
        this.animUtilfz = animUtilfz;
    }

    public void setFzData(List<WordLookBean.DataBean.ListBean> data, int overturn) {
        this.overturn = overturn;
        // overturn is set first so the rows bound by setNewData already use the new mode.
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordLookBean.DataBean.ListBean item) {
        String mean = item.analysis == null ? "" : TextUtils.join("；", item.analysis);
        View cover = helper.getView(R.id.ll_cover);
        View open = helper.getView(R.id.ll_open);
        // Rows are reused and a flip can leave a face rotated, so both are reset to show the card
        // unflipped.
        cover.setRotationX(0);
        open.setRotationX(0);
        // The cover shows the meaning when overturn is 1 and the word otherwise; in mode 2 only
        // ll_open is visible.
        helper.setText(R.id.tv_cover, overturn == 1 ? mean : item.wordname)
                .setText(R.id.tv_word, item.wordname)
                .setText(R.id.tv_mean, mean)
                .setGone(R.id.ll_cover, overturn != 2)
                .setGone(R.id.ll_open, overturn == 2)
                .addOnClickListener(R.id.iv_play, R.id.iv_plays, R.id.iv_more, R.id.iv_mores);
        // These listeners are set again on every bind, replacing those of the card the view showed
        // before; the open face flips back only while a cover is in use.
        cover.setOnClickListener(v -> animUtilfz.FlipAnimatorXViewShow(cover, open, 150));
        open.setOnClickListener(v -> {
            if (overturn != 2) {
                animUtilfz.FlipAnimatorXViewShow(open, cover, 150);
            }
        });
    }
}
