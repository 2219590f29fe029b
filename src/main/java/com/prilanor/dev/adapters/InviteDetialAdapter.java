/*
 * Binds one invitee per row of item_invite_detial: name, registration time, status text and a
 * portrait shown through GlideUtil.showHead, with no_login_icon passed as its third argument.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.R;
import com.prilanor.dev.dao.MissioninviterBean;
import com.prilanor.dev.util.GlideUtil;

public class InviteDetialAdapter extends BaseQuickAdapter<MissioninviterBean.DataBean.ListBean, BaseViewHolder> {

    Context context;

    /**
     * Only the row layout is passed to BaseQuickAdapter, which starts with an empty data list;
     * rows appear once a list is handed to it.
     */
    public InviteDetialAdapter(Context context) {
        super(R.layout.item_invite_detial);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MissioninviterBean.DataBean.ListBean item) {
        //被邀请的人的名字
        helper.setText(R.id.tv_name, item.getName());
        //注册时间
        helper.setText(R.id.tv_time, item.getRegistertime());
        helper.setText(R.id.tv_status,item.getStatus());
        GlideUtil.showHead(item.getPortrait(), (ImageView) helper.getView(R.id.iv_image), R.drawable.no_login_icon);
    }
}
