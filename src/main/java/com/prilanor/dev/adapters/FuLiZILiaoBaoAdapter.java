/*
 * Binds a list of bundle entries into grid cells, keeping one inflated cell per position in a map
 * instead of using the recycled convertView. Each getView call refills the cached cell from the
 * current list: title, summary, set count, learner count, share label, a rounded cover image and a
 * badge picked from the gold, VIP and price flags. Tapping a cell opens PackegListActivity with
 * that entry's name, id and image. removeAll empties the list the adapter holds, while updatedata
 * and uploadAllData swap in a new list, and all three then refresh the grid.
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
import com.prilanor.dev.vo.ZiLiaoBaoFuLiVo;

import java.util.HashMap;
import java.util.List;

public class FuLiZILiaoBaoAdapter extends BaseAdapter{
    Context context;
    List<ZiLiaoBaoFuLiVo.FileBean> itemList;
    /**
     * Cells are cached by position and entries are never removed, so after a data swap a position
     * reuses its old cell and relies on getView rebinding every field.
     */
    HashMap<Integer,View> lmap=new HashMap<Integer, View>();
    public FuLiZILiaoBaoAdapter(Context context,
                          List<ZiLiaoBaoFuLiVo.FileBean> itemList) {
        this.itemList = itemList;
        this.context=context;
    }

    public void removeAll() {
        // Removing the list from itself clears it in place, so the list the caller passed in is
        // emptied too.
        itemList.removeAll(itemList);
        notifyDataSetChanged();
    }
    public void updatedata(List<ZiLiaoBaoFuLiVo.FileBean> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }
    public void uploadAllData(List<ZiLiaoBaoFuLiVo.FileBean> itemList) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        if (lmap.get(position)==null){
            gridView=View.inflate(context, R.layout.adapter_ziliaobaotuijian_layout, null);
            lmap.put(position, gridView);//将每个position对应的view放到map中存储
        }else {
            //复用map中该position已有的view
            gridView=lmap.get(position);
        }

        TextView paperGrid_titleText = (TextView) gridView.findViewById(R.id.paperGrid_titleText);
        TextView paperGrid_sumText = (TextView) gridView.findViewById(R.id.paperGrid_sumText);
        TextView num= (TextView) gridView.findViewById(R.id.num);//有几套
        ImageView studynum2= (ImageView) gridView.findViewById(R.id.studynum2);
        TextView studynum3= (TextView) gridView.findViewById(R.id.studynum3);
        TextView studynum5= (TextView) gridView.findViewById(R.id.studynum5);//有效期

        ImageView image= (ImageView) gridView.findViewById(R.id.viporgild);
        TextView index= (TextView) gridView.findViewById(R.id.index);
        TextView studynum= (TextView) gridView.findViewById(R.id.studynum);//共多少人学习
        paperGrid_titleText.setText(itemList.get(position).getName());
        paperGrid_sumText.setText(itemList.get(position).getPag());
        String nums=itemList.get(position).getNum()+"套";
        num.setText(nums);
        String sudent=itemList.get(position).getBuynum()+"人在学习";
        studynum.setText(sudent);
        // A null or empty share text falls back to a fixed label; otherwise "分享" is appended, so
        // "abc" shows as "abc分享".
        if (itemList.get(position).getSharetext()==null ||"".equals(itemList.get(position).getSharetext())){
            studynum3.setText("刷题宝典分享");
        }else {
            studynum3.setText(itemList.get(position).getSharetext()+"分享");
        }

        // The default expiry is reset before the badge branches because only the gold and paid
        // branches overwrite it, and a cached cell could otherwise keep an earlier value.
        studynum5.setText("有效期: 随缘");
        //图片圆角处理
        RequestOptions options =new RequestOptions().centerCrop().placeholder(R.mipmap.app_logo);
        // Glide's RoundedCorners takes its radius in pixels, so the cover corners are rounded by
        // 30 px.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
        Glide.with(context).load(itemList.get(position).getImages()).apply(requestOptions).into(image);
        // The badge is made visible on every bind because the free, non-VIP case hides it, and the
        // cached cell would otherwise stay hidden.
        index.setVisibility(View.VISIBLE);
        // Badge order: with setgold "1", a VIP entry shows the member badge and any other entry
        // shows the gold badge with its expiry. Without it, VIP still comes first, then setprice
        // "1" gives the paid badge with its expiry, and anything else hides the badge.
        if (itemList.get(position).getSetgold().equals("1")){//代表需要金币
            if (itemList.get(position).getIsvip()==1){

                index.setBackground(context.getResources().getDrawable(R.drawable.vipshap));
                index.setText("会员");
            }else {
                studynum5.setText("有效期:"+itemList.get(position).getExptext());
                index.setBackground(context.getResources().getDrawable(R.drawable.jinbishap));
                index.setText("金币");
            }
        }else {
            if (itemList.get(position).getIsvip()==1){
                index.setBackground(context.getResources().getDrawable(R.drawable.vipshap));

                index.setText("会员");
            }else {
                if (itemList.get(position).getSetprice().equals("1")){

                    index.setBackground(context.getResources().getDrawable(R.drawable.fufeishap));
                    index.setText("付费");
                    studynum5.setText("有效期:"+itemList.get(position).getExptext());
                }else{
                    index.setVisibility(View.INVISIBLE);
                }
            }

        }

        // The listener reads itemList at click time, so after updatedata it launches with whatever
        // entry now sits at this position; "package" is sent as "1" for every entry.
        gridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PackegListActivity.class);
                intent.putExtra("name",itemList.get(position).getName());
                intent.putExtra("did",itemList.get(position).getId());
                intent.putExtra("image",itemList.get(position).getImages());
                intent.putExtra("package","1");
                context.startActivity(intent);
            }
        });

        return gridView;
    }



    private void setOnClick(View gridView, final Paper paper, final int position) {
    }

}
