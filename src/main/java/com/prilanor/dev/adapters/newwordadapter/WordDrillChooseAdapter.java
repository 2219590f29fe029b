/*
 * Lists answer options and colors them after an answer: setdataView stores the chosen and right
 * rows and redraws, convert picks each row's color, and setType clears both marks for the next
 * question.
 */
package com.prilanor.dev.adapters.newwordadapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.R;

/**
 * 练习的选项：作答后所选项标红（选错）或标绿（选对），正确项标绿
 */
public class WordDrillChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;
    private int flag;
    private int choose = -1;
    private int right = -1;

    public WordDrillChooseAdapter(Context context, int flag) {
        super(R.layout.item_word_drill_choose);
        this.context = context;
        this.flag = flag;
    }

    /** 换题时调用：清除上一题的作答标记 */
    public void setType(int flag, int type, int typeFive) {
        this.flag = flag;
        choose = -1;
        right = -1;
    }

    /** 标出所选项 position 与正确项 rightPosition（-1 表示所选即正确） */
    public void setdataView(int position, int rightPosition, int flag) {
        this.flag = flag;
        choose = position;
        right = rightPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Header rows are subtracted so positions match the indexes given to setdataView. Example:
        // choose 2, right 0 colors row 2 red and row 0 green, and every other row stays black.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        int color = R.color.black;
        if (flag == 1 && position == choose) {
            color = right == -1 ? R.color.holo_green_dark : R.color.holo_red_dark;
        } else if (flag == 1 && position == right) {
            color = R.color.holo_green_dark;
        }
        helper.setText(R.id.tv_choose, item).setTextColor(R.id.tv_choose, context.getResources().getColor(color));
    }
}
