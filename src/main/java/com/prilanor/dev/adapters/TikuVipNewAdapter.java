/*
 * Renders question-bank VIP plan items as selectable price cards. The displayed price and tag
 * texts depend on whether renewal is open and whether the plan is preferential. Every path writes
 * the base price first, and the branches may then overwrite it with the renewal price and set or
 * hide the two tag views. Card backgrounds follow the check flag, and the image view is shown only
 * for a non-empty image. setAnimator counts down on the tv_year_money field and skips frames while
 * it is null.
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

public class TikuVipNewAdapter extends BaseQuickAdapter<QuestionBankVipRenewalBeam.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    TextView tv_year_money;
    private int first = 1;
    /**
     * Target value for setAnimator. With its default of 0, the count runs from 100 down to 0.
     */
    int money;
    public TikuVipNewAdapter(Context context) {
        super(R.layout.item_tiku_new_vip);
        this.context = context;
    }

    public void setAnimator() {
        // Starts 100 above money and steps down to money over 1000 ms. For example, money 199
        // shows 299 falling to 199.
        ValueAnimator animator = ValueAnimator.ofInt(money + 100, money);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                if (tv_year_money != null) {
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
        // Strips every ".00" substring, so "39.00" becomes "39". Renewal prices below get the same
        // treatment.
        String price = item.price.replaceAll("\\.00","");
        ConstraintLayout cl_year_money = helper.getView(R.id.cl_year_money);
        ConstraintLayout cl_vip_view = helper.getView(R.id.cl_vip_view);
        helper.setText(R.id.tv_year_money,price);
        // Any renewal_open other than 1 shows the base price with the server tags; only 1 enters
        // the renewal logic.
        if (item.renewal_open != 1)
        {
            tv_next_month_price.setVisibility(View.GONE);
            tv_prefer.setVisibility(View.GONE);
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

            helper.setText(R.id.tv_year_money,""+price);
        }else {
            // A preferential plan shows its renewal price in the price slot and keeps the server
            // tags.
            if ("1".equals(item.preferential))
            {
                helper.setText(R.id.tv_year_money,item.renewal.replaceAll("\\.00",""));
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
            }else {
                // A non-preferential plan with renewal open shows the base price and fixed labels
                // instead of server tags. These are the first-month-once text and the renewal
                // price after the ¥ sign, so renewal "19.00" gives "次月续费¥19".
                helper.setText(R.id.tv_year_money,""+price);
                tv_next_month_price.setText("首月优惠仅1次");
                tv_next_month_price.setVisibility(View.VISIBLE);
                tv_prefer.setVisibility(View.VISIBLE);
                tv_prefer.setText("次月续费\u00a5"+  item.renewal.replaceAll("\\.00",""));

            }

        }
        // Set in both branches so a recycled card never keeps another plan's selected look.
        if (item.check){
            cl_year_money.setBackgroundResource(R.drawable.bg_round6_readvip_check);
            cl_vip_view.setBackgroundResource(R.drawable.bg_reading_vip_bg);
        }else {
            cl_year_money.setBackgroundResource(R.drawable.bg_round6_readvip_back);
            cl_vip_view.setBackgroundResource(R.drawable.bg_white5);
        }

        if (item.image != null && !"".equals(item.image))
        {
            iv_img.setVisibility(View.VISIBLE);
            // Requires context to be an Activity for this cast.
            GlideLoadUtils.getInstance()
                    .glideLoad((Activity) context, item.image, iv_img, R.mipmap.icon_reading_add_two_month);
        }else {
            iv_img.setVisibility(View.GONE);
        }
    }
}
