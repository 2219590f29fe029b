/*
 * Binds a language's icon and name into a grid cell and marks the whole cell as selected from the
 * bean's select flag.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.CheckindexsubjectsetBean;
import com.prilanor.dev.R;
import com.prilanor.dev.util.GlideUtil;

/**
 * 标签页的语种格子：图标、名称，已选的语种选中
 */
public class ShequChooseBiaoqianLanguageAdapter extends BaseQuickAdapter<CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean, BaseViewHolder> {
    Context context;

    public ShequChooseBiaoqianLanguageAdapter(Context context) {
        super(R.layout.item_shequ_language);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean item) {
        GlideUtil.showHead(item.getImage(), (ImageView) helper.getView(R.id.ivImage), R.mipmap.app_logo);
        helper.setText(R.id.tvName, item.getName());
        // Set on every bind, true or false, so a recycled cell does not keep another item's
        // selection.
        helper.itemView.setSelected(item.isSelect());
    }
}
