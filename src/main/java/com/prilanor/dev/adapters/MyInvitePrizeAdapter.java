/*
 * Lists prizes earned through invitation tasks, reusing the item_my_invite_task layout. Each row
 * shows the task image, a line built from the task title, and the record's create time.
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
import com.prilanor.dev.vo.InvitaMyPrizeBean;

public class MyInvitePrizeAdapter extends BaseQuickAdapter<InvitaMyPrizeBean.DataBean.ListBean, BaseViewHolder> {


    private Context context;

    public MyInvitePrizeAdapter(Context context) {
        super(R.layout.item_my_invite_task);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder childViewHolder, InvitaMyPrizeBean.DataBean.ListBean resultsBean) {
        ImageView ivImg = childViewHolder.getView(R.id.iv_img);
        TextView tvMore = childViewHolder.getView(R.id.tv_more);
        TextView tvContentSub = childViewHolder.getView(R.id.tv_content_sub);
        // tv_more from the shared layout is hidden on every bind, so no row of this list shows it.
        tvMore.setVisibility(View.GONE);
        GlideUtil.showHead(resultsBean.getTask_image(), ivImg, R.mipmap.icon_clock_in_class);
        // The fixed "成功获得" text goes before the task title, and the sub line shows create_time as
        // given, without formatting.
        childViewHolder.setText(R.id.tv_content, "成功获得" + resultsBean.getTask_title());
        childViewHolder.setText(R.id.tv_content_sub, resultsBean.getCreate_time());
    }
}
