/*
 * Lists withdrawal records with amount, request time and status. A view holder kept in each row's
 * tag means the three TextViews are looked up only when a row is first inflated.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.vo.TiXianListVo;

import java.util.List;

/**
 * 提现明细：金额、申请时间、状态（1 已到账，其余审核中）
 */
public class TiXianAdapter extends BaseAdapter {
    Context context;
    List<TiXianListVo.DrawBean> itemList;

    public TiXianAdapter(Context context, List<TiXianListVo.DrawBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_tixian_layout, null);
            // A holder is created only with a new view and kept in its tag, and the else branch
            // relies on every recycled view having come from this branch.
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TiXianListVo.DrawBean bean = itemList.get(position);
        // The amount is shown as returned, with a ¥ prefix and no formatting.
        holder.money.setText("提现¥" + bean.getMoney());
        holder.time.setText(bean.getAddtime());
        // Only status "1" reads as arrived; any other value, including null, shows as under
        // review.
        holder.status.setText("1".equals(bean.getStatus()) ? "已到账" : "审核中");
        return convertView;
    }

    /**
     * Caches the row's three TextViews by id.
     */
    class Holder {
        TextView money;
        TextView time;
        TextView status;

        Holder(View convertView) {
            money = (TextView) convertView.findViewById(R.id.jine);
            time = (TextView) convertView.findViewById(R.id.date);
            status = (TextView) convertView.findViewById(R.id.status);
        }
    }
}
