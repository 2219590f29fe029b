/*
 * Renders VIP renewal plan items as selectable price cards and can animate one card's price.
 * convert binds the name, the price with ".00" stripped, selected or unselected backgrounds and
 * optional tag and image views. It also records the price TextView of the item whose id is "1".
 * setAnimator then counts that view from 399 down to 299, so it has an effect only after such a
 * row has been bound.
 */
package com.prilanor.dev.adapters;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.R;
import com.prilanor.dev.util.GlideLoadUtils;
import com.prilanor.dev.vo.QuestionBankVipRenewalBeam;

public class TikuVipExpireAdapter extends BaseQuickAdapter<QuestionBankVipRenewalBeam.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Price view of the last bound row whose id is "1". It is null until such a row binds, and it
     * is read on every animation frame.
     */
    TextView tv_year_money;

    public TikuVipExpireAdapter(Context context) {
        super(R.layout.item_reading_vip_expire);
        this.context = context;

    }
    public void setAnimator() {
        // The animated integers replace the text convert set, so the card ends showing 299
        // whatever the item's price is.
        ValueAnimator animator = ValueAnimator.ofInt(399, 299);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                if (tv_year_money != null){
                    tv_year_money.setText(String.valueOf(value));
                }
            }
        });
        animator.start();
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBankVipRenewalBeam.DataBean.ListBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_next_month_price = helper.getView(R.id.tv_next_month_price);
        TextView tv_prefer = helper.getView(R.id.tv_prefer);

        helper.setText(R.id.tv_vip_type,item.name);
        // The regex strips every ".00" substring, so "299.00" shows as "299" while "29.90" stays
        // unchanged.
        String price = item.price.replaceAll("\\.00","");
        helper.setText(R.id.tv_year_money,price);
        ConstraintLayout cl_year_money = helper.getView(R.id.cl_year_money);
        ConstraintLayout cl_vip_view = helper.getView(R.id.cl_vip_view);

            if ("1".equals(item.id))
            {
                tv_year_money = helper.getView(R.id.tv_year_money);
            }
        // Backgrounds are set in both branches because a recycled row would otherwise keep a
        // previous row's selection look.
        if (item.check){
            cl_year_money.setBackgroundResource(R.drawable.bg_round6_readvip_check);
            cl_vip_view.setBackgroundResource(R.drawable.bg_reading_vip_bg);
        }else {
            cl_year_money.setBackgroundResource(R.drawable.adapterpindanshape);
            cl_vip_view.setBackgroundResource(R.drawable.bg_biaoqian_f3);
        }
        if (item.tags1 != null && !"".equals(item.tags1))
        {
            tv_next_month_price.setVisibility(View.VISIBLE);
            tv_next_month_price.setText(item.tags1);
        }else {
            tv_next_month_price.setVisibility(View.GONE);


        }
        if (item.tags2 != null && !"".equals(item.tags2))
        {
            tv_prefer.setVisibility(View.VISIBLE);
            tv_prefer.setText(item.tags2);
        }else {
            tv_prefer.setVisibility(View.GONE);
        }
        // context is cast to Activity here, so the adapter must be built with an Activity whenever
        // an item has an image.
        if (item.image != null && !"".equals(item.image))
        {
            iv_img.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance()
                    .glideLoad((Activity) context, item.image, iv_img, R.mipmap.icon_reading_add_two_month);
        }else {
            iv_img.setVisibility(View.GONE);
        }

    }
}
