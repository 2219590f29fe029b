/*
 * Lists the user's purchased or claimed material packages, each with its cover, set count, how it
 * was obtained and an expiry line. Tapping a row opens PackegListActivity with the package's name,
 * id and image.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PackegListActivity;
import com.prilanor.dev.box.VipInformation;
import com.prilanor.dev.util.PolyvTimeUtils;

import java.util.List;

/**
 * 我的独家资料：购买或领取的资料包，点开进入资料包
 */
public class PaperForVipAdapter extends BaseAdapter {
    private Context context;
    private List<VipInformation> itemList;

    public PaperForVipAdapter(Context context, List<VipInformation> itemList) {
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
            // Inflated without a parent, so the root's XML layout params are not applied by
            // inflation.
            convertView = View.inflate(context, R.layout.item_paper_for_vip, null);
        }
        // Final so the click listener captures this row's item. A type of "0" shows as bought and
        // any other value as claimed.
        final VipInformation item = itemList.get(position);
        ((TextView) convertView.findViewById(R.id.paperGrid_titleText)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.num)).setText(item.getNum() + "套");
        ((TextView) convertView.findViewById(R.id.index)).setText("0".equals(item.getType()) ? "已购买" : "已领取");
        // endtime is a string of seconds, and an empty string or "0" reads as permanent. For
        // example, "1700000000" becomes 1700000000000 ms, and parsing to long before multiplying
        // avoids int overflow. A non-numeric value throws NumberFormatException.
        long end = item.getEndtime().isEmpty() ? 0 : Long.parseLong(item.getEndtime()) * 1000;
        ((TextView) convertView.findViewById(R.id.studynum5)).setText(end == 0 ? "有效期: 永久" : "有效期至: " + PolyvTimeUtils.parseDate2(end));
        // Glide loads the cover asynchronously into the recycled ImageView and replaces any
        // earlier request on that view.
        Glide.with(context).load(item.getImages()).into((ImageView) convertView.findViewById(R.id.viporgild));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackegListActivity.class);
                intent.putExtra("name", item.getName());
                intent.putExtra("did", item.getId());
                intent.putExtra("image", item.getImages());
                // package is fixed to "1" for every row in this list.
                intent.putExtra("package", "1");
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
