/*
 * Adapter for a ListView in which each row is a group name above a GridView of language cells.
 * Each bind builds a ChooseNewGridAdapter with the row position and the listener, so a tap on a
 * cell can report the row, the language and that grid's adapter. The GridView's height is computed
 * by hand so every cell of the group shows inside the row.
 */
package com.prilanor.dev.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.vo.ZiDingYiPaiXuNew;

import java.util.List;

/**
 * 选择语种：每行一个分组（组名 + 语种格子），点语种回调 sure(行号, 语种名, 该行的格子适配器)
 */
public class ChooseNewAdapter extends BaseAdapter {
    private static final int COLUMNS = 3;// 与 item_choose_new 的 numColumns 一致
    private Activity context;
    private List<ZiDingYiPaiXuNew.DataBean> list;
    /**
     * Passed into each grid adapter when a row is bound, so it must be set before rows are drawn
     * to reach them.
     */
    private APPChoosePayWayListener mAPPChoosePayWayListener;

    public interface APPChoosePayWayListener {
        void sure(int position, String data, ChooseNewGridAdapter gridAdapter);

        void quexiao();
    }

    public ChooseNewAdapter(Activity context, List<ZiDingYiPaiXuNew.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    public void setCount(List<ZiDingYiPaiXuNew.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_new, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tvName);
        GridView gvLang = convertView.findViewById(R.id.gvLang);
        ZiDingYiPaiXuNew.DataBean bean = list.get(position);
        tvName.setText(bean.getName());
        // A new grid adapter is built on every bind, even when the row view is reused.
        ChooseNewGridAdapter gridAdapter = new ChooseNewGridAdapter(context, bean.getList(), position, mAPPChoosePayWayListener);
        gvLang.setAdapter(gridAdapter);
        // Rounds up: 7 languages in 3 columns give (7 + 2) / 3 = 3 rows.
        int rows = (gridAdapter.getCount() + COLUMNS - 1) / COLUMNS;
        int itemHeight = 0;
        if (rows > 0) {
            // Measures only the first cell, with unspecified size (0, 0), and uses its height for
            // every row, so the cells are taken to be of equal height.
            View item = gridAdapter.getView(0, null, gvLang);
            item.measure(0, 0);
            itemHeight = item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gvLang.getLayoutParams();
        // Example: 3 rows of 40 px with 10 px spacing give 3 × 40 + 2 × 10 = 140 px; an empty
        // group gets height 0.
        params.height = rows * itemHeight + Math.max(rows - 1, 0) * gvLang.getVerticalSpacing();
        gvLang.setLayoutParams(params);
        return convertView;
    }
}
