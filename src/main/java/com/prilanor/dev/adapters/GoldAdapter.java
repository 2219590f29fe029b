/*
 * Shows gold-coin purchase options as list rows and highlights one selected row. getView reuses
 * convertView with a Holder stored in its tag, then fills in the denomination, the price with "元"
 * appended and an optional tag label. The highlighted row is the index in selectp, which starts at
 * 0, so the first option is marked until select is called. select stores a new index and redraws,
 * and setCount replaces the list and refreshes.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.vo.JinBiVipVo;

import java.util.List;

public class GoldAdapter extends BaseAdapter {
    Context context;
    List<JinBiVipVo.Goldbean> itemList;
    int width;
    boolean isMove=false;
    public int remove_position = -1;
    private int selectp=0;
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    public void setAPPChoosePayWayListener(APPChoosePayWayListener listener) {
        mAPPChoosePayWayListener = listener;
    }
    public GoldAdapter(Context context,
                       List<JinBiVipVo.Goldbean> itemList) {
        this.itemList = itemList;
        this.context=context;
    }
    public void setCount(List<JinBiVipVo.Goldbean> itemList) {
        this.itemList=itemList;
        notifyDataSetChanged();
    }
    /**
     * Any index is accepted; one outside 0 to count-1 leaves no row highlighted.
     */
    public void select(int p){
        this.selectp=p;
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
    private int widthHeight;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // ViewHolder：复用convertView
        Holder holder;
        // Only a freshly inflated row builds a Holder, and recycled rows fetch it from the tag, so
        // findViewById runs once per row view.
        if(convertView == null){
            convertView = View.inflate(context,R.layout.gold_item_layout,null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (GoldAdapter.Holder) convertView.getTag();
        }
        // An empty tag hides the label with GONE but hides the spacer with INVISIBLE, so the
        // spacer still occupies its space while hidden.
        if (itemList.get(position).getTag().isEmpty()){
            holder.showlogo.setVisibility(View.GONE);
            holder.mZhanWeiBuJu.setVisibility(View.INVISIBLE);
        }else {
            holder.showlogo.setVisibility(View.VISIBLE);
            holder.showlogo.setText(itemList.get(position).getTag());
            holder.mZhanWeiBuJu.setVisibility(View.VISIBLE);
        }
        // Both branches set the background because a recycled row may carry the highlight from
        // another position; the icon is the same in either case.
        if (selectp==position) {
            holder.mplayout.setBackgroundResource(R.drawable.vipitemchoos);
            holder.titMyimag.setImageDrawable(context.getResources().getDrawable(R.drawable.jinbiitemicon));
        } else {
            holder.mplayout.setBackgroundResource(R.drawable.jinbiitem);
            holder.titMyimag.setImageDrawable(context.getResources().getDrawable(R.drawable.jinbiitemicon));
        }
        holder.titleText.setText(itemList.get(position).getDenomination());
        holder.infoText.setText(itemList.get(position).getPrice()+"元");

        return convertView;
    }
    public interface APPChoosePayWayListener{
        void sure(int id,int price);
        void quexiao();
    }
    /**
     * Caches the six child views of one gold row so that rebinding a recycled row needs no
     * lookups.
     */
    class Holder {
        //金币数量
        TextView titleText;
        //价格
        TextView infoText;

        ImageView titMyimag;
        LinearLayout mplayout;
        TextView showlogo;
        LinearLayout mZhanWeiBuJu;

        //在构造函数中一次性加载所有的view
        Holder(View convertView) {
            titleText = (TextView) convertView.findViewById(R.id.jinbinum);
            infoText = (TextView) convertView.findViewById(R.id.menum);
            titMyimag = (ImageView) convertView.findViewById(R.id.icontitle);
            mplayout = (LinearLayout) convertView.findViewById(R.id.playout);
            showlogo = (TextView) convertView.findViewById(R.id.showlogo);
            mZhanWeiBuJu = (LinearLayout) convertView.findViewById(R.id.zhanweibuju);

        }
    }
}
