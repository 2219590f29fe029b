/*
 * Shows one cell per day of a sign-in round, with that day's coin reward. setSignindays sets the
 * running total and redraws which days are marked.
 */
package com.prilanor.dev.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.R;

/**
 * 每日签到的金币格子：一轮中第几天、当天金币，本轮已签的天选中
 */
public class TaskMoneyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;
    int signindays;

    public TaskMoneyAdapter(Context context) {
        super(R.layout.item_task_money);
        this.context = context;
    }

    /** 累计签到天数；按金币列表的长度一轮一轮算 */
    public void setSignindays(int signindays) {
        this.signindays = signindays;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int day = helper.getAdapterPosition() + 1;
        // Reduces the total to a day within the round. With 7 cells, 9 days gives (8 % 7) + 1 = 2,
        // so days 1 and 2 are marked, while 7 days gives 7, a full round.
        int cycle = getData().isEmpty() ? 0 : (signindays - 1) % getData().size() + 1;
        helper.setText(R.id.tv_day, "第" + day + "天");
        helper.setText(R.id.tv_gold, "+" + item);
        // A total of zero or less marks nothing.
        helper.itemView.setSelected(signindays > 0 && day <= cycle);
    }
}
