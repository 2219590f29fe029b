/*
 * Binds one note in the note centre with its question title, author, time, content and like state,
 * and nests a list of its replies. Taps on the question link, comment, like and delete controls go
 * to the hosting screen as child clicks. The delete control shows only on the current user's own
 * notes.
 */
package com.prilanor.dev.adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.QbnoteringBean;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.util.GlideUtil;

/**
 * 笔记中心的笔记：所属题目（点开题目）、作者、内容、点赞、回复、删除（自己的），下面是回复
 */
public class TikuBijiMyAdapter extends BaseQuickAdapter<QbnoteringBean.DataBean.ComBean, BaseViewHolder> {
    Context context;

    public TikuBijiMyAdapter(Context context) {
        super(R.layout.item_tiku_note);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QbnoteringBean.DataBean.ComBean item) {
        GlideUtil.showHead(item.getPortrait(), helper.getView(R.id.ivHead), R.mipmap.app_logo);
        helper.setText(R.id.tvTitle, "题目：" + item.getTitle());
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvTime, item.getAddtime());
        helper.setText(R.id.tvContent, item.getConten());
        helper.setText(R.id.tvCollect, (item.getIscollect() == 1 ? "已赞 " : "赞 ") + item.getCollectlistcount());
        // Visible only when the note's uid equals the logged-in user's id; a null uid throws
        // NullPointerException here.
        helper.setGone(R.id.tvDetial, item.getUid().equals(User.getUserId(context)));
        helper.addOnClickListener(R.id.llTiku, R.id.tvComment, R.id.tvCollect, R.id.tvDetial);
        RecyclerView replies = helper.getView(R.id.recyclerview);
        // A recycled row keeps its nested RecyclerView, so the layout manager is set only once per
        // view.
        if (replies.getLayoutManager() == null) {
            replies.setLayoutManager(new LinearLayoutManager(context));
        }
        // A new adapter is built on every bind, so the nested list always shows this note's
        // replies rather than those of a recycled row.
        TikuCommentAdapter adapter = new TikuCommentAdapter();
        adapter.setNewData(item.getList());
        replies.setAdapter(adapter);
    }
}
