/*
 * Lists course coupons with a checkbox each, keeps at most one checked and reports the choice to a
 * listener. It caches one inflated view per position in a map and rebinds the amount, expiry date
 * and checked state on every getView call. Toggling a box updates the chosen flags in the shared
 * list, then calls sure with the chosen coupon's id and value, or quexiao when none is chosen, and
 * redraws so the other boxes follow. setAPPChoosePayWayListener must be called before any box can
 * be toggled, because the handler calls the listener without a null check.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prilanor.dev.Bean.KeChengDingDanVo;
import com.prilanor.dev.R;
import com.prilanor.dev.box.question.Paper;

import java.util.HashMap;
import java.util.List;

public class KeChengYouHuiQuanAdapter extends BaseAdapter{
    Context context;
    List<KeChengDingDanVo.FileBean> itemList;
    HashMap<Integer,View> lmap=new HashMap<Integer, View>();
    public KeChengYouHuiQuanAdapter(Context context,
                                 List<KeChengDingDanVo.FileBean> itemList) {
        this.itemList = itemList;
        this.context=context;
    }
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    public void setAPPChoosePayWayListener(APPChoosePayWayListener listener) {
        mAPPChoosePayWayListener = listener;
    }

    public void removeAll() {
        // Clears the passed-in list itself, so the caller's list is emptied as well.
        itemList.removeAll(itemList);
        notifyDataSetChanged();
    }
    public void updatedata(List<KeChengDingDanVo.FileBean> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }
    public void uploadAllData(List<KeChengDingDanVo.FileBean> itemList) {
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
            gridView=View.inflate(context, R.layout.adapter_kechengyouhuiquan_layout, null);
            lmap.put(position, gridView);//将每个position对应的view放到map中存储
        }else {
            //复用map中该position已有的view
            gridView=lmap.get(position);
        }

        TextView jine= (TextView) gridView.findViewById(R.id.jine);
        TextView date= (TextView) gridView.findViewById(R.id.date);
        CheckBox playOrder_confirm_zhifubaoRadio=(CheckBox)gridView.findViewById(R.id.playOrder_confirm_zhifubaoRadio);
        jine.setText(itemList.get(position).getCouponvalue());
        date.setText(itemList.get(position).getExpdate());
        // The old listener is detached first; otherwise setChecked below would fire it, changing
        // the chosen flags and calling the listener during a plain redraw.
        playOrder_confirm_zhifubaoRadio.setOnCheckedChangeListener(null);
        if (itemList.get(position).isChoosed()){
            playOrder_confirm_zhifubaoRadio.setChecked(true);
        }else {
            playOrder_confirm_zhifubaoRadio.setChecked(false);
        }
        playOrder_confirm_zhifubaoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                itemList.get(position).setChoosed(b);
                // Checking one box unchecks all the others; for example, with three coupons,
                // checking index 1 sets indexes 0 and 2 to false.
                if (b){
                    //选中时取消其余项
                    for (int i=0;i<itemList.size();i++){
                        if (i!=position){
                            itemList.get(i).setChoosed(false);
                        }
                    }
                }
                // Finds the last chosen index, which after the loop above is the only one;
                // unchecking leaves it at -1, and quexiao is called.
                int kcyhjpos=-1;
                for (int i=0;i<itemList.size();i++){
                    if (itemList.get(i).isChoosed()){
                        kcyhjpos=i;
                    }
                }
                if (kcyhjpos!=-1){
                    mAPPChoosePayWayListener.sure(itemList.get(kcyhjpos).getId(),itemList.get(kcyhjpos).getCouponvalue());
                }else {
                    mAPPChoosePayWayListener.quexiao();
                }
                // Redraws so the other rows' checkboxes reflect the cleared flags.
                notifyDataSetChanged();
            }
        });

        return gridView;
    }

    public interface APPChoosePayWayListener {
        void sure(String kcyhqid,String jine);
        void quexiao();
    }


    private void setOnClick(View gridView, final Paper paper, final int position) {
    }

}
