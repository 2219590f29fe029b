/*
 * Lists papers that hold favourited questions. Each row shows the paper name and the favourite
 * count, and opens PaperCollectActivity for that paper.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PaperCollectActivity;
import com.prilanor.dev.box.question.Paper;

import java.util.List;

/**
 * 收藏了题目的试卷：名字和收藏题数，点开看这套卷的收藏题
 */
public class PaperCollectAdapter extends BaseAdapter {
    Context context;
    List<Paper> list;

    public PaperCollectAdapter(Context context, List<Paper> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
            // Uses the shared paper-row layout, which is why its buy label is hidden on every bind
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tiku_paper, parent, false);
        }
        final Paper paper = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(paper.getName());
        ((TextView) convertView.findViewById(R.id.tvNum)).setText("收藏" + paper.getNum() + "题");
        convertView.findViewById(R.id.tvBuy).setVisibility(View.GONE);
        // Set on every bind, so a recycled row opens the paper it currently shows.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PaperCollectActivity.class);
            // All extras here are strings: kid is the paper id, while isdo and goldneed are fixed
            // to "0", so the receiver must read them with getStringExtra.
            intent.putExtra("kid", paper.getId());
            intent.putExtra("isdo", "0");
            intent.putExtra("goldneed", "0");
            context.startActivity(intent);
        });
        return convertView;
    }
}
