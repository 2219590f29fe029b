/*
 * Binds each index icon item to a grid cell that shows its name as text. Its image is loaded
 * through GlideUtil.showRectCrop, which is also passed the app logo resource.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.NewbacklanguageBean;
import com.prilanor.dev.R;
import com.prilanor.dev.util.GlideUtil;

public class TikuTypeAdapter extends BaseQuickAdapter<NewbacklanguageBean.DataBean.IndexiconBean, BaseViewHolder> {

    Context context;
    public TikuTypeAdapter(Context context) {
        super(R.layout.item_tiku_type);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, NewbacklanguageBean.DataBean.IndexiconBean item) {
        ImageView xuexi_ziliao_image = helper.getView(R.id.xuexiziliaoimage);
        helper.setText(R.id.xuexiziliaotext,item.getName());
        GlideUtil.showRectCrop(item.getImage(),xuexi_ziliao_image,R.mipmap.app_logo);
    }
}
