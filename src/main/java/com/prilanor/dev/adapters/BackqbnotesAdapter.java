/*
 * Binds each comment row with its head image, name, time, text, like count and a delete button
 * shown only on the user's own comments. The replies are shown in a nested RecyclerView backed by
 * a new TikuPagerCommentAdapter, and taps on comment, like and delete go to the page's child-click
 * listener.
 */
package com.prilanor.dev.adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.BackqbnotesBean;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.util.GlideUtil;

/**
 * 题目下的评论：头像、名字、时间、内容、点赞、回复、删除（自己的），下面是回复列表
 */
public class BackqbnotesAdapter extends BaseQuickAdapter<BackqbnotesBean.DataBean.ComBean, BaseViewHolder> {
    Context context;

    public BackqbnotesAdapter(Context context) {
        super(R.layout.item_tiku_note);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BackqbnotesBean.DataBean.ComBean item) {
        GlideUtil.showHead(item.getPortrait(), helper.getView(R.id.ivHead), R.mipmap.app_logo);
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvTime, item.getAddtime());
        helper.setText(R.id.tvContent, item.getConten());
        // Example: iscollect 1 with three entries in collectlist shows "已赞 3"; collectlist must be
        // non-null.
        helper.setText(R.id.tvCollect, (item.getIscollect() == 1 ? "已赞 " : "赞 ") + item.getCollectlist().size());
        // The llTiku block is always hidden in this list.
        helper.setGone(R.id.llTiku, false);
        // The delete view is visible only when the comment's uid equals the current user id.
        helper.setGone(R.id.tvDetial, item.getUid().equals(User.getUserId(context)));
        helper.addOnClickListener(R.id.tvComment, R.id.tvCollect, R.id.tvDetial);
        RecyclerView replies = helper.getView(R.id.recyclerview);
        // The nested list is reused with its row, so the layout manager is set only the first
        // time.
        if (replies.getLayoutManager() == null) {
            replies.setLayoutManager(new LinearLayoutManager(context));
        }
        // A new adapter is made on every bind and given this comment's id through setCId before
        // its replies are set.
        TikuPagerCommentAdapter adapter = new TikuPagerCommentAdapter(context);
        adapter.setCId(item.getId());
        adapter.setNewData(item.getSub_list());
        replies.setAdapter(adapter);
    }
}
