/*
 * Binds one daily task row: the icon, name, description and action label, all taken straight from
 * the mission bean.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.R;
import com.prilanor.dev.dao.QdSigninBean;
import com.prilanor.dev.util.GlideUtil;

/**
 * 任务中心的每日任务：图标、名称、说明，按钮（tv_get）由页面处理
 */
public class TaskListAdapter extends BaseQuickAdapter<QdSigninBean.DataBean.MissiondataBean, BaseViewHolder> {
    Context context;

    public TaskListAdapter(Context context) {
        super(R.layout.item_task_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QdSigninBean.DataBean.MissiondataBean item) {
        GlideUtil.showHead(item.getMicon(), (ImageView) helper.getView(R.id.iv_icon), R.mipmap.app_logo);
        helper.setText(R.id.tv_name, item.getMname());
        helper.setText(R.id.tv_syn, item.getMsyn());
        helper.setText(R.id.tv_get, item.getMshow());
        // Registers tv_get as a child click, so the hosting screen's item-child click listener
        // receives the tap with this row's position. The adapter itself does nothing on the tap.
        helper.addOnClickListener(R.id.tv_get);
    }
}
