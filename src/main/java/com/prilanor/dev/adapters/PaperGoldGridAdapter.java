/*
 * Lists papers redeemed with gold coins, each showing its name and question count. A tap records
 * the paper id in a static field on ISpanishApplication. It then starts practice in
 * PaperFirstActivity or PaperActivity, chosen by a stored preference.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.activitys.PaperFirstActivity;
import com.prilanor.dev.box.question.Paper;
import com.prilanor.dev.util.SpUtil;

import java.util.List;

/**
 * 我的题库：用金币兑换的试卷，点开进入刷题
 */
public class PaperGoldGridAdapter extends BaseAdapter {
    private Context context;
    private List<Paper> itemList;

    public PaperGoldGridAdapter(Context context, List<Paper> itemList) {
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_paper_gold, null);
        }
        final Paper paper = itemList.get(position);
        ((TextView) convertView.findViewById(R.id.paperGrid_titleText)).setText(paper.getName());
        ((TextView) convertView.findViewById(R.id.paperGrid_sumText)).setText("共" + paper.getNum() + "题");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A static value shared across the app, overwritten by each tap before the
                // activity starts.
                ISpanishApplication.shuatitimuid = paper.getId();
                // SpUtil.isFirstPage() picks the entry screen: true opens PaperFirstActivity and
                // false opens PaperActivity. Both get the same extras.
                Intent intent = new Intent(context, SpUtil.isFirstPage() ? PaperFirstActivity.class : PaperActivity.class);
                intent.putExtra("kid", paper.getId());
                intent.putExtra("title", paper.getName());
                // isdo and tag are put as ints, so the receiver must read them with getIntExtra.
                intent.putExtra("isdo", 0);
                intent.putExtra("tag", 1);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
