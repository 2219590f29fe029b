/*
 * Lists invited friends in the item_my_invite_friends layout, with each row showing the friend's
 * name and a portrait loaded through GlideUtil.showHead.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.R;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.vo.InvitationInfoBean;

public class MyInviteFriendsAdapter extends BaseQuickAdapter<InvitationInfoBean.DataBean.InvitingBean.InvitationListBean, BaseViewHolder> {


    private Context context;

    public MyInviteFriendsAdapter(Context context) {
        super(R.layout.item_my_invite_friends);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder childViewHolder, InvitationInfoBean.DataBean.InvitingBean.InvitationListBean resultsBean) {
        ImageView ivImg = childViewHolder.getView(R.id.iv_img);
        TextView tvContent = childViewHolder.getView(R.id.tv_content);
        tvContent.setText(resultsBean.getName());
        // The portrait value and the ImageView are handed to GlideUtil.showHead together with
        // R.mipmap.ic_launcher, and the loading itself happens inside that helper.
        GlideUtil.showHead(resultsBean.getPortrait(), ivImg, R.mipmap.ic_launcher);
    }
}
