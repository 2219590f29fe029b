/*
 * Backs one group's grid of language cells inside a grouped chooser: each cell shows a ListBean's
 * name and styles itself from the bean's status flag. A tap reports the group index, the tapped
 * name and this adapter to the listener passed in. The adapter keeps no selection of its own, so
 * the highlight changes only when the beans' status flags change and the grid is redrawn.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.vo.ZiDingYiPaiXuNew;

import java.util.List;

/**
 * 一个分组里的语种格子：选中的（status 为 true）高亮，点一个语种回调所在行的监听
 */
public class ChooseNewGridAdapter extends BaseAdapter {
    private Context context;
    private List<ZiDingYiPaiXuNew.DataBean.ListBean> list;
    /**
     * Index of the group this grid belongs to, passed back unchanged on every tap so one listener
     * can serve all groups.
     */
    private int groupPosition;
    private ChooseNewAdapter.APPChoosePayWayListener listener;

    public ChooseNewGridAdapter(Context context, List<ZiDingYiPaiXuNew.DataBean.ListBean> list, int groupPosition,
                                ChooseNewAdapter.APPChoosePayWayListener listener) {
        this.context = context;
        this.list = list;
        this.groupPosition = groupPosition;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid rather than throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false lets the cell keep the layout
            // params declared in its XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_new_grid, parent, false);
        }
        // Final so the click listener below captures this position's bean; the listener is
        // replaced on every bind, so a recycled view never reports an earlier bean.
        final ZiDingYiPaiXuNew.DataBean.ListBean bean = list.get(position);
        TextView tvLang = convertView.findViewById(R.id.tvLang);
        tvLang.setText(bean.getName());
        // Background and text colour are both set on every bind, so a recycled cell never keeps
        // the look of an item that was selected before.
        tvLang.setBackgroundResource(bean.isStatus() ? R.drawable.tikuxuanzhong : R.drawable.bg_biaoqian_f3);
        tvLang.setTextColor(context.getResources().getColor(bean.isStatus() ? R.color.xuanzhongitemone : R.color.black));
        tvLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (listener != null) {
                    listener.sure(groupPosition, bean.getName(), ChooseNewGridAdapter.this);
                }
            }
        });
        return convertView;
    }
}
