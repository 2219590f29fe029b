/*
 * Feeds a list-style view of recommended material packages, one row per FileBean. getView builds
 * or reuses a row view cached by position and fills the title, count, learner and sharer text. It
 * loads the rounded cover image, picks a badge and expiry line from the gold, VIP and price flags,
 * and makes the row open the package list screen. updatedata or uploadAllData replaces the list
 * reference, and removeAll empties it in place; each is followed by a refresh.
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
import com.prilanor.dev.vo.ZiLiaoBaoTuiJianVo;

import java.util.HashMap;
import java.util.List;

public class TuiJianZILiaoBaoAdapter extends BaseAdapter {

    List<ZiLiaoBaoTuiJianVo.FileBean> itemList;
    Context context;
    /**
     * Row views keyed by position. Once a position is inflated, that same view is returned for it
     * from then on, and convertView is never used.
     */
    HashMap<Integer,View> lmap = new HashMap<Integer,View>();


    public TuiJianZILiaoBaoAdapter(Context context, List<ZiLiaoBaoTuiJianVo.FileBean> itemList) {
        this.itemList = itemList;
        this.context=context;
    }


    public void removeAll(){
        // Empties the held list itself, so a list the caller passed in is cleared for the caller
        // too.
        itemList.removeAll(itemList);
        notifyDataSetChanged();
    }
    public void updatedata(List<ZiLiaoBaoTuiJianVo.FileBean> itemList){
        // Keeps the caller's list by reference, so later changes to it appear after the next
        // refresh.
        this.itemList = itemList;
        notifyDataSetChanged();
    }
    public void uploadAllData(List<ZiLiaoBaoTuiJianVo.FileBean> itemList){
        this.itemList = itemList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable across data changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View view1 = null;
        if (lmap.get(i)==null){
            view1 = View.inflate(context, R.layout.adapter_ziliaobaotuijian_layout,null);
            lmap.put(i,view1);
        }else{
            view1=lmap.get(i);
        }
        TextView titleText = (TextView) view1.findViewById(R.id.paperGrid_titleText);
        TextView sumText = (TextView) view1.findViewById(R.id.paperGrid_sumText);
        TextView numText = (TextView) view1.findViewById(R.id.num);
        ImageView img = (ImageView) view1.findViewById(R.id.studynum2);
        TextView studynum3 = (TextView) view1.findViewById(R.id.studynum3);
        TextView studynum5= (TextView) view1.findViewById(R.id.studynum5);
        ImageView img1 = (ImageView) view1.findViewById(R.id.viporgild);
        TextView studynum4 = (TextView) view1.findViewById(R.id.index);
        TextView studynum = (TextView) view1.findViewById(R.id.studynum);
        titleText.setText(itemList.get(i).getName());
        sumText.setText(itemList.get(i).getPag());
        numText.setText(itemList.get(i).getNum()+"套");
        studynum.setText(itemList.get(i).getBuynum()+"人在学习");
        if (itemList.get(i).getSharetext()!=null&&!"".equals(itemList.get(i).getSharetext())){
            studynum3.setText(itemList.get(i).getSharetext()+"分享");
        }else studynum3.setText("刷题宝典分享");
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.app_logo);
        // Corners are rounded with a 14 px radius on the cover loaded into viporgild.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(14));
        Glide.with(context).load(itemList.get(i).getImages()).apply(requestOptions).into(img1);
        // Cached rows keep earlier state, so the badge is made visible and the expiry line cleared
        // before the flags decide again.
        studynum4.setVisibility(View.VISIBLE);
        studynum5.setText("");
        // VIP wins in both branches. Otherwise a gold package gets the gold badge plus expiry, a
        // priced one gets the paid badge plus expiry, and anything else gets an invisible badge
        // that still holds its space. setgold and setprice are compared with equals, so each must
        // be non-null when reached.
        if (itemList.get(i).getSetgold().equals("1")){
            if (itemList.get(i).getIsvip()==1){
                studynum4.setBackground(context.getResources().getDrawable(R.drawable.vipshap));
                studynum4.setText("会员");
            }else{
                studynum5.setText("有效期:"+itemList.get(i).getExptext());
                studynum4.setBackground(context.getResources().getDrawable(R.drawable.jinbishap));
                studynum4.setText("金币");
            }
        }else{
            if (itemList.get(i).getIsvip()==1){
                studynum4.setBackground(context.getResources().getDrawable(R.drawable.vipshap));
                studynum4.setText("会员");
            }
            else{
               if (itemList.get(i).getSetprice().equals("1")){
                   studynum4.setBackground(context.getResources().getDrawable(R.drawable.fufeishap));
                   studynum4.setText("付费");
                   studynum5.setText("有效期:"+itemList.get(i).getExptext());
               }else studynum4.setVisibility(View.INVISIBLE);
            }

        }
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(context, PackegListActivity.class);
                // The item is read from itemList at tap time, so after updatedata the tap uses the
                // new list's entry at this position. The extras pass name, the id as did, image
                // and package "1".
                intent.putExtra("name",itemList.get(i).getName());
                intent.putExtra("did",itemList.get(i).getId());
                intent.putExtra("image",itemList.get(i).getImages());
                intent.putExtra("package","1");
                context.startActivity(intent);
            }
        });

        return view1;
    }
    private void setOnClick(View newView, final Paper item, final int i) {
    }




}
