/*
 * Binds reply items under one parent comment as styled text rows. Each row compares the item's fid
 * with the adapter's c_id to choose between a plain "name：content" line and a
 * "name回复target：content" line. It colors the names apart from the rest and, on tap, opens the
 * comment details screen for c_id. setCId must be called before rows bind, since convert calls
 * equals on c_id.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.BackqbnotesBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.shuati.CommentDetailsListActivity;
import com.prilanor.dev.handlers.PassagewayHandler;

public class TikuPagerCommentAdapter extends BaseQuickAdapter<BackqbnotesBean.DataBean.ComBean.SubListBean, BaseViewHolder> {
    private Context context;
    /**
     * Parent comment id. An item whose fid equals it is a first-level reply, and it is the only id
     * sent when any row is tapped.
     */
    private String c_id;

    public TikuPagerCommentAdapter(Context context) {
        super(R.layout.item_tiku_comment_text);
        this.context = context;
    }

    public void setCId(String id) {
        this.c_id = id;
    }


    @Override
    protected void convert(BaseViewHolder helper, BackqbnotesBean.DataBean.ComBean.SubListBean item) {
        TextView tvComment = helper.getView(R.id.tvComment);
        String commentText;
        if (c_id.equals(item.getFid())) {
            //第一层评论
            commentText = item.getName() + "：" + item.getConten();
        } else {
            //子评论
            if (item.getReply_info() != null && item.getReply_info().getName() != null) {
                commentText = item.getName() + "回复"+ item.getReply_info().getName() + "："+item.getConten();
            } else {
                // Without a reply target name, the row keeps the 回复 marker but names nobody, and
                // only the author name gets the first color below.
                commentText = item.getName() + "回复："+item.getConten();
            }
        }
        SpannableString styledText = new SpannableString(commentText);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#4E719C")), 0, item.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!c_id.equals(item.getFid()) && item.getReply_info() != null && item.getReply_info().getName() != null) {
            // 回复 is two characters, so the target name starts at name length + 2. Author "Ann"
            // replying to "Bo" gives "Ann回复Bo：…", colored 0–3 and 5–7, with the second color from
            // 7 to the end.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#4E719C")), item.getName().length() + 2, item.getName().length() + 2 + item.getReply_info().getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#818181")), item.getName().length() + 2 + item.getReply_info().getName().length(), commentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#818181")), item.getName().length(), commentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvComment.setText(styledText);
        tvComment.setMovementMethod(LinkMovementMethod.getInstance());

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bunlde = new Bundle();
                bunlde.putString("c_id",c_id);
                PassagewayHandler.jumpActivity(context, CommentDetailsListActivity.class,bunlde);
            }
        });
    }

}
