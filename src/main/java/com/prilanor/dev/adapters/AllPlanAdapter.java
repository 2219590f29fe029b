/*
 * Binds each plan row with a cover image, the product name and a start button whose label depends
 * on the link; taps on that button go to the page's child-click listener.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.GetPunchClassPlanListBean;
import com.prilanor.dev.R;
import com.prilanor.dev.util.GlideUtil;

/**
 * 我的打卡课程：封面、名称，“去打卡”（tvStart）由页面处理
 */
public class AllPlanAdapter extends BaseQuickAdapter<GetPunchClassPlanListBean.DataBean.ListBean, BaseViewHolder> {
    Context context;

    public AllPlanAdapter(Context context) {
        super(R.layout.item_all_plan);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPunchClassPlanListBean.DataBean.ListBean item) {
        GlideUtil.showRectCrop(item.getImage(), (ImageView) helper.getView(R.id.ivImage), R.mipmap.app_logo);
        helper.setText(R.id.tvName, item.getProductname());
        // An empty link labels the button "联系助教" and any other link "去打卡"; the link must be
        // non-null because isEmpty is called on it.
        helper.setText(R.id.tvStart, item.getLink().isEmpty() ? "联系助教" : "去打卡");
        helper.addOnClickListener(R.id.tvStart);
    }
}
