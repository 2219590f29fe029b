/*
 * Binds a list of FileBean records to a row layout for an AdapterView, showing text fields,
 * counts, a badge and a rounded image, and opens PackegListActivity when a row is tapped. Rows are
 * built once per position and kept in lmap, so getView ignores convertView and reuses the stored
 * view for that position. The list reference is shared with the caller and is swapped by
 * updatedata or uploadAllData, each followed by notifyDataSetChanged so the list redraws.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PackegListActivity;
import com.prilanor.dev.box.question.Paper;
import com.prilanor.dev.vo.ZiLiaoBaoMianFeiVo;

import java.util.HashMap;
import java.util.List;

public class MianfeiZILiaoBaoAdapter extends BaseAdapter {

    Context context;
    List<ZiLiaoBaoMianFeiVo.FileBean> itemList;
    /**
     * Maps each position to the row view built for it. Entries are never removed, not even by
     * removeAll or updatedata, so getView rebinds every field on each call to keep a cached view
     * in step with the current item.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public MianfeiZILiaoBaoAdapter(Context context, List<ZiLiaoBaoMianFeiVo.FileBean> itemList) {
        this.itemList = itemList;
        this.context = context;

    }

    public void removeAll() {
        // The stored list is the same object the caller passed in, so emptying it empties the
        // caller's list too, and getCount then returns 0.
        itemList.removeAll(itemList);
        notifyDataSetChanged();

    }

    /**
     * Replaces the reference rather than copying, so later changes the caller makes to the passed
     * list show up on the next redraw.
     */
    public void updatedata(List<ZiLiaoBaoMianFeiVo.FileBean> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void uploadAllData(List<ZiLiaoBaoMianFeiVo.FileBean> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A view is inflated with a null parent only the first time a position is seen, then
        // looked up by position on later calls.
        if (lmap.get(position) == null) {
            view = View.inflate(context, R.layout.adapter_ziliaobaotuijian_layout, null);
            lmap.put(position, view);
        } else {
            view = lmap.get(position);
        }
        TextView title = (TextView) view.findViewById(R.id.paperGrid_titleText);
        TextView sum = (TextView) view.findViewById(R.id.paperGrid_sumText);
        TextView num = (TextView) view.findViewById(R.id.num);
        ImageView yuandian = (ImageView) view.findViewById(R.id.studynum2);
        TextView shared = (TextView) view.findViewById(R.id.studynum3);
        TextView times = (TextView) view.findViewById(R.id.studynum5);
        TextView lable = (TextView) view.findViewById(R.id.index);
        ImageView jinhuaview = (ImageView) view.findViewById(R.id.viporgild);
        TextView studynum = (TextView) view.findViewById(R.id.studynum);

        title.setText(itemList.get(position).getName());
        sum.setText(itemList.get(position).getPag());
        num.setText(itemList.get(position).getNum() + "套");
        studynum.setText(itemList.get(position).getBuynum() + "人在学习");
        shared.setText(itemList.get(position).getSharetext() + "分享");
        // This is the default validity text; only the gold and paid branches below overwrite it
        // with getExptext.
        times.setText("有效期:随缘");
        // Visibility is reset on each bind because the last branch below hides the label, and the
        // cached view for this position may later show a different item.
        lable.setVisibility(View.VISIBLE);
        // Badge choice, in order: setgold "1" with isvip 1 gives the member badge, and setgold "1"
        // otherwise gives the gold badge. Failing that, isvip 1 gives member, setprice "1" gives
        // paid, and anything else hides the label. Example: setgold "0", isvip 0, setprice "1"
        // shows the paid badge plus the item's expiry text.
        if (itemList.get(position).getSetgold().equals("1")) {
            if (itemList.get(position).getIsvip() == 1) {
                lable.setBackground(context.getResources().getDrawable(R.drawable.vipshap));
                lable.setText("会员");
            } else {
                times.setText("有效期:" + itemList.get(position).getExptext());
                lable.setBackground(context.getResources().getDrawable(R.drawable.jinbishap));
                lable.setText("金币");

            }
        } else if (itemList.get(position).getIsvip() == 1) {
            lable.setBackground(context.getResources().getDrawable(R.drawable.vipshap));
            lable.setText("会员");
        } else {
            if (itemList.get(position).getSetprice().equals("1")) {
                lable.setBackground(context.getResources().getDrawable(R.drawable.fufeishap));
                lable.setText("付费");
                times.setText("有效期:" + itemList.get(position).getExptext());
            } else {
                lable.setVisibility(View.INVISIBLE);

            }

        }
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.app_logo);
        // Only this rounded-corner transform, with a 30-pixel radius, is applied when the item's
        // image is loaded into jinhuaview.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
        Glide.with(context).load(itemList.get(position).getImages()).apply(requestOptions).into(jinhuaview);
        // A new listener is set on every bind. Position is captured as final, so the tap reads
        // itemList at click time, from whichever list is current then. The "package" extra is
        // always the string "1".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackegListActivity.class);
                intent.putExtra("name", itemList.get(position).getName());
                intent.putExtra("did", itemList.get(position).getId());
                intent.putExtra("image", itemList.get(position).getImages());
                intent.putExtra("package","1");
                context.startActivity(intent);
            }
        });
        return view;
    }

    private void setOnClick(View view, Paper data, int position) {

    }
}
