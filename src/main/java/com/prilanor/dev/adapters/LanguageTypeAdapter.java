/*
 * Shows subject entries with an icon and name, and displays a check mark only on the row whose
 * layout position equals the stored index.
 */
package com.prilanor.dev.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.CheckindexsubjectsetBean;
import com.prilanor.dev.R;
import com.prilanor.dev.util.GlideUtil;

public class LanguageTypeAdapter extends BaseQuickAdapter<CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean, BaseViewHolder> {
    Context context;
    /**
     * -1 marks no row, since it never matches a layout position.
     */
    int postion = -1;

    public LanguageTypeAdapter(Context context) {
        super(R.layout.item_home_dialog_language_type);
        this.context = context;
    }

    /**
     * Only stores the index and does not notify, so the mark moves only after the caller refreshes
     * the adapter.
     */
    public void getPostion(int p) {
        postion = p;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView iv_choice = helper.getView(R.id.iv_choice);
        helper.setText(R.id.tv_text, item.getName());
        GlideUtil.showHead(item.getImage(), iv_image, R.mipmap.app_logo);
        if (postion == helper.getLayoutPosition()) {
            iv_choice.setVisibility(View.VISIBLE);
        } else {
            iv_choice.setVisibility(View.GONE);
        }
    }
}
