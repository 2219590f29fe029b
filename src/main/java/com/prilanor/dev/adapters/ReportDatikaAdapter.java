/*
 * Renders an answer sheet as sections: each DatikaBean is a section with a title and a GridLayout
 * of question-number cells built in code. Cells are coloured by answer type, and setNum makes the
 * current question bold. A tap passes the question's tid, its section and sub-indexes and its
 * overall number to the listener set through setOnClickGetTid.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.DatikaBean;
import com.prilanor.dev.R;

/**
 * 答题卡：每组一个题型标题，下面是各小题的题号，颜色表示答对、答错、已做或未做，点题号跳到该题
 */
public class ReportDatikaAdapter extends BaseQuickAdapter<DatikaBean, BaseViewHolder> {
    Context context;
    /**
     * -1 matches no cell, so nothing is bold until setNum is called.
     */
    int num = -1;
    setOnClickGetTid setOnClickGetTid;

    public interface setOnClickGetTid {
        void setOnClickGetTid(String tid, int bigIndex, int smallIndex, int num);
    }

    public ReportDatikaAdapter(Context context) {
        super(R.layout.item_report_datika);
        this.context = context;
    }

    public void setOnClickGetTid(setOnClickGetTid setOnClickGetTid) {
        this.setOnClickGetTid = setOnClickGetTid;
    }

    /**
     * 当前题号（从 0 起），-1 表示不标出
     */
    public void setNum(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DatikaBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        GridLayout grid = helper.getView(R.id.gridView);
        // The grid is rebuilt on every bind; clearing it first stops a recycled row from keeping
        // the previous section's cells.
        grid.removeAllViews();
        // 36dp converted to pixels: on a 3.0-density screen each cell is 108 px.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        for (DatikaBean.DatikaStatusBean bean : item.getList()) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // Numbers are zero-based in the data and shown from 1.
            tv.setText(String.valueOf(bean.getNum() + 1));
            // Only the cell whose zero-based number equals num is bold.
            tv.setTypeface(null, bean.getNum() == num ? Typeface.BOLD : Typeface.NORMAL);
            // Type 4 gets dark grey text, and every other type draws white text over its coloured
            // background.
            tv.setTextColor(bean.getType() == 4 ? Color.DKGRAY : Color.WHITE);
            tv.setBackgroundResource(getBackground(bean.getType()));
            tv.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (setOnClickGetTid != null) {
                    setOnClickGetTid.setOnClickGetTid(bean.getTid(), bean.getBigIndex(), bean.getSmallIndex(), bean.getNum());
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // One sixth of the cell on each side: an 18 px margin at 108 px cells, which leaves 36
            // px between neighbours.
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            grid.addView(tv, params);
        }
    }

    /**
     * 1 答对，2 答错，3、5 已作答，其余未做
     */
    private int getBackground(int type) {
        switch (type) {
            case 1:
                return R.drawable.answer_card_right;
            case 2:
                return R.drawable.answer_card_wrong;
            case 3:
            case 5:
                return R.drawable.answer_card_done;
            default:
                return R.drawable.answer_card_none;
        }
    }
}
