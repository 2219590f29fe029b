/*
 * Binds each comment item to one text row: the name, a full-width colon, then the content, with
 * the name in one color and the rest in another.
 */
package com.prilanor.dev.adapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.QbnoteringBean;
import com.prilanor.dev.R;

public class TikuCommentAdapter extends BaseQuickAdapter<QbnoteringBean.DataBean.ComBean.ListBean, BaseViewHolder> {

    public TikuCommentAdapter() {
        super(R.layout.item_tiku_comment_text);
    }



    @Override
    protected void convert(BaseViewHolder helper, QbnoteringBean.DataBean.ComBean.ListBean item) {
        TextView tvComment = helper.getView(R.id.tvComment);
        // Spans index this string, so the name length marks the color split. Name "Li" and content
        // "hi" give "Li：hi", colored 0–2 in the first color and 2–5, colon included, in the
        // second.
        String commentText = item.getName() + "："+item.getConten();
        SpannableString styledText = new SpannableString(commentText);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#4E719C")), 0, item.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#818181")),item.getName().length(), commentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvComment.setText(styledText);
        tvComment.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
