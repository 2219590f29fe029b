/*
 * Lists invitation share records in the same item_my_invite_task layout as MyInvitePrizeAdapter,
 * but with a different field mapping. Here the main line is the person's name, and the sub line
 * carries the earned-task text in black.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.R;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.vo.InvitaSunbathingBean;

public class MyInviteSunbathingAdapter extends BaseQuickAdapter<InvitaSunbathingBean.DataBean.ListBean, BaseViewHolder> {


    private Context context;

    public MyInviteSunbathingAdapter(Context context) {
        super(R.layout.item_my_invite_task);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder childViewHolder, InvitaSunbathingBean.DataBean.ListBean resultsBean) {
        ImageView ivImg = childViewHolder.getView(R.id.iv_img);
        TextView tvMore = childViewHolder.getView(R.id.tv_more);
        TextView tvContentSub = childViewHolder.getView(R.id.tv_content_sub);
        tvMore.setVisibility(View.GONE);
        // Loads the person's portrait rather than a task image, with the clock-in class icon
        // passed to GlideUtil.showHead.
        GlideUtil.showHead(resultsBean.getPortrait(), ivImg, R.mipmap.icon_clock_in_class);
        childViewHolder.setText(R.id.tv_content, resultsBean.getName());
        // The color is set on every bind, so every sub line in this list is black whatever the
        // layout's default.
        tvContentSub.setTextColor(context.getResources().getColor(R.color.black));
        childViewHolder.setText(R.id.tv_content_sub, "成功获得" + resultsBean.getTask_title());
    }
}
