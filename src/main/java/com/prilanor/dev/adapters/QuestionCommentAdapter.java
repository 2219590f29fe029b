/*
 * Shows question comments as one line of name and content, and hands the tapped comment to a
 * callback given at construction.
 */
package com.prilanor.dev.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.R;
import com.prilanor.dev.box.question.QuestionComment;

/**
 * 题目评论列表：一行"名字：内容"，点一行把它交给回调（作为要回复的评论）
 */
public class QuestionCommentAdapter extends BaseQuickAdapter<QuestionComment, BaseViewHolder> {

    public interface CallbackForComment {
        void callback(QuestionComment comment);
    }

    public QuestionCommentAdapter(final CallbackForComment callbackForComment) {
        super(R.layout.item_tiku_comment_text);
        // getItem resolves the tapped position against the current data, so the callback gets the
        // comment shown. The callback must be non-null, or a tap throws.
        setOnItemClickListener((adapter, view, position) -> callbackForComment.callback(getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionComment item) {
        helper.setText(R.id.tvComment, item.getName() + "：" + item.getContent());
    }
}
