/*
 * Binds each gift-pack record to the item_gift layout through BaseQuickAdapter, showing its name,
 * its audit time and a red marker for unread entries.
 */
package com.prilanor.dev.adapters;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.GetMyGiftpacksBean;
import com.prilanor.dev.R;

public class MyGiftAdapter extends BaseQuickAdapter<GetMyGiftpacksBean.DataBean, BaseViewHolder> {
    public MyGiftAdapter() {
        super(R.layout.item_gift);
    }

    @Override
    protected void convert(BaseViewHolder childViewHolder, GetMyGiftpacksBean.DataBean bean) {
        ImageView ivRed = childViewHolder.getView(R.id.ivRed);
        childViewHolder.setText(R.id.tvTitle, bean.getGiftpacksname());
        childViewHolder.setText(R.id.tvTime, bean.getAudittime());
        // Only an isread value of 1 hides the marker; any other value, 0 included, shows it. Both
        // branches set visibility, so a recycled holder is always reset.
        if (1 == bean.getIsread()) {
            ivRed.setVisibility(View.GONE);
        } else {
            ivRed.setVisibility(View.VISIBLE);
        }
    }
}
