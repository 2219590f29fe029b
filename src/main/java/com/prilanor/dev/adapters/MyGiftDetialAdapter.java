/*
 * Shows each product inside a gift pack in the item_gift_detial layout: its name, a validity line
 * whose label depends on the content type, and one of two right-side indicators.
 */
package com.prilanor.dev.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.GetMyGiftpacksProductBean;
import com.prilanor.dev.R;

public class MyGiftDetialAdapter extends BaseQuickAdapter<GetMyGiftpacksProductBean.DataBean, BaseViewHolder> {


    public MyGiftDetialAdapter() {
        super(R.layout.item_gift_detial);
    }

    @Override
    protected void convert(BaseViewHolder childViewHolder, GetMyGiftpacksProductBean.DataBean bean) {
        childViewHolder.setText(R.id.tvTitle, bean.getContentname());
        TextView tvTime = childViewHolder.getView(R.id.tvTime);
        TextView tvRight = childViewHolder.getView(R.id.tvRight);
        ImageView ivRight = childViewHolder.getView(R.id.ivRight);
        // Types 1, 2 and 4 to 8 show the image indicator, and only type 3 shows the text indicator
        // instead. Each case puts its own label before getEndtime; e.g. type 5 gives the
        // question-bank label followed by the end time. A type outside 1 to 8 matches no case, so
        // tvTime and both indicators keep their current state.
        switch (bean.getContenttype()) {
            case 1:
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvTime.setText("录播课有效期：" + bean.getEndtime());
                break;
            case 2:
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvTime.setText("精品课有效期：" + bean.getEndtime());
                break;
            case 3:
                tvRight.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                tvTime.setText("打卡课有效期：" + bean.getEndtime());
                break;
            case 4:
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvTime.setText("FM专辑有效期：" + bean.getEndtime());
                break;
            case 5:
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvTime.setText("题库有效期：" + bean.getEndtime());
                break;
            case 6:
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvTime.setText("资料包有效期：" + bean.getEndtime());
                break;
            case 7:
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvTime.setText("单词本有效期：" + bean.getEndtime());
                break;
            case 8:
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvTime.setText("优惠券有效期：" + bean.getEndtime());
                break;
        }

    }
}
